/*
 * Click listener that shows the loading view and requests a page of messages again.
 */
package com.vallarex.app.activity;

import android.view.View;

/***********
 * 消息的重载的事件
 * 
 * 
 */
class UserMessageReloadListener implements View.OnClickListener {
	final UserMessageActivity activity;

	UserMessageReloadListener(UserMessageActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading();
		//加载数据
		activity.loadPage();
	}

}
