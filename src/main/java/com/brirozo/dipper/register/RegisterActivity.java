/*
 * Runs a phone-number sign-up screen in two stages. A tap on the get-code button first asks the
 * server about the number. Only a reply with ret 200 and data code 1 requests an SMS code, which
 * also starts a 45-second countdown on that button. A tap on the register button validates phone,
 * password and code on the device, then submits them. The code check compares a digest of the
 * typed code with the value the code request stored in the shared DipperLiveApplication.md5 field,
 * so a code must be requested first. One Handler runs both the countdown Runnable and the delayed
 * switch to LoginActivity after a successful sign-up.
 */
package com.brirozo.dipper.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.RegisterBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.login.LoginActivity;
import com.brirozo.dipper.utils.IMD5;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.LoginUtils;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity {
    /**
     * Message codes read by handleMessage: 1 hides the wait dialog and 10 leaves for the login
     * screen.
     */
    private static final int HANDLER_HIDE_DIALOG = 1;
    private static final int HANDLER_TO_LOGIN = 10;
    private static String TAG = "RegisterActivity";


    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.edit_register_phone_num)
    EditText editPhone;
    @BindView(R.id.edit_register_pass)
    EditText editPass;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;

    /**
     * Seconds left on the get-code countdown. runnable lowers it once per tick and
     * resetGetCodeButton puts it back to 45, so each new request starts from 45.
     */
    private int waitTime = 45;
    /**
     * Filled only in the registration success callback, before HANDLER_TO_LOGIN is sent, so the
     * handler has it ready when it builds the login intent.
     */
    private Bundle bundle;

    /**
     * Dispatches the two message codes and is also the queue on which runnable reposts itself each
     * second.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_HIDE_DIALOG:
                    hideWaitDialog();
                    break;
                case HANDLER_TO_LOGIN:
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    intent.putExtra("USERINFO",bundle);
                    // The countdown may still be running when registration succeeds. Removing it
                    // keeps later ticks from updating the button of a finished activity.
                    handler.removeCallbacks(runnable);
                    startActivity(intent);
                    RegisterActivity.this.finish();
                    break;
            }
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initOnCreating() {
        rlBack.setVisibility(View.VISIBLE);
        tvPageTitle.setText("注册");
    }

    /**
     * Gate for the get-code button: the number must match the local pattern and then get a reply
     * with ret 200 and data code 1 before getVerificationCode runs. Any other parsed reply only
     * shows a toast, and the button stays enabled.
     */
    public void checkIsHaveRegist(){
        if (checkPhoneNumIsCorrect(editPhone.getText().toString().trim())) {
            DipperLiveApi.checkPhoneIsRegiste(editPhone.getText().toString().trim(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DipperLiveApplication.showToastAppMsg(RegisterActivity.this, "请求失败，请检测网络");
                }
                @Override
                public void onResponse(String response, int id) {
                    Gson gson=new Gson();
                    RegisterBean registerBean = gson.fromJson(response,RegisterBean.class);
                    if (registerBean.getRet()==200&&registerBean.getData().getCode()==1){
                        getVerificationCode();
                    }else {
                        DipperLiveApplication.showToastAppMsg(RegisterActivity.this,getString(R.string.please_enter_in_direct));
                    }
                }
                });
        } else {
            DipperLiveApplication.showToastAppMsg(this, getString(R.string.checkPhone));
        }
    }
    /**
     * Sends the SMS request and starts the countdown together, without waiting for the reply. The
     * button is disabled at once so a second tap cannot start another chain of ticks. The first
     * tick is posted one second later and turns (45) into (44).
     */
    private void getVerificationCode() {
        DipperLiveApplication.showToastAppMsg(this, getString(R.string.codehasbeensend));
        StringCallback CodeCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "getMessageCode onError", e);
                // A failed request cancels the countdown at once instead of leaving the button
                // locked for the rest of the 45 seconds.
                resetGetCodeButton();
                DipperLiveApplication.showToastAppMsg(RegisterActivity.this, "验证码获取失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                String info = ApiUtils.checkIsSuccess(response);
                // On success the reply text becomes the value checkVerificationCodeIsCorrect
                // compares against. A null result leaves any earlier stored value in place.
                if (info != null) {
                    DipperLiveApplication.md5 = info;
                }
            }

        };
        DipperLiveApi.getMessageCode(editPhone.getText().toString(), CodeCallback);
        btnGetCode.setEnabled(false);
        btnGetCode.setTextColor(getResources().getColor(R.color.white));
        btnGetCode.setText("(" + waitTime + ")重新获取");
        handler.postDelayed(runnable, 1000);
    }

    /**
     * The back area and both buttons share this handler, which branches on the view id.
     */
    @OnClick({R.id.rl_back, R.id.btn_register, R.id.btn_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                checkIsHaveRegist();
                break;
            case R.id.btn_register:
                // The checks run in a fixed order (phone, then password, then code), and the first
                // failure picks the toast. Nothing is sent until all three pass and the three
                // values also pass checkStringNull.
                if (checkPhoneNumIsCorrect(editPhone.getText().toString().trim())) {
                    if(checkPassIsCorrect(editPass.getText().toString().trim())) {
                        if (checkVerificationCodeIsCorrect()) {
                            String phoneNum = editPhone.getText().toString().trim();
                            String password = editPass.getText().toString().trim();
                            String code = editCode.getText().toString().trim();
                            LogUtil.d(phoneNum);
                            if (StringUtils.checkStringNull(phoneNum) && StringUtils.checkStringNull(password)
                                    && StringUtils.checkStringNull(code)) {
                                // Blocks repeat taps while the request is in flight. Both
                                // callbacks make the button clickable again, so after an error or
                                // a refused reply the user can retry.
                                btnRegister.setClickable(false);
                                StringCallback callBack = new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e(TAG, "onError");
                                        btnRegister.setClickable(true);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        btnRegister.setClickable(true);
                                        // A null result means the reply was not accepted, and
                                        // nothing more happens here.
                                        String requestRes = ApiUtils.checkIsSuccess(response,RegisterActivity.this);

                                        if (requestRes != null) {
                                            Log.e(TAG, "成功返回" + requestRes);
                                            Gson gson = new Gson();
                                            UserBean user =
                                                    gson.fromJson(requestRes, UserBean.class);
                                            // The bundle is built before the delayed message
                                            // below, because the handler reads it when it starts
                                            // LoginActivity.
                                            bundle=new Bundle();
                                            bundle.putString("userPhone",user.getUser_login());
                                            bundle.putString("userPass",editPass.getText().toString().trim());
                                            DipperLiveApplication.getInstance().saveUserInfo(user);
                                            LoginUtils.getInstance().loginToHuanXin();

                                            // Leaves for the login screen half a second later
                                            // through the handler, not directly from this
                                            // callback.
                                            handler.sendEmptyMessageDelayed(HANDLER_TO_LOGIN, 500);
                                        }
                                    }
                                };
                                DipperLiveApi.registe(phoneNum, password, code, callBack);
                            } else {
                                DipperLiveApplication.showToastAppMsg(this, "请正确填写信息");
                            }
                        } else {
                            DipperLiveApplication.showToastAppMsg(this, "验证码错误");
                        }
                    }else {
                        DipperLiveApplication.showToastAppMsg(this, "请检查密码格式");
                    }
                } else {
                    DipperLiveApplication.showToastAppMsg(this, "请检查手机号格式");
                }

                break;
            case R.id.rl_back:

                finish();
                break;

        }
    }

    // 验证手机号
    private boolean checkPhoneNumIsCorrect(String num) {
        // Accepts exactly 11 digits: a 1, then 3, 4, 5, 7 or 8, then nine more, because matches()
        // must cover the whole string. 13812345678 passes; 12812345678 and the ten-digit
        // 1381234567 fail.
        String reg = "[1][34578]\\d{9}";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(num);
        return matcher.matches();
    }

    //验证长度
    private boolean checkPassIsCorrect(String trimNum) {
        // Length is counted after trimming and is inclusive at both ends: a 6- or 16-character
        // password passes, while 5 or 17 characters fail.
        if (trimNum.length() >= 6 && trimNum.length() <= 16) {
            return true;
        } else {
            return false;
        }
    }

    // 验证验证码
    private boolean checkVerificationCodeIsCorrect() {
        // Checks the code on the device only. The trimmed input is digested with IMD5, lowercased
        // and compared with the value stored by the last successful code request. String.equals
        // gives false when that stored value is null.
        String trimCode = editCode.getText().toString().trim();
        String md5sum = IMD5.getMessageDigest(trimCode.toString().getBytes()).toLowerCase();
        LogUtil.e(TAG,"测试MD5:"+IMD5.getMessageDigest("123456".toString().getBytes()).toLowerCase());
        if (md5sum.equals(DipperLiveApplication.md5)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * One countdown tick per second: it lowers waitTime, shows it on the button and reposts itself
     * until the count reaches 0, then calls resetGetCodeButton. Starting from 45 that is 45 ticks;
     * the last one briefly shows (0) before the reset replaces the text.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            waitTime--;
            btnGetCode.setText("(" + waitTime + ")重新获取");
            if (waitTime <= 0) {
                resetGetCodeButton();
            } else {
                handler.postDelayed(this, 1000);
            }

        }
    };

    /**
     * Stops the countdown and lets the code be asked for again.
     */
    private void resetGetCodeButton() {
        // Removing queued callbacks first means a pending tick cannot run after the reset,
        // including when this is called mid-countdown from the error callback.
        handler.removeCallbacks(runnable);
        btnGetCode.setText(getString(R.string.send_verification_code));
        btnGetCode.setEnabled(true);
        waitTime = 45;
    }

    @Override
    protected void onDestroy() {
        // Drops a pending countdown tick so it does not touch the button of a destroyed activity.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
