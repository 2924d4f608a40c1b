package com.vallarex.app.framework.util;

import java.util.Locale;

/**
 * Counts as shown to users.
 */
public class NumberFormatUtil {

	/** The count as is below 10000, else in units of 万 with one decimal (12345 gives "1.2万", 20000 gives "2万"). */
	public static String format(int count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		// %.1f rounds, so 19999 gives "2.0", which is shown as "2万".
		String text = String.format(Locale.US, "%.1f", count / 10000.0);
		if (text.endsWith(".0")) {
			text = text.substring(0, text.length() - 2);
		}
		return text + "万";
	}
}
