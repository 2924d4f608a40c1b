package com.vallarex.app.download;

/**
 * Told by a DownloadInfo when its state or progress changes (DownloadInfo.setState/setProgress), on
 * the thread that changed it.
 */
public interface DownloadListener {

	/**
	 * Calls come on the thread that changed the info, so implementations must hand off before
	 * touching views, as DownloadInfoListener does through the manager.
	 */
	void onProgressChange(double progress);

	void onWaiting();

	void onStart();

	void onFinish();

	void onPause();

	void onException();

	void onCancel();

	void onSave();
}
