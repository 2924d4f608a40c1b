package com.vallarex.app.player.extend;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.widget.VideoView;

/**
 * The player's video view: plays a video given as its list of segment addresses.
 */
public class ExtendVideoView extends VideoView {
	private VideoStatusListener videoStatusListener;

	public ExtendVideoView(Context context) {
		super(context);
	}

	public ExtendVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Plays the segments in order as one video; cacheDir is where the player may cache them.
	 */
	public void setVideoSegments(String[] urls, String cacheDir) {
		// setDataSegments is the Vitamio VideoView's; the urls must be given in playing order.
		setDataSegments(urls, cacheDir);
	}

	public void setVideoStatusListener(VideoStatusListener videoStatusListener) {
		this.videoStatusListener = videoStatusListener;
	}
}
