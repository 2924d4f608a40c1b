package com.vallarex.app.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as shown to users.
 */
public class DateUtil {

	private static final long HOUR = 60L * 60 * 1000;

	private static final long DAY = 24 * HOUR;

	/** Cache in use (bytes) above which unsaved downloads are kept 3 days instead of 7. */
	private static final long LARGE_CACHE = 1024L * 1024 * 1024;

	/** The day and time of a moment given in milliseconds, e.g. "2024-05-01 18:30". */
	public static String formatDate(long time) {
		// A new SimpleDateFormat is made per call because it is not thread-safe. The device's time
		// zone applies.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/**
	 * How long an unsaved download last updated at lastUpdateTime has left before it is deleted,
	 * rounded up, e.g. "3天后" or "5小时后" ("即将" when the time is up). Downloads are kept 7 days, 3 days while
	 * the cache holds more than 1 GB (cacheSize in bytes).
	 */
	public static String formatRemaining(long lastUpdateTime, long cacheSize) {
		// Rounded up: 4.5 days left gives "5天后", and 23 h 10 min gives "24小时后".
		long keep = (cacheSize > LARGE_CACHE ? 3 : 7) * DAY;
		long left = lastUpdateTime + keep - System.currentTimeMillis();
		if (left > DAY) {
			return ((left + DAY - 1) / DAY) + "天后";
		}
		if (left > 0) {
			return ((left + HOUR - 1) / HOUR) + "小时后";
		}
		return "即将";
	}
}
