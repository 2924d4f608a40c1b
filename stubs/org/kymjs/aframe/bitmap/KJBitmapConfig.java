/*
 * Stand-in for the KJFrame bitmap settings (org.kymjs.aframe.bitmap.KJBitmapConfig), written for this
 * app from its callers, not the library itself: the size in pixels to load images at.
 */
package org.kymjs.aframe.bitmap;

public class KJBitmapConfig {
    public int width;
    public int height;
}
