/*
 * Wires the nickname page's views into EditNickNameActivity. Taps on the back row, the save text
 * and the clear icon all go to its single onClick, which tells them apart by view id. unbind
 * undoes this: it clears the five view fields, removes the three click listeners and drops the
 * target, in that order.
 */
package com.brirozo.dipper.personal.editinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class EditNickNameActivity_ViewBinding<T extends EditNickNameActivity> implements Unbinder {
    protected T target;

    /**
     * The three view fields keep the clickable views so unbind can remove their listeners after
     * the target's fields are cleared.
     */
    private View view2131493192;

    private View view2131493224;

    private View view2131493033;

    @UiThread
    public EditNickNameActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no such view, and the quoted text, naming the
        // field and method, goes into the error message. castView then checks the type.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
        target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        view2131493192 = view;
        // DebouncingOnClickListener filters clicks that come too close together before it calls
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_isLive, "field 'tv_ignore' and method 'onClick'");
        target.tv_ignore = Utils.castView(view, R.id.tv_isLive, "field 'tv_ignore'", TextView.class);
        view2131493224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two views are bound as fields only, with no listeners.
        target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
        target.edit_input = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_editInfo_clean, "field 'mInfoClean' and method 'onClick'");
        target.mInfoClean = Utils.castView(view, R.id.iv_editInfo_clean, "field 'mInfoClean'", ImageView.class);
        view2131493033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_back = null;
        target.tv_ignore = null;
        target.tv_page_title = null;
        target.edit_input = null;
        target.mInfoClean = null;

        view2131493192.setOnClickListener(null);
        view2131493192 = null;
        view2131493224.setOnClickListener(null);
        view2131493224 = null;
        view2131493033.setOnClickListener(null);
        view2131493033 = null;

        this.target = null;
    }
}
