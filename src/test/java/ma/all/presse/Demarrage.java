/*
 * Runs the app on the host through Robolectric and prints what each screen shows, without
 * asserting anything. It starts a stub news API and a stub audience server and points system
 * properties at them. It then walks from the splash through the MainActivity sections (Presse,
 * Sport and its Programme tab, Video, Radio, Enregistrements) and on to the source choice screen.
 * Between steps it runs the main looper, so that responses delivered there are shown. At the end
 * it closes the app before stopping either server.
 */
package ma.all.presse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ma.all.presse.activity.ChoixSourceInfoActivity;
import ma.all.presse.stubs.ServeurApiNews;
import ma.all.presse.stubs.ServeurAudience;

/**
 * Le demarrage de l'application sur son hote (Robolectric) : lance les serveurs de remplacement,
 * y pointe les reglages, ouvre ActivitySplash jusqu'a MainActivity et affiche ce que montrent les
 * ecrans. Lance par : mvn -q test -Dtest=Demarrage
 */
@RunWith(RobolectricTestRunner.class)
public class Demarrage {

    @Test
    public void demarrer() throws Exception {
        // Runs first so the host is prepared before any request. If no audience port is set yet,
        // it picks a free port, but the audience server's port set just below replaces it.
        Outils.preparerHote();
        ServeurApiNews api = new ServeurApiNews(0);
        // Both properties are set before any activity is built, so that the activities started
        // below see the stub addresses.
        System.setProperty("presse.api.url", api.getUrl());
        ServeurAudience audience = new ServeurAudience();
        System.setProperty("presse.serveur.port", Integer.toString(audience.getPort()));

        // This splash is built only to print it. demarrerApplication then builds its own splash
        // and follows that splash's intent to MainActivity.
        afficher("ActivitySplash", Robolectric.buildActivity(ActivitySplash.class).setup().get());
        MainActivity main = Outils.demarrerApplication().get();
        // Runs the main looper for about 700 ms in 20 ms steps. This lets the feed responses be
        // handled before the screen is dumped.
        Outils.patienter(700);
        afficher("MainActivity, section Presse", main);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Changing the selected bottom item is how each section is opened. Each change is followed
        // by a looper run so the new fragment can load its data.
        navigation.setSelectedItemId(R.id.nav_sport);
        Outils.patienter(1000);
        afficher("MainActivity, section Sport", main);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        Outils.patienter(1000);
        afficher("MainActivity, section Sport, onglet Programme", main);
        navigation.setSelectedItemId(R.id.nav_video);
        Outils.patienter(1000);
        afficher("MainActivity, section Video", main);
        navigation.setSelectedItemId(R.id.nav_radio);
        Outils.patienter(700);
        GridView grille = main.findViewById(R.id.dynamic_grid);
        // Touches grid child 7 with position and id 7. This relies on the child index matching the
        // adapter position, which holds while the grid is not scrolled.
        grille.performItemClick(grille.getChildAt(7), 7, 7);
        Outils.patienter(200);
        afficher("MainActivity, section Radio, Radio Mars touchee", main);
        // Holds the audience object's lock while reading, so the read is not interleaved with code
        // that changes machines or compteurs under that same lock.
        synchronized (audience) {
            System.out.println("=== Serveur d'audience : clients " + audience.machines.size() + ", auditeurs " + audience.compteurs);
            for (ma.all.presse.reseau.serialisable.MachineConnecte machine : audience.machines) {
                System.out.println("  client " + machine.getIdentifiantClient() + " " + machine.getAddresseIpClient() + " version " + machine.getAppVersion() + " " + machine.getAppPays());
            }
        }
        navigation.setSelectedItemId(R.id.nav_enregistrements);
        Outils.patienter(300);
        afficher("MainActivity, section Enregistrements", main);
        navigation.setSelectedItemId(R.id.nav_video);
        Outils.patienter(300);
        main.findViewById(R.id.selectsourcesinfo).performClick();
        // The click only records the started intent. Building ChoixSourceInfoActivity from that
        // same intent gives it the category and editor-list extras MainActivity put there.
        Intent choix = shadowOf(main).getNextStartedActivity();
        afficher("ChoixSourceInfoActivity", Robolectric.buildActivity(ChoixSourceInfoActivity.class, choix).setup().get());
        // The app is closed before the servers, so MainActivity leaves the shared EventBus while
        // the stubs still answer.
        Outils.arreterApplication();
        api.arreter();
        audience.arreter();
    }

    /**
     * Prints the screen label and activity title, then dumps the window's whole view tree from the
     * decor view.
     */
    static void afficher(String ecran, Activity activite) {
        System.out.println("=== " + ecran + " : " + activite.getTitle());
        afficher(activite.getWindow().getDecorView(), "");
    }

    static void afficher(View vue, String retrait) {
        // Returning here skips a hidden view together with its whole subtree, because the children
        // are never visited.
        if (vue.getVisibility() != View.VISIBLE) return;
        // Views without an id (NO_ID is -1) have no resource entry name to look up, so the name is
        // left empty.
        String nom = vue.getId() > 0 ? vue.getResources().getResourceEntryName(vue.getId()) : "";
        String texte = vue instanceof TextView ? " \"" + ((TextView) vue).getText() + "\"" : "";
        // Views with neither an id nor text are not printed, but their children are still walked.
        // Each level adds two spaces to the indentation.
        if (!nom.isEmpty() || !texte.isEmpty()) {
            System.out.println(retrait + vue.getClass().getSimpleName() + " " + nom + texte);
        }
        if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                afficher(((ViewGroup) vue).getChildAt(i), retrait + "  ");
            }
        }
    }
}
