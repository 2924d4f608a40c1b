package com.vallarex.app.update;

import android.app.Activity;

/**
 * Offers the downloaded newer version for install (UpdateManager.installApk). The download thread
 * tells it, so the offer is made on the activity's main thread.
 */
class InstallOfferListener implements UpdateListener, Runnable {
	final Activity activity;

	InstallOfferListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onVersionChanged() {
		// Called on the download thread; the install offer needs the main thread.
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		// No install is offered from an activity that is closing.
		if (!activity.isFinishing()) {
			UpdateManager.getInstance().installApk(activity);
		}
	}
}
