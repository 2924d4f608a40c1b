package com.vallarex.app.framework.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vallarex.app.VallarexApp;

/**
 * The device's network connection, as the connectivity service reports it.
 */
public class NetworkUtil {

	@SuppressWarnings("deprecation")
	private static NetworkInfo getActiveNetwork() {
		ConnectivityManager manager = (ConnectivityManager) VallarexApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can give null, which is treated as having no network.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/** True when a network connection is up. */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.isConnected();
	}

	/** 1 on WiFi, 2 on another connection (mobile data), 0 without one. */
	@SuppressWarnings("deprecation")
	public static int getNetType() {
		NetworkInfo info = getActiveNetwork();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Every connected type other than WiFi, ethernet included, counts as 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
