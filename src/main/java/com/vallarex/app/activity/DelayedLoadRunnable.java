package com.vallarex.app.activity;

/**
 * Creates the download listener and registers it with the activity's DownloadManager.
 */
class DelayedLoadRunnable implements Runnable {
	final CategoryListActivity activity;

	DelayedLoadRunnable(CategoryListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		// The listener reaches the activity through this runnable, its owner.
		activity.downloadChangeListener = new DownloadChangeListener(this);
		activity.downloadManager.setOnChangeListener(activity.downloadChangeListener);
	}
}
