/*
 * Exercises the SQLite storage layer directly, through the DAO objects that a fresh DBHelper on
 * the Robolectric application hands out. It covers publisher selections per category, app
 * parameters, radio display order, and recordings with their change listener. A last test checks
 * that Blur softens a sharp black-to-white edge without touching the source bitmap.
 */
package ma.all.presse.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ms.square.android.etsyblur.Blur;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ma.all.presse.constants.EnumClefParamApp;
import ma.all.presse.listeners.OnDatabaseChangedListener;
import ma.all.presse.models.EditeurPresse;
import ma.all.presse.models.OrdreAffichageRadio;
import ma.all.presse.models.ParamApp;

@RunWith(RobolectricTestRunner.class)
public class StockageTest {

    private DBHelper base;

    @Before
    public void ouvrir() {
        base = new DBHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void toutesCategoriesAjouteEtRetireDansChaqueCategorie() {
        EditeurPresseSelectedUserDpo dpo = base.getEditeurPresseSelectedUserDpo();
        // A publisher stored under ALL shows in every category: SPORT lists hespress then le360,
        // and FAIT-DIVERS lists hespress alone.
        dpo.addItem(new EditeurPresse("hespress", "Hespress", "ALL"));
        dpo.addItem(new EditeurPresse("le360", "Le360", "SPORT"));
        assertEquals(Arrays.asList("hespress", "le360"), new ArrayList<>(dpo.getAllItem("SPORT").keySet()));
        assertEquals(1, dpo.getAllItem("FAIT-DIVERS").size());
        // Removing from one category leaves the ALL entry visible elsewhere. Removing with ALL
        // drops it from every category, leaving only le360 in SPORT.
        dpo.removeItem("hespress", "MONDE");
        assertEquals(0, dpo.getAllItem("MONDE").size());
        assertEquals(1, dpo.getAllItem("CULTURE").size());
        dpo.removeItem("hespress", "ALL");
        assertEquals(0, dpo.getAllItem("CULTURE").size());
        assertEquals(1, dpo.getAllItem("SPORT").size());
    }

    @Test
    public void marqueurDInstallationEtMiseAJourDUnParametre() {
        ParamAppDpo dpo = base.getParamAppDpo();
        String clef = EnumClefParamApp.DATE_INSTALL.getLibelle();
        // A new database has no install marker, so the lookup gives null.
        assertNull(dpo.getItemByClef(clef));
        dpo.addParam(new ParamApp(clef, "1"));
        ParamApp lu = dpo.getItemByClef(clef);
        lu.setValeur("2");
        dpo.updateParam(lu);
        assertEquals("2", dpo.getItemByClef(clef).getValeur());
    }

    @Test
    public void ordreDesRadiosRemplaceEnEntier() {
        OrdreAffichageRadioDpo dpo = base.getOrdreAffichageRadioDpo();
        // Items come back by rank, not by insertion order: B with rank 1 comes after A with rank
        // 0.
        dpo.addParam(Arrays.asList(new OrdreAffichageRadio("B", 1), new OrdreAffichageRadio("A", 0)));
        assertEquals(Arrays.asList("A", "B"), dpo.getAllItem());
        dpo.removeAllItem();
        dpo.addParam(Arrays.asList(new OrdreAffichageRadio("C", 0)));
        assertEquals(Arrays.asList("C"), dpo.getAllItem());
    }

    @Test
    public void enregistrementsAjoutRenommageRestaurationEtEcouteur() {
        final List<String> evenements = new ArrayList<>();
        // The listener is static on DBHelper, so it is reset at the end to keep it out of other
        // tests.
        DBHelper.setOnDatabaseChangedListener(new OnDatabaseChangedListener() {
            public void onNewDatabaseEntryAdded() {
                evenements.add("ajout");
            }

            public void onDatabaseEntryRenamed() {
                evenements.add("renommage");
            }
        });
        RecordRadioDpo dpo = base.getRecordRadioDpo();
        dpo.addRecording("Radio Mars", "/medianews/a.mp3", 1200);
        RecordingItem item = dpo.getItemAt(0);
        dpo.renameItem(item, "Matin", "/medianews/Matin.mp3");
        item = dpo.getItemAt(0);
        assertEquals("/medianews/Matin.mp3", item.getFilePath());
        dpo.removeItemWithId(item.getId());
        assertEquals(0, dpo.getCount());
        // Restoring reuses the item's id and time and fires the added event again, hence the third
        // event.
        dpo.restoreRecording(item);
        RecordingItem restaure = (RecordingItem) dpo.getAllRecordRadio().get(item.getId());
        assertEquals("Matin", restaure.getName());
        assertEquals(item.getTime(), restaure.getTime());
        assertEquals(Arrays.asList("ajout", "renommage", "ajout"), evenements);
        DBHelper.setOnDatabaseChangedListener(null);
    }

    @Test
    public void flouAdoucitUnBordNet() {
        Bitmap image = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 4; y++) {
                image.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap flou = Blur.apply(RuntimeEnvironment.getApplication(), image, 3);
        // With a box blur of radius 3, x=9 averages x=6..12, which is four black and three white
        // pixels. Red is then 3*255/7 = 109, strictly between 0 and 255.
        int bord = Color.red(flou.getPixel(9, 2));
        assertTrue(bord > 0 && bord < 255);
        // x=0 only reaches x=0..3, all black, so it stays 0.
        assertEquals(0, Color.red(flou.getPixel(0, 2)));
        // The source bitmap keeps its original pixels.
        assertEquals(Color.WHITE, image.getPixel(10, 2));
    }
}
