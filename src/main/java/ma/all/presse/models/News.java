package ma.all.presse.models;

import java.io.Serializable;

/**
 * Un element d'un fil d'actualite : ce qu'une ligne affiche et le lien ouvert au toucher.
 */
public class News implements Serializable {

    /**
     * There are no setters. Values come from deserializing the API response.
     */
    private String titre;
    private String editeur;
    private String date;
    private String image;
    private String lien;

    public String getTitre() {
        return titre;
    }

    public String getEditeur() {
        return editeur;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getLien() {
        return lien;
    }
}
