/*
 * Stand-in for android.support.v8.renderscript.ScriptIntrinsicBlur (not served by any registry):
 * a box blur of the given radius, run horizontally then vertically on each ARGB channel.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private int rayon;
    private Allocation entree;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * Accepts any radius, rounded. RenderScript's throws outside (0, 25] and blurs with a Gaussian
     * kernel.
     */
    public void setRadius(float radius) {
        rayon = Math.round(radius);
    }

    public void setInput(Allocation input) {
        entree = input;
    }

    public void forEach(Allocation sortie) {
        int l = entree.type.largeur, h = entree.type.hauteur;
        int[] temp = new int[l * h];
        flouter(entree.pixels, temp, l, h, 1, l);
        flouter(temp, sortie.pixels, h, l, l, 1);
    }

    public void destroy() {
    }

    /** Moyenne de chaque pixel avec ses voisins a moins de rayon sur une ligne de longueur n. */
    private void flouter(int[] src, int[] dst, int n, int lignes, int pas, int pasLigne) {
        for (int ligne = 0; ligne < lignes; ligne++) {
            int debut = ligne * pasLigne;
            for (int i = 0; i < n; i++) {
                int[] somme = new int[4];
                int compte = 0;
                for (int k = Math.max(0, i - rayon); k <= Math.min(n - 1, i + rayon); k++) {
                    int p = src[debut + k * pas];
                    for (int c = 0; c < 4; c++) {
                        somme[c] += (p >>> (c * 8)) & 0xff;
                    }
                    compte++;
                }
                int resultat = 0;
                for (int c = 0; c < 4; c++) {
                    resultat |= (somme[c] / compte) << (c * 8);
                }
                dst[debut + i * pas] = resultat;
            }
        }
    }
}
