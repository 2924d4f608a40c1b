package com.vallarex.app.support;

import android.app.Activity;

/**
 * Knows which of the app's screens is in front: screens report their resume and pause here.
 */
public class ActivityTracker {
	private static Activity resumed;

	public static void recordResume(Activity activity) {
		resumed = activity;
	}

	public static void recordPause(Activity activity) {
		if (resumed == activity) {
			resumed = null;
		}
	}
}
