/*
 * Maps every callback of one DownloadInfo onto DownloadManager.onInfoChanged with one of three
 * kinds. Finish becomes FINISHED, save becomes SAVED, and the other six, progress included, become
 * CHANGED.
 */
package com.vallarex.app.download;

/**
 * Hands what one DownloadInfo reports on to its DownloadManager.
 */
final class DownloadInfoListener implements DownloadListener {
	final DownloadManager manager;
	final DownloadInfo info;

	DownloadInfoListener(DownloadManager manager, DownloadInfo info) {
		this.manager = manager;
		this.info = info;
	}

	@Override
	public void onProgressChange(double progress) {
		// The progress value is not passed on; the manager and its listeners read everything from
		// info.
		manager.onInfoChanged(info, DownloadManager.CHANGED);
	}

	@Override
	public void onWaiting() {
		manager.onInfoChanged(info, DownloadManager.CHANGED);
	}

	@Override
	public void onStart() {
		manager.onInfoChanged(info, DownloadManager.CHANGED);
	}

	@Override
	public void onFinish() {
		manager.onInfoChanged(info, DownloadManager.FINISHED);
	}

	@Override
	public void onPause() {
		manager.onInfoChanged(info, DownloadManager.CHANGED);
	}

	@Override
	public void onException() {
		manager.onInfoChanged(info, DownloadManager.CHANGED);
	}

	@Override
	public void onCancel() {
		manager.onInfoChanged(info, DownloadManager.CHANGED);
	}

	@Override
	public void onSave() {
		manager.onInfoChanged(info, DownloadManager.SAVED);
	}
}
