/*
 * Settings screen. On creation it shows the cache size and asks the server whether push is
 * enabled, then routes row taps to other screens, cache cleaning, logout and the push switch. Push
 * state from both the initial query and the switch request reaches the switch through handler as
 * OPEN_LIVE_OK or CLOSE_LIVE_OK messages. mUser is set in initOnCreating and used by the push
 * requests, so the switch depends on that setup having run.
 */
package com.brirozo.dipper.personal.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.dipper.AppManager;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.common.cache.DataCleanUtil;
import com.brirozo.dipper.common.interf.DialogInface;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.DialogHelp;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.LoginUtils;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 描述：设置界面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Message codes for handler. The callbacks here send only the two OK codes, and the handler
     * does nothing for the FAILED codes.
     */
    public static final int OPEN_LIVE_OK = 200;
    public static final int OPEN_LIVE_FAILED = 201;
    public static final int CLOSE_LIVE_OK = 100;
    public static final int CLOSE_LIVE_FAILED = 101;

    String totalCacheSize;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.rl_blacklist)
    RelativeLayout rlBlackList;

    @BindView(R.id.tv_page_title)
    TextView tvTitle;

    @BindView(R.id.tv_clean_cache)
    TextView mTvCleanCahe;

    @BindView(R.id.switch_push)
    ToggleButton mSwitchPush;


    UserBean mUser;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initOnCreating() {
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("设置");
        try {
            // If reading the size fails, the error is only logged and the label keeps the text
            // from the layout.
            totalCacheSize = DataCleanUtil.getTotalCacheSize(this);
            mTvCleanCahe.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        // Queries the push state for scope "all"; the answer goes to getStateCallback.
        DipperLiveApi.getIsServerPush(mUser.getId() + "",mUser.getToken(),"all",getStateCallback);
    }

    private void setBackGroundDark(boolean flag) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.7 dims the window while the logout dialog is shown, and 1.0 restores it.
        lp.alpha = flag ? 0.7f : 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * Created on the activity's thread, so messages are handled on the main thread. The OK cases
     * show the push state on the switch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the OK cases change the switch; every other code leaves it as it is.
            switch (msg.what) {

                case OPEN_LIVE_OK:
                    mSwitchPush.setChecked(true);
                    LogUtil.d("getIsPush", "接收推送");

                    break;
                case OPEN_LIVE_FAILED:

                    break;
                case CLOSE_LIVE_OK:
                    mSwitchPush.setChecked(false);
                    LogUtil.d("getIsPush", "关闭推送");

                    break;
                case CLOSE_LIVE_FAILED:

                    break;
            }
        }
    };

    @OnClick({R.id.rl_account_security, R.id.rl_back, R.id.rl_clean_cache, R.id.rl_help, R.id.rl_advice,
            R.id.rl_about_us, R.id.btn_login_out,R.id.rl_admin, R.id.rl_blacklist, R.id.rl_live_alert, R.id.switch_push})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_account_security:
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;
            case R.id.rl_live_alert:
                startActivity(new Intent(this, LiveAlertActivity.class));
                break;
            case R.id.switch_push:
                // The ToggleButton has flipped locally on the tap. This asks the server to switch
                // push, and switchStateCallback then confirms the state or reverts it.
                DipperLiveApi.switchServerPush(mUser.getId() + "", mUser.getToken(), "all", switchStateCallback);
                break;
            case R.id.rl_clean_cache:
                DataCleanUtil.clearAllCache(this);
                try {
                    // The size is recomputed after clearing. If that throws, totalCacheSize keeps
                    // its value from before the clean and the label shows it.
                    totalCacheSize = DataCleanUtil.getTotalCacheSize(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //更新缓存
                mTvCleanCahe.setText(totalCacheSize);
                DipperLiveApplication.showToastAppMsg(this, "清除成功");
                break;
            case R.id.rl_blacklist:
                UIHelper.showSlideListActivity(this, "blacklist");
                break;

            case R.id.rl_admin:
                UIHelper.showSlideListActivity(this, "admin");
                break;

            case R.id.rl_about_us:
                UIHelper.showWebView(this, "https://appapi.host.example/about us/about.html", "关于北斗直播");
                break;

            case R.id.rl_help:
                UIHelper.showWebView(this, "https://appapi.host.example/problem/help.html", "帮助与反馈");
                break;

            case R.id.rl_advice:
                startActivity(new Intent(this, AdviceActivity.class));
                break;

            case R.id.btn_login_out://退出登录
                // The window is dimmed before the dialog opens. Cancel restores it; confirm does
                // not, and instead finishes activities through AppManager and then calls
                // LoginUtils.outLogin.
                setBackGroundDark(true);
                DialogHelp.showConfirmDialogYellowLine(mInflater, this, "确定要退出？", new DialogInface() {
                    @Override
                    public void cancelDialog(View v, Dialog d) {
                        setBackGroundDark(false);
                        d.dismiss();
                    }

                    @Override
                    public void determineDialog(View v, Dialog d) {
                        AppManager.getAppManager().finishAllActivity();
                        LoginUtils.outLogin(SettingActivity.this);
                    }
                });

                break;
            case R.id.rl_back://返回
                finish();
                break;
        }
    }

    private StringCallback getStateCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // On error only a toast is shown, so the switch keeps its state from the layout.
            DipperLiveApplication.showToastAppMsg(SettingActivity.this, "获取推送状态失败");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("getIsPush",response);
            String res = ApiUtils.checkIsSuccess(response);
            // "1" means push is on and any other non-empty answer means off. An empty answer sends
            // no message, so the switch keeps its state from the layout.
            if (!StringUtils.isEmpty(res)) {
                if ("1".equals(res)){
                    handler.sendEmptyMessage(OPEN_LIVE_OK);
                }else {
                    handler.sendEmptyMessage(CLOSE_LIVE_OK);
                }


            }
        }
    };

    /**
     * Shows the server's new push state on the switch.
     */
    private StringCallback switchStateCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Reverses the flip made by the tap, so the switch goes back to the state it had
            // before.
            mSwitchPush.setChecked(!mSwitchPush.isChecked());
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("switchIsPush",response);
            String res = ApiUtils.checkIsSuccess(response);
            // An empty answer sends no message, so the switch keeps the flip made by the tap. For
            // example, "1" checks it and "0" unchecks it.
            if (!StringUtils.isEmpty(res)) {
                LogUtil.d("切换成功"+res);
                handler.sendEmptyMessage("1".equals(res) ? OPEN_LIVE_OK : CLOSE_LIVE_OK);
            }
        }
    };
}
