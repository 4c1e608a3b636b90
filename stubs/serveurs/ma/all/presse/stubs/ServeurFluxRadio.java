/*
 * Stand-in for a radio station's stream server (stations' own addresses are never called here):
 * plain HTTP on 127.0.0.1 that sends MP3 frames of silence until the client leaves.
 */
package ma.all.presse.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ServeurFluxRadio {

    /** Une trame MPEG-1 couche III, 128 kbit/s, 44,1 kHz : en-tete puis silence. */
    public static final byte[] TRAME = new byte[417];

    static {
        TRAME[0] = (byte) 0xFF;
        TRAME[1] = (byte) 0xFB;
        TRAME[2] = (byte) 0x90;
        TRAME[3] = (byte) 0x64;
    }

    private final ServerSocket serveur;

    public ServeurFluxRadio() throws IOException {
        serveur = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread accueil = new Thread(() -> {
            while (!serveur.isClosed()) {
                try {
                    Socket client = serveur.accept();
                    new Thread(() -> diffuser(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accueil.setDaemon(true);
        accueil.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + serveur.getLocalPort() + "/flux.mp3";
    }

    public void arreter() throws IOException {
        serveur.close();
    }

    private void diffuser(Socket client) {
        try (Socket socket = client) {
            BufferedReader requete = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            String ligne;
            // The request line and headers are only skipped, so any path gets the stream, where a
            // real station's server serves only its own paths.
            while ((ligne = requete.readLine()) != null && !ligne.isEmpty()) {
                // en-tetes de la requete, ignores
            }
            OutputStream sortie = socket.getOutputStream();
            sortie.write("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            // Environ 38 trames par seconde, le debit d'un vrai flux a 128 kbit/s.
            while (!serveur.isClosed()) {
                sortie.write(TRAME);
                sortie.flush();
                Thread.sleep(26);
            }
        } catch (IOException | InterruptedException e) {
            // le client est parti
        }
    }
}
