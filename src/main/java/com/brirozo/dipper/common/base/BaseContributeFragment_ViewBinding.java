/*
 * ButterKnife view binding for BaseContributeFragment. After the parent binding runs, the
 * constructor looks up three required views by id and casts them into the fragment's fields.
 * unbind clears those same fields after the parent unbind.
 */
package com.brirozo.dipper.common.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class BaseContributeFragment_ViewBinding<T extends BaseContributeFragment> extends BaseLevelFragment_ViewBinding<T> {
    @UiThread
    public BaseContributeFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mLlStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'mLlStart'", LinearLayout.class);
        target.mImgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'mImgLine'", ImageView.class);
        target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_yellow_star, "field 'tv_start'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind, so these fields can still be cleared
        // even if the parent unbind drops its own reference.
        T target = this.target;

        super.unbind();
        target.mLlStart = null;
        target.mImgLine = null;
        target.tv_start=null;
    }
}
