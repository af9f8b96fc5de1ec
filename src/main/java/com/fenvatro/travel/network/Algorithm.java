package com.fenvatro.travel.network;

import java.security.MessageDigest;

public class Algorithm {

	/**
	 * The MD5 digest of the UTF-8 bytes of str, as upper-case hex.
	 */
	public static String Md5Encrypt(String str) throws Exception {
		StringBuilder hex = new StringBuilder();
		// The 16-byte digest gives two hex digits per byte, so the result is always 32 characters.
		for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}
}
