package ma.all.presse.models;

import java.io.Serializable;

/**
 * Competition d'un match telle que l'API la renvoie.
 */
public class RefCompetitionFoot implements Serializable {

    /**
     * Read-only. It is filled from the API response.
     */
    private String nom;
    private String image;

    public String getNom() {
        return nom;
    }

    public String getImage() {
        return image;
    }
}
