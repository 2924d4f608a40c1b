package com.vallarex.app.player;

import android.view.View;
import android.view.ViewGroup;

/**
 * Where the player shows on its screen: the header layout that holds the player fragment, which
 * PlayFragment sizes to the video, and the controller that works the player.
 */
public class PlayerView {
	private final ViewGroup headerLayout;
	private final PlayerController controller;
	private int mPlayMode;

	/**
	 * Package-private, so only code in this package builds a player view.
	 */
	PlayerView(ViewGroup headerLayout, PlayerController controller) {
		this.headerLayout = headerLayout;
		this.controller = controller;
	}

	/** The player always fills its header layout; it has no small floating form. */
	public boolean isSmallStatus() {
		return false;
	}

	/**
	 * The visibility is the header layout's, so hiding the player hides the whole header.
	 */
	public int getVisibility() {
		return headerLayout.getVisibility();
	}

	public void setVisibility(int visibility) {
		headerLayout.setVisibility(visibility);
	}

	/** The orientation (ActivityInfo.SCREEN_ORIENTATION_*) the player is laid out for. */
	public void setmPlayMode(int mPlayMode) {
		this.mPlayMode = mPlayMode;
	}

	public View getHeaderLayout() {
		return headerLayout;
	}

	/** Lays the header out again at the size last set for the play mode. */
	public void restoreSize() {
		// Only asks for a new layout; the size itself comes from the header's current layout
		// params.
		headerLayout.requestLayout();
	}

	public PlayerController getController() {
		return controller;
	}
}
