/*
 * Represents one radio station with its name, id, stream URL, an int logo value, playing, liked
 * and favorite flags, and audience figures. The constructors only assign fields, and clone returns
 * a field-by-field copy.
 */
package ma.all.presse.models;

import java.io.Serializable;

public class RadioModel implements Cloneable , Serializable {

    private String nomRadio;
    private int idRadio ;
    private String urlRadio;
    /**
     * Boxed Boolean, so it can be null: the four-argument constructor stores whatever it is given.
     */
    private Boolean isPlayingRadio;
    private int logoRadio;
    /**
     * The no-argument constructor never sets this, so getRadioLiked returns null there and
     * unboxing that result into a boolean throws NullPointerException.
     */
    private Boolean isRadioLiked;


    /**
     * Nothing in this class derives lastValueNbAudience or pourcentageAudience from
     * nombreAudience; each changes only through its own setter.
     */
    private int nombreAudience ;
    private int lastValueNbAudience ;
    private boolean updateItemIhm = false ;
    private double pourcentageAudience ;

    /**
     * Sets only the playing flag to false; the name, URL and liked state stay null and the ints 0.
     */
    public RadioModel(){
        this.isPlayingRadio = false;
    }

    public RadioModel(String nomRadio, String urlRadio, int logoRadio, Boolean isPlayingRadio) {
        this.nomRadio = nomRadio;
        this.urlRadio = urlRadio;
        this.logoRadio = logoRadio;
        this.isPlayingRadio = isPlayingRadio;
        this.isRadioLiked = false;
        this.isFavorite = false;
    }

    public String getNomRadio() {
        return nomRadio;
    }

    public int getIdRadio() {
        return idRadio;
    }

    public void setIdRadio(int idRadio) {
        this.idRadio = idRadio;
    }

    public void setNomRadio(String nomRadio) {
        this.nomRadio = nomRadio;
    }

    public String getUrlRadio() {
        return urlRadio;
    }

    public void setUrlRadio(String urlRadio) {
        this.urlRadio = urlRadio;
    }

    public Boolean getPlayingRadio() {
        return isPlayingRadio;
    }

    public void setPlayingRadio(Boolean playingRadio) {
        isPlayingRadio = playingRadio;
    }

    public int getLogoRadio() {
        return logoRadio;
    }

    public void setLogoRadio(int logoRadio) {
        this.logoRadio = logoRadio;
    }

    /**
     * Although declared after the constructors, it is a primitive that starts as false before any
     * constructor body runs.
     */
    private boolean isFavorite;

    public Boolean getRadioLiked() {
        return isRadioLiked;
    }

    public void setRadioLiked(Boolean radioLiked) {
        isRadioLiked = radioLiked;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getNombreAudience() {
        return nombreAudience;
    }

    public void setNombreAudience(int nombreAudience) {
        this.nombreAudience = nombreAudience;
    }

    public int getLastValueNbAudience() {
        return lastValueNbAudience;
    }

    public void setLastValueNbAudience(int lastValueNbAudience) {
        this.lastValueNbAudience = lastValueNbAudience;
    }

    public boolean isUpdateItemIhm() {
        return updateItemIhm;
    }

    public void setUpdateItemIhm(boolean updateItemIhm) {
        this.updateItemIhm = updateItemIhm;
    }

    public double getPourcentageAudience() {
        return pourcentageAudience;
    }

    public void setPourcentageAudience(double pourcentageAudience) {
        this.pourcentageAudience = pourcentageAudience;
    }


    /**
     * Object.clone copies each field, and every field is a primitive, a String or a Boolean, all
     * immutable, so calling a setter on the copy never changes the original.
     */
    @Override
    public RadioModel clone()  {
        RadioModel radioModel = null ;
        // The class implements Cloneable, so super.clone does not throw here; the catch would only
        // print the trace and return null.
        try {
            radioModel =  (RadioModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace(System.err);
        }

        return radioModel ;
    }
}
