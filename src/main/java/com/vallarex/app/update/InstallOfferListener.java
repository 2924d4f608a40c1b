package com.vallarex.app.update;

import android.app.Activity;

import com.vallarex.app.support.DialogHelper;

/**
 * Offers to install the newer version once its apk is downloaded. The download thread tells it, so
 * the dialog is shown on the activity's main thread.
 */
class InstallOfferListener implements UpdateListener, Runnable {
	final Activity activity;

	InstallOfferListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onVersionChanged() {
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			DialogHelper.getInstance(activity).showMessageDialog("新版本已下载完成，点击确定安装", new InstallConfirmCallback(activity));
		}
	}
}
