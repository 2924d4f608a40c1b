/*
 * Contract the host activity of ImageCropFragment must implement to receive the cropped Bitmap or
 * a retry request for an image type.
 */
package com.vallarex.app.content;

import android.graphics.Bitmap;

public interface ImageCropCallback{
  public void onCropped(Bitmap bitmap);
  public void onRetry(int type);
}
