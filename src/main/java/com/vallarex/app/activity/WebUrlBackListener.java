/*
 * Click listener that finishes WebUrlActivity.
 */
package com.vallarex.app.activity;

import android.view.View;

class WebUrlBackListener implements View.OnClickListener {
	final WebUrlActivity activity;

	WebUrlBackListener(WebUrlActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
