package com.vallarex.app.player;

/**
 * Works the player for the screen that embeds it and for sharing, through its PlayFragment.
 */
public class PlayerController {
	private final PlayerHost host;

	/**
	 * Package-private: only the player package makes one, PlayerHost for its PlayerView.
	 */
	PlayerController(PlayerHost host) {
		this.host = host;
	}

	public void pause() {
		host.getFragment().pausePlay();
	}

	public void resume() {
		host.getFragment().resumePlay();
	}

	/** The play state: 0 plays a single video, without the list's previous, next and lock buttons. */
	public void setMode(int mode) {
		host.getFragment().setPlayState(mode);
	}

	/** Lays the player out for an orientation (ActivityInfo.SCREEN_ORIENTATION_*); isAuto then hands rotation back to the sensor. */
	public void setScale(int orientation, boolean isAuto) {
		host.getFragment().setOrientation(orientation, isAuto);
	}

	public void updateView() {
		// Asks the header layout to be measured again, e.g. after the player changed size.
		host.getPlayerView().getHeaderLayout().requestLayout();
	}

	/** Ends playback and closes the player, as its back button does for a single video. */
	public void close() {
		host.getFragment().finishPlay();
	}
}
