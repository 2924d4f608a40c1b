/*
 * Deletes a confirmed offline download. The stored download is removed first, while the entry is
 * still in the list and can be looked up by position. The list entry is removed next, and then the
 * list redraws.
 */
package com.vallarex.app.adapter;

import com.vallarex.app.support.ConfirmCallback;
import com.vallarex.app.support.DownloadHelper;

class OfflineDeleteConfirmListener implements ConfirmCallback {

    final OfflineDeleteClickListener parent;

    public void onConfirm()
    {
        DownloadHelper.deleteDownload(parent.context, parent.adapter.items.get(parent.position));
        parent.adapter.items.remove(parent.position);
        parent.adapter.notifyDataSetChanged();
        // Once the last entry is gone, the fragment is told to show its empty state.
        if(parent.adapter.items == null || parent.adapter.items.size() == 0)
            parent.adapter.emptyCallback.showEmpty(true);
    }

    OfflineDeleteConfirmListener(OfflineDeleteClickListener offlinedeletelistener)
    {
    	this.parent=offlinedeletelistener;
    }
}
