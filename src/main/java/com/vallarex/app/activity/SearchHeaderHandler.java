package com.vallarex.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 100 from SearchHeaderLayout: channels were found, so the header is shown.
 */
class SearchHeaderHandler extends Handler {
	final SearchActivity activity;

	SearchHeaderHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what code is ignored; only 100 brings up the channel header.
		if (msg.what == 100) {
			activity.showChannels();
		}
	}
}
