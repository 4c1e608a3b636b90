/*
 * Pairs a radio name with an integer display position.
 */
package ma.all.presse.models;

import java.io.Serializable;

public class OrdreAffichageRadio implements Serializable {

    private String nomRadio ;
    private int ordre ;

    /**
     * Leaves nomRadio null and ordre 0, so objects built this way need both setters called.
     */
    public OrdreAffichageRadio()
    {

    }

    public OrdreAffichageRadio(String nomRadio , int ordre)
    {
        this.nomRadio = nomRadio ;
        this.ordre = ordre ;
    }

    public String getNomRadio() {
        return nomRadio;
    }

    public void setNomRadio(String nomRadio) {
        this.nomRadio = nomRadio;
    }

    public int getOrdre() {
        return ordre;
    }

    public void setOrdre(int ordre) {
        this.ordre = ordre;
    }
}
