/*
 * Handles a tap on a post's delete icon by showing a confirmation dialog; only confirming, through
 * DeleteConfirmListener, goes on to delete the post at index.
 */
package com.vallarex.app.adapter;

import android.view.View;

import com.vallarex.app.support.DialogHelper;

class DeleteClickListener implements View.OnClickListener {
	final BbsListAdapter adapter;
	final int index;

	DeleteClickListener(BbsListAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		DialogHelper.getInstance(adapter.context).showConfirmDialog("确定删除吗？", new DeleteConfirmListener(this));
	}
}
