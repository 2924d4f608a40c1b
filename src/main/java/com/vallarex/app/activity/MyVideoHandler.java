package com.vallarex.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The download queue page's messages: 2000 after a download was deleted from it, so the header
 * counts again (100, the header being ready, needs nothing).
 */
class MyVideoHandler extends Handler {
	final MyVideoActivity activity;

	MyVideoHandler(MyVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2000) {
			// Recounts the list the rows share, after a row was deleted.
			activity.downloadHeader.updateCountText(activity.downloads);
		}
	}
}
