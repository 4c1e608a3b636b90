/*
 * Holds a duration split into seconds, minutes, hours, days and months as separate longs.
 */
package ma.all.presse.models;

import java.io.Serializable;

public class Periode implements Serializable {

    /**
     * No setter or constructor assigns these, so each reads 0 unless set by reflection, and no
     * unit is folded into another.
     */
    private long seconde ;
    private long minutes ;
    private long heure ;
    private long jour ;
    private long mois ;

    public long getSeconde() {
        return seconde;
    }

    public long getMinutes() {
        return minutes;
    }

    public long getHeure() {
        return heure;
    }

    public long getMois() {
        return mois;
    }

    public long getJour() {
        return jour;
    }


}
