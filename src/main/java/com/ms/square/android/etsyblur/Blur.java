package com.ms.square.android.etsyblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class Blur {
    private static final int DEFAULT_BLUR_RADIUS = 10;

    public static Bitmap apply(Context context, Bitmap bitmap) {
        return apply(context, bitmap, DEFAULT_BLUR_RADIUS);
    }

    /**
     * Blurs a copy and returns it, leaving the source bitmap unchanged. The radius goes straight
     * to ScriptIntrinsicBlur, which accepts values above 0 and up to 25.
     */
    public static Bitmap apply(Context context, Bitmap bitmap, int radius) {
        // Copy to a new mutable bitmap that receives the blurred result
        Bitmap blurredBitmap = bitmap.copy(bitmap.getConfig(), true);

        // Get renderscript context
        RenderScript rs = RenderScript.create(context);

        // Create an allocation from src bitmap without mipmaps
        Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);

        // Create an output allocation of the same type as the input
        Allocation output = Allocation.createTyped(rs, input.getType());

        // Load up an instance of the specific script that we want to use
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // The intrinsic was created for U8_4 elements, so the source must use four bytes per
        // pixel, as ARGB_8888 does.
        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);

        // The output allocation has the input's type, so its size matches the copied bitmap
        // exactly.
        output.copyTo(blurredBitmap);

        /**
         * Recycle resources
         */
        rs.destroy();
        input.destroy();
        output.destroy();
        script.destroy();

        return blurredBitmap;
    }
}
