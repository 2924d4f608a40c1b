/*
 * Delete-button handler for one comment. It keeps the comment list of the reply, the comment's
 * index in that list and the reply id, and shows a confirm dialog whose callback reads these
 * fields.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.View;

import com.vallarex.app.support.DialogHelper;

import java.util.List;

class CommentDeleteListener implements View.OnClickListener {
	
	final ForumAdapter adapter;
	final Context context;
	final List comments;
	/**
	 * This index was taken when the row was built, so it points at the right comment only while
	 * the list stays unchanged until confirmation.
	 */
	final int position;
	final Long replyId;

	CommentDeleteListener(ForumAdapter adapter, Context context,
			List comments, int position, Long replyId) {
		this.adapter = adapter;
		this.context = context;
		this.comments = comments;
		this.position = position;
		this.replyId = replyId;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.getInstance(context).showConfirmDialog("确定删除吗？", new CommentDeleteConfirm(this));
	}

}
