package ma.all.presse.utils;

import java.util.Locale;

public class TimeFormatUtil {

    /** Un nombre de centiemes de seconde en minutes:secondes.centiemes ; 6150 donne 01:01.50. */
    public static String toDisplayString(int centiemes) {
        // Minutes are not folded into hours. 360000 gives 60:00.00.
        return String.format(Locale.US, "%02d:%02d.%02d", centiemes / 6000, (centiemes / 100) % 60, centiemes % 100);
    }
}
