/*
 * Applies downloaded bitmaps to BbsListAdapter's list on the thread whose Looper it was built on:
 * a message with what 200 carries a map of imageUrl and bitmap, and the bitmap goes to the view
 * tagged with that URL.
 */
package com.vallarex.app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.vallarex.app.ui.widget.FilletImageView;

import java.util.HashMap;
import java.util.Map;

class BbsImageHandler extends Handler {
	final BbsListAdapter adapter;

	BbsImageHandler(BbsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			Map result = (HashMap) msg.obj;
			String url = (String) result.get("imageUrl");

			Bitmap b = (Bitmap) result.get("bitmap");

			// The URL tag is the one addContentImage sets; if no view in the list has it, the
			// bitmap is dropped.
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
		default:
			break;
		}
	}
}
