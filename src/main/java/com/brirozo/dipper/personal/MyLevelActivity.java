/*
 * Shows the logged-in user's level and experience. initOnCreating shows the back button, sets the
 * title and requests the user's data by uid. The response callback then fills the two text views,
 * and the back button closes the screen.
 */
package com.brirozo.dipper.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 我的等级：登录用户的等级和经验值
 */
public class MyLevelActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_page_title)
    TextView tv_page_title;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_experience)
    TextView tvExperience;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_level;
    }

    @Override
    protected void initOnCreating() {
        rl_back.setVisibility(View.VISIBLE);
        tv_page_title.setText("我的等级");
        DipperLiveApi.getMyLevel("" + DipperLiveApplication.getInstance().getLoginUid(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // When checkIsSuccess gives a result that StringUtils.isEmpty treats as empty,
                // nothing is parsed and the two views keep what the layout gave them.
                String res = ApiUtils.checkIsSuccess(response);
                if (!StringUtils.isEmpty(res)) {
                    UserBean user = new Gson().fromJson(res, UserBean.class);
                    // For a level of 5 and an experience of 120 the views read "Lv.5" and
                    // "经验值：120".
                    tvLevel.setText("Lv." + user.getLevel());
                    tvExperience.setText("经验值：" + user.getExperience());
                }
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
