package com.talmerex.live_session.util;

/**
 * Writes bytes as lower-case hex, two characters a byte.
 */
public class ByteEncoder {

	public static String encode(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}

}
