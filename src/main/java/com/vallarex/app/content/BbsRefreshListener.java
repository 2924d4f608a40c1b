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
		// The footer stays loading until BbsListCallback answers, so the page is asked for once.
		fragment.loadData();
	}
}
