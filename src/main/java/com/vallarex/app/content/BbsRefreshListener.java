package com.vallarex.app.content;

import org.kymjs.aframe.ui.widget.KJRefreshListener;

/**
 * Only load-more is active; refresh is disabled on the list, so onRefresh is empty.
 */
class BbsRefreshListener implements KJRefreshListener {

	final BbsListFragment fragment;

	BbsRefreshListener(final BbsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Ends the footer's loading state before the next request starts.
		fragment.listView.stopLoading();
		fragment.loadData();
	}
}
