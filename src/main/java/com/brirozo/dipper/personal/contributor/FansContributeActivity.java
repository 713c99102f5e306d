/*
 * Hosts a single FansContributeFragment in the frame_contribute container. It shows the back
 * button and page title, and hands the "user" extra from the launching intent to the fragment
 * under the same key. The fragment reads that argument in its initView.
 */
package com.brirozo.dipper.personal.contributor;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;

public class FansContributeActivity extends BaseActivity {

    @BindView(R.id.rl_back) RelativeLayout rl_back;
    @BindView(R.id.tv_page_title) TextView tv_page_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contribute;
    }

    @Override
    protected void initOnCreating() {
        rl_back.setVisibility(View.VISIBLE);
        tv_page_title.setText("粉丝贡献榜");
        // The fragment and its arguments are built on every creation, but they are only used when
        // the container is empty.
        FansContributeFragment fansContributeFragment = new FansContributeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user",getIntent().getSerializableExtra("user"));
        fansContributeFragment.setArguments(bundle);
        // When the activity is recreated, the fragment manager may already hold a restored
        // fragment in this container. Adding a second one would stack two copies, so the new
        // instance is dropped.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_contribute) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_contribute, fansContributeFragment).commit();
        }
    }

    /**
     * The back area is made visible above, and tapping it just closes the screen.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
