/*
 * Stand-in for android.support.v8.renderscript (not served by any registry): the small part that
 * Blur calls, computing on the CPU.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    /**
     * No context is created here, whereas RenderScript creates one and destroy releases it.
     */
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
