package com.vallarex.app.framework.util;

import android.util.Base64;

/**
 * Carries bytes (post texts, images) as text: Base64 without line breaks, both ways.
 */
public class ContentDecoder {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		// Throws IllegalArgumentException on text that is not Base64; nothing here catches it.
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
