package com.vallarex.app.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.vallarex.app.VallarexApp;

import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the installed app and the device it runs on.
 */
public class AppInfoUtil {

	/** The manifest meta-data value under name, or null when the entry is absent. */
	public static Object getMetaData(String name) {
		try {
			ApplicationInfo info = VallarexApp.getContext().getPackageManager().getApplicationInfo(
					VallarexApp.getContext().getPackageName(), PackageManager.GET_META_DATA);
			// Values keep the type the manifest gives them (an Integer for a number, a String or
			// Boolean otherwise), so callers cast.
			return info.metaData == null ? null : info.metaData.get(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getPackageName() {
		return VallarexApp.getContext().getPackageName();
	}

	/** The manifest versionName, or "" when the package cannot be read. */
	public static String getVersionName() {
		PackageInfo info = getPackageInfo();
		// Never null, so callers can show or send it as is.
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/** The manifest versionCode as text (callers parse it as an int), "0" when the package cannot be read. */
	@SuppressWarnings("deprecation")
	public static String getVersionCode() {
		PackageInfo info = getPackageInfo();
		// Callers parse this as an int, so it is never empty.
		return info == null ? "0" : String.valueOf(info.versionCode);
	}

	private static PackageInfo getPackageInfo() {
		try {
			return VallarexApp.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** A new id for one play session. */
	public static String createSessionId() {
		// 32 hex characters: the UUID without its four dashes.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** An id made once per install and kept in the preferences, so every log of this install carries the same one. */
	public static String getDeviceToken() {
		SharedPreferences preferences = VallarexApp.getContext().getSharedPreferences("device", Context.MODE_PRIVATE);
		// Made on the first call and kept until the app's data is cleared. apply writes it in the
		// background.
		String token = preferences.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("token", token).apply();
		}
		return token;
	}

	/** The system's id of this device (Settings.Secure.ANDROID_ID). */
	public static String getDeviceId() {
		return Settings.Secure.getString(VallarexApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The physical size of the screen in inches: [0] width, [1] height. */
	public static String[] getScreenSize() {
		DisplayMetrics metrics = VallarexApp.getContext().getResources().getDisplayMetrics();
		// Pixels over dots per inch give inches, e.g. 1080 px at 420 dpi gives "2.57". Locale.US
		// keeps "." as the decimal mark.
		return new String[] {
				String.format(Locale.US, "%.2f", metrics.widthPixels / metrics.xdpi),
				String.format(Locale.US, "%.2f", metrics.heightPixels / metrics.ydpi) };
	}

	/** "wifi", the mobile network's subtype name (e.g. "LTE", else "mobile"), or "" when there is no connection. */
	@SuppressWarnings("deprecation")
	public static String getNetworkType() {
		ConnectivityManager manager = (ConnectivityManager) VallarexApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		String subtype = info.getSubtypeName();
		// Any other connected type reports its subtype name, or "mobile" when that is empty.
		return subtype == null || subtype.length() == 0 ? "mobile" : subtype;
	}

	/** The name of the mobile operator, "" when there is none. */
	public static String getOperator() {
		TelephonyManager manager = (TelephonyManager) VallarexApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String name = manager == null ? null : manager.getNetworkOperatorName();
		return name == null ? "" : name;
	}
}
