/*
 * Hosts the follow or fan list. It shows the back button, titles the page from the "relation"
 * intent extra and passes that extra and "toUid" to a BaseRelationFragment as its arguments. The
 * fragment is only added when the container has none, so a recreated activity keeps the fragment
 * it already has.
 */
package com.brirozo.dipper.personal.relation;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.utils.LogUtil;

/**
 * @describe 关注与粉丝列表页面
 */
public class RelationshipActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_page_title)
    TextView tv_page_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contribute;
    }

    @Override
    protected void initOnCreating() {
        rl_back.setVisibility(View.VISIBLE);

        String relation = getIntent().getStringExtra("relation");
        //接收过来的查看者的id
        String toUid = getIntent().getStringExtra("toUid");
        // The "relation" extra must be present. A value containing neither text leaves the title
        // unchanged.
        if(relation.contains("Attention")){
            tv_page_title.setText("关注");
        }else if(relation.contains("Fans")){
            tv_page_title.setText("粉丝");
        }
        BaseRelationFragment relationFragment = new BaseRelationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("relation",relation);
        bundle.putString("toUid",toUid);
        LogUtil.d("RelationActivity","收到的查看者id"+getIntent().getStringExtra("toUid")+"relation"+getIntent().getStringExtra("relation"));
        relationFragment.setArguments(bundle);
        if (getSupportFragmentManager().findFragmentById(R.id.frame_contribute) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_contribute, relationFragment).commit();
        }
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
