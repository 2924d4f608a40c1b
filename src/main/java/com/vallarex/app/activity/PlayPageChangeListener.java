package com.vallarex.app.activity;

import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.download.OnChangeListener;

/**
 * Passes download progress and completion to the play page's list, whose rows show them.
 */
class PlayPageChangeListener implements OnChangeListener {
	final PlayPageActivity activity;

	PlayPageChangeListener(PlayPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSave() {
	}

	@Override
	public void onChanged(DownloadInfo info) {
		// The adapter is set in onCreate before this listener is registered, so it is not null
		// here.
		activity.adapter.notifyDownload(info);
	}

	@Override
	public void onFinish(DownloadInfo info) {
		activity.adapter.notifyDownload(info);
	}
}
