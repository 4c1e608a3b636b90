/*
 * Tests the Radio section of MainActivity. It covers playback on Robolectric's ShadowMediaPlayer,
 * reordering the station grid by dragging, the first-visit dialog, and recording from a stub audio
 * stream. Every player shadow created is collected in creation order through a create listener set
 * before the app starts, so tests can inspect the first or the latest player. Stations are reached
 * by their grid position, which relies on the default station order shown unscrolled. Each test
 * starts the app on a fresh stub API and closes it afterwards.
 */
package ma.all.presse.fragment;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import ma.all.presse.MainActivity;
import ma.all.presse.Outils;
import ma.all.presse.R;
import ma.all.presse.fragment.bottomMenu.RadioFragment;
import ma.all.presse.storage.RecordingItem;
import ma.all.presse.stubs.ServeurApiNews;
import ma.all.presse.stubs.ServeurFluxRadio;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    private ServeurApiNews serveur;
    private ActivityController<MainActivity> controleur;
    private MainActivity main;
    /**
     * Players in creation order. Index 0 is the first one, and dernierLecteur is the newest.
     */
    private final List<ShadowMediaPlayer> lecteurs = new ArrayList<>();

    @Before
    public void demarrer() throws Exception {
        serveur = new ServeurApiNews(0);
        System.setProperty("presse.api.url", serveur.getUrl());
        // Registered before the app starts so that players created during startup are captured
        // too. The listener is static, and each test replaces the previous one.
        ShadowMediaPlayer.setCreateListener((lecteur, ombre) -> lecteurs.add(ombre));
        controleur = Outils.demarrerApplication();
        main = controleur.get();
    }

    @After
    public void arreter() {
        Outils.arreterApplication();
        serveur.arreter();
    }

    private void section(int id) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(id);
        // Gives the newly selected section 700 ms of looper time to build and load.
        Outils.patienter(700);
    }

    private RadioFragment radio() throws Exception {
        section(R.id.nav_radio);
        // After selection, the radio fragment is the one held by fragment_container.
        return (RadioFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private GridView grille() {
        return main.findViewById(R.id.dynamic_grid);
    }

    private void toucher(int position) throws Exception {
        // Uses the grid child at the same index as the position, which matches only while the grid
        // is not scrolled.
        grille().performItemClick(grille().getChildAt(position), position, position);
        Outils.patienter(60);
    }

    private ShadowMediaPlayer dernierLecteur() {
        return lecteurs.get(lecteurs.size() - 1);
    }

    private List<String> noms() {
        List<String> noms = new ArrayList<>();
        for (int i = 0; i < grille().getAdapter().getCount(); i++) noms.add((String) grille().getAdapter().getItem(i));
        return noms;
    }

    @Test
    public void toucherUneStationLaJoueBasculeEtLArrete() throws Exception {
        RadioFragment fragment = radio();
        // Position 7 is the station the assertions call Radio Mars. Touching it creates a player
        // on that station's stream and starts it.
        toucher(7);
        assertEquals(DataSource.toDataSource("http://radiomars.ice.infomaniak.ch/radiomars-128.mp3"), dernierLecteur().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, dernierLecteur().getState());
        assertTrue(fragment.getMapModelRadio().get("Radio Mars").getPlayingRadio());
        // The playing tile gets a background colour different from tile 0, which marks it.
        int marque = ((ColorDrawable) grille().getChildAt(7).getBackground()).getColor();
        assertNotEquals(marque, ((ColorDrawable) grille().getChildAt(0).getBackground()).getColor());

        // Touching another station ends the first player (END means released) and moves the
        // playing flag to the new station.
        toucher(8);
        assertEquals(ShadowMediaPlayer.State.END, lecteurs.get(0).getState());
        assertFalse(fragment.getMapModelRadio().get("Radio Mars").getPlayingRadio());
        assertTrue(fragment.getMapModelRadio().get("Aswat").getPlayingRadio());

        // Touching the playing station again stops it, so no station is current.
        toucher(8);
        assertEquals(ShadowMediaPlayer.State.END, dernierLecteur().getState());
        assertNull(ma.all.presse.data.DataRadio.getCurrentPlayRadio(fragment.getMapModelRadio()));

        // The play button starts a player whose stream is not that of the station just stopped.
        main.findViewById(R.id.buttonPlay).performClick();
        assertEquals(DataSource.toDataSource("http://medradio-maroc.ice.infomaniak.ch/medradio-maroc-64.mp3"), dernierLecteur().getDataSource());

        Outils.arreterApplication();
        // Closing the app must also unregister the fragment from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }

    @Test
    public void unFluxIllisibleArreteLEcoute() throws Exception {
        RadioFragment fragment = radio();
        // addException makes preparing that stream throw an IOException. The touch then leaves no
        // station current and the player released.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://radiomars.ice.infomaniak.ch/radiomars-128.mp3"), new IOException("flux illisible"));
        toucher(7);
        assertNull(ma.all.presse.data.DataRadio.getCurrentPlayRadio(fragment.getMapModelRadio()));
        assertEquals(ShadowMediaPlayer.State.END, dernierLecteur().getState());
    }

    @Test
    public void uneStationM3u8CacheLeBoutonDEnregistrement() throws Exception {
        radio();
        // The station at position 2 hides the record button, and selecting position 7 shows it
        // again.
        toucher(2);
        assertEquals(View.GONE, main.findViewById(R.id.btnRecordRadio).getVisibility());
        toucher(7);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnRecordRadio).getVisibility());
    }

    private void glisser(int de, int vers) throws Exception {
        // A long click enters edit mode. A down event on tile de and a move onto tile vers, both 2
        // px inside the tile's top-left corner, then drag it. No up event is sent.
        grille().getOnItemLongClickListener().onItemLongClick(grille(), grille().getChildAt(de), de, de);
        long t = SystemClock.uptimeMillis();
        View a = grille().getChildAt(de), b = grille().getChildAt(vers);
        grille().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getLeft() + 2, a.getTop() + 2, 0));
        grille().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, b.getLeft() + 2, b.getTop() + 2, 0));
    }

    @Test
    public void reordonnerValiderPuisAnnulerOuRetourRendLOrdreEnregistre() throws Exception {
        radio();
        // Dragging tile 0 onto tile 1 swaps the first two stations. Validating saves the new grid
        // order to the database.
        glisser(0, 1);
        main.findViewById(R.id.imageViewValiderOrdreRadio).performClick();
        List<String> valide = noms();
        assertEquals(Arrays.asList("Medi1 FM", "Med Radio"), valide.subList(0, 2));
        assertEquals(valide, main.getConDataBase().getOrdreAffichageRadioDpo().getAllItem());

        // Cancelling an edit puts back the last validated order.
        glisser(2, 0);
        main.findViewById(R.id.imageViewAnnulerEditOrdre).performClick();
        assertEquals(valide, noms());

        glisser(3, 0);
        // Back during an edit also restores the saved order, and it is used up by the section, so
        // the activity does not finish.
        main.onBackPressed();
        assertEquals(valide, noms());
        assertFalse(main.isFinishing());

        // Leaving the section and coming back reads the order saved in the database.
        section(R.id.nav_presse);
        radio();
        assertEquals(valide, noms());
    }

    @Test
    public void presentationAuPremierPassageSeulement() throws Exception {
        // Quitter la radio avant la presentation la laisse pour le passage suivant.
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_radio);
        // Leaving within 100 ms means the presentation dialog has not been shown yet, so it is
        // still pending for the next visit.
        Outils.patienter(100);
        section(R.id.nav_presse);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        radio();
        AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("La radio", shadowOf(dialogue).getTitle().toString());
        dialogue.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // reset clears the shadow's record of the latest dialog, so the null below shows that the
        // second visit opened no dialog.
        ShadowAlertDialog.reset();
        section(R.id.nav_presse);
        radio();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void enregistrerLaStationEnCoursPuisLaRetrouver() throws Exception {
        ServeurFluxRadio flux = new ServeurFluxRadio();
        // Grants the storage permission so the recording can write to external storage without a
        // permission prompt.
        shadowOf(main.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        RadioFragment fragment = radio();
        // Points the station at the stub stream before touching it, so playback and recording read
        // the stub.
        fragment.getMapModelRadio().get("Radio Mars").setUrlRadio(flux.getUrl());
        toucher(7);
        main.findViewById(R.id.btnRecordRadio).performClick();
        // A real 600 ms sleep lets recording go on in wall-clock time. The looper run that follows
        // updates the timer text.
        Thread.sleep(600);
        Outils.patienter(100);
        TextView temps = main.findViewById(R.id.tempsenregistrement_textview);
        // The timer reads minutes:seconds.hundredths. The pattern accepts 00:00.01 through
        // 00:09.99 and rejects a timer that never moved.
        assertTrue(temps.getText().toString(), temps.getText().toString().matches("00:0\\d\\.\\d\\d") && !temps.getText().toString().equals("00:00.00"));
        main.findViewById(R.id.btnRecordRadio).performClick();
        assertEquals("Enregistrement sauvegardé", ShadowToast.getTextOfLatestToast());
        // The saved entry reaches the database after the toast, so the test waits for the count to
        // reach 1.
        Outils.attendre(() -> main.getConDataBase().getRecordRadioDpo().getCount() == 1);
        flux.arreter();

        RecordingItem item = main.getConDataBase().getRecordRadioDpo().getItemAt(0);
        File fichier = new File(item.getFilePath());
        // The file lies in the medianews folder of external storage and begins with the stub's
        // TRAME bytes.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "medianews"), fichier.getParentFile());
        byte[] octets = Files.readAllBytes(fichier.toPath());
        assertTrue(octets.length >= ServeurFluxRadio.TRAME.length);
        assertArrayEquals(ServeurFluxRadio.TRAME, Arrays.copyOf(octets, ServeurFluxRadio.TRAME.length));

        section(R.id.nav_enregistrements);
        // The Enregistrements section lists the new recording under the name stored in the
        // database.
        assertEquals(item.getName(), ((TextView) main.findViewById(R.id.nom_enregistrement)).getText().toString());
    }
}
