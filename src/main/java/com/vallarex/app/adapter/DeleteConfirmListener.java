/*
 * Runs once deletion is confirmed: it reads the post id at the click listener's index from the
 * adapter's current list and passes both to deleteBbs.
 */
package com.vallarex.app.adapter;

import com.vallarex.app.support.ConfirmCallback;

class DeleteConfirmListener implements ConfirmCallback {
	final DeleteClickListener clickListener;

	DeleteConfirmListener(DeleteClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onConfirm() {
		clickListener.adapter.deleteBbs(clickListener.adapter.items.get(clickListener.index).getBbs().getBbsid(), clickListener.index);
	}
}
