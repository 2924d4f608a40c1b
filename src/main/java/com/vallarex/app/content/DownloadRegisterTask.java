package com.vallarex.app.content;

/**
 * Creates the download listener and registers it with the owner's DownloadManager.
 */
class DownloadRegisterTask implements Runnable {
    final ChannelVideoFragment owner;

    DownloadRegisterTask(ChannelVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A view made again keeps the listener already registered instead of adding another.
        if(owner.changeListener == null) owner.changeListener = new DownloadChangeListener(this);
        owner.downloadManager.setOnChangeListener(owner.changeListener);
    }
}
