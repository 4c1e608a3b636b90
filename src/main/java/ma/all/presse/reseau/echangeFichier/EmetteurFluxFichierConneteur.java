/*
 * Opens a DataOutputStream on the file-transfer socket of the given client connection once, at
 * construction, and hands it out through a getter so callers write to that socket.
 */
package ma.all.presse.reseau.echangeFichier;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import ma.all.presse.models.RadioModel;
import ma.all.presse.reseau.ConnexionClient;

public class EmetteurFluxFichierConneteur {

	private ConnexionClient connexionClient;
	
	private DataOutputStream dataOutStream;

	public EmetteurFluxFichierConneteur(ConnexionClient cnxClient) {
		try {
			connexionClient = cnxClient;
			dataOutStream = new DataOutputStream(connexionClient.getSocketTransfertFichier().getOutputStream());
			dataOutStream.flush();
		} catch (IOException e) {
			// On an IOException the error is only logged, dataOutStream stays null, and
			// getDataOutStream then returns null.
			Logger.getLogger(EmetteurFluxFichierConneteur.class.getName()).log(Level.SEVERE, null, e);
		}
	}

	
	public void EnvoyerInfosMachineClient() {
	}

	public void incrementerCompteurRadio(RadioModel radioSerialisable) {
	}

	public DataOutputStream getDataOutStream() {
		return dataOutStream;
	}
}
