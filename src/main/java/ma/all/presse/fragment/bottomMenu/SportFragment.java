/*
 * Builds the Sport section as a tab strip over a ViewPager whose two pages are the sport news feed
 * and the match programme. The TabLayout is bound to the pager, so tapping a tab and swiping
 * between pages stay in step.
 */
package ma.all.presse.fragment.bottomMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ma.all.presse.R;
import ma.all.presse.adapter.OngletsAdapter;
import ma.all.presse.fragment.tabsMenu.sport.ProgrammeFootFragment;
import ma.all.presse.fragment.tabsMenu.sport.SportNewsFragment;

/**
 * La section Sport : les actualites sportives et le programme des matchs.
 */
public class SportFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.fragment_presse, container, false);
        ViewPager viewPager = root_view.findViewById(R.id.viewpager);
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than hosted by the activity. The tab titles come from the onglets_sport array.
        viewPager.setAdapter(new OngletsAdapter(getChildFragmentManager(),
                new Fragment[]{new SportNewsFragment(), new ProgrammeFootFragment()}, getResources().getTextArray(R.array.onglets_sport)));
        ((TabLayout) root_view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return root_view;
    }
}
