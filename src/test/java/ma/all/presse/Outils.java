package ma.all.presse;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Ce que l'hote (l'appareil) fait pour les tests : boucle principale et plate-forme Android. */
public final class Outils {

    /**
     * Holds only static helpers.
     */
    private Outils() {
    }

    /**
     * Retrofit et OkHttp reconnaissent Android a ce nom : les reponses arrivent alors sur la
     * boucle principale, comme sur l'appareil. A appeler avant la premiere requete.
     */
    public static void preparerHote() throws Exception {
        // System properties are JVM-wide, so this stays set for every later test in the same
        // process.
        System.setProperty("java.vm.name", "Dalvik");
        // MediaPlayer est l'ombre de Robolectric, la sortie audio de l'hote : tout flux se prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // Le serveur d'audience est sur cette machine ; sans serveur de remplacement, un port ferme.
        System.setProperty("presse.serveur.adresse", "127.0.0.1");
        // A port already set, such as the audience server's, is kept. The socket closes when the
        // try ends, so nothing listens on the chosen port.
        if (System.getProperty("presse.serveur.port") == null) {
            try (ServerSocket libre = new ServerSocket(0)) {
                System.setProperty("presse.serveur.port", Integer.toString(libre.getLocalPort()));
            }
        }
    }

    /** Fait tourner la boucle principale jusqu'a ce que la condition soit vraie (10 s au plus). */
    public static void attendre(Callable<Boolean> condition) throws Exception {
        // Each turn advances the main looper by 20 ms and sleeps 20 ms of real time, giving
        // network threads time to deliver. The condition is checked after each advance, and an
        // exception from it ends the wait.
        long fin = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition jamais atteinte");
    }

    /**
     * Only one application at a time. A second demarrerApplication replaces this controller
     * without closing the first.
     */
    private static ActivityController<MainActivity> application;

    /** Le chemin de l'application : le splash charge les editeurs et ouvre MainActivity. */
    public static ActivityController<MainActivity> demarrerApplication() throws Exception {
        preparerHote();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The splash's start of MainActivity is only recorded. Its intent is reused, so
        // MainActivity receives what the splash passed.
        attendre(() -> shadowOf(splash).peekNextStartedActivity() != null);
        application = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        patienter(300);
        return application;
    }

    /** Ferme MainActivity, si un test ne l'a pas deja fermee : elle se desabonne de l'EventBus commun. */
    public static void arreterApplication() {
        // Calling this again after a close does nothing.
        if (application == null) return;
        application.pause().stop().destroy();
        application = null;
    }

    /** Fait tourner la boucle principale pendant ms millisecondes. */
    public static void patienter(long ms) throws Exception {
        // Rounds down to 20 ms turns: 700 gives 35 turns, 60 gives 3, and anything under 20 gives
        // none.
        for (long i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
