/*
 * On pull-up the footer's loading state is stopped at once and six more videos are requested;
 * pull-to-refresh does nothing.
 */
package com.vallarex.app.content;

import org.kymjs.aframe.ui.widget.KJRefreshListener;

class RecommendRefreshListener implements KJRefreshListener {

	final RecommendFragment fragment;

	RecommendRefreshListener(final RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		fragment.listView.stopLoading();
		fragment.loadVideos();
	}
}
