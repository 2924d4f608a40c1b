/*
 * Delivers loaded bitmaps to VideoFlowAdapter cells. On what 200 it reads imageUrl and bitmap from
 * the map, finds the ScaleImageView tagged with that URL in the adapter's list, and sets the
 * bitmap. If the bitmap, the URL or the view is missing, nothing is shown; other codes are
 * ignored.
 */
package com.vallarex.app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.vallarex.app.ui.staggeredGridView.ScaleImageView;

import java.util.HashMap;
import java.util.Map;

class VideoFlowImageHandler extends Handler{
	private final VideoFlowAdapter adapter;

	VideoFlowImageHandler(VideoFlowAdapter videoFlowAdapter) {
		adapter = videoFlowAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			Map map = (HashMap) msg.obj;
			String imageUrl = (String) map.get("imageUrl");
			Bitmap bitmap = (Bitmap) map.get("bitmap");
			ScaleImageView imageView = (ScaleImageView) adapter.listView.findViewWithTag(imageUrl);
			if (bitmap != null && imageUrl != null && imageView != null) {
				if (imageView instanceof ImageView) {
					imageView.setImageBitmap(bitmap);
				} else {
					imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
			break;
		}
	}
	
};
