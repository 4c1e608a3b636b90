/*
 * Reads serialized messages from the server's socket on a dedicated thread and hands each one to
 * InterpreteurMsgConnecteur until the stream fails. The stream resolves only classes from the
 * message package or a short list of JDK types, so any other class ends the loop.
 */
package ma.all.presse.reseau.echangeData;

import android.util.Log;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.List;

import ma.all.presse.reseau.ConnexionClient;
import ma.all.presse.reseau.serialisable.MessageReseau;

public class EcouteurMsgConnecteur implements Runnable {
    private final static String LOG_TAG = "EcouteurMsgConnecteur";
    /** Les classes des messages du serveur, hors du paquet serialisable (ses enums compris). */
    private final static List<String> CLASSES_ADMISES = Arrays.asList("java.util.LinkedHashMap", "java.util.HashMap", "java.lang.Enum");

    private final ConnexionClient cnxConneteur;
    private final InterpreteurMsgConnecteur lecteurMsgFromServeur;


    ObjectInputStream inObjet;

    public EcouteurMsgConnecteur(ConnexionClient cnxConneteur) throws IOException {
        this.cnxConneteur=cnxConneteur;
        this.lecteurMsgFromServeur = new InterpreteurMsgConnecteur(this.cnxConneteur);
        // Seules les classes des messages du serveur sont lues ; une autre classe coupe l'ecoute.
        this.inObjet =  new ObjectInputStream(this.cnxConneteur.getSocket().getInputStream()) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // HashMap is listed because resolving a LinkedHashMap also resolves its superclass
                // descriptor. Strings need no entry, since serialization writes them without a
                // class lookup.
                if (!desc.getName().startsWith("ma.all.presse.reseau.serialisable.") && !CLASSES_ADMISES.contains(desc.getName())) {
                    // InvalidClassException is an IOException, so a refused class ends run through
                    // its first catch, just like a lost connection.
                    throw new InvalidClassException(desc.getName(), "classe hors protocole");
                }
                return super.resolveClass(desc);
            }
        };

    }



    @Override
    public void run() {

        try {

            // The loop has no exit of its own: it stops only when readObject or lire throws.
            // Reconnection is left to the keep-alive thread.
            while (true)
            {
               if (inObjet != null) {

                   MessageReseau msgR = (MessageReseau) inObjet.readObject();
                   this.lecteurMsgFromServeur.lire(msgR);
               }
            }


        }
        catch (IOException |  ClassNotFoundException e)
        {
            System.out.println("EcouteurMsgConnecteur : Connexion a été perdue ! ");

        }
        catch (Exception err)
        {
            Log.e(LOG_TAG, "exception", err);
            System.out.println("Erreur de reception from servur : "+err.getMessage());
        }
    }
}
