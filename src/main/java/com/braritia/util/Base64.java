/*
 * Delegates to android.util.Base64. Encoding returns one unbroken line (NO_WRAP), and decoding
 * uses the DEFAULT flags.
 */
package com.braritia.util;

/**
 * Base64编码/解码（标准字母表，带=补位）
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String s) {
		return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
	}
}
