/*
 * Hashes a byte array with the platform's MD5 and turns the 16-byte digest into 32 upper-case hex
 * characters, or returns null when MD5 is unavailable.
 */
package com.brirozo.dipper.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IMD5 {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * The MD5 of the bytes as upper-case hex; callers lower-case it.
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
            char[] str = new char[md.length * 2];
            for (int i = 0; i < md.length; i++) {
                // Each byte yields its high nibble, then its low one; for example, byte 0xA7 gives
                // 'A' then '7'.
                str[2 * i] = HEX[(md[i] >>> 4) & 0x0f];
                str[2 * i + 1] = HEX[md[i] & 0x0f];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
