/*
 * Runs on its looper for VideoAdapter and dispatches on msg.what. Code 100 carries a DownloadInfo,
 * which goes to DownloadHelper.refreshItemView with the adapter's context and list. Code 200
 * carries a map with imageUrl and bitmap for a row picture, and code 300 adds a position for a
 * channel image. Views are found with findViewWithTag, so a bitmap lands only on a view whose tag
 * still equals the key. Any other what value is ignored.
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

class VideoAdapterHandler extends Handler{
	private final VideoAdapter adapter;

	VideoAdapterHandler(VideoAdapter videoAdapter) {
		adapter = videoAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				//下载
				DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
				DownloadHelper.refreshItemView(adapter.context, downloadInfo,adapter.listView, 2);
				break;
			case 200:
				// If the row was recycled to another URL or has scrolled off the list,
				// findViewWithTag returns null and the bitmap is dropped.
				Map map = (HashMap) msg.obj;
				String imageUrl = (String) map.get("imageUrl");
				Bitmap bitmap = (Bitmap) map.get("bitmap");
				FilletImageView imageView = (FilletImageView) adapter.listView.findViewWithTag(imageUrl);
				if (bitmap != null && imageUrl != null && imageView != null) {
					if (imageView instanceof ImageView) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				}
				break;
			case 300:
				Map channelMap = (HashMap) msg.obj;
				imageUrl = (String) channelMap.get("imageUrl");
				Bitmap channelBitmap = (Bitmap) channelMap.get("bitmap");
				Integer index = (Integer) channelMap.get("position");
				// Channel images are tagged with position, an underscore and the URL; for example,
				// row 3 uses "3_" followed by the URL.
				RoundImageView channelImage = (RoundImageView) adapter.listView.findViewWithTag(index+"_"+imageUrl);
				if (channelBitmap != null && imageUrl != null  && channelImage!=null) {
					if (channelImage instanceof ImageView) {
						channelImage.setImageBitmap(channelBitmap);
					} else {
						channelImage.setBackgroundDrawable(new BitmapDrawable(channelBitmap));
					}
				}
				break;
		}
	}
	
};
