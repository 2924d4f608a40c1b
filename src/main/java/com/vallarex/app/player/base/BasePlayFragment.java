package com.vallarex.app.player.base;

import android.support.v4.app.Fragment;

/**
 * A fragment that plays video: its host passes its own resume and pause on to it.
 */
public abstract class BasePlayFragment extends Fragment {

	/** Called when the host comes back to the front. */
	public abstract void resumePlay();

	/** Called when the host leaves the front. */
	public abstract void pausePlay();
}
