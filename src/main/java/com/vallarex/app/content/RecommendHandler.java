/*
 * Bound to a RecommendFragment; handleMessage is empty, though Runnables posted to it still run.
 */
package com.vallarex.app.content;

import android.os.Handler;
import android.os.Message;

class RecommendHandler extends Handler {

	final RecommendFragment fragment;

	RecommendHandler(final RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
	}

}
