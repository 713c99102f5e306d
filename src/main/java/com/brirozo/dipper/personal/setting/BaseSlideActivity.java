/*
 * Single screen that hosts either the blacklist or the admin list, chosen by the "type" extra of
 * the starting intent. The matching fragment goes into frame_slide_fragment and the title is set
 * to match. The back area simply finishes the activity.
 */
package com.brirozo.dipper.personal.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;

public class BaseSlideActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlback;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_slide_list;
    }
    @Override
    protected void initOnCreating() {
        rlback.setVisibility(View.VISIBLE);
        // A missing or unknown type leaves the title unset and the container empty.
        String type = getIntent().getStringExtra("type");

        if("blacklist".equals(type)){
            tvPageTitle.setText("黑名单");
            BlacklistFragment blacklistFragment = new BlacklistFragment();
            // The empty-container check stops a second fragment from being added when the fragment
            // manager has already restored one after recreation; the new instance is then simply
            // discarded.
            if (getSupportFragmentManager().findFragmentById(R.id.frame_slide_fragment) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.frame_slide_fragment, blacklistFragment).commit();
            }
        }else if("admin".equals(type)){
            tvPageTitle.setText("场控");
            AdminListFragment adminlistFragment = new AdminListFragment();
            if (getSupportFragmentManager().findFragmentById(R.id.frame_slide_fragment) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.frame_slide_fragment, adminlistFragment).commit();
            }
        }


    }

    @OnClick({R.id.rl_back})
    public void onClick() {
        finish();
    }
}
