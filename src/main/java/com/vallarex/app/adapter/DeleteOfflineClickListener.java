/*
 * Asks for confirmation before deleting the offline entry at a fixed row position. The delete
 * itself runs in DeleteConfirmCallback, and only when the dialog is confirmed.
 */
package com.vallarex.app.adapter;

import android.view.View;

import com.vallarex.app.support.DialogHelper;

class DeleteOfflineClickListener implements View.OnClickListener {
    final OfflineAdapter owner;
    final int position;

    DeleteOfflineClickListener(OfflineAdapter offlineAdapter, int position) {
        this.owner = offlineAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getInstance(owner.context).showConfirmDialog("确定删除吗？", new DeleteConfirmCallback(this));
    }
}
