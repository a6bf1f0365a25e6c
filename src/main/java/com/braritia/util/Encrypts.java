/*
 * Converts strings to and from Base64 through the package's Base64 class and computes an
 * upper-case hex MD5 digest. Each method catches its checked exceptions, prints the stack trace
 * and returns a fallback: null for the Base64 methods, an empty string for MD5.
 */
package com.braritia.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Base64进行编码/解码, MD5进行单向加密
 *
 */
public class Encrypts {
	
	public static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * 默认使用 UTF-8 字符集设置 Base64 编码
	 */
	public static String base64Encode(String data) {
		String result = null;
		try {
			result = Base64.encode(data.getBytes(DEFAULT_CHARSET));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Base64进行编码
	 */
	public static String base64Encode(String data, String charset) {
		String result = null;
		try {
			result = Base64.encode(data.getBytes(charset));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * 使用默认的UTF-8字符集进行Base64解码
	 */
	public static String base64Decode(String key) {
		String result = null;
		try {
			System.out.println("decode key:" + key);
			result = new String(Base64.decode(key), DEFAULT_CHARSET);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Base64进行解码
	 */
	public static String base64Decode(String key, String charset) {
		String result = null;
		try {
			System.out.println("decode key:" + key);
			// An unknown charset name makes the String constructor throw
			// UnsupportedEncodingException, so null is returned.
			result = new String(Base64.decode(key), charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 使用UTF-8全球标准字符集进行MD5单向加密
	 */
	public static String MD5(String data) {
		String result = "";
		try {
			// 使用MD5加密类进行加密
			byte[] source = data.getBytes(DEFAULT_CHARSET);
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source);
			byte[] b = md.digest();
			// 将MD5加密后的密文转化成为String
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Bytes are signed, so adding 256 maps them to 0..255: -1 becomes 255 and gives
				// "ff". Values under 16 get a leading zero so each byte takes exactly two hex
				// digits, e.g. 10 gives "0a".
				int i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}

			result = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			System.out.println(e);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Upper-casing makes the 32-character digest use A-F; after a caught exception the empty
		// string stays empty.
		return result.toUpperCase();
	}
	
	public static void main(String[] args){
		System.out.println(base64Decode("eyJhcnJ2QWlycG9ydENvZGUiOiJXVUgiLCJkZXB0QWlycG9ydENvZGUiOiJETEMiLCJkZXB0RGF0ZSI6IjIwMTQtMTAtMjMifQ=="));
	}
}
