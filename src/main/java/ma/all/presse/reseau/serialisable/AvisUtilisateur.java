/*
 * Immutable pair of a user's remark and the id of the client it comes from. It is Serializable
 * with a fixed serialVersionUID, so serialized copies stay compatible while the fields are
 * unchanged.
 */
package ma.all.presse.reseau.serialisable;

import java.io.Serializable;

/**
 * Une remarque de l'utilisateur et l'identifiant de son client.
 */
public class AvisUtilisateur implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String avis;
	private final String idClient;

	public AvisUtilisateur(String avis, String idClient) {
		this.avis = avis;
		this.idClient = idClient;
	}

	public String getAvis() {
		return avis;
	}

	public String getIdClient() {
		return idClient;
	}
}
