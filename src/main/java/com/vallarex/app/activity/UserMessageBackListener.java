/*
 * Click listener that finishes UserMessageActivity.
 */
package com.vallarex.app.activity;

import android.view.View;

class UserMessageBackListener implements View.OnClickListener {
	final UserMessageActivity activity;

	UserMessageBackListener(UserMessageActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}



}
