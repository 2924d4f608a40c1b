package com.vallarex.app.framework.util;

/**
 * String helpers: duration parsing.
 */
public class StringCipherUtil {

	/**
	 * Seconds in a duration written as "ss", "mm:ss" or "hh:mm:ss"; 0 when it is empty or unreadable.
	 */
	public static long parseSeconds(String timeLength) {
		if (timeLength == null || timeLength.trim().length() == 0) {
			return 0;
		}
		long seconds = 0;
		try {
			for (String part : timeLength.trim().split(":")) {
				seconds = seconds * 60 + Long.parseLong(part.trim());
			}
		} catch (NumberFormatException e) {
			return 0;
		}
		return seconds;
	}
}
