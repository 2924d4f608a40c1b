package com.vallarex.app.support;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the app's toasts. One shared instance, rebound to the caller's context on each getInstance.
 */
public class ToastHelper {
	private static ToastHelper instance;
	private Context context;

	public static ToastHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ToastHelper();
		}
		// The application context is kept, so the shared instance holds no screen after it closes.
		instance.context = context.getApplicationContext();
		return instance;
	}

	public Toast show(String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

	public void showMessage(String message) {
		show(message);
	}

	public void showInfo(String message) {
		show(message);
	}

	public void showToast(String message) {
		show(message);
	}

	public void showSuccess(String message) {
		show(message);
	}

	/**
	 * Notices and errors stay on screen for the long duration.
	 */
	public void showNotice(String message) {
		showProgress(message, Toast.LENGTH_LONG);
	}

	public void showError(String message) {
		showProgress(message, Toast.LENGTH_LONG);
	}

	/** A toast that stays for duration milliseconds unless the caller cancels it first. */
	public Toast showProgress(String message, int duration) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.setDuration(duration);
		toast.show();
		return toast;
	}
}
