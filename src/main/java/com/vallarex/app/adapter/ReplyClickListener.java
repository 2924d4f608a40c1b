/*
 * Row click handler that posts an empty message with code 3000; the message says nothing about
 * which reply was tapped.
 */
package com.vallarex.app.adapter;

import android.os.Message;
import android.view.View;

class ReplyClickListener implements View.OnClickListener {
	
	final ForumAdapter adapter;

	ReplyClickListener(ForumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		message.what = 3000;
		adapter.eventHandler.sendMessage(message);
	}

}
