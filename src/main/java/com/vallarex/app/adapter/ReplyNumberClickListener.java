/*
 * Click handler for a reply's comment area. It posts message code 2000 with a prompt naming the
 * floor ('回复3楼' for seq 3), the reply id and a null userId. This uses the same keys as
 * CommentClickListener, but with no target user.
 */
package com.vallarex.app.adapter;

import android.os.Message;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class ReplyNumberClickListener implements View.OnClickListener {
	
	final ForumAdapter adapter;
	final int position;

	ReplyNumberClickListener(ForumAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		message.what = 2000;
		Map<String,Object> valueMap = new HashMap<String,Object>();
		valueMap.put("hit", "回复"+adapter.replies.get(position).getSeq()+"楼");
		valueMap.put("replyId", adapter.replies.get(position).getBbsReply().getReplyId());
		valueMap.put("userId", null);
		message.obj = valueMap;
		adapter.eventHandler.sendMessage(message);
	}

}
