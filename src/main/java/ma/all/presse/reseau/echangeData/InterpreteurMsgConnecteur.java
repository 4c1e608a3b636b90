/*
 * Dispatches each message read by the listener on its command text, running on the listener
 * thread. It answers info requests, forwards audience counts to the activity, and marks a
 * connection check as answered. Unknown commands are ignored.
 */
package ma.all.presse.reseau.echangeData;

import java.util.LinkedHashMap;

import ma.all.presse.reseau.ConnexionClient;
import ma.all.presse.reseau.serialisable.MessageReseau;

public class InterpreteurMsgConnecteur {


    private final ConnexionClient connexionConnecteur;

    public InterpreteurMsgConnecteur(ConnexionClient connexionConnecteur) {
        this.connexionConnecteur = connexionConnecteur;
    }

    @SuppressWarnings("unchecked")
    public void lire(MessageReseau msgR) {

        if (msgR.getMessage().equals("getInfoMachineDistante"))
        {
            connexionConnecteur.getEmetteurMsg().envoyerInfosMachineClient();

        }
        else if(msgR.getMessage().equals("updateCompteurAudience"))
        {
            // Only the LinkedHashMap type is checked at runtime; its String keys and values are
            // assumed.
            LinkedHashMap<String , String> audiences = (LinkedHashMap<String , String>) msgR.getObjectTransfere();
            connexionConnecteur.getAppClient().getMainActivity().mettreAJourAudience(audiences);
        }
        else if(msgR.getMessage().equals("etatConnexion"))
        {
            connexionConnecteur.setEtatConnexionOK(true);

        }
    }
}
