/*
 * Runs a cash-out screen. It reads the available balance and a prefilled Alipay name and account
 * from the launching intent. The user can ask for an SMS code, which starts a 45-second countdown
 * on the code button, driven by a Runnable that reposts itself on the activity's Handler. The code
 * request's reply stores a digest in a shared application field, which the local code check later
 * compares against. Withdrawing checks every field in turn before sending the request, and a
 * success reply posts a message to the same Handler, which sets the result and closes the screen.
 */
package com.brirozo.dipper.personal;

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
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.IMD5;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class GetCashActivity extends BaseActivity{

    @BindView(R.id.tv_page_title)
    TextView mTvPage;

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;

    @BindView(R.id.edit_phone)
    EditText mEdtiPhone;

    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    @BindView(R.id.edit_cash)//提现金额
            EditText mEditCash;

    @BindView(R.id.edit_user_name)//用户姓名
            EditText mEditName;

    @BindView(R.id.edit_alipay)//支付宝账号
            EditText mEditAlipay;



    @BindView(R.id.edit_code)
    EditText mEditCode;


    /**
     * Values taken from the intent extras; money is kept as a string and parsed only when the user
     * withdraws, where it is the upper bound for the amount.
     */
    private String money,ali_name,ali_account;


    @BindView(R.id.btn_bind)
    Button mBtnWithdraw;

    /**
     * Used both as a Handler message code and as the activity result code passed to setResult.
     */
    private static final int WITHDRAW_OK = 200;

    private static final int WITHDRAW_FAILED = 100;

    private static final int HANDLER_HIDE_DIALOG = 1;

    private static final int CANCLE_BIND_OK = 401;


    /**
     * Seconds left in the code-button countdown; resetGetCodeButton puts it back to 45.
     */
    private int waitTime=45;

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, so its
     * messages and the countdown ticks run on that thread and may touch views.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
        switch (msg.what){
            case HANDLER_HIDE_DIALOG:
                hideWaitDialog();
                break;
            case WITHDRAW_OK:
                setResult(WITHDRAW_OK);
                // Drops any pending countdown tick so it does not update the button after the
                // screen has finished.
                handler.removeCallbacks(runnable);
                finish();
                break;
            case WITHDRAW_FAILED:
                setResult(WITHDRAW_FAILED);
                handler.removeCallbacks(runnable);
                finish();
                break;
        }
        }
    };

    /**
     * Each tick lowers waitTime, relabels the button and reposts itself one second later. Starting
     * from 45, the first tick shows 44, and the 45th tick reaches 0 and resets the button instead
     * of reposting.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            waitTime--;
            btnGetCode.setText("("+waitTime+")重新获取");
            if (waitTime<=0) {
                resetGetCodeButton();
            }
            else{
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Stops the countdown and lets the code be asked for again.
     */
    private void resetGetCodeButton() {
        // Removing pending ticks matters when this is called from the send-error path, where the
        // countdown is still running.
        handler.removeCallbacks(runnable);
        btnGetCode.setText(getString(R.string.send_verification_code));
        btnGetCode.setEnabled(true);
        btnGetCode.setBackground(getResources().getDrawable(R.drawable.btn_round_yellow2));
        // Restores the full wait so the next request counts down from 45 again.
        waitTime=45;
    }

    @OnClick({R.id.btn_get_code,R.id.btn_bind,R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_get_code://点击获取验证码

                // Uses the same phone pattern as the withdraw check, so a code is only requested
                // for a number that will later pass.
                if (checkPhoneNumIsCorrect(mEdtiPhone.getText().toString().trim())){
                    getVerificationCode();
                }else{
                    //手机号码不正确
                    DipperLiveApplication.showToast("请输入正确的手机号码！");
                }


                break;

            case R.id.btn_bind:

                withdraw();

                break;

            case R.id.rl_back:
                finish();
                break;

        }

    }


    @Override
    protected void onDestroy() {
        // Stops the self-reposting countdown so it does not outlive the activity.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_cash;
    }

    @Override
    protected void initOnCreating() {

        initView();
        money=getIntent().getStringExtra("money");
        ali_account=getIntent().getStringExtra("account");
        ali_name=getIntent().getStringExtra("name");
        // A missing balance becomes "0" so the later integer parse has a number, and any amount
        // then fails the balance check.
        if (StringUtils.isEmpty(money)){
            money="0";
        }
        if (!StringUtils.isEmpty(ali_account)){
            mEditAlipay.setText(ali_account);
        }
        if (!StringUtils.isEmpty(ali_name)){
            mEditName.setText(ali_name);
        }
    }

    private void initView() {
        mRlBack.setVisibility(View.VISIBLE);
        mTvPage.setText("提现");
        // Keeps the code button enabled only while the phone field holds 11 characters, the length
        // that the phone pattern accepts.
        mEdtiPhone.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length()==11){
                    btnGetCode.setBackground(getResources().getDrawable(R.drawable.btn_round_yellow2));
                    btnGetCode.setEnabled(true);
                }else{
                    btnGetCode.setBackground(getResources().getDrawable(R.drawable.btn_round_gray_3));
                    btnGetCode.setEnabled(false);
                }
            }
        });

    }




    /**
     * 校验输入并提交提现申请
     */
    public void withdraw() {


        //先去判断金额是否大于提现金额，
        String cash=mEditCash.getText().toString().trim();
        // The checks run in a fixed order: amount present, numeric, not above the balance, at
        // least 100, Alipay account, name, phone, code present, and code digest matching. The
        // first check that fails shows its toast, and nothing is sent.
        if (!StringUtils.isEmpty(mEditCash.getText().toString().trim())){
            int cashAmount;
            try {
                cashAmount = Integer.parseInt(cash);
            } catch (NumberFormatException e) {
                DipperLiveApplication.showToast("请输入正确的金额");
                return;
            }

            // For example, with a balance of "150", an input of "120" passes here and the next
            // check, while "80" passes here but is stopped by the minimum of 100.
            if (cashAmount<=Integer.parseInt(money)){
                //提现金额不能大于收益
                //提现金额最少100
                if (cashAmount>=100){
                    if (!StringUtils.isEmpty(mEditAlipay.getText().toString().trim())){
                        if (!StringUtils.isEmpty(mEditName.getText().toString().trim())){

                            if (checkPhoneNumIsCorrect(mEdtiPhone.getText().toString().trim())){
                                if (!StringUtils.isEmpty(mEditCode.getText().toString().trim())){
                                    if (checkVerificationCodeIsCorrect()){

                                        // The uid is concatenated with an empty string to turn it
                                        // into a string. Name, account and amount are sent as
                                        // typed, without trimming.
                                        DipperLiveApi.getCash(""+DipperLiveApplication.getInstance().getLoginUid(),
                                                DipperLiveApplication.getInstance().getToken()
                                                 ,mEditName.getText().toString(),mEditAlipay.getText().toString(),
                                                mEditCash.getText().toString(),bindCallBack);


                                    }else{
                                        //验证码不正确
                                        DipperLiveApplication.showToast("验证码错误！");
                                    }
                                }else{
                                    //验证码为空

                                    DipperLiveApplication.showToast("验证码不能为空！");

                                }
                            }else{
                                DipperLiveApplication.showToast("请输入正确的手机号！");
                            }





                        }else{
                            DipperLiveApplication.showToastAppMsg(GetCashActivity.this,"姓名不能为空");
                        }

                    }else{
                        DipperLiveApplication.showToastAppMsg(GetCashActivity.this,"支付宝账号不能为空");

                    }
                }else{
                    DipperLiveApplication.showToastAppMsg(GetCashActivity.this,"提现金额最少100元");
                }

            }else{


                DipperLiveApplication.showToastAppMsg(GetCashActivity.this,"提现金额不能大于可提现收益");
            }

        }else{
            DipperLiveApplication.showToastAppMsg(GetCashActivity.this,"提现金额不能为空");
        }



    }


    /**
     * 获取验证码
     * */
    private void getVerificationCode() {
        // The toast appears before the request is made, whatever its outcome.
        DipperLiveApplication.showToastAppMsg(this,getString(R.string.codehasbeensend));


        StringCallback CodeCallback=new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DipperLiveApplication.showToast("验证码发送失败，请重试！");
                resetGetCodeButton();
            }

            @Override
            public void onResponse(String response, int id) {
                // A non-null result is kept in the application-wide field that
                // checkVerificationCodeIsCorrect compares against, so the check fails until a code
                // reply has arrived.
                String info= ApiUtils.checkIsSuccess(response);
                LogUtil.e("BindPhoneActivity","发送验证码返回");
                if (info!=null){
                    DipperLiveApplication.md5=info;
                }
            }
        };

        DipperLiveApi.getMessageCode(mEdtiPhone.getText().toString(),CodeCallback);


        // The countdown starts right away instead of waiting for the reply; the error callback
        // stops it and re-enables the button.
        btnGetCode.setEnabled(false);
        btnGetCode.setBackground(getResources().getDrawable(R.drawable.btn_round_gray_3));
        btnGetCode.setTextColor(getResources().getColor(R.color.white));
        btnGetCode.setText("("+waitTime+")重新获取");
        handler.postDelayed(runnable, 1000);
    }


    /**
     * 检测验证码是否正确
     * */
    private boolean checkVerificationCodeIsCorrect() {

        // Compares the lowercase hex digest of the trimmed input with the stored value. If nothing
        // has been stored, equals gets null and returns false.
        String trimCode = mEditCode.getText().toString().trim();


        String md5sum= IMD5.getMessageDigest(trimCode.toString().getBytes()).toLowerCase();
        LogUtil.e("BindPhone","测试MD5:"+IMD5.getMessageDigest("123456".toString().getBytes()).toLowerCase());
        return md5sum.equals(DipperLiveApplication.md5)?true:false;

    }

    /**
     * 检测手机号码是否正确
     * */
    private boolean checkPhoneNumIsCorrect(String num) {

        // matches() needs the whole string to fit: 11 digits starting with 1, with 3, 4, 5, 7 or 8
        // second. For example, "13800000000" passes and "12800000000" fails.
        String reg = "[1][34578]\\d{9}";
        Pattern pattern = Pattern.compile(reg);

        Matcher matcher = pattern.matcher(num);
        boolean b = matcher.matches();

        return b;
    }



    /**
     * Handles the cash-out reply. "0" is success, "1001" means the amount is below the server's
     * minimum, and any other non-empty result is a failure. An empty result shows nothing, and
     * only success closes the screen.
     */
    private StringCallback bindCallBack =new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DipperLiveApplication.showToast("提现失败！");
        }

        @Override
        public void onResponse(String response, int id) {
            String res= ApiUtils.checkIsSuccess(response);

            if (!StringUtils.isEmpty(res)){
                    if ("0".equals(res)){


                        DipperLiveApplication.showToast("提现成功！");


                        // The Handler answers with setResult(WITHDRAW_OK) and finish.
                        handler.sendEmptyMessage(WITHDRAW_OK);
                    }else if ("1001".equals(res)){
                        DipperLiveApplication.showToast("提现金额低于最低可提现金额！");
                    }else{
                        DipperLiveApplication.showToast("提现失败！");
                    }

            }

        }
    };
}
