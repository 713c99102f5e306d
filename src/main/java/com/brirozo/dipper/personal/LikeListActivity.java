/*
 * Shows a titled page that hosts a like-list fragment, passing the intent's "touid" extra on to it
 * as a fragment argument.
 */
package com.brirozo.dipper.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.concern.comment.LikeListFragment;

public class LikeListActivity extends BaseActivity {


    @BindView(R.id.tv_page_title)
    TextView tv_page_title;

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;


    @OnClick(R.id.rl_back)
    public void onClick(){
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contribute;
    }

    @Override
    protected void initOnCreating() {
        rl_back.setVisibility(View.VISIBLE);
        tv_page_title.setText("点赞列表");

        LikeListFragment likeListFragment = new LikeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("touid", getIntent().getStringExtra("touid"));
        likeListFragment.setArguments(bundle);
        // Adds the fragment only when the container is empty, so a fragment restored after
        // recreation is kept and a second copy is not stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_contribute) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_contribute, likeListFragment).commit();
        }
    }

}
