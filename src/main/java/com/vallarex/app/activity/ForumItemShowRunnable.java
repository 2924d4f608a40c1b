/*
 * Runnable that makes ForumItemActivity's emoji panel visible when run.
 */
package com.vallarex.app.activity;

import android.view.View;

class ForumItemShowRunnable implements Runnable {
	final ForumItemActivity activity;

	ForumItemShowRunnable(ForumItemActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		activity.emojiconsLayout.setVisibility(View.VISIBLE);
	}

}
