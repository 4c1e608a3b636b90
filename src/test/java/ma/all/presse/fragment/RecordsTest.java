/*
 * Drives the recordings screen of the running app from start to finish under Robolectric. Two
 * recordings are stored through RecordRadioDpo, and the screen lists them newest first. A row is
 * then played, stopped, renamed, deleted and restored. Each media player the app creates is caught
 * through a ShadowMediaPlayer create listener so its state can be checked. A local ServeurApiNews
 * on a free port serves the news API that the app is pointed at.
 */
package ma.all.presse.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ma.all.presse.MainActivity;
import ma.all.presse.Outils;
import ma.all.presse.R;
import ma.all.presse.storage.RecordRadioDpo;
import ma.all.presse.stubs.ServeurApiNews;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    private ServeurApiNews serveur;
    private MainActivity main;
    /**
     * Filled in creation order by the listener set in demarrer, so index 0 is the first player the
     * app makes.
     */
    private final List<ShadowMediaPlayer> lecteurs = new ArrayList<>();

    @Before
    public void demarrer() throws Exception {
        // Port 0 lets the system pick a free port, and getUrl then reports the port it chose.
        serveur = new ServeurApiNews(0);
        System.setProperty("presse.api.url", serveur.getUrl());
        ShadowMediaPlayer.setCreateListener((lecteur, ombre) -> lecteurs.add(ombre));
        main = Outils.demarrerApplication().get();
    }

    @After
    public void arreter() {
        Outils.arreterApplication();
        serveur.arreter();
    }

    private ListView liste() {
        return main.findViewById(R.id.liste_enregistrements);
    }

    /**
     * getChildAt counts laid-out rows, so ligne matches an adapter position only while the list
     * sits at its top.
     */
    private String nom(int ligne) {
        return ((TextView) liste().getChildAt(ligne).findViewById(R.id.nom_enregistrement)).getText().toString();
    }

    /**
     * Long-clicks row 0 through its listener and picks entry choix in the menu dialog that opens.
     * It then returns the newest dialog, which is the one that choice opened, if the choice opened
     * one.
     */
    private AlertDialog action(int choix) throws Exception {
        liste().getOnItemLongClickListener().onItemLongClick(liste(), liste().getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choix);
        Outils.patienter(60);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void ecouterRenommerSupprimerPuisAnnuler() throws Exception {
        File dossier = new File(Environment.getExternalStorageDirectory(), "medianews");
        dossier.mkdirs();
        File fichier = new File(dossier, "a.mp3");
        Files.write(fichier.toPath(), new byte[]{1, 2, 3});
        RecordRadioDpo dpo = main.getConDataBase().getRecordRadioDpo();
        dpo.addRecording("Ancien", new File(dossier, "b.mp3").getPath(), 1000);
        // Keeps the two additions apart in time; the screen shows the later one, Radio Mars 1, in
        // row 0.
        Thread.sleep(5);
        dpo.addRecording("Radio Mars 1", fichier.getPath(), 61500);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_enregistrements);
        Outils.patienter(300);
        assertEquals("Radio Mars 1", nom(0));
        assertEquals("Ancien", nom(1));

        liste().performItemClick(liste().getChildAt(0), 0, 0);
        assertEquals(DataSource.toDataSource(fichier.getPath()), lecteurs.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, lecteurs.get(0).getState());
        // A second click on the playing row releases the player, which moves its shadow to END.
        liste().performItemClick(liste().getChildAt(0), 0, 0);
        assertEquals(ShadowMediaPlayer.State.END, lecteurs.get(0).getState());

        AlertDialog renommer = action(0);
        ((EditText) shadowOf(renommer).getView()).setText("Matin");
        renommer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Outils.patienter(60);
        File renomme = new File(dossier, "Matin.mp3");
        assertTrue(renomme.exists());
        assertFalse(fichier.exists());
        assertEquals("Matin", nom(0));
        // The store keeps insertion order while the screen shows newest first, so row 0 on screen
        // is dpo item 1.
        assertEquals(renomme.getAbsolutePath(), dpo.getItemAt(1).getFilePath());

        action(1);
        assertEquals(1, dpo.getCount());
        assertEquals(1, liste().getAdapter().getCount());
        // The snackbar action undoes the deletion: the entry comes back and the renamed file is
        // still on disk.
        main.findViewById(R.id.snackbar_action).performClick();
        Outils.patienter(60);
        assertEquals(2, dpo.getCount());
        assertEquals("Matin", nom(0));
        assertTrue(renomme.exists());
    }
}
