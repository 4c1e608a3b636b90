package ma.all.presse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ma.all.presse.stubs.ServeurApiNews;

/**
 * Le demarrage de l'application sur son hote (Robolectric) : lance les serveurs de remplacement,
 * y pointe les reglages, ouvre ActivitySplash jusqu'a MainActivity et affiche ce que montrent les
 * ecrans. Lance par : mvn -q test -Dtest=Demarrage
 */
@RunWith(RobolectricTestRunner.class)
public class Demarrage {

    @Test
    public void demarrer() throws Exception {
        Outils.preparerHote();
        ServeurApiNews api = new ServeurApiNews(0);
        System.setProperty("presse.api.url", api.getUrl());

        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        afficher("ActivitySplash", splash);
        Outils.attendre(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        afficher("MainActivity", main);
        api.arreter();
    }

    static void afficher(String ecran, Activity activite) {
        System.out.println("=== " + ecran + " : " + activite.getTitle());
        afficher(activite.getWindow().getDecorView(), "");
    }

    static void afficher(View vue, String retrait) {
        if (vue.getVisibility() != View.VISIBLE) return;
        String nom = vue.getId() > 0 ? vue.getResources().getResourceEntryName(vue.getId()) : "";
        String texte = vue instanceof TextView ? " \"" + ((TextView) vue).getText() + "\"" : "";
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
