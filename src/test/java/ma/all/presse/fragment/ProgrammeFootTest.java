/*
 * Tests the Programme tab of the Sport section against a stub API started for each test. The app
 * is started inside programme rather than in the @Before method, so a test can change the stub's
 * matches first. The tests check that matches are grouped by competition, how played and upcoming
 * matches are shown, the loading row, and the message for a day without matches.
 */
package ma.all.presse.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ma.all.presse.MainActivity;
import ma.all.presse.Outils;
import ma.all.presse.R;
import ma.all.presse.adapter.AdapterComptetition;
import ma.all.presse.stubs.ServeurApiNews;

@RunWith(RobolectricTestRunner.class)
public class ProgrammeFootTest {

    private ServeurApiNews serveur;

    @Before
    public void demarrer() throws Exception {
        serveur = new ServeurApiNews(0);
        System.setProperty("presse.api.url", serveur.getUrl());
    }

    @After
    public void arreter() {
        Outils.arreterApplication();
        serveur.arreter();
    }

    /** Ouvre l'onglet Programme de la section Sport et rend sa vue. */
    private View programme() throws Exception {
        // Started here so that changes to the stub's data made at the start of a test are in place
        // before the first request.
        MainActivity main = Outils.demarrerApplication().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_sport);
        Outils.patienter(100);
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        Outils.patienter(300);
        // Returns pager child 1, taken to be the Programme page. As in the feed tests, this
        // assumes child order matches page order.
        return pager.getChildAt(1);
    }

    private String texte(View vue, int id) {
        return ((TextView) vue.findViewById(id)).getText().toString();
    }

    @Test
    public void programmeDuJourParCompetition() throws Exception {
        RecyclerView competitions = programme().findViewById(R.id.recyclerView);
        // Two competitions come from the stub data. Each competition row holds its own nested list
        // of matches.
        assertEquals(2, competitions.getAdapter().getItemCount());
        View botola = competitions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Botola Pro", texte(botola, R.id.title));
        RecyclerView matchs = botola.findViewById(R.id.recyclerViewCompetition);
        assertEquals(2, matchs.getAdapter().getItemCount());
        View joue = matchs.findViewHolderForAdapterPosition(0).itemView;
        // A played match shows its score between the two team names, while an upcoming match shows
        // its kick-off time in the same score field.
        assertEquals("FAR Rabat 2 - 0 RS Berkane", texte(joue, R.id.nomEquipe1) + " " + texte(joue, R.id.score) + " " + texte(joue, R.id.nomEquipe2));
        assertEquals("20:00", texte(matchs.findViewHolderForAdapterPosition(1).itemView, R.id.score));
        View caf = competitions.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ligue des champions CAF", texte(caf, R.id.title));

        // La ligne de chargement ajoutee en fin de liste se montre sans competition.
        AdapterComptetition adapter = (AdapterComptetition) competitions.getAdapter();
        // setLoading appends a loading row after the two competitions, at position 2. It is
        // created and bound directly through the adapter, without layout, since that row holds no
        // competition.
        adapter.setLoading();
        RecyclerView.ViewHolder chargement = adapter.createViewHolder(competitions, adapter.getItemViewType(2));
        adapter.bindViewHolder(chargement, 2);
        assertNotNull(chargement.itemView.findViewById(R.id.progressBar1));
    }

    @Test
    public void jourSansMatchAfficheLeMessage() throws Exception {
        while (serveur.matchs.size() > 0) serveur.matchs.remove(0);
        View vue = programme();
        assertEquals(0, ((RecyclerView) vue.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // An empty day leaves the list with zero rows and shows the message view instead.
        assertEquals(View.VISIBLE, vue.findViewById(R.id.message).getVisibility());
        assertEquals("Aucun match ce jour", texte(vue, R.id.message));
    }
}
