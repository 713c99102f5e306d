/*
 * Wires the signature page's views into ModifySignActivity and sends taps on the back row and the
 * save text to its onClick. The input box, title and counter view are bound as fields only. unbind
 * clears the five fields, removes both listeners and drops the target.
 */
package com.brirozo.dipper.personal.editinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class ModifySignActivity_ViewBinding<T extends ModifySignActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listeners from the two clickable views.
     */
    private View view2131493192;

    private View view2131493224;

    @UiThread
    public ModifySignActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
        target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        view2131493192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The tv_isLive view is stored in the field tv_ignore; the quoted text names that field in
        // the error findRequiredView raises when the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_isLive, "field 'tv_ignore' and method 'onClick'");
        target.tv_ignore = Utils.castView(view, R.id.tv_isLive, "field 'tv_ignore'", TextView.class);
        view2131493224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
        target.edit_input = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", EditText.class);
        // Bound as a TextView with no listener, matching how the activity uses it as a counter.
        target.iv_editInfo_clean = Utils.findRequiredViewAsType(source, R.id.iv_editInfo_clean, "field 'iv_editInfo_clean'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call, since target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_back = null;
        target.tv_ignore = null;
        target.tv_page_title = null;
        target.edit_input = null;
        target.iv_editInfo_clean = null;

        view2131493192.setOnClickListener(null);
        view2131493192 = null;
        view2131493224.setOnClickListener(null);
        view2131493224 = null;

        this.target = null;
    }
}
