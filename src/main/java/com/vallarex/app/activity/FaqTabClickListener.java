/*
 * On click, moves the FeedbackActivity's pager to page 1 and calls selectTab(false) so the tab
 * highlight follows it.
 */
package com.vallarex.app.activity;

import android.view.View;

/**
 * The right tab: shows the FAQ page.
 */
class FaqTabClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FaqTabClickListener(FeedbackActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
		activity.selectTab(false);
	}

}
