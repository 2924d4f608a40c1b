package com.vallarex.app.framework.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * String helpers: duration parsing, emptiness, and the decipherment of the server's answers.
 */
public class StringCipherUtil {

	/** True when text is null or "". */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * Reads a server answer: Base64 (no line breaks), each byte i XORed with (key * 31 + i * 7) &amp; 0xFF,
	 * then UTF-8. Returns null when text is null or not Base64.
	 */
	public static String decrypt(String text, int key) {
		if (text == null) {
			return null;
		}
		byte[] data;
		try {
			data = Base64.decode(text, Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			return null;
		}
		for (int i = 0; i < data.length; i++) {
			// E.g. key 2, byte 3: (62 + 21) & 0xFF = 83. The mask stays in 0..255 for any key.
			data[i] = (byte) (data[i] ^ ((key * 31 + i * 7) & 0xFF));
		}
		return new String(data, StandardCharsets.UTF_8);
	}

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
				// "1:02:03" gives (1 * 60 + 2) * 60 + 3 = 3723. Any number of parts is read the
				// same way.
				seconds = seconds * 60 + Long.parseLong(part.trim());
			}
		} catch (NumberFormatException e) {
			return 0;
		}
		return seconds;
	}
}
