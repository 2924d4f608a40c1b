package com.vallarex.app.framework.callback;

import android.app.Activity;
import android.content.Context;

import com.vallarex.service.store.model.Video;

/**
 * What a player hosted inside another screen hands back to that screen.
 */
public interface VideoActionCallback {
	void onProgress(int progress);

	void onExitFullscreen();

	void onShare(Activity activity, Video video);

	void onFeedback(Context context);

	/**
	 * goldCount is an Integer and may be null, so check it before unboxing.
	 */
	void onDownload(Context context, Video video, Integer goldCount);
}
