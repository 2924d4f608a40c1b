/*
 * Finishes the given ChannelVideoActivity whenever the view it is attached to is clicked.
 */
package com.vallarex.app.activity;

import android.view.View;

class ChannelBackClickListener implements View.OnClickListener {
	final ChannelVideoActivity activity;

	ChannelBackClickListener(ChannelVideoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
