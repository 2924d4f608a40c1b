/*
 * Pull-to-load listener for CategoryListActivity's video list. Pull-down refresh does nothing, and
 * load-more stops the indicator and asks the activity for the next page.
 */
package com.vallarex.app.activity;

import org.kymjs.aframe.ui.widget.KJRefreshListener;

/***********
 * 拉起视屏刷新及更多视频拉取
 * 
 * 
 */
class CategoryListRefreshListener implements KJRefreshListener {
	final CategoryListActivity activity;
	CategoryListRefreshListener(CategoryListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		activity.videoListView.stopRefresh();
        activity.loadVideos();
	}

}
