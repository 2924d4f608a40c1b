package com.vallarex.app.support;

import android.app.Activity;

import com.vallarex.app.analytics.event.EventLogger;

/**
 * Knows which of the app's screens is in front: screens and their fragments report their resume and
 * pause here, and each screen that comes to the front is logged once as a page (EventLogger.reportPage).
 */
public class ActivityTracker {
	private static Activity resumed;

	public static void recordResume(Activity activity) {
		// After a pause resumed is null, so each return to the front is logged again.
		if (resumed != activity) {
			resumed = activity;
			EventLogger.reportPage(activity.getClass().getSimpleName());
		}
	}

	public static void recordPause(Activity activity) {
		// A late pause from a screen no longer in front leaves the newer one recorded.
		if (resumed == activity) {
			resumed = null;
		}
	}
}
