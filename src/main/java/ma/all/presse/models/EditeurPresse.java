/*
 * Holds one publisher the user selected for a category, as stored in the database: its row id, the
 * publisher identifier, its display name and the category label. The constructors fill either the
 * three identifying fields or only the name, and everything else goes through setters.
 */
package ma.all.presse.models;

/**
 * Editeur choisi par l'utilisateur pour une categorie, tel que stocke en base.
 */
public class EditeurPresse {

    /**
     * Row id; every constructor leaves it at 0 until setId is called.
     */
    private int id;
    private String identifiant;
    private String nom;
    private String categorie;

    public EditeurPresse() {
    }

    public EditeurPresse(String identifiant, String nom, String categorie) {
        this.identifiant = identifiant;
        this.nom = nom;
        this.categorie = categorie;
    }

    /**
     * Only the name is set, so the identifier and category stay null.
     */
    public EditeurPresse(String nom) {
        this.nom = nom;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentifiant() {
        return identifiant;
    }

    public void setIdentifiant(String identifiant) {
        this.identifiant = identifiant;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getCategorie() {
        return categorie;
    }

    public void setCategorie(String categorie) {
        this.categorie = categorie;
    }
}
