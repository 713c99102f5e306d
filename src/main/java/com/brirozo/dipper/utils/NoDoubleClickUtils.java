/*
 * Treats a click as a double click when it comes within 500 ms of the previous call. Each call
 * records its own time, so a steady run of fast clicks keeps being rejected.
 */
package com.brirozo.dipper.utils;

/**
 * <p/>
 * 描述:解决button重复点击问题的工具类
 * <p/>
 */
public class NoDoubleClickUtils {
    private static long lastClickTime;
    private static final int SPACE_TIME = 500;

    public static  void initLastClickTime(){
        lastClickTime = 0;
    }
    public synchronized static boolean isDoubleClick() {
        boolean isClick2;
        long currentTime = System.currentTimeMillis();
        isClick2 = currentTime - lastClickTime > SPACE_TIME ? false : true;
        lastClickTime = currentTime;
        return isClick2;
    }
}
