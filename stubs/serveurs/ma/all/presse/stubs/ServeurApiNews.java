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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ServeurApiNews {

    /** Le referentiel des editeurs ; un test peut le modifier entre deux requetes. */
    public final JsonObject editeurs = lire("editeurs.json").getAsJsonObject();
    /** Les matchs, chacun a decalageJour jours d'aujourd'hui ; un test peut les retirer. */
    public final JsonArray matchs = lire("matchs.json").getAsJsonArray();
    private final HttpServer serveur;

    public ServeurApiNews(int port) throws IOException {
        serveur = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        serveur.createContext("/api/editeurs", echange -> repondre(echange, referentiel()));
        serveur.createContext("/api/news", echange -> repondre(echange,
                page(echange, lire("articles.json").getAsJsonArray(), parametres(echange, "categorie"))));
        serveur.createContext("/api/videos/presse", echange -> repondre(echange,
                page(echange, lire("videos.json").getAsJsonArray(), null)));
        serveur.createContext("/api/match/foot", echange -> repondre(echange, programme(parametres(echange, "jour").get(0))));
        serveur.createContext("/images", echange -> {
            byte[] image = Files.readAllBytes(Paths.get("stubs/donnees", echange.getRequestURI().getPath().substring(8)));
            echange.sendResponseHeaders(200, image.length);
            try (OutputStream sortie = echange.getResponseBody()) {
                sortie.write(image);
            }
        });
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

    /** Les matchs du jour demande, par nom de competition. */
    private JsonObject programme(String jour) {
        JsonObject reponse = new JsonObject();
        for (JsonElement element : matchs) {
            JsonObject match = element.getAsJsonObject();
            if (LocalDate.now().plusDays(match.get("decalageJour").getAsInt()).toString().equals(jour)) {
                String competition = match.getAsJsonObject("competition").get("nom").getAsString();
                if (!reponse.has(competition)) reponse.add(competition, new JsonArray());
                reponse.getAsJsonArray(competition).add(match);
            }
        }
        return reponse;
    }

    /** Les elements de la categorie (si elle est donnee) et des editeurs demandes, page par page. */
    private JsonObject page(HttpExchange echange, JsonArray elements, List<String> categorie) {
        List<String> editeurs = parametres(echange, "lstEditeur");
        JsonArray retenus = new JsonArray();
        for (JsonElement element : elements) {
            JsonObject objet = element.getAsJsonObject();
            if ((categorie == null || categorie.contains(objet.get("categorie").getAsString()))
                    && editeurs.contains(objet.get("idEditeur").getAsString())) {
                retenus.add(objet);
            }
        }
        int numero = Integer.parseInt(parametres(echange, "page").get(0));
        int taille = Integer.parseInt(parametres(echange, "count").get(0));
        JsonArray posts = new JsonArray();
        for (int i = numero * taille; i < Math.min(retenus.size(), (numero + 1) * taille); i++) {
            posts.add(retenus.get(i));
        }
        JsonObject reponse = new JsonObject();
        reponse.addProperty("status", "ok");
        reponse.addProperty("count", posts.size());
        reponse.addProperty("count_total", retenus.size());
        reponse.addProperty("pages", (retenus.size() + taille - 1) / taille);
        reponse.add("posts", posts);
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

    /** Envoie la reponse, ou {serveur} dans les donnees devient l'adresse de ce serveur. */
    void repondre(HttpExchange echange, JsonElement reponse) throws IOException {
        byte[] corps = reponse.toString().replace("{serveur}", getUrl()).getBytes(StandardCharsets.UTF_8);
        echange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        echange.sendResponseHeaders(200, corps.length);
        try (OutputStream sortie = echange.getResponseBody()) {
            sortie.write(corps);
        }
    }
}
