/*
 * Stand-in for android.support.v8.renderscript.Type (not served by any registry): the size of an
 * allocation.
 */
package android.support.v8.renderscript;

public class Type {

    final int largeur;
    final int hauteur;

    Type(int largeur, int hauteur) {
        this.largeur = largeur;
        this.hauteur = hauteur;
    }
}
