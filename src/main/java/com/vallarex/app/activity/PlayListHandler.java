package com.vallarex.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The play page's list rows report a tap as what 200 with the row's position; that row is played.
 */
class PlayListHandler extends Handler {
	final PlayPageActivity activity;

	PlayListHandler(PlayPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			// msg.obj must be the Integer position; a null or another type throws here.
			activity.playAt((Integer) msg.obj);
		}
	}
}
