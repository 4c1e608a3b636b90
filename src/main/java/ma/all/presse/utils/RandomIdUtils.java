package ma.all.presse.utils;

import java.util.UUID;

public class RandomIdUtils {

    /** Un nouvel identifiant client aleatoire. */
    public static String createId() {
        // A new random UUID on every call, 36 characters long. Callers must store it to keep the
        // same id.
        return UUID.randomUUID().toString();
    }
}
