/*
 * Stand-in for the audience server (not reachable here), started in-process by the tests and by
 * Demarrage on 127.0.0.1: Java object streams carrying the project's reseau.serialisable
 * messages. It counts the listeners per station and sends the counts to every client after each
 * change.
 */
package ma.all.presse.stubs;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ma.all.presse.reseau.serialisable.AvisUtilisateur;
import ma.all.presse.reseau.serialisable.IncrementerDecrementerRadio;
import ma.all.presse.reseau.serialisable.MachineConnecte;
import ma.all.presse.reseau.serialisable.MessageReseau;
import ma.all.presse.reseau.serialisable.RadioSerialisable;

public class ServeurAudience {

    public final List<MachineConnecte> machines = new ArrayList<>();
    public final Map<String, Integer> compteurs = new LinkedHashMap<>();
    /** Le dernier statut de chaque client : actif ou inactif, et sa station. */
    public final Map<String, String> statuts = new LinkedHashMap<>();
    public final List<AvisUtilisateur> remarques = new ArrayList<>();

    private final ServerSocket serveur;
    private final List<ObjectOutputStream> clients = new ArrayList<>();

    public ServeurAudience() throws IOException {
        serveur = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread accueil = new Thread(() -> {
            while (!serveur.isClosed()) {
                try {
                    Socket client = serveur.accept();
                    new Thread(() -> servir(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accueil.setDaemon(true);
        accueil.start();
    }

    public int getPort() {
        return serveur.getLocalPort();
    }

    public void arreter() throws IOException {
        serveur.close();
    }

    /** Envoie un message a chaque client connecte. */
    public synchronized void diffuser(MessageReseau message) {
        for (ObjectOutputStream client : new ArrayList<>(clients)) {
            envoyer(client, message);
        }
    }

    private void servir(Socket socket) {
        MachineConnecte machine = null;
        ObjectOutputStream sortie = null;
        try (Socket client = socket) {
            sortie = new ObjectOutputStream(client.getOutputStream());
            sortie.flush();
            ObjectInputStream entree = new ObjectInputStream(client.getInputStream());
            synchronized (this) {
                clients.add(sortie);
                envoyer(sortie, new MessageReseau("getInfoMachineDistante", null));
            }
            while (true) {
                MessageReseau message = (MessageReseau) entree.readObject();
                Object objet = message.getObjectTransfere();
                synchronized (this) {
                    switch (message.getMessage()) {
                        case "getInfoMachineDistante":
                            machine = (MachineConnecte) objet;
                            machines.add(machine);
                            break;
                        case "checkEtatConnexion":
                            envoyer(sortie, new MessageReseau("etatConnexion", null));
                            break;
                        case "incrementerCompteurRadio":
                            compter(((RadioSerialisable) objet).getNomRadio(), 1);
                            break;
                        case "decrementerCompteurRadio":
                            compter(((RadioSerialisable) objet).getNomRadio(), -1);
                            break;
                        case "incrementerEtDecrementerCompteurRadio":
                            compter(((IncrementerDecrementerRadio) objet).getNomRadioIncrementer(), 1);
                            compter(((IncrementerDecrementerRadio) objet).getNomRadioDecrementer(), -1);
                            break;
                        case "mettreStatutConnexionActif":
                        case "mettreStatutConnexionInactif":
                            statuts.put(nom(machine, client), message.getMessage().substring(21)
                                    + (objet == null ? "" : " " + ((RadioSerialisable) objet).getNomRadio()));
                            break;
                        case "envoyerRemarqueUser":
                            remarques.add((AvisUtilisateur) objet);
                            break;
                        case "deconnecterClient":
                            statuts.put(nom(machine, client), "Deconnecte");
                            clients.remove(sortie);
                            return;
                        default:
                            continue;
                    }
                    LinkedHashMap<String, String> audiences = new LinkedHashMap<>();
                    for (Map.Entry<String, Integer> compteur : compteurs.entrySet()) {
                        audiences.put(compteur.getKey(), Integer.toString(compteur.getValue()));
                    }
                    diffuser(new MessageReseau("updateCompteurAudience", audiences));
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            synchronized (this) {
                clients.remove(sortie);
            }
        }
    }

    /** Un client est connu par son identifiant, ou par son adresse avant d'avoir envoye sa machine. */
    private static String nom(MachineConnecte machine, Socket client) {
        return machine != null ? machine.getIdentifiantClient() : client.getRemoteSocketAddress().toString();
    }

    private void compter(String nomRadio, int pas) {
        compteurs.put(nomRadio, Math.max(0, compteurs.getOrDefault(nomRadio, 0) + pas));
    }

    private void envoyer(ObjectOutputStream sortie, MessageReseau message) {
        try {
            sortie.writeObject(message);
            sortie.reset();
            sortie.flush();
        } catch (IOException e) {
            clients.remove(sortie);
        }
    }
}
