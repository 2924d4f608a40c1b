/*
 * Stand-in for the KJFrame bitmap callback (org.kymjs.aframe.bitmap.LoadBitmapCallback), written for
 * this app from its callers, not the library itself.
 */
package org.kymjs.aframe.bitmap;

import android.graphics.Bitmap;

public interface LoadBitmapCallback {

    /** Called on the main thread with the image that KJBitmap.loadBmpWithWH loaded. */
    void doSomething(Bitmap bitmap);
}
