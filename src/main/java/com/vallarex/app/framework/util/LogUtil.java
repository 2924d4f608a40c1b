/*
 * Writes debug lines to the Android log; a null message appears as "null".
 */
package com.vallarex.app.framework.util;

import android.util.Log;

/**
 * Debug log lines.
 */
public class LogUtil {

	public static void log(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}
}
