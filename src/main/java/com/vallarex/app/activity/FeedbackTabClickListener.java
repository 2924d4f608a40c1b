/*
 * On click, moves the FeedbackActivity's pager to page 0 and calls selectTab(true), the
 * counterpart of the FAQ tab's false.
 */
package com.vallarex.app.activity;

import android.view.View;

/**
 * The left tab: shows the feedback page.
 */
class FeedbackTabClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackTabClickListener(FeedbackActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(0);
		activity.selectTab(true);
	}

}
