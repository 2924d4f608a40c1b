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

/**
 * Routes loaded bitmaps to views found by tag inside the list. Rows scrolled away or recycled are
 * not found and are skipped.
 */
class ImageHandler extends Handler {
	
	final ForumAdapter adapter;

	ImageHandler(ForumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 200 :
			Map<String, Object> map0 = (HashMap<String, Object>)msg.obj;
			String imagePath = (String) map0.get("imageUrl");
			Bitmap image0 = (Bitmap)map0.get("bitmap");
			ImageView imageView0 = (ImageView) adapter.listView.findViewWithTag(imagePath);
			if(imageView0 != null && image0 != null && imageView0 != null) {
				if(imageView0 instanceof ImageView) {
					// limit the longer side to 250 px, keeping the aspect ratio
					int wi = image0.getWidth();
					int hi = image0.getHeight();
					if(wi>hi) {
						if(wi>250) {
							imageView0.getLayoutParams().width = 250;
							// This is integer math, so the Math.round does nothing.
							imageView0.getLayoutParams().height = Math.round(hi*250/wi);
						} else {
							imageView0.getLayoutParams().width = wi;
							imageView0.getLayoutParams().height = hi;
						}
					} else {
						if(hi>250) {
							imageView0.getLayoutParams().height = 250;
							imageView0.getLayoutParams().width = Math.round(wi*250/hi);
						} else {
							imageView0.getLayoutParams().width = wi;
							imageView0.getLayoutParams().height = hi;
						}
					}
					imageView0.setImageBitmap(image0);
					imageView0.setVisibility(View.VISIBLE);
				} else {
					imageView0.setBackgroundDrawable(new BitmapDrawable(image0));
				}
			}
			break;
		// Case 300 views are tagged "position_url".
		case 300 :
			Map<String, Object> map1 = (HashMap<String, Object>)msg.obj;
			String imagePath1 = (String) map1.get("imageUrl");
			Bitmap image1 = (Bitmap)map1.get("bitmap");
			Integer position = (Integer) map1.get("position");
			RoundImageView imageView1 = (RoundImageView) adapter.listView.findViewWithTag(position+"_"+imagePath1);
			if(imageView1 != null && image1 != null && imageView1 != null) {
				if(imageView1 instanceof ImageView) {
					imageView1.setImageBitmap(image1);
				} else {
					imageView1.setBackgroundDrawable(new BitmapDrawable(image1));
				}
			}
			break;
		}
	}

}
