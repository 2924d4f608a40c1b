/*
 * Applies work that OfflineAdapter posts, on the handler's thread. Code 100 refreshes a download's
 * row views through DownloadHelper, code 200 puts a cover bitmap into the view tagged with its
 * URL, and code 300 puts a channel bitmap into the view tagged with position and URL. An image
 * result is dropped when its view is no longer found, for example when the row was rebound with
 * another tag.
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

import org.kymjs.aframe.ui.widget.RoundImageView;

class OfflineAdapterHandler extends Handler {
    final OfflineAdapter owner;

    OfflineAdapterHandler(OfflineAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        FilletImageView coverView;
        String imageUrl;
        Bitmap bitmap;
        RoundImageView channelView;
        switch (message.what) {
            case 100:
                DownloadInfo downloadInfo = (DownloadInfo) message.obj;
                DownloadHelper.refreshItemView(this.owner.context, downloadInfo, this.owner.listView, 2);
                break;
            case 200:
                // The map holds the keys imageUrl and bitmap; a null bitmap is skipped.
                Map coverData = (HashMap) message.obj;
                imageUrl = (String) coverData.get("imageUrl");
                bitmap = (Bitmap) coverData.get("bitmap");
                if ((coverView = (FilletImageView) this.owner.listView.findViewWithTag(imageUrl)) != null && bitmap != null) {
                    if (coverView instanceof ImageView) {
                        coverView.setImageBitmap(bitmap);
                    } else {
                        coverView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                }
                break;
            case 300:
                Map channelData = (HashMap) message.obj;
                imageUrl = (String) channelData.get("imageUrl");
                bitmap = (Bitmap) channelData.get("bitmap");
                // The key is rebuilt as position_URL, matching the tag getView gave that row's
                // channel image. A recycled row now showing another position therefore gets no
                // stale picture.
                Integer position = (Integer) channelData.get("position");
                if ((channelView = (RoundImageView) this.owner.listView.findViewWithTag(position + "_" + imageUrl)) != null && bitmap != null) {
                    if (channelView instanceof ImageView) {
                        channelView.setImageBitmap(bitmap);
                    } else {
                        channelView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                }
        }

    }
}
