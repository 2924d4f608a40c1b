/*
 * Starts loading more replies when the ForumItemActivity list is pulled up; pulling to refresh is
 * ignored.
 */
package com.vallarex.app.activity;

import org.kymjs.aframe.ui.widget.KJRefreshListener;

class LoadMoreListener implements KJRefreshListener {
    final ForumItemActivity activity;

    LoadMoreListener(ForumItemActivity forumItemActivity) {
        this.activity = forumItemActivity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Pull-load stays off until ReplyResponseHandler.onSuccess turns it back on.
        this.activity.listView.stopLoading();
        this.activity.listView.setPullLoadEnable(false);
        this.activity.loadReplies();
    }
}
