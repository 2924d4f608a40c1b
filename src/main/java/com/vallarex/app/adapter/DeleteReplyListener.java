/*
 * Delete-button handler for a reply row: it shows a confirm dialog and, through
 * DeleteReplyConfirm, hands the stored position back to the adapter.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.View;

import com.vallarex.app.support.DialogHelper;

class DeleteReplyListener implements View.OnClickListener {
	
	final ForumAdapter adapter;
	final Context context;
	final int position;

	DeleteReplyListener(ForumAdapter adapter, Context context, int position) {
		this.adapter = adapter;
		this.context = context;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.getInstance(context).showConfirmDialog("确定删除吗？", new DeleteReplyConfirm(this));
	}

}
