package ma.all.presse.reseau.echangeFichier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import ma.all.presse.reseau.ConnexionClient;

/**
 * Reader thread for the file-transfer socket: each frame is a 4-byte big-endian length followed by
 * that many bytes.
 */
public class RecepteurFluxFichierConnecteur extends Thread {

	private ConnexionClient cnxConnecteur;
	private DataInputStream dataInputStream;

	public RecepteurFluxFichierConnecteur(ConnexionClient cnxClient) {

		try {
			cnxConnecteur = cnxClient;
			// On IOException the stream stays null and run() will fail with a NullPointerException
			// on the first read, not an IOException.
			dataInputStream = new DataInputStream(cnxConnecteur.getSocketTransfertFichier().getInputStream());

		} catch (IOException ex) {
			Logger.getLogger(RecepteurFluxFichierConnecteur.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	@Override
	public void run() {

		// Frames shorter than this many bytes are read as text commands, longer ones as file data;
		// a 999-byte frame is a command, a 1000-byte one is data.
		int MARGE_CONTROLE = 1000;
		/*
		 * stocks les données du fichier dans un buffer (zone tampon) en réception
		 * Rappel : Le buffer est simplement un zone mémoire dans laquelle on va
		 * écrire des octets
		 */
		byte[] bufferReception;
		int byteLus;
		String[] commandeRecuperee;

		try {
			// Loops until a read fails; a closed socket ends it through EOFException, which is an
			// IOException.
			while (true) {
				/*
				 * Lecture de l'entier (soit 4 octets) correspondant à la taille de l'info à
				 * lire
				 */
				byteLus = dataInputStream.readInt();
				/*
				 * Lecture de tout les octets annoncés lors de la lecture précédente et
				 * remplissage du buffer avec les octets lus
				 */
				bufferReception = lireOctets(dataInputStream, byteLus);
				/*
				 * Si le nombre d'octes lus est inférieur à MARGE_CONTROLE alors il s'agit d'un
				 * controle.
				 */
				if (byteLus < MARGE_CONTROLE) {
					/*
					 * Convertir dans un tableau de String les infos contenuent dans le buffer. Le
					 * séparateur de commande étant le ";"
					 */
					commandeRecuperee = new String(bufferReception).split(";");
					// Only the first ";"-separated field is matched; an empty frame gives one
					// empty field and is ignored.
					if (commandeRecuperee[0].equals("getInfoMachineDistante")) {
						/*
						 * Envoi des infos de la machine client
						 */
						cnxConnecteur.getEmetteurFluxFichier().EnvoyerInfosMachineClient();
					}
				} else {
					// The data stream is created and dropped, so file frames are read and
					// discarded.
					new ByteArrayInputStream(bufferReception);
				}
			}
		} catch (IOException e) {
			System.out.println("Connexion au serveur perdue ! ");
		}

	}

	/**
	 * Reads exactly taille bytes, in 8192-byte chunks, so a large announced size does not allocate
	 * all its memory up front. A negative size is refused; a size of 0 returns an empty array.
	 * Throws EOFException if the stream ends early.
	 */
	private static byte[] lireOctets(DataInputStream in, int taille) throws IOException {
		if (taille < 0) {
			throw new IOException("Taille invalide : " + taille);
		}
		// Initial capacity is capped at 8192 so a large announced size is only allocated as bytes
		// actually arrive.
		ByteArrayOutputStream sortie = new ByteArrayOutputStream(Math.min(taille, 8192));
		byte[] tampon = new byte[8192];
		int restant = taille;
		while (restant > 0) {
			int lus = in.read(tampon, 0, Math.min(restant, tampon.length));
			if (lus < 0) {
				throw new EOFException();
			}
			sortie.write(tampon, 0, lus);
			restant -= lus;
		}
		return sortie.toByteArray();
	}
}
