package com.vallarex.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallarex.app.framework.callback.VideoActionCallback;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.support.ShareUtil;
import com.vallarex.service.store.model.Video;

/**
 * The play page's player actions: share (pausing the page's player while sharing), feedback and
 * download go to their helpers as the board's player has them; closing the player finishes the page.
 */
class PlayPageActionCallback implements VideoActionCallback {
	final PlayPageActivity activity;

	PlayPageActionCallback(PlayPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onExitFullscreen() {
		// Leaving full screen closes the whole page.
		activity.finish();
	}

	@Override
	public void onShare(Activity context, Video video) {
		// The page's player is passed so sharing can pause it.
		ShareUtil.shareVideo(context, video, activity.player);
	}

	@Override
	public void onFeedback(Context context) {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}

	@Override
	public void onDownload(Context context, Video video, Integer goldCount) {
		// goldCount goes to DownloadHelper as the player gave it.
		DownloadHelper.addDownload(context, video, goldCount);
	}
}
