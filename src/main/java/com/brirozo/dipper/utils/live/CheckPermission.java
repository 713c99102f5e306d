package com.brirozo.dipper.utils.live;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检测
 */
public class CheckPermission {
    private final Activity activity;

    public CheckPermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when at least one of the permissions has not been granted yet.
     */
    public boolean permissionSet(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
