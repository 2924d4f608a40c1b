package com.vallarex.app.download;

/**
 * Told by DownloadManager, on the main thread, how the downloads change.
 */
public interface OnChangeListener {

	/** A finished download was saved for good. */
	void onSave();

	/** A download changed its state or progress. */
	void onChanged(DownloadInfo info);

	/** A download finished: all its files are there. */
	void onFinish(DownloadInfo info);
}
