/*
 * Keeps a client socket to the server alive. demarrer launches one connection attempt and a
 * keep-alive thread that probes the link every fifteen minutes and reconnects when it is down.
 * Each successful connection builds a new sender and a new listener thread on the new socket, plus
 * a description of this machine that the sender returns when the server asks for it. The probe
 * works through shared state: estConnecteAuServeur clears etatConnexionOK and sends a check, and
 * the listener sets the flag again when the server's reply arrives.
 */
package ma.all.presse.reseau;

import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;

import ma.all.presse.R;
import ma.all.presse.models.ParamApp;
import ma.all.presse.reseau.echangeData.EcouteurMsgConnecteur;
import ma.all.presse.reseau.echangeData.EmetteurMsgConnecteur;
import ma.all.presse.reseau.echangeFichier.EmetteurFluxFichierConneteur;
import ma.all.presse.reseau.serialisable.MachineConnecte;
import ma.all.presse.storage.DBHelper;
import ma.all.presse.utils.RandomIdUtils;
import ma.all.presse.utils.Utiliaire;

public class ConnexionClient implements Serializable {

    public int testAddServeur=-1;

    private static final String TAG = "ConnexionClientClass";
    private final ApplicationClient appClient;
    private boolean threadStop;

    private String adresseIpserver;
    private final int portServeur;

    private Socket socket;
    private Socket socketTransfertFichier;
    private boolean etatConnexionOK;

    private EmetteurMsgConnecteur emetteurMsg;
    private EmetteurFluxFichierConneteur emetteurFluxFichier;
    private MachineConnecte infoMachineLocal;
    private Timer timerCheckConnexion;
    private Thread threadTimer;


    private DBHelper connexionBD;


    /**
     * The database handle is taken once here; createInfoMachine later uses it to read or store the
     * client id.
     */
    public ConnexionClient(ApplicationClient appClient, String adresseIpserver, int portServeur)  {
        this.appClient = appClient;
        this.adresseIpserver = adresseIpserver;
        this.portServeur = portServeur;

        this.infoMachineLocal = new MachineConnecte();
        connexionBD = this.appClient.getMainActivity().getConDataBase();
    }

    private void connecterClientToServeur() {
        // La socket precedente, perdue ou sans reponse, est fermee avec ses flux.
        fermerSocket();
        socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(adresseIpserver, portServeur));

            // Built only after connect succeeds, because it reads the local address and port of
            // the connected socket.
            this.infoMachineLocal= createInfoMachine();
            // The sender is created, and its stream header flushed, before the listener opens its
            // ObjectInputStream, whose constructor blocks until it reads the server's header. If
            // the server also waits for the client's header first, the other order would leave
            // both ends waiting.
            emetteurMsg = new EmetteurMsgConnecteur(this);

            new Thread(new EcouteurMsgConnecteur(this), "RecepteurMsg").start();
        } catch (IOException  ex ) {
            Log.e(TAG, "exception => Tentative de connexion au sereur", ex);
            // On failure the socket is closed but left in the field, and the next keep-alive turn
            // decides whether to retry.
            fermerSocket();
        }
    }

    private void fermerSocket() {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException ex) {
            Log.e(TAG, "exception => Fermeture de la socket", ex);
        }
    }

    /**
     * The first attempt runs on its own thread, so the caller does not block on connect.
     */
    public void demarrer() {

        ///Initialisation de connexion
        new Thread(new Runnable() {
            public void run() {
                connecterClientToServeur();
            }
        }).start();

        //Maintien de la connexion avec serveur
        if (threadTimer == null) {
            // The null check keeps one keep-alive thread per connector even if demarrer is called
            // again, though each call still starts a new connection attempt.
            threadTimer = new Thread(new Runnable() {
                public void run() {

                    while (true) {
                        // The stop flag is read only here, before the sleep. After
                        // setThreadStop(true), the thread can still sleep up to fifteen minutes
                        // and run one more check before it exits.
                        if (threadStop) {
                            break;
                        }

                        try {

                            // on attend quinze minutes entre deux vérifications
                            Thread.sleep(900000);
                        } catch (InterruptedException e) {
                            // An interrupt only ends the current wait early; the loop goes on.
                            e.printStackTrace();
                        }

                        // The null tests come first, so no probe is sent before any connection was
                        // made. The probe itself takes about two seconds.
                        if (socket == null || emetteurMsg == null || !estConnecteAuServeur()) {
                            Log.d(TAG, "Tentative de connexion au sereur");

                            connecterClientToServeur();
                        }
                    }
                }
            });
            threadTimer.start();
        }

    }

    /**
     * Returns true only if the listener thread set etatConnexionOK during the two-second wait. A
     * later reply is lost, because the next probe clears the flag first. The result of the send
     * itself is not used.
     */
    private boolean estConnecteAuServeur() {
        etatConnexionOK = false;

        emetteurMsg.estConnecteAuServeur();
        try {

            // on laisse deux secondes au serveur pour répondre
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return etatConnexionOK;
    }

    public ApplicationClient getAppClient() {
        return appClient;
    }

    public Socket getSocket() {
        return socket;
    }

    private MachineConnecte createInfoMachine() {
        MachineConnecte localMachine = new MachineConnecte();

       ///Lecture ou création de id client
        ParamApp identifiantClient = connexionBD.getParamAppDpo().getItemByClef("ID_CLIENT");
        // The id is created once and stored under ID_CLIENT, so later connections and restarts
        // report the same identifier.
        if (identifiantClient == null)
        {
            localMachine.setIdentifiantClient(RandomIdUtils.createId());
            connexionBD.getParamAppDpo().addParam(new ParamApp("ID_CLIENT",localMachine.getIdentifiantClient()));
        }
        else
            localMachine.setIdentifiantClient(identifiantClient.getValeur());


        localMachine.setTypeClient("Connecteur");
        localMachine.setAddresseIpClient(socket.getLocalAddress().getHostAddress());
        localMachine.setAdresseIpReouteur(Utiliaire.getAddPublicIP());
        localMachine.setNomMachineClient(socket.getLocalAddress().getHostName());
        // The port is sent as text, e.g. local port 51234 becomes "51234".
        localMachine.setPortClient( "" + socket.getLocalPort());
        localMachine.setAdresseMacClient(Utiliaire.getMACAddress());
        localMachine.setUserSession(System.getProperty("user.name"));


        String osName = System.getProperty("os.name");
        String osVersion = System.getProperty("os.version");
        String osInfo = osName + " (" + osVersion + ")";
        localMachine.setNomSysExpoilation(osInfo);

        int version =this.appClient.getMainActivity().getApplicationContext().getResources().getInteger(R.integer.version_app);
        localMachine.setAppVersion(Integer.toString(version));

        String pays =this.appClient.getMainActivity().getApplicationContext().getString(R.string.app_pays);
        localMachine.setAppPays(pays);

        return localMachine;
    }

    public MachineConnecte getInfoMachine() {
        return infoMachineLocal;
    }

    public EmetteurMsgConnecteur getEmetteurMsg() {
        return emetteurMsg;
    }

    public Socket getSocketTransfertFichier() {
        return socketTransfertFichier;
    }

    public EmetteurFluxFichierConneteur getEmetteurFluxFichier() {
        return emetteurFluxFichier;
    }

    public Timer getTimerCheckConnexion() {
        return timerCheckConnexion;
    }

    public Thread getThreadTimer() {
        return threadTimer;
    }

    public void setThreadStop(boolean threadStop) {
        this.threadStop = threadStop;
    }

    /**
     * Called by the interpreter, on the listener thread, when the server answers a connection
     * check.
     */
    public void setEtatConnexionOK(boolean etatConnexionOK) {
        this.etatConnexionOK = etatConnexionOK;
    }
}
