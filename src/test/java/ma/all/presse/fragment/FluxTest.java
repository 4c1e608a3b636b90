/*
 * Tests the news feeds of MainActivity against a stub API. Each test gets a fresh stub server and
 * a freshly started app in the @Before method, and both are closed in the @After method. titres
 * reads the titles of the list in the visible section or tab, scrolling to rows that are not yet
 * laid out. The tests cover paging in the Monde tab, unticking and reticking editors in
 * ChoixSourceInfoActivity, the Video section, the extras sent to the choice screen, and the
 * message shown when a request fails.
 */
package ma.all.presse.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ma.all.presse.MainActivity;
import ma.all.presse.Outils;
import ma.all.presse.R;
import ma.all.presse.activity.ChoixSourceInfoActivity;
import ma.all.presse.models.RefEditeurPresse;
import ma.all.presse.stubs.ServeurApiNews;

@RunWith(RobolectricTestRunner.class)
public class FluxTest {

    private ServeurApiNews serveur;
    /**
     * The controller is kept so that tests can pause and resume MainActivity, which makes it
     * rebuild its feed after the selection changes.
     */
    private ActivityController<MainActivity> controleur;
    private MainActivity main;

    @Before
    public void demarrer() throws Exception {
        serveur = new ServeurApiNews(0);
        // Set before demarrerApplication, because the splash and MainActivity make their first
        // requests while starting.
        System.setProperty("presse.api.url", serveur.getUrl());
        controleur = Outils.demarrerApplication();
        main = controleur.get();
    }

    @After
    public void arreter() {
        // Clears the shared controller so MainActivity leaves the EventBus before the next test
        // starts its own instance.
        Outils.arreterApplication();
        serveur.arreter();
    }

    /** Les titres affiches par le fil visible de la section. */
    private List<String> titres() throws Exception {
        View vue = main.findViewById(R.id.fragment_container);
        ViewPager pager = vue.findViewById(R.id.viewpager);
        // Sections with tabs hold a ViewPager, and their list lives in the child for the current
        // page. Other sections have the list directly in the container. The lookup assumes the
        // pager's child order matches page indexes.
        RecyclerView liste = (pager == null ? vue : pager.getChildAt(pager.getCurrentItem())).findViewById(R.id.recyclerView);
        // Waits up to 10 s of looper time for the first rows, and fails the test if none arrive.
        Outils.attendre(() -> liste.getAdapter().getItemCount() > 0);
        List<String> titres = new ArrayList<>();
        for (int i = 0; i < liste.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder ligne = liste.findViewHolderForAdapterPosition(i);
            // Rows off screen have no holder. The method scrolls to the row, runs the looper 60 ms
            // so it is laid out, and looks again. A row still missing after that throws a
            // NullPointerException.
            if (ligne == null) {
                liste.scrollToPosition(i);
                Outils.patienter(60);
                ligne = liste.findViewHolderForAdapterPosition(i);
            }
            titres.add(((TextView) ligne.itemView.findViewById(R.id.titre)).getText().toString());
        }
        return titres;
    }

    private ActivityController<ChoixSourceInfoActivity> choix(Intent intent) {
        return Robolectric.buildActivity(ChoixSourceInfoActivity.class, intent).setup();
    }

    private void toucher(ChoixSourceInfoActivity activite, int ligne) throws Exception {
        RecyclerView liste = activite.findViewById(R.id.recyclerView);
        // The row must already be laid out; this method does not scroll.
        liste.findViewHolderForAdapterPosition(ligne).itemView.performClick();
    }

    @Test
    public void ongletMondeMontreSaCategorieEtChargeLaPageSuivante() throws Exception {
        // Child 0 of the pager is the Monde tab.
        RecyclerView liste = ((ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.recyclerView);
        Outils.attendre(() -> liste.getAdapter().getItemCount() > 0);
        // Scrolling to the last row triggers loading of the next page. Waiting for exactly 12 rows
        // shows that the second page arrived.
        liste.scrollToPosition(liste.getAdapter().getItemCount() - 1);
        Outils.attendre(() -> liste.getAdapter().getItemCount() == 12);
        Outils.patienter(300);
        List<String> titres = titres();
        assertEquals(12, titres.size());
        // Turning the titles into a set must keep all 12. This proves no article from the first
        // page was appended again with the second.
        assertEquals(12, new java.util.HashSet<>(titres).size());
        for (String titre : titres) assertTrue(titre, titre.startsWith("Monde "));
        assertEquals("Monde 12 - Medias24", titres.get(11));
        // Touching the last article opens its link as an ACTION_VIEW intent, which the shadow
        // records instead of starting anything.
        liste.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent lien = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, lien.getAction());
        assertEquals("https://medias24.example/monde/12", lien.getDataString());
    }

    @Test
    public void decocherPuisRecocherUnEditeurChangeLeFil() throws Exception {
        main.findViewById(R.id.selectsourcesinfo).performClick();
        ActivityController<ChoixSourceInfoActivity> ecran = choix(shadowOf(main).getNextStartedActivity());
        // Row 1 of the Monde choice list is the le360 editor, which is ticked at the start.
        // Touching it removes that editor.
        toucher(ecran.get(), 1);
        // The check is made right after the touch, so the selection must be written to the
        // database on the touch, not when the screen closes.
        assertFalse(main.getConDataBase().getEditeurPresseSelectedUserDpo().getAllItem("MONDE").containsKey("le360"));
        ecran.pause().stop().destroy();
        // The pause and resume of MainActivity is what makes it reload the feed with the new
        // selection.
        controleur.pause().resume();
        Outils.patienter(300);
        assertFalse(titres().toString().contains("Le360"));

        main.findViewById(R.id.selectsourcesinfo).performClick();
        ecran = choix(shadowOf(main).getNextStartedActivity());
        // Touching the same row again puts the editor back into the MONDE selection.
        toucher(ecran.get(), 1);
        controleur.pause().resume();
        Outils.patienter(300);
        assertTrue(titres().toString().contains("Le360"));

        shadowOf(main).clickMenuItem(R.id.action_toutes_sources);
        // The menu opens the choice screen for every category (ALL). Touching row 0 there removes
        // hespress from each of the four category selections checked below.
        toucher(choix(shadowOf(main).getNextStartedActivity()).get(), 0);
        for (String categorie : new String[]{"MONDE", "SPORT", "VIDEO", "ALL"}) {
            assertFalse(main.getConDataBase().getEditeurPresseSelectedUserDpo().getAllItem(categorie).containsKey("hespress"));
        }
    }

    @Test
    public void sectionVideoMontreLesVideosDesEditeursVideo() throws Exception {
        // Removing 2m from the VIDEO selection before opening the section leaves only the videos
        // of the other video editors in the expected list.
        main.getConDataBase().getEditeurPresseSelectedUserDpo().removeItem("2m", "VIDEO");
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_video);
        Outils.patienter(100);
        List<String> titres = titres();
        assertEquals("[Video 1 - SNRT News, Video 3 - SNRT News, Video 5 - Hespress]", titres.toString());
    }

    @Test
    public void boutonEtMenuOuvrentLeChoixAvecLaCategorieEtSaListe() throws Exception {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        main.findViewById(R.id.selectsourcesinfo).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("POLITIQUE", intent.getStringExtra("key.EXTRA_CATEGORIE"));
        assertEquals(3, ((List<?>) intent.getSerializableExtra("key.EXTRA_PARAM_REF_EDITEUR")).size());
        ChoixSourceInfoActivity politique = choix(intent).get();

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_sport);
        Outils.patienter(100);
        main.findViewById(R.id.selectsourcesinfo).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals("SPORT", intent.getStringExtra("key.EXTRA_CATEGORIE"));
        @SuppressWarnings("unchecked")
        List<RefEditeurPresse> sport = (List<RefEditeurPresse>) intent.getSerializableExtra("key.EXTRA_PARAM_REF_EDITEUR");
        // In the Sport section, the first editor in the list is Botola.
        assertEquals("Botola", sport.get(0).getNom());

        shadowOf(main).clickMenuItem(R.id.action_toutes_sources);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals("ALL", intent.getStringExtra("key.EXTRA_CATEGORIE"));
        assertEquals(7, ((List<?>) intent.getSerializableExtra("key.EXTRA_PARAM_REF_EDITEUR")).size());
        // Un second ecran de choix ne change pas la liste du premier.
        choix(intent);
        assertEquals(3, ((RecyclerView) politique.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void requeteEchoueeAfficheLeMessage() throws Exception {
        // Stopping the stub before entering the Video section makes that section's request fail.
        // The message view then becomes visible with echec_chargement.
        serveur.arreter();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_video);
        Outils.patienter(100);
        TextView message = main.findViewById(R.id.message);
        Outils.attendre(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.echec_chargement), message.getText().toString());
    }
}
