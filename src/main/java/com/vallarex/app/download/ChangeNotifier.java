package com.vallarex.app.download;

/**
 * Tells the manager's listeners of one change, posted to the main thread.
 */
final class ChangeNotifier implements Runnable {
	final DownloadManager manager;
	final DownloadInfo info;
	final int kind;

	ChangeNotifier(DownloadManager manager, DownloadInfo info, int kind) {
		this.manager = manager;
		this.info = info;
		this.kind = kind;
	}

	@Override
	public void run() {
		// Runs on the main looper, so listeners may touch views; info is the live object, not a
		// copy taken when posted.
		manager.notifyListeners(info, kind);
	}
}
