/*
 * Load-more listener for the message list. Pull-down refresh does nothing, and load-more stops the
 * indicator and loads the next page.
 */
package com.vallarex.app.activity;

import org.kymjs.aframe.ui.widget.KJRefreshListener;

/***********
 * 消息自定下拉加载刷新
 * 
 * 
 */
class UserMessageLoadListener implements KJRefreshListener {
	final UserMessageActivity activity;

	UserMessageLoadListener(UserMessageActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		activity.messageList.stopRefresh();
		activity.loadPage();
	}
}
