/*
 * Applies background results to VideoListAdapter's list on this handler's thread, switching on the
 * message code. Code 100 carries a DownloadInfo that DownloadHelper.refreshItemView uses to update
 * the list. Codes 200 and 300 carry a map with imageUrl and bitmap, set on the cover found by URL
 * tag or on the channel image found by the position_URL tag, the 300 map also holding position.
 * When no view has the tag, as after the row is rebound to another item, or the bitmap is null,
 * the result is dropped.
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

class VideoMessageHandler extends Handler {
	final VideoListAdapter adapter;

	VideoMessageHandler(VideoListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100: {
			DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
			DownloadHelper.refreshItemView(adapter.context, downloadInfo, adapter.listView, 2);
			break;
		}
		case 200: {
			Map result = (HashMap) msg.obj;
			String url = (String) result.get("imageUrl");
			Bitmap b = (Bitmap) result.get("bitmap");

			FilletImageView targetImage = (FilletImageView) adapter.listView.findViewWithTag(url);
			if (targetImage == null || b == null || targetImage == null) {
				break;
			}
			if (targetImage instanceof ImageView) {
				targetImage.setImageBitmap(b);
			} else {
				targetImage.setBackgroundDrawable(new BitmapDrawable(b));
			}
			break;
		}
		case 300: {
			Map result = (HashMap) msg.obj;
			String url = (String) result.get("imageUrl");

			Bitmap b = (Bitmap) result.get("bitmap");
			Integer pos = (Integer) result.get("position");

			RoundImageView targetImage = (RoundImageView) adapter.listView.findViewWithTag(pos + "_" + url);
			if (targetImage == null || b == null || targetImage == null) {
				break;
			}
			if (targetImage instanceof ImageView) {
				targetImage.setImageBitmap(b);
			} else {
				targetImage.setBackgroundDrawable(new BitmapDrawable(b));
			}
			break;
		}
		default:
			break;
		}
	}
}
