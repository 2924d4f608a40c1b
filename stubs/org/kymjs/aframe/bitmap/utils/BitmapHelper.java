/*
 * Stand-in for the KJFrame bitmap helper (org.kymjs.aframe.bitmap.utils.BitmapHelper), written for
 * this app from its callers, not the library itself.
 */
package org.kymjs.aframe.bitmap.utils;

import android.graphics.Bitmap;

public final class BitmapHelper {
    private BitmapHelper() {
    }

    /** bitmap scaled (filtered) to width x height; bitmap itself when it is null or a size is not positive. */
    public static Bitmap scaleWithWH(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
