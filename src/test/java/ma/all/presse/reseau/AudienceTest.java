/*
 * Runs the app against two local servers, ServeurApiNews for the news API and ServeurAudience for
 * the listener-count socket. It checks what the app sends on that socket and how it shows the
 * counts it gets back. Both ports reach the app through system properties set before it starts.
 * Setup then waits until the app has answered the server's first request for its machine info. The
 * server changes its public lists and maps from its own threads under its own monitor, so every
 * read here synchronizes on the audience object.
 */
package ma.all.presse.reseau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ma.all.presse.MainActivity;
import ma.all.presse.Outils;
import ma.all.presse.R;
import ma.all.presse.reseau.serialisable.MessageReseau;
import ma.all.presse.stubs.ServeurApiNews;
import ma.all.presse.stubs.ServeurAudience;

@RunWith(RobolectricTestRunner.class)
public class AudienceTest {

    private ServeurApiNews api;
    private ServeurAudience audience;
    private MainActivity main;

    @Before
    public void demarrer() throws Exception {
        api = new ServeurApiNews(0);
        audience = new ServeurAudience();
        System.setProperty("presse.api.url", api.getUrl());
        System.setProperty("presse.serveur.port", Integer.toString(audience.getPort()));
        main = Outils.demarrerApplication().get();
        // The server asks each new connection for its machine info and stores the reply in
        // machines, so one entry means the app is connected.
        Outils.attendre(() -> nombreDeClients() == 1);
    }

    @After
    public void arreter() throws Exception {
        Outils.arreterApplication();
        // Cleared so a later test does not point the app at this server's port once it is closed.
        System.clearProperty("presse.serveur.port");
        audience.arreter();
        api.arreter();
    }

    private int nombreDeClients() {
        synchronized (audience) {
            return audience.machines.size();
        }
    }

    private Integer compteur(String nomRadio) {
        synchronized (audience) {
            return audience.compteurs.get(nomRadio);
        }
    }

    private String tuile(int position) {
        GridView grille = main.findViewById(R.id.dynamic_grid);
        return ((TextView) grille.getChildAt(position).findViewById(R.id.item_audience)).getText().toString();
    }

    private void toucher(int position) throws Exception {
        GridView grille = main.findViewById(R.id.dynamic_grid);
        grille.performItemClick(grille.getChildAt(position), position, position);
    }

    @Test
    public void connexionStockeUnIdentifiantGardeAuxConnexionsSuivantes() throws Exception {
        String id = main.getConDataBase().getParamAppDpo().getItemByClef("ID_CLIENT").getValeur();
        synchronized (audience) {
            assertEquals(id, audience.machines.get(0).getIdentifiantClient());
            assertEquals("1", audience.machines.get(0).getAppVersion());
        }
        // Stopping the app sends deconnecterClient, which the server records as Deconnecte under
        // the client identifier.
        Outils.arreterApplication();
        Outils.attendre(() -> {
            synchronized (audience) {
                return "Deconnecte".equals(audience.statuts.get(id));
            }
        });
        main = Outils.demarrerApplication().get();
        // A second connection adds a second machine entry. Its identifier must match both the
        // first entry and the value stored in the parameters.
        Outils.attendre(() -> nombreDeClients() == 2);
        synchronized (audience) {
            assertEquals(id, audience.machines.get(1).getIdentifiantClient());
        }
        assertEquals(id, main.getConDataBase().getParamAppDpo().getItemByClef("ID_CLIENT").getValeur());
    }

    @Test
    public void ecouteCompteeBasculeeEtRetireeAfficheeSurLesTuiles() throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_radio);
        Outils.patienter(700);
        toucher(0);
        // Tiles read like "0 auditeur(s)", so the prefix "1 " checks the count shown for Med
        // Radio.
        Outils.attendre(() -> Integer.valueOf(1).equals(compteur("Med Radio")) && tuile(0).startsWith("1 "));

        toucher(1);
        // Switching from Med Radio to Medi1 FM must move the listener: Medi1 FM goes to 1 and Med
        // Radio back to 0.
        Outils.attendre(() -> Integer.valueOf(1).equals(compteur("Medi1 FM")) && tuile(1).startsWith("1 "));
        assertEquals(Integer.valueOf(0), compteur("Med Radio"));
        assertEquals("0 auditeur(s)", tuile(0));

        // Touching the station already playing stops it, and its count drops to 0.
        toucher(1);
        Outils.attendre(() -> Integer.valueOf(0).equals(compteur("Medi1 FM")) && tuile(1).startsWith("0 "));

        // Fermer l'application pendant l'ecoute retire ce client du compte, comme un arret.
        toucher(1);
        Outils.attendre(() -> Integer.valueOf(1).equals(compteur("Medi1 FM")));
        Outils.arreterApplication();
        Outils.attendre(() -> Integer.valueOf(0).equals(compteur("Medi1 FM")));
    }

    @Test
    public void remarqueEnvoyeeAvecLIdentifiantDuClient() throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_remarque);
        AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialogue).getView()).setText("Ajoutez Radio Tanger");
        dialogue.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Outils.attendre(() -> {
            synchronized (audience) {
                return audience.remarques.size() == 1;
            }
        });
        synchronized (audience) {
            assertEquals("Ajoutez Radio Tanger", audience.remarques.get(0).getAvis());
            assertEquals(main.getConDataBase().getParamAppDpo().getItemByClef("ID_CLIENT").getValeur(),
                    audience.remarques.get(0).getIdClient());
        }
    }

    /** Une classe hors du protocole : elle note qu'elle a ete lue. */
    static class Intrus implements Serializable {
        /**
         * Set on whichever thread deserializes an instance, hence volatile; it stays false if no
         * reader ever builds an Intrus.
         */
        static volatile boolean lu;

        private void readObject(ObjectInputStream entree) throws IOException, ClassNotFoundException {
            entree.defaultReadObject();
            lu = true;
        }
    }

    @Test
    public void unObjetHorsDuProtocoleNEstPasLu() throws Exception {
        // Wrapped as a connection-state message and sent to every connected client, so it reaches
        // the app over its socket.
        audience.diffuser(new MessageReseau("etatConnexion", new Intrus()));
        // Nothing signals that the app has finished reading, so the test waits a fixed half second
        // before checking.
        Thread.sleep(500);
        assertFalse(Intrus.lu);
    }
}
