/*
 * Lets the logged-in user bind a phone number to the account, or unbind the number passed in the
 * intent, once a texted code is proven. initOnCreating picks the mode from the "isbundle" extra
 * and wires the text watchers. The get-code button asks the server to send a code, keeps the MD5
 * the server returns in DipperLiveApplication.md5, and starts a 45-second countdown driven by
 * handler and runnable. The bind button checks the number format, then compares the MD5 of the
 * typed code with that stored value before calling the bind or unbind API. Success sets a result
 * code and finishes the activity.
 */
package com.brirozo.dipper.personal.setting;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.IMD5;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 绑定手机号的页面逻辑
 */

public class BindPhoneActivity extends BaseActivity {

    /**
     * Result codes given to setResult so the caller can tell a bind (200) from a failure (100); a
     * successful unbind reports 401 instead. The first two also serve as handler message codes.
     */
    private static final int BIND_PHONE_FAILED = 100;
    private static final int BIND_PHONE_OK = 200;
    private static final int CANCLE_BIND_OK = 401;

    @BindView(R.id.edit_register_phone_num)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_page_title)
    TextView tvTitle;
    @BindView(R.id.btn_bind)
    Button mBtnBindPhone;
    /**
     * Read from the "mobile" extra only in unbind mode; when binding it stays null.
     */
    String mMobile;//即将解绑的手机号码
    UserBean userBean;
    /**
     * Overwritten in initOnCreating from the intent, so this default only holds before that runs.
     */
    boolean mIsBind = true;//是不是绑定手机界面

    /**
     * Seconds left on the resend countdown. runnable counts it down and resetGetCodeButton sets it
     * back to 45, so both places must change together if the period changes.
     */
    private int waitTime = 45; //等待时间，单位秒

    private static final int HANDLER_HIDE_DIALOG = 0x01;

    /**
     * bindCallBack sends BIND_PHONE_OK here so the result is set and the activity finished in one
     * place. Each finishing branch first drops any queued countdown tick so it cannot update the
     * button after finish.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case BIND_PHONE_FAILED:
                    setResult(BIND_PHONE_FAILED);
                    handler.removeCallbacks(runnable);
                    finish();
                    break;
                case BIND_PHONE_OK:
                    setResult(BIND_PHONE_OK);
                    handler.removeCallbacks(runnable);
                    finish();
                    break;
                case HANDLER_HIDE_DIALOG:
                    hideWaitDialog();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued countdown ticks and pending messages so none of them run against views
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_bind, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // The number is trimmed for this check, but getVerificationCode sends the
                // untrimmed field text.
                if (checkPhoneNumIsCorrect(editPhone.getText().toString().trim())) {
                    getVerificationCode();
                } else {
                    DipperLiveApplication.showToast("请输入正确的手机号码！");
                }
                break;
            case R.id.btn_bind:
                if (mIsBind) {
                    bindPhone();
                }else {
                    // In unbind mode the phone field is prefilled with mMobile and disabled, so
                    // the checks inside cancleBundle see this same number.
                    cancleBundle(mMobile,"phone");//解绑
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initOnCreating() {
        userBean = DipperLiveApplication.getInstance().getLoginUser();

        // A missing extra counts as false, so the screen opens in unbind mode unless the caller
        // asks for binding.
        if (getIntent().getBooleanExtra("isbundle", false)) {
            mIsBind = true;//绑定
        }else {
            mIsBind = false;//解绑
        }

        rl_back.setVisibility(View.VISIBLE);// 这里设置返回按钮是显示的

        if (mIsBind) {
            tvTitle.setText("绑定手机");
            mBtnBindPhone.setText("确认绑定");
            editPhone.addTextChangedListener(new TextWatcher() {
                private CharSequence temp;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    temp = s;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // temp is the sequence captured in beforeTextChanged. The get-code button is
                    // enabled only at exactly 11 characters, the length the phone pattern needs;
                    // for example, 10 digits keeps it gray and disabled.
                    if (temp.length() == 11) {
                        btnGetCode.setBackground(getResources().getDrawable(
                                R.drawable.btn_round_yellow2));
                        btnGetCode.setEnabled(true);
                    } else {
                        btnGetCode.setBackground(getResources().getDrawable(
                                R.drawable.btn_round_gray_3));
                        btnGetCode.setEnabled(false);
                    }
                }
            });
        }else {
            // The number is fixed here, so the get-code button is enabled at once instead of
            // waiting for 11 typed characters.
            mMobile = getIntent().getStringExtra("mobile");
            tvTitle.setText("解绑手机");
            mBtnBindPhone.setText("确认解绑");
            editPhone.setText(mMobile);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.btn_round_yellow2));
            btnGetCode.setEnabled(true);
            editPhone.setEnabled(false);
        }

        // 验证码文本输入框监听
        editCode.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the background changes. The bind button stays clickable either way, and
                // bindPhone or cancleBundle check the code again on click.
                if (checkVerificationCodeIsCorrect()) {// 验证码输入正确
                    mBtnBindPhone.setBackground(getResources().getDrawable(
                            R.drawable.btn_round_yellow2));
                } else {
                    mBtnBindPhone.setBackground(getResources().getDrawable(
                            R.drawable.btn_round_gray_3));
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // The toast shows as soon as the request is sent, before any response arrives.
        DipperLiveApplication.showToastAppMsg(this, getString(R.string.codehasbeensend));

        StringCallback CodeCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DipperLiveApplication.showToast("验证码获取失败！");
                // A failed request stops the countdown at once so the user can ask again without
                // waiting out the 45 seconds.
                resetGetCodeButton();
            }

            @Override
            public void onResponse(String response, int id) {
                // checkIsSuccess gives a payload or null. A null result leaves whatever value was
                // stored before.
                String info = ApiUtils.checkIsSuccess(response);
                if (info != null) {//将md5存起来，作为验证码比对
                    DipperLiveApplication.md5 = info;
                }
            }
        };

        DipperLiveApi.getMessageCode(editPhone.getText().toString(), CodeCallback);

        // The button is locked and the countdown started right after sending, without waiting for
        // the response. The first tick runs one second later and shows 44.
        btnGetCode.setEnabled(false);
        btnGetCode.setBackground(getResources().getDrawable(R.drawable.btn_round_gray_3));
        btnGetCode.setTextColor(getResources().getColor(R.color.white));
        btnGetCode.setText("(" + waitTime + ")重新获取");
        handler.postDelayed(runnable, 1000);//调用handler延时处理
    }

    //手机号绑定的回调
    private StringCallback bindCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DipperLiveApplication.showToast("账号绑定失败！");
        }

        @Override
        public void onResponse(String response, int id) {
            // A null or empty result is ignored silently. "1" means the bind worked, and any other
            // non-empty value is reported as failure.
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                if ("1".equals(res)) {
                    DipperLiveApplication.showToast("账号绑定成功！");
                    handler.sendEmptyMessage(BIND_PHONE_OK);
                } else {
                    DipperLiveApplication.showToast("账号绑定失败！");
                }
            }
        }
    };

    /**
     * Checks run in this order: number format, a non-empty code, then an MD5 match. Each failed
     * check shows its own toast and sends nothing. On success the request carries the
     * application's login uid and token.
     */
    public void bindPhone() {
        if (checkPhoneNumIsCorrect(editPhone.getText().toString().trim())) {
            if (!StringUtils.isEmpty(editCode.getText().toString().trim())) {
                if (checkVerificationCodeIsCorrect()) {
                    DipperLiveApi.bindAccountInfo(
                            "" + DipperLiveApplication.getInstance()
                                    .getLoginUid(),
                            DipperLiveApplication.getInstance().getToken(),
                            editPhone.getText().toString(), "phone",
                            "", bindCallBack);
                } else {
                    DipperLiveApplication.showToast("验证码错误！");
                }

            } else {
                DipperLiveApplication.showToast("验证码不能为空！");
            }
        } else {
            DipperLiveApplication.showToast("请输入正确的手机号！");
        }
    }

    //解绑手机号码
    public void cancleBundle(String account,String type){
        if (checkPhoneNumIsCorrect(editPhone.getText().toString().trim())) {
            if (!StringUtils.isEmpty(editCode.getText().toString().trim())) {
                if (checkVerificationCodeIsCorrect()) {
                    DipperLiveApi.cancleBindAccountInfo(
                            ""+userBean.getId(),
                            userBean.getToken(), account, type,
                            new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DipperLiveApplication.showToast("账号解绑失败！");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    String res = ApiUtils.checkIsSuccess(response);
                                    if (!StringUtils.isEmpty(res)) {
                                        if ("1".equals(res)) {
                                            DipperLiveApplication.showToast("账号解绑成功！");
                                            setResult(CANCLE_BIND_OK);
                                            handler.removeCallbacks(runnable);
                                            finish();
                                        } else {
                                            DipperLiveApplication.showToast("账号解绑失败！");
                                        }
                                    }
                                }
                            });
                } else {
                    DipperLiveApplication.showToast("验证码错误！");
                }

            } else {
                DipperLiveApplication.showToast("验证码不能为空！");
            }
        } else {
            DipperLiveApplication.showToast("请输入正确的手机号！");
        }
    }

    /**
     * Each tick decrements first, then shows the value, then posts itself again one second later.
     * Starting from 45, it shows 44 down to 0. At 0, resetGetCodeButton replaces the text instead
     * of posting again, about 45 seconds after the request.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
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
        // Needed because the reset can come from onError while a tick is still queued; without it
        // the countdown would keep running over the restored label.
        handler.removeCallbacks(runnable);
        btnGetCode.setText(getString(R.string.send_verification_code));
        btnGetCode.setEnabled(true);
        btnGetCode.setBackground(getResources().getDrawable(
                R.drawable.btn_round_yellow2));
        // Restored so that the next request counts down the full period.
        waitTime = 45;
    }

    /**
     * MD5校验短信验证码
     * @return
     */
    private boolean checkVerificationCodeIsCorrect() {
        // Hashes the trimmed input and lowercases the hex so it lines up with the stored value. An
        // empty input is still hashed, so callers check for emptiness first. If nothing was
        // stored, equals returns false.
        String trimCode = editCode.getText().toString().trim();

        String md5sum = IMD5.getMessageDigest(trimCode
                .toString().getBytes()).toLowerCase();

        String md5 = IMD5.getMessageDigest("123456"
                .toString().getBytes()).toLowerCase();
        LogUtil.e("BindPhone", "测试MD5:" + md5);

        if (md5sum.equals(DipperLiveApplication.md5)) {
            return true;
        }
        return false;
    }

    /**
     * 验证手机号码是否符合规则
     * @param num
     * @return
     */
    private boolean checkPhoneNumIsCorrect(String num) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;

        // Matches exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more. For
        // example, "13812345678" passes, while "12812345678" fails on the second digit.
        String reg = "[1][34578]\\d{9}";
        p = Pattern.compile(reg);
        m = p.matcher(num);
        b = m.matches();
        return b;
    }

}
