/*
 * Bound to a BbsListFragment; its handleMessage is empty, so every message it receives is dropped.
 */
package com.vallarex.app.content;

import android.os.Handler;
import android.os.Message;

class BbsListHandler extends Handler {

	final BbsListFragment fragment;

	BbsListHandler(final BbsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
	}

}
