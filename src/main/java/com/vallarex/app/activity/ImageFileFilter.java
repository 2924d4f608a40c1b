package com.vallarex.app.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the picture files of a folder: names ending in .jpg, .png or .jpeg, in any case.
 */
class ImageFileFilter implements FilenameFilter {
    final ImageLoaderTask task;

    ImageFileFilter(ImageLoaderTask imageLoaderTask) {
        this.task = imageLoaderTask;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Lower-casing first lets .JPG, .Png and the like match too.
        String name = filename.toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg");
    }
}
