/*
 * Handles the server answer to requestReplyAction. On response code 200, a type "1" request
 * removes the reply at the stored position, and every successful type refreshes the list; comment
 * deletions already removed their entry locally. Failures are ignored.
 */
package com.vallarex.app.adapter;

import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.task.TaskResultHelper;

class ReplyDeleteCallback extends HttpResponseHandler {
	
	final ForumAdapter adapter;
	final String replyType;
	final int position;

	ReplyDeleteCallback(ForumAdapter adapter, String replyType, int position) {
		this.adapter = adapter;
		this.replyType = replyType;
		this.position = position;
	}

	@Override
	public void onSuccess(String result) {
		ResultModel rm = TaskResultHelper.parseResultModel(null,result);
		if(rm!=null && rm.getRespcode() == 200) {
			if("1".equals(replyType)) {
				// The position was taken at bind time, and the removal shifts later entries down
				// by one.
				adapter.replies.remove(position);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		
	}

}
