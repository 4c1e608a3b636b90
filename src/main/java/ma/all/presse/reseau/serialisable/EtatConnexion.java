package ma.all.presse.reseau.serialisable;

/**
 * Etat de la connexion d'une machine au serveur d'audience.
 */
public enum EtatConnexion {
	/**
	 * This is the only state defined.
	 */
	NON_CONNECTE
}
