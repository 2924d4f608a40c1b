package com.vallarex.app.ui.imageSelect;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a decoded image, unless the view has since been given another path.
 */
class ImageShowTask implements Runnable {
    final ImageView imageView;
    final String path;
    final Bitmap bitmap;

    ImageShowTask(ImageView imageView, String path, Bitmap bitmap) {
        this.imageView = imageView;
        this.path = path;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // This runs on the main thread. A view rebound to another path keeps its current image.
        if (path.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
