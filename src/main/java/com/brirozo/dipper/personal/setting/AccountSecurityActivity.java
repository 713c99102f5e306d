/*
 * Each time the screen resumes, it asks the server for the signed-in user's bound phone and
 * records the result in mMobile and mLoaded, with mTvPhone showing the outcome. The bind row opens
 * BindPhoneActivity only once a response has been parsed. It then passes the phone found and
 * whether it was empty, which tells the next screen to bind or to unbind.
 */
package com.brirozo.dipper.personal.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号与安全: shows whether a phone is bound (User.isBind) and opens BindPhoneActivity to bind one or to unbind it.
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvPhone;
    /**
     * Holds the bound phone; empty means none is bound, and it stays "" until the first successful
     * response.
     */
    private String mMobile = "";
    /**
     * Gates the bind row; it turns true once a response parses and false again on a network error.
     */
    private boolean mLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initOnCreating() {
        findViewById(R.id.rl_back).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_bind_phone).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_page_title)).setText("账号与安全");
        mTvPhone = (TextView) findViewById(R.id.tv_bind_phone);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked again on every return, so a binding made in BindPhoneActivity shows at once.
        DipperLiveApi.getAccountIdBind(DipperLiveApplication.getInstance().getLoginUid() + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mLoaded = false;
                mTvPhone.setText("获取失败");
            }

            @Override
            public void onResponse(String response, int id) {
                String res = ApiUtils.checkIsSuccess(response);
                // A null from checkIsSuccess ends the callback early, leaving mMobile, mLoaded and
                // the label as they were.
                if (res == null) {
                    return;
                }
                try {
                    // optString gives "" when "phone" is absent, so a missing key reads as
                    // unbound.
                    mMobile = new JSONObject(res).optString("phone");
                    mLoaded = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This also runs after a JSON failure, in which case the previous mMobile is
                // shown.
                mTvPhone.setText(StringUtils.isEmpty(mMobile) ? "未绑定" : mMobile);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_bind_phone:
                // Taps before the first successful load, or after an error, do nothing.
                if (!mLoaded) {
                    break;
                }
                Intent intent = new Intent(this, BindPhoneActivity.class);
                // "isbundle" is true when no phone is stored: mMobile "" gives true, and any
                // number gives false.
                intent.putExtra("isbundle", StringUtils.isEmpty(mMobile));
                intent.putExtra("mobile", mMobile);
                startActivity(intent);
                break;
        }
    }
}
