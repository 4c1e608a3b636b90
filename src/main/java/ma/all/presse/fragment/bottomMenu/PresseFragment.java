/*
 * Builds the press screen. It makes the shared app bar and the source-picker button visible,
 * titles the toolbar, and fills a swipeable pager with seven category tabs linked to a tab strip.
 * getCategorie reads the pager's current page, so it works only after onCreateView has run; before
 * that, viewPager and onglets are null.
 */
package ma.all.presse.fragment.bottomMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ma.all.presse.MainActivity;
import ma.all.presse.R;
import ma.all.presse.adapter.OngletsAdapter;
import ma.all.presse.constants.EnumTypeFragment;
import ma.all.presse.fragment.tabsMenu.FluxNewsFragment;
import ma.all.presse.fragment.tabsMenu.presse.CultureFragment;
import ma.all.presse.fragment.tabsMenu.presse.EconomieFragment;
import ma.all.presse.fragment.tabsMenu.presse.FaitDiversFragment;
import ma.all.presse.fragment.tabsMenu.presse.MondeFragment;
import ma.all.presse.fragment.tabsMenu.presse.PolitiqueFragment;
import ma.all.presse.fragment.tabsMenu.presse.SocieteFragment;
import ma.all.presse.fragment.tabsMenu.presse.TechnologieFragment;

public class PresseFragment  extends Fragment{


    private View root_view, parent_view;
    private ViewPager viewPager;
    private OngletsAdapter onglets;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast ties this fragment to MainActivity, whose setSupportActionBar makes the toolbar
        // below the action bar; any other host activity makes this cast throw ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        parent_view = getActivity().findViewById(R.id.main_content);
        AppBarLayout appBarLayout = parent_view.findViewById(R.id.appbarelayout);
        // The app bar is set visible here because the radio screen hides it, so each screen sets
        // the bar's visibility when its view is created.
        appBarLayout.setVisibility(View.VISIBLE);
        Toolbar toolbar = parent_view.findViewById(R.id.toolbar);
        toolbar.setTitle(mainActivity.getString(R.string.title_toilbar_presse));
        mainActivity.setSupportActionBar(toolbar);
        FloatingActionButton fab_menu = parent_view.findViewById(R.id.selectsourcesinfo);
        fab_menu.show();
        root_view = inflater.inflate(R.layout.fragment_presse, null);
        // Tabs and titles pair by position: the seven fragments, in this order, match the entries
        // of the onglets_presse string array, so reordering one needs the same change in the
        // other. The child fragment manager keeps the tab fragments scoped to this fragment.
        onglets = new OngletsAdapter(getChildFragmentManager(),
                new Fragment[]{new MondeFragment(), new PolitiqueFragment(), new SocieteFragment(), new EconomieFragment(),
                        new FaitDiversFragment(), new CultureFragment(), new TechnologieFragment()},
                getResources().getTextArray(R.array.onglets_presse));
        viewPager = root_view.findViewById(R.id.viewpager);
        viewPager.setAdapter(onglets);
        ((TabLayout) root_view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return root_view;
    }

    /** La categorie de l'onglet affiche. */
    public EnumTypeFragment getCategorie() {
        // The pager's current index picks the tab fragment, and the result is cast to
        // FluxNewsFragment; each fragment in the array must be of that type or this call throws.
        return ((FluxNewsFragment) onglets.getItem(viewPager.getCurrentItem())).getCategorie();
    }
}
