/*
 * Runs the login screen, where a user signs in either with phone and password or through a
 * ShareSDK third-party platform, and both routes report to the one shared stringCallback. Text
 * watchers on the two fields post delayed handler messages, so a field is checked and a toast
 * shown only after typing pauses. The checks set isPhoneCorrect and isPasswordCorrect, and
 * checkInfoCorrect combines them into isLoginEnabled, which loginByPhone tests before calling
 * DipperLiveApi. For third-party login, onClick disables the tapped row, otherLogin records type
 * and requests the user's profile, and onComplete forwards the platform data to the server. A
 * successful response is parsed and saved, and then LoginJump opens MainActivity.
 */
package com.brirozo.dipper.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.MainActivity;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.register.RegisterActivity;
import com.brirozo.dipper.utils.InputMethodUtils;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.LoginUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/*
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener {
    @BindView(R.id.edit_phone_login)
    EditText editPhone;
    @BindView(R.id.edit_pass_login)
    EditText editPass;
    @BindView(R.id.btn_login)
    Button btnLogn;
    @BindView(R.id.rl_weibo_login)
    RelativeLayout rlWeibo;
    @BindView(R.id.rl_weixin_login)
    RelativeLayout rlWexin;
    @BindView(R.id.rl_qq_login)
    RelativeLayout rlQQ;

    private Intent intent;
    private Bundle bundle;
    /**
     * Read from the "isFirstIn" extra and handed on unchanged to MainActivity by LoginJump.
     */
    boolean mIsFirstIn;
    ProgressDialog m_pDialog;
    /**
     * The order matters: onClick uses index 0 for QQ, 1 for Wechat and 2 for SinaWeibo.
     */
    private String[] names = {QQ.NAME, Wechat.NAME, SinaWeibo.NAME};
    /**
     * Set only by otherLogin and read by setClickable and onComplete; it stays null until a
     * third-party login has been tried.
     */
    private String type;
    private static final int PHONENUM_IS_CORRECT = 1;
    private static final int CODE_IS_CORRECT = 2;
    /**
     * Debounce delay in milliseconds for the field checks.
     */
    private static final int CHECK_TIME = 2000;
    private boolean isPhoneCorrect = false;
    private boolean isPasswordCorrect = false;
    /**
     * True only when both flags above are true; it is recomputed by every call to
     * checkInfoCorrect.
     */
    private boolean isLoginEnabled = false;
    /**
     * Created with the activity, so its messages run on the thread that built it; each message
     * re-checks one field against its current text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PHONENUM_IS_CORRECT:
                    // The field is checked again at delivery time, so the toast reflects the text
                    // as it is now, and only invalid input produces one.
                    if (!checkPhoneNumIsCorrect()) {
                        DipperLiveApplication.showToastAppMsg(LoginActivity.this, getString(R.string.checkPhone));
                    }
                    break;
                case CODE_IS_CORRECT:
                    if (!checkCodeIsCorrect()) {
                        DipperLiveApplication.showToastAppMsg(LoginActivity.this, getString(R.string.check_code_six_sixtheen));
                    }

                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Shared by phone and third-party login, so both routes end the same way: the dialog is
     * dismissed and the buttons are made clickable again before the response is examined.
     */
    StringCallback stringCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            m_pDialog.dismiss();
            btnLogn.setClickable(true);
            // Re-enables the row for the last third-party type; with type still null this falls
            // through to rlQQ.
            setClickable(type);
            DipperLiveApplication.showToast("登录失败，请检查网络后重试");
        }

        @Override
        public void onResponse(String response, int id) {
            m_pDialog.dismiss();
            btnLogn.setClickable(true);
            setClickable(type);
            // A null result stops the flow here, leaving the user on this screen.
            String requestRes = ApiUtils.checkIsSuccess(response, LoginActivity.this);
            if (requestRes != null) {
                Gson gson = new Gson();
                // The payload is parsed into a UserBean and stored before
                // LoginUtils.loginToHuanXin runs and before navigation, so later screens can read
                // the saved user.
                UserBean user = gson.fromJson(requestRes, UserBean.class);
                DipperLiveApplication.getInstance().saveUserInfo(user);
                LoginUtils.getInstance().loginToHuanXin();
                //登录跳转
                LoginJump();
            }
        }

    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initOnCreating() {
        mIsFirstIn = getIntent().getBooleanExtra("isFirstIn", false);
        // A non-null bundle both triggers the success toast here and lets onResume fill the fields
        // from "userPhone" and "userPass".
        bundle = getIntent().getBundleExtra("USERINFO");
        if (bundle != null) {
            DipperLiveApplication.showToast("注册成功");
        }

        m_pDialog = new ProgressDialog(this);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_pDialog.setMessage("请稍等...");
        m_pDialog.setIndeterminate(false);
        // Cancelable, so the user can close the spinner with Back while a request is still
        // pending.
        m_pDialog.setCancelable(true);

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (handler != null) {
                    // Removing the pending message and posting a new one restarts the 2000 ms
                    // timer. For example, keystrokes at 0 ms and 1500 ms give a single check at
                    // 3500 ms.
                    handler.removeMessages(PHONENUM_IS_CORRECT);
                }

                handler.sendEmptyMessageDelayed(PHONENUM_IS_CORRECT, CHECK_TIME);

            }
        });
        editPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (handler != null) {
                    handler.removeMessages(CODE_IS_CORRECT);
                }

                handler.sendEmptyMessageDelayed(CODE_IS_CORRECT, CHECK_TIME);

            }
        });


    }


    public void showWebView(View view) {
        UIHelper.showWebView(this, "https://appapi.example/about%20us/service.html", "北斗直播用户协议");
    }

    /**
     * 手机号登录接口
     */
    public void loginByPhone(View view) {
        InputMethodUtils.closeSoftKeyboard(this);

        // Shown before validation; it is closed in the else branch below or by stringCallback once
        // the request finishes.
        m_pDialog.show();
        // Both checks run at once on the current text, so the flags do not depend on whether the
        // delayed checks have fired yet.
        checkPhoneNumIsCorrect();
        checkCodeIsCorrect();
        checkInfoCorrect();
        if (isLoginEnabled) {
            btnLogn.setClickable(false);
            // Pending delayed checks are dropped so that no validation toast appears while the
            // request is in flight.
            handler.removeMessages(PHONENUM_IS_CORRECT);
            handler.removeMessages(CODE_IS_CORRECT);
            DipperLiveApi.loginByPhone(editPhone.getText().toString().trim(), editPass.getText().toString().trim(), stringCallback);
        } else {
            DipperLiveApplication.showToastAppMsg(this, "请输入正确的手机号码和密码信息");
            m_pDialog.dismiss();
            btnLogn.setEnabled(true);

        }
    }

    /**
     * 重置密码
     */
    public void resetPwd(View view) {
        UIHelper.gotoResetPwdActivity(this);
    }

    public void LoginJump() {
        intent = new Intent(this, MainActivity.class);
        intent.putExtra("login_success", true);
        intent.putExtra("isFirstIn", mIsFirstIn);
        startActivity(intent);
        // Finishing removes the login screen from the back stack.
        finish();
    }

    private boolean checkCodeIsCorrect() {
        String trimNum = editPass.getText().toString().trim();
        // Accepts a trimmed length of 6 to 16 inclusive. For example, "abc12" (5) fails and
        // "abc123" (6) passes.
        if (trimNum.length() < 6 || trimNum.length() > 16) {
            isPasswordCorrect = false;
        } else {
            isPasswordCorrect = true;
        }
        checkInfoCorrect();
        return isPasswordCorrect;
    }

    private boolean checkPhoneNumIsCorrect() {
        String num = editPhone.getText().toString().trim();
        // Only the trimmed length is tested: any 11 characters pass, digits or not.
        if (num.length() == 11) {
            isPhoneCorrect = true;
        } else {
            isPhoneCorrect = false;
        }
        checkInfoCorrect();
        return isPhoneCorrect;
    }

    /**
     * 跳转到注册界面
     */

    public void gotoRegister(View view) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    private boolean checkInfoCorrect() {
        if (isPhoneCorrect && isPasswordCorrect) {
            isLoginEnabled = true;
        } else {
            isLoginEnabled = false;
        }
        return isLoginEnabled;
    }

    /**
     * Disabling the tapped row blocks repeat taps until setClickable, onError or onCancel turns it
     * back on.
     */
    @OnClick({R.id.rl_weibo_login, R.id.rl_weixin_login, R.id.rl_qq_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_weibo_login:
                //新浪微博
                rlWeibo.setClickable(false);
                otherLogin(names[2], "weibo");

                break;
            case R.id.rl_weixin_login:
                //微信
                rlWexin.setClickable(false);
                otherLogin(names[1], "wx");
                break;
            case R.id.rl_qq_login:
                //QQ
                rlQQ.setClickable(false);
                otherLogin(names[0], "qq");
                break;
            default:

        }
    }

    /**
     * 如果当前view不可用 设置为可用
     *
     * @param type
     */
    public void setClickable(String type) {
        // Any value other than "weibo" or "wx", null included, re-enables the QQ row.
        if ("weibo".equals(type)) {
            rlWeibo.setClickable(true);
        } else if ("wx".equals(type)) {
            rlWexin.setClickable(true);
        } else {
            rlQQ.setClickable(true);
        }
    }

    /**
     * 第三方登录
     */
    public void otherLogin(String name, String type) {
        m_pDialog.show();
        this.type = type;
        // If no platform is found, the dialog and the row are restored right away, because no
        // listener callback will follow.
        Platform plat = ShareSDK.getPlatform(this, name);
        if (plat == null) {
            m_pDialog.dismiss();
            setClickable(type);
            return;
        }
        if (plat.isAuthValid()) {
            //需要清楚授权信息，不然无法切换用户
            plat.removeAccount(true);
        }
        //关闭SSO授权
        plat.SSOSetting(false);
        //设置监听
        plat.setPlatformActionListener(this);

        // The outcome arrives later through onComplete, onError or onCancel, as this activity is
        // the registered listener.
        plat.showUser(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so as long as the bundle is present the fields are set back to its
        // values.
        if (bundle != null) {
            editPhone.setText(bundle.getString("userPhone"));
            editPass.setText(bundle.getString("userPass"));
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        //判断是否是获取用户信息
        if (i == Platform.ACTION_USER_INFOR) {

            PlatformDb platDB = platform.getDb();//获取数平台数据DB
            LogUtil.d("Login", platDB.getUserId() + "name:" + platDB.getUserName() + "avatar:" + platDB.getUserIcon());
            // The stored type tells the server which platform platDB came from, and the dialog
            // stays up until stringCallback dismisses it.
            DipperLiveApi.otherLogin(type, platDB, stringCallback);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        m_pDialog.dismiss();
        // All three rows are re-enabled here without using type, so whichever row was disabled
        // becomes clickable again.
        rlWeibo.setClickable(true);
        rlWexin.setClickable(true);
        rlQQ.setClickable(true);
        DipperLiveApplication.showToast("授权错误");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        m_pDialog.dismiss();
        rlWeibo.setClickable(true);
        rlWexin.setClickable(true);
        rlQQ.setClickable(true);
        DipperLiveApplication.showToast("授权取消");
    }
}
