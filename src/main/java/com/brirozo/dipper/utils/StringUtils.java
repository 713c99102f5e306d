package com.brirozo.dipper.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StringUtils {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }

    /**
     * The opposite of isEmpty: true when the string holds something.
     */
    public static boolean checkStringNull(String input) {
        return !isEmpty(input);
    }

    /**
     * True when the string is an odd whole number; sex "1" is male. Anything that is not a number
     * counts as even.
     */
    public static boolean isOddNum(String num) {
        try {
            return Integer.parseInt(num.trim()) % 2 != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Decodes text the server sends URL-encoded (moment descriptions, comments). Text that cannot
     * be decoded is returned as it is.
     */
    public static String urlDecode(String input) {
        if (input == null) {
            return null;
        }
        try {
            return URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return input;
        }
    }

    /**
     * Decodes the push payload before it is parsed as JSON. The server URL-encodes the text it
     * sends, as it does for moments and comments.
     */
    public static String getDecodeString(String input) {
        return urlDecode(input);
    }
}
