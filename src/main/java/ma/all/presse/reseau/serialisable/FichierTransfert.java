package ma.all.presse.reseau.serialisable;

import java.io.Serializable;

/**
 * Cette classe sert d'object de transfert de fichier entre les connecteurs avec
 * ou sans le serveur
 */
public class FichierTransfert implements Serializable {

	/**
	 * The payload must itself be Serializable for the whole object to be serialized.
	 */
	private Object ObjetTransfert;
	private String idDemandeur;
	private String idRecepteur;

	/**
	 * 
	 * @param empObjetTransfert
	 * @param empIdDemandeur
	 * @param empIdRecepteur
	 */
	public FichierTransfert(Object empObjetTransfert, String empIdDemandeur, String empIdRecepteur) {
		ObjetTransfert = empObjetTransfert;
		idDemandeur = empIdDemandeur;
		idRecepteur = empIdRecepteur;
	}

	/**
	 * @return the ObjetTransfert
	 */
	public Object getObjetTransfert() {
		return ObjetTransfert;
	}

	/**
	 * @param empObjetTransfert the ObjetTransfert to set
	 */
	public void setObjetTransfert(Object empObjetTransfert) {
		ObjetTransfert = empObjetTransfert;
	}

	/**
	 * @return the idDemandeur
	 */
	public String getIdDemandeur() {
		return idDemandeur;
	}

	/**
	 * @param idDemandeur the idDemandeur to set
	 */
	public void setIdDemandeur(String idDemandeur) {
		this.idDemandeur = idDemandeur;
	}

	/**
	 * @return the idRecepteur
	 */
	public String getIdRecepteur() {
		return idRecepteur;
	}

	/**
	 * @param idRecepteur the idRecepteur to set
	 */
	public void setIdRecepteur(String idRecepteur) {
		this.idRecepteur = idRecepteur;
	}

}
