package ma.all.presse.fragment.bottomMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ma.all.presse.MainActivity;
import ma.all.presse.R;

/**
 * Tab for the press section: each time its view is built, it shows the activity's shared app bar
 * and source-picker button again, since the radio tab hides both.
 */
public class PresseFragment  extends Fragment{


    private View root_view, parent_view;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MainActivity mainActivity = (MainActivity) getActivity();
        parent_view = getActivity().findViewById(R.id.main_content);
        AppBarLayout appBarLayout = parent_view.findViewById(R.id.appbarelayout);
        // The radio tab sets this bar to GONE, so coming back here has to make it visible again.
        appBarLayout.setVisibility(View.VISIBLE);
        Toolbar toolbar = parent_view.findViewById(R.id.toolbar);
        toolbar.setTitle(mainActivity.getString(R.string.title_toilbar_presse));
        // The toolbar is installed as the action bar on every view creation, so the title set just
        // above is the one shown.
        mainActivity.setSupportActionBar(toolbar);
        FloatingActionButton fab_menu = (FloatingActionButton) parent_view.findViewById(R.id.selectsourcesinfo);
        fab_menu.show();
        root_view = inflater.inflate(R.layout.fragment_presse, null);
        return root_view;
    }
}
