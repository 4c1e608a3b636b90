/*
 * Shows one category's feed in a RecyclerView, fetched page by page from the REST API for the
 * publishers the user selected for that category in the local database. onCreateView builds the
 * list, clears the subclass's refresh flag and loads page 0. Scrolling then lets the adapter ask
 * for further pages, which are loaded only while fewer items are shown than the server's total.
 * onResume reloads from page 0 when the flag was raised. Each response, article or video, is
 * appended to the adapter as News items, and an empty body or a network failure shows the failure
 * message.
 */
package ma.all.presse.fragment.tabsMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ma.all.presse.MainActivity;
import ma.all.presse.R;
import ma.all.presse.adapter.AdapterComptetition;
import ma.all.presse.adapter.AdapterNews;
import ma.all.presse.constants.EnumTypeFragment;
import ma.all.presse.models.CallbackArticle;
import ma.all.presse.models.CallbackVideo;
import ma.all.presse.models.News;
import ma.all.presse.rests.ApiInterface;
import ma.all.presse.rests.RestAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Le fil d'une categorie : les elements des editeurs choisis pour elle, page par page. Chaque
 * fragment nomme donne sa categorie et son drapeau RAFRAICHIR_FRAGMENT.
 */
public abstract class FluxNewsFragment extends Fragment {

    /**
     * Items asked for per page, passed both to the adapter and to every request.
     */
    public static final int TAILLE_PAGE = 10;

    private final EnumTypeFragment categorie;
    private AdapterNews adapter;
    private TextView message;
    /**
     * Total item count reported by the latest response. It starts at 0, so no next page is
     * requested before a first page has arrived. With a total of 23, loading stops once 23 items
     * are shown.
     */
    private long countTotal;

    protected FluxNewsFragment(EnumTypeFragment categorie) {
        this.categorie = categorie;
    }

    /** Lit le drapeau RAFRAICHIR_FRAGMENT de la classe et le remet a false. */
    protected abstract boolean rafraichir();

    /** La requete d'une page ; les videos la remplacent par la leur. */
    protected Call<?> appeler(ApiInterface api, List<String> lstEditeur, int page) {
        return api.getNewsByCategorie(categorie.getLibelle(), lstEditeur, page, TAILLE_PAGE);
    }

    public EnumTypeFragment getCategorie() {
        return categorie;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.fragment_flux, container, false);
        message = root_view.findViewById(R.id.message);
        RecyclerView recyclerView = root_view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AdapterNews(getActivity(), recyclerView, new ArrayList<News>(), TAILLE_PAGE);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new AdapterComptetition.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // Une derniere page incomplete donnerait a nouveau son propre numero.
                if (adapter.getItemCount() < countTotal) {
                    adapter.setLoading();
                    charger(page);
                }
            }
        });
        // The flag is read and cleared here, so a raise that happened before the view existed does
        // not cause a second reload in the following onResume. Page 0 is loaded either way.
        rafraichir();
        charger(0);
        return root_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Le choix des editeurs a change : le fil repart de la premiere page.
        if (adapter != null && rafraichir()) {
            adapter.resetListData();
            charger(0);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void charger(int page) {
        // The publisher identifiers are the keys of the map stored for this category. An empty
        // selection still sends the request, with an empty list.
        List<String> lstEditeur = new ArrayList<>(((MainActivity) getActivity()).getConDataBase()
                .getEditeurPresseSelectedUserDpo().getAllItem(categorie.getLibelle()).keySet());
        // A raw Callback is used because appeler returns Call<?>; the body type is told apart with
        // instanceof below.
        appeler(RestAdapter.createAPI(), lstEditeur, page).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Object corps = response.body();
                if (corps == null) {
                    echec();
                    return;
                }
                // Any body that is not a CallbackVideo is cast to CallbackArticle, so an override
                // of appeler must return one of these two body types.
                List<? extends News> posts = corps instanceof CallbackVideo
                        ? ((CallbackVideo) corps).getPosts() : ((CallbackArticle) corps).getPosts();
                // Replaced on every page with the server's latest total.
                countTotal = corps instanceof CallbackVideo
                        ? ((CallbackVideo) corps).getCount_total() : ((CallbackArticle) corps).getCount_total();
                // Hides a failure message left by an earlier attempt.
                message.setVisibility(View.GONE);
                adapter.insertData(new ArrayList<News>(posts));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                echec();
            }
        });
    }

    /**
     * setLoaded undoes the setLoading made before a next-page request, so a later scroll can ask
     * again.
     */
    private void echec() {
        adapter.setLoaded();
        message.setText(R.string.echec_chargement);
        message.setVisibility(View.VISIBLE);
    }
}
