package com.vallarex.app.activity;

import android.view.View;

/**
 * The right tab: shows the FAQ page.
 */
class Tab1ClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	Tab1ClickListener(FeedbackActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
		activity.selectTab(false);
	}

}
