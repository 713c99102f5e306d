/*
 * Shows another user's page by placing an OthersFragment in the container, passing on the "uid"
 * extra as its argument.
 */
package com.brirozo.dipper.personal;

import android.content.Intent;
import android.os.Bundle;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.utils.LogUtil;

public class OthersActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_otherpage;
    }

    @Override
    protected void initOnCreating() {
        Intent intent=getIntent();
        String uid=intent.getStringExtra("uid");
        LogUtil.d("OthersActivity","得到的uid"+uid);
        OthersFragment othersFragment=new OthersFragment();
        Bundle bundle=new Bundle();
        bundle.putString("uid",uid);
        othersFragment.setArguments(bundle);
        // The fragment is added only when the container is empty. After a recreation the fragment
        // manager restores the old one, so no second copy is added.
        if(getSupportFragmentManager().findFragmentById(R.id.frame_contribute)==null)
            getSupportFragmentManager().beginTransaction().add(R.id.frame_contribute,othersFragment).commit();
    }
}
