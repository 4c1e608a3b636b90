package ma.all.presse.fragment.tabsMenu.presse;

import ma.all.presse.constants.EnumTypeFragment;
import ma.all.presse.fragment.tabsMenu.FluxNewsFragment;

/**
 * Le fil de la categorie MONDE.
 */
public class MondeFragment extends FluxNewsFragment {

    public static boolean RAFRAOCHIR_FRAGMENT = false;

    public MondeFragment() {
        super(EnumTypeFragment.MONDE);
    }

    @Override
    protected boolean rafraichir() {
        boolean rafraichir = RAFRAOCHIR_FRAGMENT;
        RAFRAOCHIR_FRAGMENT = false;
        return rafraichir;
    }
}
