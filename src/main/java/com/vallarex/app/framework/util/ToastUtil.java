package com.vallarex.app.framework.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages on screen.
 */
public class ToastUtil {

	/** Shows text for duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG). */
	public static void show(Context context, String text, int duration) {
		// Call on the main thread or another thread with a Looper, since Toast needs one.
		Toast.makeText(context, text, duration).show();
	}
}
