package com.vallarex.app.framework.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vallarex.app.VallarexApp;

/**
 * Facts about the installed app and the device it runs on.
 */
public class AppInfoUtil {

	/** The manifest meta-data value under name, or null when the entry is absent. */
	public static Object getMetaData(String name) {
		try {
			ApplicationInfo info = VallarexApp.getContext().getPackageManager().getApplicationInfo(
					VallarexApp.getContext().getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.get(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
