/*
 * Each message with what 1000 flips the fragment's barVisible flag and shows or hides its bottom
 * bar to match; other messages are ignored.
 */
package com.vallarex.app.content;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ImagePreviewHandler extends Handler {
	
	final ImagePreviewFragment fragment;
	
	ImagePreviewHandler(final ImagePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1000) {
			fragment.barVisible = !fragment.barVisible;
			fragment.bottomLayout.setVisibility(fragment.barVisible ? View.VISIBLE : View.GONE);
		}
	}

}
