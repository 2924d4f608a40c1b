/*
 * Handles OfflineAdapter-style messages for a ChannelVideoAdapter. Code 100 refreshes a download's
 * row views through DownloadHelper, using the owner's context and list view. Code 200 puts a
 * loaded bitmap into the view tagged with its bare URL. Other codes, including the position-keyed
 * 300 that OfflineAdapterHandler handles, match no case and change nothing.
 */
package com.vallarex.app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.ui.widget.FilletImageView;

import java.util.HashMap;
import java.util.Map;

class VideoImageHandler extends Handler {
    final ChannelVideoAdapter owner;

    VideoImageHandler(ChannelVideoAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        FilletImageView imageView;
        Bitmap bitmap;
        switch (message.what) {
            case 100:
                DownloadInfo downloadInfo = (DownloadInfo) message.obj;
                DownloadHelper.refreshItemView(owner.context, downloadInfo, owner.listView, 2);
                break;
            case 200:
                Map data = (HashMap) message.obj;
                String imageUrl = (String) data.get("imageUrl");
                bitmap = (Bitmap) data.get("bitmap");
                // The result is dropped when the bitmap is null or no view carries the URL tag,
                // for example because the row scrolled away or was rebound.
                if ((imageView = (FilletImageView) owner.listView.findViewWithTag(imageUrl)) != null && bitmap != null) {
                    if (imageView instanceof ImageView) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                }
                break;
        }
    }
}
