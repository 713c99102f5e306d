/*
 * Filters log output through android.util.Log by a single static level from 0 (off) to 6 (all),
 * starting at 6. Each method prints only when the level is at least its threshold: error 1, warn
 * 2, info 3, debug 4, verbose 5.
 */
package com.talmerex.live_session.util;

import android.util.Log;

public class LiveLog {

    private static final int LEVEL_OFF = 0;
    private static final int LEVEL_ERROR = 1;
    private static final int LEVEL_WARN = 2;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_DEBUG = 4;
    private static final int LEVEL_VERBOSE = 5;
    private static final int LEVEL_ALL = 6;

    private static int level = LEVEL_ALL;


    /**
     * Accepts any int: setLevel(2) keeps error and warn, 0 or below silences everything, and 6 or
     * above prints everything.
     */
    public static void setLevel(int l) {
        level = l;
    }

    /**
     * print error info
     */
    public static void error(String clazz, String msg) {
        if (level >= LEVEL_ERROR)
            Log.e(clazz, msg);
    }

    public static void debug(String clazz, String msg) {
        if (level >= LEVEL_DEBUG)
            Log.d(clazz, msg);
    }

    public static void warn(String clazz, String msg) {
        if (level >= LEVEL_WARN)
            Log.w(clazz, msg);
    }

    public static void verbose(String clazz, String msg) {
        if (level >= LEVEL_VERBOSE)
            Log.v(clazz, msg);
    }

    public static void info(String clazz, String msg) {
        if (level >= LEVEL_INFO)
            Log.i(clazz, msg);
    }
}
