package ma.all.presse.reseau.serialisable;

import java.io.Serializable;

/**
 * Classe permettant d'échanger de la données entre les connecteurs et le serveur.
 * La classe de message permet de structurer les messages est avoir un certain
 * ordre lors de la lecture. Cette classe permet de faire passer non seulement
 * les messages au connecteurs mais aussi de tranférer les données relatives à
 * l'objet crée ou modifié.
 */
public class MessageReseau implements Serializable {

	
	/**
	 * Fixed version id: changing it breaks deserialization of messages sent by peers built with
	 * the old value.
	 */
	private static final long serialVersionUID = 354054054054L;

	private String message;
	private Object objectTransfere;

	/**
	 * Defaults to an empty message and a null payload.
	 */
	public MessageReseau() {
		this.message = "";
		this.objectTransfere = null;
	}

	/**
	 * 
	 * Constructeur
	 * 
	 * @param empMessage
	 * @param empObjectTransfere
	 */
	public MessageReseau(String empMessage, Object empObjectTransfere) {
		this.message = empMessage;
		this.objectTransfere = empObjectTransfere;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the objectTransfere
	 */
	public Object getObjectTransfere() {
		return objectTransfere;
	}

	/**
	 * @param objectTransfere the objectTransfere to set
	 */
	public void setObjectTransfere(Object objectTransfere) {
		this.objectTransfere = objectTransfere;
	}

}
