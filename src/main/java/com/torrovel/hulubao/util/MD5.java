/*
 * Returns the MD5 of the bytes as 32 lower-case hex digits, or null if anything throws.
 */
package com.torrovel.hulubao.util;

import java.security.MessageDigest;

/**
 * MD5 digest as lower-case hex.
 */
public class MD5 {

	public static String getMessageDigest(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Bytes are signed, so the high nibble is masked after the shift: byte 0xA3 gives
				// 10 → "a" and 3 → "3".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
