/*
 * Runs on the fragment's handler after the 500 ms delay; it creates the download listener, stores
 * it on the fragment and registers it.
 */
package com.vallarex.app.content;

class ListenerRegistrar implements Runnable {
    final HistoryFragment owner;

    ListenerRegistrar(HistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        this.owner.changeListener = new OfflineDownloadListener(this);
        this.owner.downloadManager.setOnChangeListener(this.owner.changeListener);
    }
}
