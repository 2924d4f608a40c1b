package com.vallarex.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler owned by CategoryListActivity; it is used for delayed tasks and ignores all messages.
 */
class DelayHandler extends Handler {
	final CategoryListActivity activity;

	DelayHandler(CategoryListActivity activity) {
		this.activity=activity;
	}

	/**
	 * Sent messages do nothing; only posted runnables have any effect.
	 */
	@Override
	public void handleMessage(Message msg) {
	}
}
