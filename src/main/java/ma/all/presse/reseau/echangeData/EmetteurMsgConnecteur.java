/*
 * Sends each kind of client request to the server as a MessageReseau, a command name plus an
 * optional payload, over one ObjectOutputStream on the socket that was current when the sender was
 * built. Every send writes the message, resets the stream and flushes it. A write error is printed
 * and swallowed, so only estConnecteAuServeur reports failure to its caller. Radio requests carry
 * just station names taken from RadioModel.
 */
package ma.all.presse.reseau.echangeData;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import ma.all.presse.models.RadioModel;
import ma.all.presse.reseau.ConnexionClient;
import ma.all.presse.reseau.serialisable.AvisUtilisateur;
import ma.all.presse.reseau.serialisable.IncrementerDecrementerRadio;
import ma.all.presse.reseau.serialisable.MessageReseau;
import ma.all.presse.reseau.serialisable.RadioSerialisable;

public class EmetteurMsgConnecteur implements Serializable {

    private final ConnexionClient instConnexionClient;
    private final ObjectOutputStream outObjet;


    public EmetteurMsgConnecteur(ConnexionClient instConnexionClient) throws IOException {
        this.instConnexionClient =instConnexionClient;
        // The stream header is flushed at once, so the server's ObjectInputStream constructor can
        // finish before any message is written.
        this.outObjet = new ObjectOutputStream(this.instConnexionClient.getSocket().getOutputStream());
        this.outObjet.flush();
    }

    public void envoyerInfosMachineClient() {

        try {
            // Sends the MachineConnecte built at the last connection. This runs on the listener
            // thread when the server asks for it.
            MessageReseau msgR = new MessageReseau("getInfoMachineDistante", instConnexionClient.getInfoMachine());
            this.outObjet.writeObject(msgR);
            // reset drops the stream's table of objects already written, so a later write of the
            // same MachineConnecte or payload is sent in full rather than as a back-reference to
            // its first copy.
            outObjet.reset();
            outObjet.flush();
        } catch (IOException e) {
            System.err.println(e.toString());
        }

    }

    /**
     * Returns false only when the write throws; it does not wait for the server. The server's
     * answer arrives separately as etatConnexion, and ConnexionClient reads the flag after its
     * two-second pause.
     */
    public boolean estConnecteAuServeur(){
        boolean etatConnexion = true;
        try {
            MessageReseau msgR = new MessageReseau("checkEtatConnexion", null);
            this.outObjet.writeObject(msgR);
            outObjet.reset();
            outObjet.flush();
        } catch (IOException e) {
            System.err.println(e.toString());
            etatConnexion = false;
        }

        return etatConnexion;
    }

    public void incrementerCompteurRadio(RadioModel radioModel, boolean majStatAudience){

        RadioSerialisable radioSerialisable = new RadioSerialisable(radioModel.getNomRadio());
        radioSerialisable.setMajStatAudience(majStatAudience);

        try {
            MessageReseau msgR =new MessageReseau("incrementerCompteurRadio",radioSerialisable);
            this.outObjet.writeObject(msgR);
            outObjet.reset();
            outObjet.flush();
        }  catch (IOException e) {
            System.err.println(e.toString());
        }



    }

    /**
     * lastPlayRadio is dereferenced, so both radios must be non-null, here and in
     * incrementerEtDecrementerCompteurRadio.
     */
    public void decrementerCompteurRadio(RadioModel radioModel,RadioModel lastPlayRadio, boolean majStatAudience){

        RadioSerialisable radioSerialisable =  new RadioSerialisable(radioModel.getNomRadio());
        radioSerialisable.setMajStatAudience(majStatAudience);
        radioSerialisable.setLastPlayRadio(lastPlayRadio.getNomRadio());

        try {
            MessageReseau msgR =new MessageReseau("decrementerCompteurRadio",radioSerialisable);
            this.outObjet.writeObject(msgR);
            outObjet.reset();
            outObjet.flush();
        }  catch (IOException e) {
            System.err.println(e.toString());
        }



    }

    public void incrementerEtDecrementerCompteurRadio(RadioModel radioModel,RadioModel lastPlayRadio, boolean majStatAudience){

        // Both changes go in one message, so the server receives the new and the previous station
        // together rather than as two separate requests.
        IncrementerDecrementerRadio  incDecRadio =  new IncrementerDecrementerRadio(radioModel.getNomRadio(),lastPlayRadio.getNomRadio());
        incDecRadio.setMajStatAudience(majStatAudience);

        try {
            MessageReseau msgR =new MessageReseau("incrementerEtDecrementerCompteurRadio",incDecRadio);
            this.outObjet.writeObject(msgR);
            outObjet.reset();
            outObjet.flush();
        }  catch (IOException e) {
            System.err.println(e.toString());
        }



    }


    public void etatConnexionInactif(RadioModel radioModel){

        RadioSerialisable radioSerialisable = null;

        // With no radio the payload is null, so the server receives only the command name;
        // etatConnexionActif does the same.
        if (radioModel != null)
            radioSerialisable =  new RadioSerialisable(radioModel.getNomRadio());

        try {
            MessageReseau msgR =new MessageReseau("mettreStatutConnexionInactif", radioSerialisable);
            this.outObjet.writeObject(msgR);
            outObjet.reset();
            outObjet.flush();
        } catch (IOException e) {
            System.err.println(e.toString());
        }

    }

    public void etatConnexionActif(RadioModel radioModel){

        RadioSerialisable radioSerialisable = null;
        if (radioModel != null)
            radioSerialisable =  new RadioSerialisable(radioModel.getNomRadio());

        try {
            MessageReseau msgR =new MessageReseau("mettreStatutConnexionActif", radioSerialisable);
            this.outObjet.writeObject(msgR);
            outObjet.reset();
            outObjet.flush();
        } catch (IOException e) {
            System.err.println(e.toString());
        }

    }


    public void envoyerRemarqueUser(String avis,String idClient){

        try {

            AvisUtilisateur avisUtilisateur = new AvisUtilisateur(avis,idClient);
            MessageReseau msgR =new MessageReseau("envoyerRemarqueUser", avisUtilisateur);
            this.outObjet.writeObject(msgR);
            outObjet.reset();
            outObjet.flush();
        } catch (IOException e) {
            System.err.println(e.toString());
        }
    }

    public void deconnecterClient(){

        // The payload is an empty RadioSerialisable, not null.
        RadioSerialisable radioSerialisable =  new RadioSerialisable();
        try {
            MessageReseau msgR =new MessageReseau("deconnecterClient",radioSerialisable);
            this.outObjet.writeObject(msgR);
            outObjet.reset();
            outObjet.flush();
        } catch (IOException e) {
            System.err.println(e.toString());
        }
    }
}
