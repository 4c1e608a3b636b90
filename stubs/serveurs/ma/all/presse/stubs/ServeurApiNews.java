/*
 * Stand-in for the news API server (not reachable here), started in-process by the tests and by
 * Demarrage on 127.0.0.1. It answers from its data in stubs/donnees, computing each answer from
 * the request.
 */
package ma.all.presse.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ServeurApiNews {

    /** Le referentiel des editeurs ; un test peut le modifier entre deux requetes. */
    public final JsonObject editeurs = lire("editeurs.json").getAsJsonObject();
    private final HttpServer serveur;

    public ServeurApiNews(int port) throws IOException {
        serveur = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        serveur.createContext("/api/editeurs", echange -> repondre(echange, referentiel()));
        serveur.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + serveur.getAddress().getPort() + "/";
    }

    public void arreter() {
        serveur.stop(0);
    }

    private JsonObject referentiel() {
        JsonObject reponse = editeurs.deepCopy();
        JsonArray tous = new JsonArray();
        for (String liste : new String[]{"lstEditeurPresse", "lstEditeurVideo", "lstEditeurSport"}) {
            tous.addAll(editeurs.getAsJsonArray(liste));
        }
        reponse.add("lstEditeurAll", tous);
        return reponse;
    }

    static JsonElement lire(String fichier) {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/donnees", fichier)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> parametres(HttpExchange echange, String nom) {
        List<String> valeurs = new ArrayList<>();
        String requete = echange.getRequestURI().getRawQuery();
        if (requete != null) {
            for (String paire : requete.split("&")) {
                String[] cleValeur = paire.split("=", 2);
                if (cleValeur.length == 2 && cleValeur[0].equals(nom)) {
                    try {
                        valeurs.add(URLDecoder.decode(cleValeur[1], "UTF-8"));
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return valeurs;
    }

    static void repondre(HttpExchange echange, JsonElement reponse) throws IOException {
        byte[] corps = reponse.toString().getBytes(StandardCharsets.UTF_8);
        echange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        echange.sendResponseHeaders(200, corps.length);
        try (OutputStream sortie = echange.getResponseBody()) {
            sortie.write(corps);
        }
    }
}
