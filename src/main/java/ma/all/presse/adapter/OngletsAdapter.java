/*
 * Pager adapter over two parallel arrays from the caller: position i gives fragments[i] and
 * titres[i]. The page count comes from fragments alone, so titres must be at least as long.
 */
package ma.all.presse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Les onglets d'une section : un fragment et son titre par onglet.
 */
public class OngletsAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private final CharSequence[] titres;

    public OngletsAdapter(FragmentManager fm, Fragment[] fragments, CharSequence[] titres) {
        super(fm);
        this.fragments = fragments;
        this.titres = titres;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titres[position];
    }
}
