/*
 * Video feed: reuses the paged feed of its parent with the VIDEO category, but requests videos of
 * the selected publishers instead of articles of a category.
 */
package ma.all.presse.fragment.bottomMenu;

import java.util.List;

import ma.all.presse.constants.EnumTypeFragment;
import ma.all.presse.fragment.tabsMenu.FluxNewsFragment;
import ma.all.presse.rests.ApiInterface;

import retrofit2.Call;

/**
 * La section Video : le fil des videos des editeurs choisis sous VIDEO.
 */
public class VideoFragment extends FluxNewsFragment {

    /**
     * When true, the next onResume of a created view reloads the feed from page 0. It is static,
     * so it is shared by every instance.
     */
    public static boolean RAFRAICHIR_FRAGMENT = false;

    public VideoFragment() {
        super(EnumTypeFragment.VIDEO);
    }

    @Override
    protected boolean rafraichir() {
        boolean rafraichir = RAFRAICHIR_FRAGMENT;
        RAFRAICHIR_FRAGMENT = false;
        return rafraichir;
    }

    @Override
    protected Call<?> appeler(ApiInterface api, List<String> lstEditeur, int page) {
        return api.getVideoPresse(lstEditeur, page, TAILLE_PAGE);
    }
}
