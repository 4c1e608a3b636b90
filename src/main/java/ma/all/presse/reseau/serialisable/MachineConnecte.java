package ma.all.presse.reseau.serialisable;

import java.io.Serializable;

/**
 * cette classe encapsule toutes les caractéristique de la machine client afin
 * de les recupérer d'une manière facile.
 */
public class MachineConnecte implements Cloneable, Serializable {

	private static final long serialVersionUID = -135099471049387808L;

	/**
	 * Fields default to "" rather than null, except typeClient, which stays null until set.
	 */
	private String identifiantClient = "";
	private String typeClient;
	private String adresseIIpClient = "";
	private String adresseIpRouteur = "";
	private String nomMachineClient = "";
	private String portClient = "";
	private String adresseMacClient = "";
	private String userSession = "";
	private String nomSysExpoilation = "";
	private String appVersion = "";
	private String appPays = "";
	/**
	 * A new instance starts as not connected.
	 */
	private EtatConnexion etatConnexion = EtatConnexion.NON_CONNECTE;

	public MachineConnecte () {}

	/**
	 * Contrusteur de la classe MachineConnecte prenant en paramètre tous les elements de
	 * la machine
	 * 
	 * @param empIdentifiantClient
	 * @param empNomMachineClient
	 * @param empAdresseIIpClient
	 * @param empPortClient
	 * @param empUserSession
	 * @param empNomSysExpoilation
	 * @param empAdresseMac
	 */
	public MachineConnecte(String empIdentifiantClient,  String empNomMachineClient, String empAdresseIIpClient,
			String empPortClient, String empUserSession, String empNomSysExpoilation, String empAdresseMac) {

		identifiantClient = empIdentifiantClient;
		adresseIIpClient = empAdresseIIpClient;
		nomMachineClient = empNomMachineClient;
		portClient = empPortClient;
		adresseMacClient = empAdresseMac;
		userSession = empUserSession;
		nomSysExpoilation = empNomSysExpoilation;
		
		// This overwrites the IP passed in, so after this constructor the client IP is always "",
		// whatever was given; use setAddresseIpClient to set it.
		adresseIIpClient = "";
		}

	/**
	 * 
	 * @return identifiant
	 */
	public String getIdentifiantClient() {
		return identifiantClient;
	}

	/**
	 * Addresse Ip du Client
	 * 
	 * @return l'adresse Ip du Client de Contrôle
	 */
	public String getAddresseIpClient() {
		return adresseIIpClient;
	}

	/**
	 * 
	 * @return le nom de la machine Client de Contrôle
	 */
	public String getNomMachineClient() {
		return nomMachineClient;
	}

	/**
	 * 
	 * @return le numéro du port utilisé par le client
	 */
	public String getPortClient() {
		return portClient;
	}

	/**
	 * 
	 * @return l'adresse MAC de la machine Cliente de Controle
	 */
	public String getAdresseMacClient() {
		return adresseMacClient;
	}

	/**
	 * 
	 * @return Utilisateur de session de la Machine Cliente
	 */
	public String getUserSession() {
		return userSession;
	}

	/**
	 * 
	 * @return le système d'expoitation (OS) de la machine Cliente de Contrôle
	 */
	public String getNomSysExpoilation() {
		return nomSysExpoilation;
	}

	/**
	 * 
	 * @return l'adresse du routeur via le quel le client se connecte
	 */
	public String getAdresseIpReouteur() {
		// Returns the same field as getAdresseIpRouteur; the two getter/setter pairs are
		// interchangeable.
		return adresseIpRouteur;
	}
	
	public String getTypeClient() {
		return typeClient;
	}
	
	
	/*** SETTERS *****/
	
	public void setIdentifiantClient(String identifiantClient) {
		this.identifiantClient = identifiantClient;
	}
	
	public void setTypeClient(String typeClient) {
		this.typeClient = typeClient;
	}

	public void setAddresseIpClient(String adresseIIpClient) {
		this.adresseIIpClient = adresseIIpClient;
	}

	public void setNomMachineClient(String nomMachineClient) {
		this.nomMachineClient = nomMachineClient;
	}

	public void setPortClient(String portClient) {
		this.portClient = portClient;
	}

	public void setAdresseMacClient(String adresseMacClient) {
		this.adresseMacClient = adresseMacClient;
	}

	public void setUserSession(String userSession) {
		this.userSession = userSession;
	}

	public void setNomSysExpoilation(String nomSysExpoilation) {
		this.nomSysExpoilation = nomSysExpoilation;
	}

	public void setAdresseIpReouteur(String adresseIpRouteur) {
		this.adresseIpRouteur = adresseIpRouteur;
	}
	
	public String getAdresseIpRouteur() {
		return adresseIpRouteur;
	}

	public void setAdresseIpRouteur(String adresseIpRouteur) {
		this.adresseIpRouteur = adresseIpRouteur;
	}

	public EtatConnexion getEtatConnexion() {
		return etatConnexion;
	}

	public void setEtatConnexion(EtatConnexion etatConnexion) {
		this.etatConnexion = etatConnexion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppPays() {
		return appPays;
	}

	public void setAppPays(String appPays) {
		this.appPays = appPays;
	}


}
