/*
 * Lets the user pick male or female and saves the choice at once through
 * DipperLiveApi.modifyUserData. The "sex" intent extra decides which icon starts selected. A tap
 * on either row flips the icons and sends the request. A reply with code 0 shows a toast and posts
 * a message to the handler, which closes the page one second later.
 */
package com.brirozo.dipper.personal.editinfo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.ReturnSuccessBean;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ChooseSexInfoActivity extends BaseActivity {
    @BindView(R.id.iv_sex_female) ImageView iv_sex_female;
    @BindView(R.id.iv_sex_male)ImageView iv_sex_male;
    @BindView(R.id.rl_back) RelativeLayout rl_back;
    @BindView(R.id.tv_page_title) TextView tv_page_title;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity. handleMessage ignores the message's what and closes the page for any message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    @Override
    protected void initOnCreating() {
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_sex_info;
    }

    public void initView() {
        rl_back.setVisibility(View.VISIBLE);
        tv_page_title.setText("性别");
        // "1" selects the male icon and "2" the female icon; null or any other value, such as "0",
        // leaves both unselected.
        String sex = getIntent().getStringExtra("sex");
        if("1".equals(sex)){
            iv_sex_female.setSelected(false);
            iv_sex_male.setSelected(true);
        }else if("2".equals(sex)){
            iv_sex_female.setSelected(true);
            iv_sex_male.setSelected(false);
        }else {
            iv_sex_female.setSelected(false);
            iv_sex_male.setSelected(false);
        }

    }

    public void initData() {

    }

    @OnClick({R.id.ll_choose_male_sex, R.id.ll_choose_female_sex,R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_male_sex:
                iv_sex_female.setSelected(false);
                iv_sex_male.setSelected(true);
                // The icons switch before the request is sent; if the request fails they go back
                // to the sex the page was opened with.
                setSex("1");
                //完成设置性别方法.
                break;
            case R.id.ll_choose_female_sex:
                iv_sex_female.setSelected(true);
                iv_sex_male.setSelected(false);
                setSex("2");
                //完成设置性别.
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void setSex(String sex) {
        StringCallback callBackSex = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Restores from the extra, not from the last tap; with an extra other than "1" or
                // "2", both icons end up unselected.
                String savedSex = getIntent().getStringExtra("sex");
                iv_sex_male.setSelected("1".equals(savedSex));
                iv_sex_female.setSelected("2".equals(savedSex));
                DipperLiveApplication.showToastAppMsg(ChooseSexInfoActivity.this, "保存失败");
            }

            @Override
            public void onResponse(String response, int id) {
                ReturnSuccessBean returnBean = new Gson().fromJson(response, ReturnSuccessBean.class);
                // Only a code of 0 counts as saved. Any other code leaves the page open with no
                // message; a call that ends in onError restores the icons and shows a message.
                if (returnBean.getData().getCode() == 0) {
                    DipperLiveApplication.showToastAppMsg(ChooseSexInfoActivity.this, "保存成功");
                    // The one-second delay keeps the success toast on screen before the handler
                    // finishes the page.
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        };
        // Any value other than "1" is sent as "2": setSex("1") sends sex=1, while setSex("2") or
        // any other string sends sex=2.
        if (sex.equals("1")) {
            DipperLiveApi.modifyUserData(DipperLiveApplication.getInstance().getLoginUid(), DipperLiveApplication.getInstance().getToken(), callBackSex, "sex", "1");
        } else {
            DipperLiveApi.modifyUserData(DipperLiveApplication.getInstance().getLoginUid(), DipperLiveApplication.getInstance().getToken(), callBackSex, "sex", "2");
        }
    }
}
