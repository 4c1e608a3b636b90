/*
 * News-in-brief feed: the shared paged feed with the FAITDIVERS category and its own static
 * refresh flag, which rafraichir reads and resets, so one raise causes one reload.
 */
package ma.all.presse.fragment.tabsMenu.presse;

import ma.all.presse.constants.EnumTypeFragment;
import ma.all.presse.fragment.tabsMenu.FluxNewsFragment;

/**
 * Le fil de la categorie FAITDIVERS.
 */
public class FaitDiversFragment extends FluxNewsFragment {

    public static boolean RAFRAICHIR_FRAGMENT = false;

    public FaitDiversFragment() {
        super(EnumTypeFragment.FAITDIVERS);
    }

    @Override
    protected boolean rafraichir() {
        boolean rafraichir = RAFRAICHIR_FRAGMENT;
        RAFRAICHIR_FRAGMENT = false;
        return rafraichir;
    }
}
