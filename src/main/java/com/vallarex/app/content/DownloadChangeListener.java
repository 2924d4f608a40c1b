/*
 * Forwards download progress and completion from DownloadManager to the channel fragment's
 * adapter, which it reaches through the DownloadRegisterTask that created it. Only downloads whose
 * offline download type is 1 are forwarded, and nothing is sent before the adapter exists; onSave
 * does nothing.
 */
package com.vallarex.app.content;

import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.download.OnChangeListener;

class DownloadChangeListener implements OnChangeListener {
    final DownloadRegisterTask owner;

    DownloadChangeListener(DownloadRegisterTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSave() {

    }

    @Override
    public void onChanged(DownloadInfo info) {
        if(owner.owner.adapter != null && info.getOffline().getDownloadType() == 1) {
            owner.owner.adapter.sendDownloadMessage(info);
        }
    }

    @Override
    public void onFinish(DownloadInfo info) {
        if(owner.owner.adapter != null && info.getOffline().getDownloadType() == 1) {
            owner.owner.adapter.sendDownloadMessage(info);
        }
    }
}
