/*
 * Runs ActivitySplash under Robolectric against a local stub API server whose address reaches the
 * app through the presse.api.url system property. Each test starts a fresh stub, launches the
 * splash and waits with Outils.attendre for the background work to show a result. It then checks
 * database rows, visible panels and the next started activity, advancing the main looper by 3000
 * ms where the splash delay matters. The cases covered are a first install, a relaunch with one
 * new publisher, a newer server app version, an unreachable or failing server with retry, and
 * leaving before the delay.
 */
package ma.all.presse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import ma.all.presse.constants.EnumClefParamApp;
import ma.all.presse.models.DvoEditeurMedia;
import ma.all.presse.storage.DBHelper;
import ma.all.presse.storage.RefEditeurPresseDpo;
import ma.all.presse.stubs.ServeurApiNews;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    private ServeurApiNews serveur;
    private ActivityController<ActivitySplash> controleur;

    @Before
    public void demarrer() throws Exception {
        Outils.preparerHote();
        // Port 0 lets the stub bind any free port; getUrl then gives the address to call.
        serveur = new ServeurApiNews(0);
        // Set before every test because some tests overwrite it to send requests elsewhere.
        System.setProperty("presse.api.url", serveur.getUrl());
    }

    @After
    public void arreter() {
        serveur.arreter();
    }

    private ActivitySplash lancer() {
        controleur = Robolectric.buildActivity(ActivitySplash.class).setup();
        return controleur.get();
    }

    /**
     * A fresh DBHelper on the application context, used to read what the activity stored.
     */
    private DBHelper base() {
        return new DBHelper(controleur.get().getApplicationContext());
    }

    private Intent suivante() {
        return shadowOf(controleur.get()).getNextStartedActivity();
    }

    private void premierLancement() throws Exception {
        lancer();
        // The DATE_INSTALL setting appearing marks that the first launch finished storing its
        // data.
        Outils.attendre(() -> base().getParamAppDpo().getItemByClef(EnumClefParamApp.DATE_INSTALL.getLibelle()) != null);
    }

    @Test
    public void premierLancementStockeLesEditeursPuisOuvreMainActivity() throws Exception {
        premierLancement();
        // With the stub's publisher list, each checked category, ALL included, gets 7 selected
        // publishers.
        for (String categorie : new String[]{"MONDE", "SPORT", "VIDEO", "ALL"}) {
            assertEquals(7, base().getEditeurPresseSelectedUserDpo().getAllItem(categorie).size());
        }
        assertNotNull(base().getRefEditeurPresseDpo().getItemByNomEditeur("SNRT News"));
        // Nothing is started before the delay; the next activity only appears after the main
        // looper is advanced 3000 ms.
        assertNull(suivante());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent intent = suivante();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        DvoEditeurMedia dvo = (DvoEditeurMedia) intent.getSerializableExtra("key.EXTRA_PARAM_REF_EDITEUR");
        assertEquals(7, dvo.getLstEditeurAll().size());
    }

    @Test
    public void lancementSuivantAjouteSeulementLesNouveauxNoms() throws Exception {
        premierLancement();
        // Reference rows counted after the first launch, before one publisher is added to the
        // stub's reply and the splash is relaunched.
        long lignes = DatabaseUtils.queryNumEntries(base().getReadableDatabase(), RefEditeurPresseDpo.TABLE_NAME);
        JsonObject nouveau = new JsonObject();
        nouveau.addProperty("identifiant", "alyaoum24");
        nouveau.addProperty("nom", "Alyaoum24");
        nouveau.addProperty("logo", "http://127.0.0.1:1/logos/alyaoum24.png");
        serveur.editeurs.getAsJsonArray("lstEditeurPresse").add(nouveau);
        controleur.destroy();
        lancer();
        // POLITIQUE going from 7 to 8 selected publishers shows that the relaunch stored the new
        // name.
        Outils.attendre(() -> base().getEditeurPresseSelectedUserDpo().getAllItem("POLITIQUE").size() == 8);
        long ajoutees = DatabaseUtils.queryNumEntries(base().getReadableDatabase(), RefEditeurPresseDpo.TABLE_NAME) - lignes;
        // Existing names add no rows on relaunch, so all 10 new reference rows come from the one
        // added publisher.
        assertEquals(10, ajoutees);
    }

    @Test
    public void versionServeurSuperieureAfficheLaMiseAJour() throws Exception {
        // A versionApp of 2 makes the splash show the update panel and stop: no install date is
        // stored and no activity starts, even after the delay.
        serveur.editeurs.addProperty("versionApp", 2);
        ActivitySplash splash = lancer();
        Outils.attendre(() -> splash.findViewById(R.id.updateapp).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(suivante());
        assertNull(base().getParamAppDpo().getItemByClef(EnumClefParamApp.DATE_INSTALL.getLibelle()));
        splash.findViewById(R.id.gotostore).performClick();
        Intent store = suivante();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link targets the application's own package.
        assertEquals("market://details?id=ma.all.presse", store.getDataString());
    }

    @Test
    public void serveurInjoignableOuEnErreurAfficheReessayer() throws Exception {
        int portFerme;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // first launch gets a refused connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            portFerme = socket.getLocalPort();
        }
        System.setProperty("presse.api.url", "http://127.0.0.1:" + portFerme + "/");
        ActivitySplash splash = lancer();
        View panneau = splash.findViewById(R.id.connexionserveurko);
        Outils.attendre(() -> panneau.getVisibility() == View.VISIBLE);

        // A path the stub does not serve, so the retry reaches the server but fails. The panel is
        // hidden at once on the click and shown again after the failure.
        System.setProperty("presse.api.url", serveur.getUrl() + "inconnu/");
        splash.findViewById(R.id.failed_retry).performClick();
        assertEquals(View.GONE, panneau.getVisibility());
        Outils.attendre(() -> panneau.getVisibility() == View.VISIBLE);

        // Back to the working URL: the retry completes the first install and leaves the panel
        // hidden.
        System.setProperty("presse.api.url", serveur.getUrl());
        splash.findViewById(R.id.failed_retry).performClick();
        Outils.attendre(() -> base().getParamAppDpo().getItemByClef(EnumClefParamApp.DATE_INSTALL.getLibelle()) != null);
        assertEquals(View.GONE, panneau.getVisibility());
    }

    @Test
    public void quitterAvantLeDelaiNOuvreRien() throws Exception {
        premierLancement();
        // Destroying the activity before the 3000 ms delay must cancel the pending start of
        // MainActivity.
        controleur.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(suivante());

        lancer();
        controleur.pause().stop().destroy();
        // The second run is destroyed right after launch. The 300 ms sleep gives its request time
        // to complete, and the error panel must not appear on the destroyed activity.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(controleur.get().findViewById(R.id.connexionserveurko).getVisibility() != View.VISIBLE);
        assertNull(suivante());
    }
}
