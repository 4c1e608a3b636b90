/*
 * Builds a network connector for the server named by the system properties presse.serveur.adresse
 * and presse.serveur.port, falling back to a default host and port 7701, and starts it at once.
 */
package ma.all.presse.reseau;

import java.util.Properties;

import ma.all.presse.MainActivity;

public class ApplicationClient  {

    public  static Properties confApp = null;

    /**
     * Static, so each new ApplicationClient replaces the connector that getConnecteur returns.
     */
    private static ConnexionClient connecteur;
    private   MainActivity mainActivity;

    public ApplicationClient(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        connecteur = new ConnexionClient(this, System.getProperty("presse.serveur.adresse", "serveur-app.example"),
                Integer.parseInt(System.getProperty("presse.serveur.port", "7701")));
        connecteur.demarrer();
    }



    public  static synchronized ConnexionClient getConnecteur() {
        return connecteur;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }
}
