/*
 * Carries out a confirmed delete, then posts message code 2000 to the adapter's callback handler.
 */
package com.vallarex.app.adapter;

import android.os.Message;

import com.vallarex.app.support.ConfirmCallback;
import com.vallarex.app.support.DownloadHelper;

class DeleteConfirmCallback implements ConfirmCallback {
    final DeleteOfflineClickListener parent;

    DeleteConfirmCallback(DeleteOfflineClickListener deleteOfflineClickListener) {
        this.parent = deleteOfflineClickListener;
    }

    @Override
    public void onConfirm() {
        // The entry is read for deletion before remove shifts later entries down, so these two
        // lines must keep this order.
        DownloadHelper.deleteDownload(parent.owner.context, parent.owner.downloads.get(parent.position));
        parent.owner.downloads.remove(parent.position);
        // Rebinding also gives the remaining rows listeners that hold their new positions.
        parent.owner.notifyDataSetChanged();
        Message msg = new Message();
        msg.what = 2000;
        parent.owner.callbackHandler.sendMessage(msg);
    }
}
