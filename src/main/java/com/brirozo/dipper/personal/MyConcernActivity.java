/*
 * Shows a ConcernFragment inside the frame_contribute container of a shared layout, adding it only
 * when the container is empty.
 */
package com.brirozo.dipper.personal;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.concern.ConcernFragment;

public class MyConcernActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_otherpage;
    }

    @Override
    protected void initOnCreating() {

        ConcernFragment concernFragment = new ConcernFragment();

        // On recreation the fragment manager restores the earlier fragment, so this check prevents
        // stacking a second one, and the new instance is discarded.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_contribute) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_contribute, concernFragment).commit();
        }
    }
}
