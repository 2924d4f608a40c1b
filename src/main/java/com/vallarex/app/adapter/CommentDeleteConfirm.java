/*
 * Runs when the user confirms deleting a comment: it sends a type "2" delete request with the
 * comment id and its reply id.
 */
package com.vallarex.app.adapter;

import com.vallarex.app.support.ConfirmCallback;
import com.vallarex.service.store.model.ReplyComment;

class CommentDeleteConfirm implements ConfirmCallback {
	
	final CommentDeleteListener parentListener;

	CommentDeleteConfirm(CommentDeleteListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onConfirm() {
		parentListener.adapter.requestReplyAction("2", ((ReplyComment)parentListener.comments.get(parentListener.position)).getCommentId(), parentListener.replyId, parentListener.position);
		// The entry is dropped from the local list at once; for type "2" the server callback only
		// refreshes the view.
		parentListener.comments.remove(parentListener.position);
	}

}
