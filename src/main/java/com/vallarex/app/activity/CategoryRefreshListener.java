package com.vallarex.app.activity;

import com.vallarex.service.store.model.Channel;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.ui.widget.KJRefreshListener;

/***********
 * 频道方格的下拉刷新及更多频道拉取
 */
class CategoryRefreshListener implements KJRefreshListener {
	final CategoryActivity activity;

	CategoryRefreshListener(CategoryActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onRefresh() {
		// A new, empty group list makes CategoryCallback build a new adapter from page 1; the
		// list on screen keeps the old rows until then.
		activity.page = 1;
		activity.channelGroups = new ArrayList<List<Channel>>();
		// The fresh list from page 1 can load more pages again.
		activity.channelListView.setPullLoadEnable(true);
		activity.loadChannels();
	}

	@Override
	public void onLoadMore() {
		// Stops any pull-down refresh still showing, so only the load-more runs.
		activity.channelListView.stopRefresh();
		activity.loadChannels();
	}

}
