/*
 * Click handler for one comment row. It puts a reply prompt built from the commenter's name, the
 * comment's reply id and its user id into a map, and posts that map as message code 2000 to the
 * adapter's event handler.
 */
package com.vallarex.app.adapter;

import android.os.Message;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class CommentClickListener implements View.OnClickListener {
	
	final ForumAdapter adapter;
	final String userName;
	final Long replyId;
	final Long userId;

	CommentClickListener(ForumAdapter adapter, String userName, Long replyId,
			Long userId) {
		this.adapter = adapter;
		this.userName = userName;
		this.replyId = replyId;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		message.what = 2000;
		Map<String,Object> valueMap = new HashMap<String,Object>();
		// userName is the display name chosen in fillComments, so it may be the fixed label '楼主'
		// rather than the account name.
		valueMap.put("hit", "回复"+userName);
		valueMap.put("replyId", replyId);
		valueMap.put("userId", userId);
		message.obj = valueMap;
		adapter.eventHandler.sendMessage(message);
	}

}
