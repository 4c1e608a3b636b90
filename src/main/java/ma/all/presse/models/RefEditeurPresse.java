package ma.all.presse.models;

import java.io.Serializable;

/**
 * Editeur du referentiel envoye par l'API ; selected n'est pas lu du JSON.
 */
public class RefEditeurPresse implements Serializable {

    private String identifiant;
    private String nom;
    private String logo;
    /**
     * transient keeps the selection out of Java serialization and Gson. After a round trip through
     * either, it is false.
     */
    private transient boolean selected;

    public String getIdentifiant() {
        return identifiant;
    }

    public String getNom() {
        return nom;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
