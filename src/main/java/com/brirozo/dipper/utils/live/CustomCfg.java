/*
 * Global static settings: a face-processing library type and an auto-test flag.
 */
package com.brirozo.dipper.utils.live;

/**
 * 支持自定义配置(定制版本)
 */
public class CustomCfg {
    // 人脸检测设置
    public static int mFaceProcessLibType = 2;

    public static boolean mAutoTest = false;
}
