/*
 * Keeps a BbsFeedFragment for a Handler whose handleMessage ignores every message.
 */
package com.vallarex.app.content;

import android.os.Handler;
import android.os.Message;

class BbsFeedHandler extends Handler {

	final BbsFeedFragment fragment;

	BbsFeedHandler(final BbsFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
	}

}
