/*
 * Marks an offline entry as saved and hides the save control at once, without waiting for a
 * rebind.
 */
package com.vallarex.app.adapter;

import android.view.View;

import com.vallarex.app.support.DownloadHelper;

class SaveOfflineClickListener implements View.OnClickListener {
    final OfflineAdapter owner;
    final int position;

    SaveOfflineClickListener(OfflineAdapter offlineAdapter, int position) {
        this.owner = offlineAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DownloadHelper.saveOffline(owner.context, owner.downloads.get(position));
        // INVISIBLE matches how getView draws saved rows.
        v.setVisibility(View.INVISIBLE);
    }
}
