/*
 * Reads screen size, pixel density, status bar height and the app's version name, each through
 * DipperLiveApplication.getInstance() and its resources or package manager.
 */
package com.brirozo.dipper.utils;

import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.brirozo.dipper.DipperLiveApplication;

/**
 * Screen and app facts, read through the application context.
 */
public class TDevice {

    public static DisplayMetrics getDisplayMetrics() {
        return DipperLiveApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static float getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static float dpToPixel(float dp) {
        // The dp value is scaled by the screen density with no rounding; for example, 10 dp at
        // density 3.0 gives 30 pixels.
        return dp * getDisplayMetrics().density;
    }

    /**
     * The platform's status bar height in pixels, 0 where the platform does not define it.
     */
    public static float getStatusBarHeight() {
        int id = DipperLiveApplication.getInstance().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, which is why only a positive id is
        // looked up.
        return id > 0 ? DipperLiveApplication.getInstance().getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getVersionName() {
        DipperLiveApplication app = DipperLiveApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager cannot find the app's own package, the version name is the
            // empty string.
            return "";
        }
    }
}
