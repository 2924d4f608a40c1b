/*
 * Drives paging for the forum list. A load-more gesture disables further pull-to-load and requests
 * the next page, and BbsCallback.onSuccess enables it again; pull-to-refresh does nothing.
 */
package com.vallarex.app.content;

import org.kymjs.aframe.ui.widget.KJRefreshListener;

class BbsFeedRefreshListener implements KJRefreshListener {
    final BbsFeedFragment owner;

    BbsFeedRefreshListener(BbsFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        owner.listView.setPullLoadEnable(false);
        owner.loadData();
    }
}
