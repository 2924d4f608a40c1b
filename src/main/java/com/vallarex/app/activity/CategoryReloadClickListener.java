/*
 * On click, shows the CategoryActivity's loading state first and then requests its channel groups
 * again.
 */
package com.vallarex.app.activity;

import android.view.View;

/***********
 * 频道方格加载失败后重新加载
 */
class CategoryReloadClickListener implements View.OnClickListener {
	final CategoryActivity activity;

	CategoryReloadClickListener(CategoryActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading();
		activity.loadChannels();
	}

}
