package com.vallarex.app.player;

import android.view.View;

import com.vallarex.app.adapter.VideoListAdapter;

/**
 * The list shown beside the player, when its screen has one: it marks the row that plays, and is
 * hidden while the player fills the screen in landscape.
 */
public class PlayList {
	private final VideoListAdapter adapter;
	private final View listView;

	/** Both may be null for a player without a list. */
	public PlayList(VideoListAdapter adapter, View listView) {
		this.adapter = adapter;
		this.listView = listView;
	}

	public void select(int index) {
		if (adapter != null) {
			adapter.setPlayingIndex(index);
		}
	}

	public void clearSelection() {
		// -1 is an index that no row has.
		select(-1);
	}

	/**
	 * Package-private: PlayerHost.onPlayModeChanged shows the list in portrait only.
	 */
	void setVisible(boolean visible) {
		if (listView != null) {
			listView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
