/*
 * Shows the logged-in user's withdrawable, remaining and total income, and links to the cash-out,
 * coin and record screens. initOnCreating asks the server whether the button bound as btnHongbao
 * should be visible. It also ties the clickability of both action buttons to the agreement
 * checkbox. Each onResume re-requests the balance. The callback parses the reply into mBalanceBean
 * and posts a message, so the handler writes the three figures to the text views. The settings
 * icon opens a popup menu whose items open record screens, and the window is dimmed while that
 * popup is shown.
 */
package com.brirozo.dipper.personal.earning;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.BalanceBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.personal.GetCashActivity;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import okhttp3.Call;

public class MyIncomeActivity extends BaseActivity {

    @BindView(R.id.btn_login_out)
    Button btnHongbao;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_img_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.btn_get_coin)
    Button btnGetCoin;
    @BindView(R.id.radio_agree)
    CheckBox radio_read;
    @BindView(R.id.tv_my_income)
    TextView tvCanGetIncome;
    @BindView(R.id.tv_rest_start)
    TextView tvRestIncome;
    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    PopupWindow popupWindow;
    /**
     * Assigned only by the balance callback, so it stays null until the first successful reply;
     * onClick checks it before reading the account details.
     */
    private BalanceBean mBalanceBean;
    UserBean userBean;
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so the
     * views are updated there after the network callback sends message 0; the callback assigns
     * mBalanceBean before sending, so the bean is set when this runs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d("MyIncome:", mBalanceBean.getCanwithdraw());
            // Pattern "0" drops the fraction, and with HALF_UP a withdrawable amount of 12.5 shows
            // as 13 while 12.4 shows as 12; the same format applies to the total.
            DecimalFormat df = new DecimalFormat("0");
            RoundingMode mode = RoundingMode.CEILING;
            df.setRoundingMode(RoundingMode.HALF_UP);
            tvCanGetIncome.setText(df.format(Double.parseDouble(mBalanceBean.getCanwithdraw())));
            // The votes value is shown exactly as received, without number formatting.
            tvRestIncome.setText(mBalanceBean.getVotes());
            tvTotalIncome.setText(df.format(Double.parseDouble(mBalanceBean.getTotalwithdrawed())));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_income;
    }

    @OnClick({R.id.rl_back, R.id.btn_login_out, R.id.tv_income_description, R.id.rl_img_setting, R.id.btn_get_coin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_out:
                Intent intent = new Intent(this, GetCashActivity.class);
                if (mBalanceBean != null) {
                    // The amount handed to the cash-out screen is truncated toward zero by the
                    // long cast, so 12.9 is passed as "12" while the screen shows 13. If no
                    // balance has loaded yet, the screen opens with no extras at all.
                    intent.putExtra("money", String.valueOf((long) Double.parseDouble(mBalanceBean.getCanwithdraw())));
                    intent.putExtra("account", mBalanceBean.getAli_account());
                    intent.putExtra("name", mBalanceBean.getAli_name());
                }
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_img_setting:
                showPopWindow();
                break;
            case R.id.btn_get_coin:
                startActivity(new Intent(this, GetCoinActivity.class));
                break;
            case R.id.tv_income_description:
                UIHelper.showWebView(MyIncomeActivity.this, "http://appapi.example/problem/top-up.html","充值问题");
                break;
        }
    }

    @Override
    protected void initOnCreating() {
        rlBack.setVisibility(View.VISIBLE);
        tvPageTitle.setText("我的收益");
        imgRight.setImageResource(R.drawable.pop_up_button);
        rlSetting.setVisibility(View.VISIBLE);
        userBean = DipperLiveApplication.getInstance().getLoginUser();
        // The success payload decides the button: "1" shows it, any other non-empty value hides
        // it, and an empty payload or an error leaves the visibility the layout gave it. The null
        // checks cover the field being null when the reply arrives.
        DipperLiveApi.getRedHatConfig("0", "android", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String res = ApiUtils.checkIsSuccess(response);
                if(!StringUtils.isEmpty(res)){
                    if("1".equals(res)){
                        if(btnHongbao!=null){
                            btnHongbao.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if(btnHongbao!=null){
                            btnHongbao.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // Unchecking greys both buttons and makes them unclickable, and checking restores their
        // backgrounds and clickability. Nothing runs until the box changes, so the starting state
        // comes from the layout.
        radio_read.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    btnGetCoin.setBackgroundResource(R.drawable.btn_round_gray3);
                    btnHongbao.setBackgroundResource(R.drawable.btn_round_gray3);
                    btnHongbao.setClickable(false);
                    btnGetCoin.setClickable(false);
                }else{
                    btnGetCoin.setBackgroundResource(R.drawable.btn_round_white_3);
                    btnHongbao.setBackgroundResource(R.drawable.btn_round_orange);
                    btnHongbao.setClickable(true);
                    btnGetCoin.setClickable(true);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once at creation refreshes the balance every time the screen
        // returns to the front, for example after coming back from cash-out. userBean is set in
        // initOnCreating, which must run first.
        DipperLiveApi.getWithdraw("" + userBean.getId(), userBean.getToken(), callback);

    }

    private StringCallback callback = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            // Only a non-empty success payload is parsed as a BalanceBean; an empty payload or an
            // error keeps the previous balance and the text already shown.
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                Gson gson = new Gson();
                BalanceBean balanceBean = gson.fromJson(res, BalanceBean.class);
                mBalanceBean = balanceBean;
                // The text views are updated by the handler rather than directly in this callback.
                handler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Builds a fresh popup on each call, inflating the menu layout and wiring its three rows to
     * onClickListener. The window is dimmed before showing and undimmed by the dismiss listener,
     * so any way the popup closes, whether by an outside touch or an item click, restores full
     * opacity. The popup is anchored below the settings icon.
     */
    private void showPopWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.pop_get_coin, null);
        RelativeLayout rlCashRecord = (RelativeLayout) view.findViewById(R.id.rl_get_cash_record);
        RelativeLayout rlGiftRecord = (RelativeLayout) view.findViewById(R.id.rl_get_gift_record);
        RelativeLayout rlConversion = (RelativeLayout) view.findViewById(R.id.rl_conversion);
        rlCashRecord.setOnClickListener(onClickListener);
        rlGiftRecord.setOnClickListener(onClickListener);
        rlConversion.setOnClickListener(onClickListener);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackGroundDark(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackGroundDark(false);
            }
        });
        popupWindow.showAsDropDown(findViewById(R.id.rl_img_setting));
    }

    /**
     * Each item opens its record screen and then dismisses the popup; this listener is attached
     * only to rows of the popup that showPopWindow stored in popupWindow, so that field is set
     * whenever it runs.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_get_cash_record://提现记录
                    startActivity(new Intent(MyIncomeActivity.this, GetCashRecordActivity.class));
                    popupWindow.dismiss();
                    break;
                case R.id.rl_get_gift_record://礼物记录
                    startActivity(new Intent(MyIncomeActivity.this, GetIncomeRecordActivity.class));
                    popupWindow.dismiss();
                    break;
                case R.id.rl_conversion://兑换记录
                    startActivity(new Intent(MyIncomeActivity.this,
                            ConversionRecordActivity.class));
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bcAlphaIsDark true: 背景变暗
     */
    private void setBackGroundDark(boolean bcAlphaIsDark) {
        // 0.7 makes the whole activity window translucent behind the popup and 1.0 restores it;
        // the attributes are read, changed and passed back because the window applies changes only
        // through setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bcAlphaIsDark ? 0.7f : 1.0f;
        getWindow().setAttributes(lp);
    }
}
