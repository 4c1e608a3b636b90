/*
 * Stand-in for android.support.v8.renderscript.Element (not served by any registry): only the
 * four-bytes-per-pixel element that Blur uses.
 */
package android.support.v8.renderscript;

public class Element {

    /**
     * Returns an element carrying no type here. RenderScript's describes four unsigned bytes.
     */
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
