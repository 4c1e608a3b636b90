package ma.all.presse;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Ce que l'hote (l'appareil) fait pour les tests : boucle principale et plate-forme Android. */
final class Outils {

    private Outils() {
    }

    /**
     * Retrofit et OkHttp reconnaissent Android a ce nom : les reponses arrivent alors sur la
     * boucle principale, comme sur l'appareil. A appeler avant la premiere requete.
     */
    static void preparerHote() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Fait tourner la boucle principale jusqu'a ce que la condition soit vraie (10 s au plus). */
    static void attendre(Callable<Boolean> condition) throws Exception {
        long fin = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition jamais atteinte");
    }
}
