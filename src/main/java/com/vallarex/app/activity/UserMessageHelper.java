/*
 * Display helper for UserMessageActivity that appends message pages and moves the screen out of
 * the loading state.
 */
package com.vallarex.app.activity;

import android.view.View;

import com.vallarex.app.belles.R;
import com.vallarex.service.store.model.UserMessage;

import java.util.ArrayList;

/***********
 * 消息展示助手
 * 
 * 
 */
 class UserMessageHelper {
	final UserMessageActivity activity;

	UserMessageHelper(UserMessageActivity activity) {
		this.activity=activity;
	}
	/**
	 * With no messages held it calls showContent(true), which takes effect only while the loading
	 * view is visible.
	 */
	public void checkEmptyState() {
		if(activity.messages==null || activity.messages.size()==0){
			//展示没有数据的功能
			showContent(true);
		}
	}

	/**
	 * The first batch becomes activity.messages and builds the adapter together with every message
	 * from messageDao. Later batches are appended and refreshed. Each batch is saved under the
	 * current user's id and advances page by one.
	 */
	public void appendMessages(ArrayList<UserMessage> messages) {
		if (activity.adapter == null) {
			activity.messages = messages;
			activity.adapter = new com.vallarex.app.adapter.MessageAdapter(activity,
					activity.messageList, activity.messages,
					activity.messageDao.findAll());
			activity.messageList.setAdapter(activity.adapter);
		} else {
			activity.messages.addAll(messages);
			activity.adapter.refresh();
		}
		activity.messageDao.saveMessage(messages, activity.user.getUserid());
		activity.page+=1;
	}

	/**
	 * Acts only while loading_layout is visible and then hides it, so only the first call after
	 * loading is shown changes the screen.
	 */
	public void showContent(boolean visiable) {
		if(activity.findViewById(R.id.loading_layout).getVisibility()==View.VISIBLE){
			activity.findViewById(R.id.message_list).setVisibility(visiable?View.VISIBLE:View.GONE);
			activity.findViewById(R.id.reload_layout).setVisibility(visiable?View.GONE:View.VISIBLE);
			activity.findViewById(R.id.loading_layout).setVisibility(View.GONE);
		}
	}
}
