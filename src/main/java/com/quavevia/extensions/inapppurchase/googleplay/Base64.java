package com.quavevia.extensions.inapppurchase.googleplay;

/**
 * Base64 text of GameScore.json, padded and on one line; Android's Base64 does the work.
 */
public class Base64 {

	public static String encode(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}

	/**
	 * Throws IllegalArgumentException on text that is not Base64.
	 */
	public static byte[] decode(String s) {
		return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
	}
}
