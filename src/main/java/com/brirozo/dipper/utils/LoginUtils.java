/*
 * Wraps the Hyphenate chat client session for the logged-in app user. loginToHuanXin works on a
 * new background thread: it tries to register a chat account named from the user's id, prints any
 * failure and carries on, then logs in with the same credentials and on success loads groups and
 * conversations. outLogin logs out of the chat client and the app, then opens the login selection
 * screen.
 */
package com.brirozo.dipper.utils;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.brirozo.dipper.DipperLiveApplication;
import com.zhy.http.okhttp.callback.StringCallback;

public class LoginUtils {


    private static LoginUtils loginUtils = null;

    public static LoginUtils getInstance() {
      if (loginUtils == null) {
        loginUtils = new LoginUtils();
    }
    return loginUtils;
  }

    public static void tokenIsOutTime(StringCallback callback) {
    }

    public void loginToHuanXin() {
        new Thread() {
            @Override
            public void run() {
                DipperLiveApplication.getInstance().getLoginUser();
                int id = DipperLiveApplication.getInstance().getLoginUid();

                try {
                    // createAccount is synchronous, which is why the whole sequence runs off the
                    // calling thread. With uid 42 the account name is test42.
                    EMClient.getInstance().createAccount("test" + String.valueOf(id), "123456");//同步方法
                } catch (HyphenateException e) {
                    e.getErrorCode();
                    e.printStackTrace();
                }catch (NullPointerException ex){
                    Log.e("EMClient","EMClient is NullPointerException ");
                }
                // Login is attempted whether or not account creation succeeded.
                EMClient.getInstance().login("test" + String.valueOf(id), "123456", new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Groups and conversations are loaded only after a successful login; on
                        // failure only a debug log is written.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtil.d("huanxin", "shibai");
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        }.start();

    }
    public static void outLogin(Context context) {
        // The chat client is logged out before the app's own Logout, and only then is the login
        // choice screen shown.
        EMClient.getInstance().logout(true);
        DipperLiveApplication.getInstance().Logout();
        UIHelper.showLoginSelectActivity(context, null);
    }
}
