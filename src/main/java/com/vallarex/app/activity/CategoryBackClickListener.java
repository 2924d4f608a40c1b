/*
 * Finishes the given CategoryActivity whenever the view it is attached to is clicked.
 */
package com.vallarex.app.activity;

import android.view.View;

class CategoryBackClickListener implements View.OnClickListener {
	final CategoryActivity activity;

	CategoryBackClickListener(CategoryActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
