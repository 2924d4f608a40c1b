/*
 * Requests the next page of channel videos on load-more; pull-to-refresh is disabled in
 * ChannelVideoFragment and its callback is empty.
 */
package com.vallarex.app.content;

import org.kymjs.aframe.ui.widget.KJRefreshListener;

/**
 * 刷新操作
 */
class ChannelRefreshListener implements KJRefreshListener {
    final ChannelVideoFragment owner;

    ChannelRefreshListener(ChannelVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        owner.loadVideos();
    }
}
