/*
 * Finishes the given CategoryListActivity whenever the view it is attached to is clicked.
 */
package com.vallarex.app.activity;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {
	final CategoryListActivity activity;

	ListBackClickListener(CategoryListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
