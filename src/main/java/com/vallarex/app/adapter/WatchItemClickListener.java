/*
 * Opens PlayPageActivity in the recommend play type with the tapped position and the video list
 * rebuilt from all watches, so playback starts at that row.
 */
package com.vallarex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.vallarex.app.activity.PlayPageActivity;
import com.vallarex.app.framework.util.AppEnum;

/**
 * Plays the watched video at position, with the whole history as the play list.
 */
class WatchItemClickListener implements View.OnClickListener {
	final WatchHistoryAdapter adapter;
	final int position;

	WatchItemClickListener(WatchHistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity, PlayPageActivity.class);
		intent.putExtra("playType", AppEnum.PlayType.recommend);
		intent.putExtra("position", position);
		// The list is rebuilt on every tap from the adapter's current watches.
		intent.putExtra("playList", adapter.toVideos(adapter.watches));
		adapter.activity.startActivity(intent);
	}
}
