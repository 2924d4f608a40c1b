package com.vallarex.app.player;

/**
 * What a screen that embeds the player hears of its playback.
 */
public interface PlayerListener {
	/**
	 * Reports how far playback has got, as a percentage.
	 */
	void onProgress(int percent);

	void onPlayStart();

	void onPlayEnd();
}
