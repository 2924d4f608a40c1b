/*
 * Each tab view gets one instance carrying its own index, and a click shows that tab through
 * MainActivity.showTab.
 */
package com.vallarex.app.activity;

import android.view.View;

final class MainTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	final int index;

	MainTabClickListener(MainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(index);
	}
}
