/*
 * Forwards changes and completions of downloads to the fragment's adapter, skipping them while the
 * adapter is null; save events are ignored.
 */
package com.vallarex.app.content;

import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.download.OnChangeListener;

/**
 * Passes download progress and completion to the recommend list adapter.
 */
class RecommendChangeListener implements OnChangeListener {

	final RecommendFragment fragment;

	RecommendChangeListener(final RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSave() {
	}

	@Override
	public void onChanged(DownloadInfo info) {
		// Only downloads whose offline row has download type 1 reach the adapter; any other type
		// is dropped.
		if(fragment.adapter != null && info.getOffline().getDownloadType() == 1) {
			fragment.adapter.sendDownloadMessage(info);
		}
	}

	@Override
	public void onFinish(DownloadInfo info) {
		if(fragment.adapter != null && info.getOffline().getDownloadType() == 1) {
			fragment.adapter.sendDownloadMessage(info);
		}
	}

}
