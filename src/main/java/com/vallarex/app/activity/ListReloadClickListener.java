package com.vallarex.app.activity;

import android.view.View;

/***********
 * 视频列表加载失败后重新加载
 */
class ListReloadClickListener implements View.OnClickListener {
	final CategoryListActivity activity;

	ListReloadClickListener(CategoryListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// The loading view replaces the reload one before the request is sent again.
		activity.showLoading();
		// The failed load hid the footer; loading more is ready again.
		activity.videoListView.setPullLoadEnable(true);
		activity.loadVideos();
	}

}
