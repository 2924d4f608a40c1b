/*
 * Puts loaded bitmaps into list views found by tag, on the handler's thread. Case 200 carries
 * 'imageUrl' and 'bitmap' and targets the reply picture tagged with its URL in createReplyView.
 * Case 300 also carries 'position' and targets a RoundImageView tagged 'position_url'. If no view
 * in the list still holds the tag, the bitmap is dropped.
 */
package com.vallarex.app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.ui.widget.RoundImageView;

class ImageHandler extends Handler {
	
	final ForumAdapter adapter;

	ImageHandler(ForumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 200 :
			// This is an unchecked cast: obj must be a map with these keys.
			Map<String, Object> map = (HashMap<String, Object>)msg.obj;
			String imagePath = (String) map.get("imageUrl");
			Bitmap bitmap = (Bitmap)map.get("bitmap");
			// A recycled row that now shows another picture carries a different tag and is not
			// matched.
			ImageView imageView = (ImageView) adapter.listView.findViewWithTag(imagePath);
			if(imageView != null && bitmap != null && imageView != null) {
				if(imageView instanceof ImageView) {
					// limit the longer side to 250 px, keeping the aspect ratio
					int wi = bitmap.getWidth();
					int hi = bitmap.getHeight();
					// Landscape images fit the width and the rest fit the height. 800x600 becomes
					// 250x187 (150000/800 truncated), and 100x400 becomes 62x250.
					if(wi>hi) {
						if(wi>250) {
							imageView.getLayoutParams().width = 250;
							// This is integer math, so the Math.round does nothing.
							imageView.getLayoutParams().height = Math.round(hi*250/wi);
						} else {
							imageView.getLayoutParams().width = wi;
							imageView.getLayoutParams().height = hi;
						}
					} else {
						if(hi>250) {
							imageView.getLayoutParams().height = 250;
							imageView.getLayoutParams().width = Math.round(wi*250/hi);
						} else {
							imageView.getLayoutParams().width = wi;
							imageView.getLayoutParams().height = hi;
						}
					}
					imageView.setImageBitmap(bitmap);
					// Reveals the view that createReplyView hid and collapsed.
					imageView.setVisibility(View.VISIBLE);
				} else {
					imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
			break;
		case 300 :
			Map<String, Object> iconMap = (HashMap<String, Object>)msg.obj;
			String iconPath = (String) iconMap.get("imageUrl");
			Bitmap icon = (Bitmap)iconMap.get("bitmap");
			Integer position = (Integer) iconMap.get("position");
			// The key must match the 'position_url' form used when the icon view was tagged.
			RoundImageView iconView = (RoundImageView) adapter.listView.findViewWithTag(position+"_"+iconPath);
			if(iconView != null && icon != null && iconView != null) {
				if(iconView instanceof ImageView) {
					iconView.setImageBitmap(icon);
				} else {
					iconView.setBackgroundDrawable(new BitmapDrawable(icon));
				}
			}
			break;
		}
	}

}
