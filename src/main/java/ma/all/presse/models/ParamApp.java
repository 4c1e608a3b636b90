/*
 * A key and its value as an application setting, with a row id that the constructors leave at 0
 * until setId is called.
 */
package ma.all.presse.models;

/**
 * Parametre de l'application : une clef et sa valeur.
 */
public class ParamApp {

    private int id;
    private String clef;
    private String valeur;

    public ParamApp() {
    }

    public ParamApp(String clef, String valeur) {
        this.clef = clef;
        this.valeur = valeur;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClef() {
        return clef;
    }

    public void setClef(String clef) {
        this.clef = clef;
    }

    public String getValeur() {
        return valeur;
    }

    public void setValeur(String valeur) {
        this.valeur = valeur;
    }
}
