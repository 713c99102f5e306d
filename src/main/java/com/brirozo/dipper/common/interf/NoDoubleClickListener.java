package com.brirozo.dipper.common.interf;

import android.view.View;

import com.brirozo.dipper.utils.NoDoubleClickUtils;

/**
 * A click listener that drops a click coming within NoDoubleClickUtils' interval of the last one.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
