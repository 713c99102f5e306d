/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.brirozo.dipper;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.brirozo.dipper.permission.JPUSH_MESSAGE";
    }
}
