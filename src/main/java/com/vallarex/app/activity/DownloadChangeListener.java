/*
 * Reaches CategoryListActivity through the DelayedLoadRunnable that created it. Each change or
 * finish event whose download type is 1 goes to that activity's adapter, and events that arrive
 * while the adapter is still null are dropped. Save events are ignored.
 */
package com.vallarex.app.activity;

import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.download.OnChangeListener;

/**
 * Passes download progress and completion to the category video list adapter.
 */
class DownloadChangeListener implements OnChangeListener {
	final DelayedLoadRunnable owner;

	DownloadChangeListener(DelayedLoadRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onSave() {
	}

	@Override
	public void onChanged(DownloadInfo info) {
		if(owner.activity.adapter != null && info.getOffline().getDownloadType() == 1) {
			owner.activity.adapter.sendDownloadMessage(info);
		}
	}

	@Override
	public void onFinish(DownloadInfo info) {
		if(owner.activity.adapter != null && info.getOffline().getDownloadType() == 1) {
			owner.activity.adapter.sendDownloadMessage(info);
		}
	}
}
