/*
 * Stores simple app flags in private SharedPreferences files, each file named after its single
 * key. The first-launch flag reads as true until it is written. Writes use commit, which saves
 * synchronously and blocks the calling thread until done.
 */
package com.brirozo.dipper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefUtils {

    public static boolean readIsFirstIn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("isFirstIn", Context.MODE_PRIVATE);
        Boolean isFirstIn = preferences.getBoolean("isFirstIn", true);
        return isFirstIn;
    }

    public static void writeIsFirstIn(Context context, boolean isFirstIn) {
        SharedPreferences sp = context.getSharedPreferences("isFirstIn", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirstIn", isFirstIn);
        editor.commit();
    }

    /*
     *广告的跳转链接
     */
    public static void writeAdvJumpUrl(Context context, String jumpUrl) {
        // The jump URL goes to its own file, not the isFirstIn one.
        SharedPreferences sp = context.getSharedPreferences("advJumpUrl", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("advJumpUrl", jumpUrl);
        editor.commit();
    }
}
