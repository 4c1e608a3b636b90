package ma.all.presse.reseau.serialisable;

import java.io.Serializable;

/**
 * 
 * Cette classe encapsule les caratéristiques générales d'une radio. La chose
 * importante dans cette classse c'est le compteur d'audience.
 */
public class RadioSerialisable implements Serializable {

	// Numero de sérialisation
	private static final long serialVersionUID = 2923414483276691361L;

	// Nom de la radio
	private String nomRadio;
	// Compteur d'auditeur par radio
	private int compteurAudience;
	// Pourcentage d'audience par radio
	private double PourcentageAudience;

	/**
	 * Not set by any constructor, so it is false until setMajStatAudience is called.
	 */
	private boolean majStatAudience;

	private String lastPlayRadio;

	/**
	 * Starts with an empty name and a zero audience count; the percentage also starts at 0.0.
	 */
	public RadioSerialisable() {
		nomRadio = "";
		compteurAudience = 0;
	}

	/**
	 * 
	 * Cette classe encapsule les informations relatives à une radio donnée.
	 * 
	 * @param empNomRadio Ce paramètre contient le nom de la radio à constultée.
	 */
	public RadioSerialisable(String empNomRadio) {
		// Count and percentage keep their default of 0.
		nomRadio = empNomRadio;
	}

	/**
	 * 
	 * Constructeur
	 * 
	 * @param empNomRadio        Nom de la radio
	 * @param empCompteurAudinec Couteur audience par radio
	 */
	public RadioSerialisable(String empNomRadio, int empCompteurAudinec) {
		nomRadio = empNomRadio;
		compteurAudience = empCompteurAudinec;
	}

	/**
	 * 
	 * @return Le nom de la radio actuel
	 */
	public String getNomRadio() {
		return nomRadio;
	}

	/**
	 * 
	 * Nous encapsulons le nom de la radio.
	 * 
	 * @param empNomRadio
	 */
	public void setNomRadio(String empNomRadio) {
		nomRadio = empNomRadio;
	}

	/**
	 * 
	 * @return Le compteur d'audience par radio actuel
	 */
	public int getCompteurAudience() {
		return compteurAudience;
	}

	/**
	 * Nous encapsulons la mise à jour du compteur d'audiènce par radio
	 * 
	 * @param empCompteurAudinec
	 */
	public void setCompteurAudience(int empCompteurAudinec) {
		compteurAudience = empCompteurAudinec;
	}

	public double getPourcentageAudience() {
		return PourcentageAudience;
	}

	public void setPourcentageAudience(double pourcentageAudience) {
		PourcentageAudience = pourcentageAudience;
	}

	/**
	 * Audience-stat update flag, independent of the counter value.
	 */
	public boolean isMajStatAudience() {
		return majStatAudience;
	}

	public void setMajStatAudience(boolean majStatAudience) {
		this.majStatAudience = majStatAudience;
	}

	public String getLastPlayRadio() {
		return lastPlayRadio;
	}

	public void setLastPlayRadio(String lastPlayRadio) {
		this.lastPlayRadio = lastPlayRadio;
	}

}
