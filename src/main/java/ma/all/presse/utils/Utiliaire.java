package ma.all.presse.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Les adresses de cet appareil, lues sur ses interfaces reseau ; "" quand il n'y en a pas.
 */
public class Utiliaire {

    /** La premiere adresse publique (ni locale, ni privee) d'une interface de l'appareil. */
    public static String getAddPublicIP() {
        try {
            // Interfaces and addresses are tried in the order the system lists them. The first
            // match wins, and it may be IPv6.
            for (NetworkInterface interfaceReseau : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress adresse : Collections.list(interfaceReseau.getInetAddresses())) {
                    // Skips loopback, link-local (169.254.x.x, fe80::) and site-local (10.x,
                    // 172.16–31.x, 192.168.x) addresses.
                    if (!adresse.isLoopbackAddress() && !adresse.isLinkLocalAddress() && !adresse.isSiteLocalAddress()) {
                        return adresse.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A network error gives "" as well, the same as having no public address.
            return "";
        }
        return "";
    }

    /** L'adresse materielle de la premiere interface qui en a une, en AA:BB:CC:DD:EE:FF. */
    public static String getMACAddress() {
        try {
            for (NetworkInterface interfaceReseau : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // null when the interface has no hardware address or it cannot be read.
                byte[] mac = interfaceReseau.getHardwareAddress();
                // Skips loopback and interfaces without an address. The first remaining one in
                // system order is used.
                if (mac != null && mac.length > 0 && !interfaceReseau.isLoopback()) {
                    StringBuilder texte = new StringBuilder();
                    for (byte octet : mac) {
                        // %02X on a byte prints it as unsigned, so -1 gives FF rather than
                        // FFFFFFFF.
                        texte.append(texte.length() > 0 ? ":" : "").append(String.format("%02X", octet));
                    }
                    return texte.toString();
                }
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }
}
