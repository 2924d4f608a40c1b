/*
 * On confirmation, requests deletion of a whole reply as type "1". It sends the reply id with the
 * thread id from getBbsid as parent, plus the row position so the callback can remove the row.
 */
package com.vallarex.app.adapter;

import com.vallarex.app.support.ConfirmCallback;

class DeleteReplyConfirm implements ConfirmCallback {
	
	final DeleteReplyListener parentListener;

	DeleteReplyConfirm(DeleteReplyListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onConfirm() {
		parentListener.adapter.requestReplyAction("1", parentListener.adapter.replies.get(parentListener.position).getBbsReply().getReplyId(),parentListener.adapter.replies.get(parentListener.position).getBbsReply().getBbsid(),parentListener.position);
	}

}
