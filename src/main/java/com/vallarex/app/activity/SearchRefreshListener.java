/*
 * Pulls the next page of search results when the list asks for more, while a pull to refresh does
 * nothing.
 */
package com.vallarex.app.activity;

import org.kymjs.aframe.ui.widget.KJRefreshListener;

/***********
 * 搜索结果的更多视频拉取
 */
class SearchRefreshListener implements KJRefreshListener {
	final SearchActivity activity;

	SearchRefreshListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		activity.loadVideos();
	}
}
