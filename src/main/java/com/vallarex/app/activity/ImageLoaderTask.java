/*
 * Scans the device's JPEG and PNG images, newest first, and fills ImageActivity with a
 * recent-photos list and one entry per directory. Results go into activity.images,
 * activity.folders and activity.index, and activity.imageSet records the directories already seen.
 * When the scan ends it clears imageSet and sends message 1000 to activity.handler, which must be
 * set before run is called.
 */
package com.vallarex.app.activity;

import android.database.Cursor;
import android.provider.MediaStore;

import com.vallarex.app.ui.imageSelect.ImageFloder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageLoaderTask implements Runnable {
    final ImageActivity activity;

    ImageLoaderTask(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public void run() {
        // Only rows whose MIME type is image/jpeg or image/png are returned, ordered by
        // date_modified descending.
        Cursor cursor = this.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, "date_modified DESC");
        List<ImageFloder> floders = new ArrayList();
        int count = 0;
        String firstImage = null;
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            // A row with no file path has no picture to list.
            if (path == null) {
                continue;
            }
            // The recent list takes at most 101 paths: count starts at 0 and stops growing once it
            // reaches 101. Only paths ending in .jpg, .png or .jpeg, in any case, count.
            if (count < 101 && (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".png") || path.toLowerCase().endsWith(".jpeg"))) {
                this.activity.images.add(path);
                count++;
            }
            if (firstImage == null) {
                firstImage = path;
            }
            File parentFile = new File(path).getParentFile();
            if (parentFile != null) {
                // Directory paths are lowercased before the seen-set check, so two directories
                // that differ only in case become one entry, whose first image is the newest one
                // found.
                String dirPath = parentFile.getAbsolutePath().toLowerCase();
                if (!this.activity.imageSet.contains(dirPath)) {
                    this.activity.imageSet.add(dirPath);
                    ImageFloder imageFloder = new ImageFloder();
                    imageFloder.setDir(dirPath);
                    imageFloder.setFirstImagePath(path);
                    String[] fileNames = parentFile.list(new ImageFileFilter(this));
                    int picSize;
                    if (fileNames != null) {
                        picSize = fileNames.length;
                    } else {
                        picSize = 0;
                    }
                    // index accumulates the matching file count of each new directory, as listed
                    // through ImageFileFilter.
                    this.activity.index += picSize;
                    imageFloder.setCount(picSize);
                    floders.add(imageFloder);
                }
            }
        }
        cursor.close();
        // The recent entry is added ahead of the directory entries from this scan.
        if (this.activity.images != null && this.activity.images.size() > 0) {
            ImageFloder recentFloder = new ImageFloder();
            recentFloder.setCount(count);
            recentFloder.setFirstImagePath(this.activity.images.get(0));
            recentFloder.setImagePath(this.activity.images);
            recentFloder.setName("最近照片");
            this.activity.folders.add(recentFloder);
        }
        if (floders != null) {
            for (ImageFloder floder : floders) {
                this.activity.folders.add(floder);
            }
        }
        this.activity.imageSet = null;
        this.activity.handler.sendEmptyMessage(1000);
    }
}
