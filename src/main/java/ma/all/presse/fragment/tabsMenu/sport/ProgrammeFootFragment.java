/*
 * Shows today's football matches grouped by competition. When the view is built, it formats the
 * device's current date and requests that day's programme once. Each competition name with a
 * non-empty match list becomes a CompetitionFoot handed to the adapter in one batch. An empty body
 * or a network failure shows the failure message, and a day with no listed matches shows the
 * no-match message. Nothing is reloaded afterwards; the list comes only from this single request
 * made in onCreateView.
 */
package ma.all.presse.fragment.tabsMenu.sport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ma.all.presse.R;
import ma.all.presse.adapter.AdapterComptetition;
import ma.all.presse.models.CompetitionFoot;
import ma.all.presse.models.MatchFoot;
import ma.all.presse.rests.RestAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * L'onglet Programme de la section Sport : les matchs du jour, par competition.
 */
public class ProgrammeFootFragment extends Fragment {

    private TextView message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.fragment_flux, container, false);
        message = root_view.findViewById(R.id.message);
        final RecyclerView recyclerView = root_view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final AdapterComptetition adapter = new AdapterComptetition(getActivity(), recyclerView, new ArrayList<CompetitionFoot>());
        recyclerView.setAdapter(adapter);
        // Formatted with Locale.US so the digits stay ASCII whatever the device language. The
        // device's default time zone decides which day is sent, as a four-digit year, a two-digit
        // month and a two-digit day.
        String jour = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        RestAdapter.createAPI().getProgrammeMatch(jour).enqueue(new Callback<Map<String, List<MatchFoot>>>() {
            @Override
            public void onResponse(Call<Map<String, List<MatchFoot>>> call, Response<Map<String, List<MatchFoot>>> response) {
                if (response.body() == null) {
                    afficherMessage(R.string.echec_chargement);
                    return;
                }
                List<CompetitionFoot> competitions = new ArrayList<>();
                // Competitions are added in the map's own iteration order, which sets the order in
                // which they are shown.
                for (Map.Entry<String, List<MatchFoot>> entree : response.body().entrySet()) {
                    // L'adaptateur lit le premier match d'une competition : une competition sans
                    // match n'est pas montree.
                    if (entree.getValue() != null && !entree.getValue().isEmpty()) {
                        CompetitionFoot competition = new CompetitionFoot();
                        competition.setComCompetition(entree.getKey());
                        competition.setLstMatch(entree.getValue());
                        competitions.add(competition);
                    }
                }
                // Empty both when the body maps nothing and when every competition has an empty or
                // null match list.
                if (competitions.isEmpty()) {
                    afficherMessage(R.string.aucun_match);
                } else {
                    adapter.insertData(competitions);
                }
            }

            @Override
            public void onFailure(Call<Map<String, List<MatchFoot>>> call, Throwable t) {
                afficherMessage(R.string.echec_chargement);
            }
        });
        return root_view;
    }

    /**
     * Shared by the failure and no-match cases; texte is a string resource id, not literal text.
     */
    private void afficherMessage(int texte) {
        message.setText(texte);
        message.setVisibility(View.VISIBLE);
    }
}
