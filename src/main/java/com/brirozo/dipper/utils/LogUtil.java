package com.brirozo.dipper.utils;

import android.util.Log;

/**
 * Debug log lines under one tag, or under the caller's. A null message is logged as "null".
 */
public class LogUtil {
    private static final String TAG = "DipperLive";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
