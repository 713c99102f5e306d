/*
 * Keeps the application instance that onCreate sets, so static helpers can show toasts and other
 * classes can reach the logged-in user without a Context. The user is cached in mLoginUser and
 * written as Gson JSON into a private preferences file. getLoginUser reloads it lazily after a
 * restart, and isLogin, getLoginUid and getToken all read through it. cleanLoginInfo empties both
 * the cache and the whole preferences file.
 */
package com.brirozo.dipper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.brirozo.dipper.data.UserBean;
import com.google.gson.Gson;

/**
 * The application: holds the logged-in user, kept in preferences so that it survives a restart, and
 * shows the app's toasts.
 */
public class DipperLiveApplication extends Application {

    /**
     * The same string names both the preferences file and the one key written inside it.
     */
    private static final String PREF_LOGIN = "loginUser";

    private static DipperLiveApplication sInstance;

    /** md5 of the last SMS code sent (User.getCode), compared with the md5 of the typed code. */
    public static String md5;

    private UserBean mLoginUser;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static toast helpers use sInstance, so they depend on onCreate having run first.
        sInstance = this;
    }

    public static DipperLiveApplication getInstance() {
        return sInstance;
    }

    public static void showToast(String msg) {
        Toast.makeText(sInstance, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(String msg) {
        showToast(msg);
    }

    public static void showToastAppMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastAppMsgLong(Activity context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREF_LOGIN, Context.MODE_PRIVATE);
    }

    public void saveUserInfo(UserBean user) {
        mLoginUser = user;
        // apply writes in the background, but the field is already set, so a read straight after
        // this sees the new user.
        prefs().edit().putString(PREF_LOGIN, new Gson().toJson(user)).apply();
    }

    public void updateUserInfo(UserBean user) {
        saveUserInfo(user);
    }

    public UserBean getLoginUser() {
        // The preferences are read only while nothing is cached, such as after a restart or after
        // cleanLoginInfo. A missing key leaves the result null.
        if (mLoginUser == null) {
            String json = prefs().getString(PREF_LOGIN, null);
            if (json != null) {
                mLoginUser = new Gson().fromJson(json, UserBean.class);
            }
        }
        return mLoginUser;
    }

    public boolean isLogin() {
        UserBean user = getLoginUser();
        // A stored user without a token counts as logged out.
        return user != null && user.getToken() != null;
    }

    public int getLoginUid() {
        UserBean user = getLoginUser();
        // 0 stands for no logged-in user.
        return user == null ? 0 : user.getId();
    }

    public String getToken() {
        UserBean user = getLoginUser();
        return user == null ? null : user.getToken();
    }

    public void cleanLoginInfo() {
        mLoginUser = null;
        // clear removes every key in this file, and the only key written here is the user entry.
        prefs().edit().clear().apply();
    }

    public void Logout() {
        cleanLoginInfo();
    }
}
