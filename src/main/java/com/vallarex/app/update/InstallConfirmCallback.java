package com.vallarex.app.update;

import android.app.Activity;

import com.vallarex.app.support.ConfirmCallback;

/**
 * Starts the install of the downloaded apk when the user confirms.
 */
class InstallConfirmCallback implements ConfirmCallback {
	final Activity activity;

	InstallConfirmCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		UpdateManager.getInstance().installApk(activity);
	}
}
