package ma.all.presse.reseau.echangeData;

import android.util.Log;

import java.io.IOException;
import java.io.ObjectInputStream;

import ma.all.presse.reseau.ConnexionClient;
import ma.all.presse.reseau.serialisable.MessageReseau;

public class EcouteurMsgConnecteur implements Runnable {
    private final static String LOG_TAG = "EcouteurMsgConnecteur";

    private final ConnexionClient cnxConneteur;
    private final InterpreteurMsgConnecteur lecteurMsgFromServeur;


    ObjectInputStream inObjet;

    public EcouteurMsgConnecteur(ConnexionClient cnxConneteur) throws IOException {
        this.cnxConneteur=cnxConneteur;
        this.lecteurMsgFromServeur = new InterpreteurMsgConnecteur(this.cnxConneteur);
        this.inObjet =  new ObjectInputStream(this.cnxConneteur.getSocket().getInputStream());

    }



    @Override
    public void run() {

        try {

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
