/*
 * Sport news feed: the shared paged feed with the SPORT category and its own static refresh flag,
 * which rafraichir reads and resets, so one raise causes one reload.
 */
package ma.all.presse.fragment.tabsMenu.sport;

import ma.all.presse.constants.EnumTypeFragment;
import ma.all.presse.fragment.tabsMenu.FluxNewsFragment;

/**
 * Le fil de la categorie SPORT.
 */
public class SportNewsFragment extends FluxNewsFragment {

    public static boolean RAFRAICHIR_FRAGMENT = false;

    public SportNewsFragment() {
        super(EnumTypeFragment.SPORT);
    }

    @Override
    protected boolean rafraichir() {
        boolean rafraichir = RAFRAICHIR_FRAGMENT;
        RAFRAICHIR_FRAGMENT = false;
        return rafraichir;
    }
}
