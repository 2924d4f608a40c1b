package com.vallarex.app.ui.imageSelect;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Decodes one image file off the main thread, then shows it on the main thread if the view still
 * waits for that file.
 */
class ImageLoadTask implements Runnable {
    final ImageLoader loader;
    final String path;
    final ImageView imageView;
    final int width;
    final int height;

    ImageLoadTask(ImageLoader loader, String path, ImageView imageView, int width, int height) {
        this.loader = loader;
        this.path = path;
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.decodeAndCache(path, width, height);
        // A failed decode leaves the view as it is.
        if (bitmap == null) {
            return;
        }
        // The view may only be changed on the main thread. ImageShowTask drops the image if the
        // view has been given another path.
        loader.uiHandler.post(new ImageShowTask(imageView, path, bitmap));
    }
}
