/*
 * Dismisses the progress dialog once ImageLoaderTask sends its message, then opens the first entry
 * of activity.folders if there is one and it is not null.
 */
package com.vallarex.app.activity;

import android.os.Handler;
import android.os.Message;

import com.vallarex.app.ui.imageSelect.ImageFloder;

class ImageHandler extends Handler {
    final ImageActivity activity;

    ImageHandler(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.progressDialog.dismiss();
        if (this.activity.folders.size() > 0) {
            // ImageLoaderTask adds its recent-photos entry ahead of the directory entries, so that
            // entry is the one opened when it exists.
            ImageFloder floder = this.activity.folders.get(0);
            if (floder != null) {
                this.activity.onFolderSelected(floder);
            }
        }
    }
}
