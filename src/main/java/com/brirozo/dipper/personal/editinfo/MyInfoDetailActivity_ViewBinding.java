/*
 * Binds the profile-detail page's views into MyInfoDetailActivity and sends taps on seven views to
 * its single onClick, which must tell them apart by view id. Eleven views become fields. The sex
 * row and the age row are looked up only to attach listeners and get no field. unbind clears the
 * eleven fields, then removes the seven listeners and drops the target, so a second unbind throws.
 */
package com.brirozo.dipper.personal.editinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;
import com.brirozo.dipper.widget.ShowEmojiTextView;

public class MyInfoDetailActivity_ViewBinding<T extends MyInfoDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Each of the seven view fields keeps one clickable view so unbind can detach its listener.
     * They are the only references held to the sex and age rows.
     */
    private View view2131493114;

    private View view2131493118;

    private View view2131493128;

    private View view2131493116;

    private View view2131493192;

    private View view2131493121;

    private View view2131493125;

    @UiThread
    public MyInfoDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the view is missing, using the quoted text in its message,
        // and castView throws if the view is not a RelativeLayout. The same pair repeats for each
        // field that also takes clicks.
        view = Utils.findRequiredView(source, R.id.rl_userHead, "field 'mRlUserHead' and method 'onClick'");
        target.mRlUserHead = Utils.castView(view, R.id.rl_userHead, "field 'mRlUserHead'", RelativeLayout.class);
        view2131493114 = view;
        // All seven listeners call the same target.onClick with the tapped view.
        // DebouncingOnClickListener filters clicks that come too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_userNick, "field 'mRlUserNick' and method 'onClick'");
        target.mRlUserNick = Utils.castView(view, R.id.rl_userNick, "field 'mRlUserNick'", RelativeLayout.class);
        view2131493118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_userSign, "field 'mRlUserSign' and method 'onClick'");
        target.mRlUserSign = Utils.castView(view, R.id.rl_userSign, "field 'mRlUserSign'", RelativeLayout.class);
        view2131493128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The ShowEmojiTextView nickname and the plain signature text are display-only here; no
        // listener is set on either.
        target.mUserNick = Utils.findRequiredViewAsType(source, R.id.tv_userNick, "field 'mUserNick'", ShowEmojiTextView.class);
        target.mUserSign = Utils.findRequiredViewAsType(source, R.id.tv_userSign, "field 'mUserSign'", TextView.class);
        // The avatar image and the head row both take clicks, so a tap on either reaches onClick,
        // each with its own view.
        view = Utils.findRequiredView(source, R.id.av_userHead, "field 'mUserHead' and method 'onClick'");
        target.mUserHead = Utils.castView(view, R.id.av_userHead, "field 'mUserHead'", ImageView.class);
        view2131493116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_user_sex = Utils.findRequiredViewAsType(source, R.id.iv_user_sex, "field 'iv_user_sex'", ImageView.class);
        target.tv_user_sex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tv_user_sex'", TextView.class);
        target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
        target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        view2131493192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_user_age_constellation = Utils.findRequiredViewAsType(source, R.id.tv_user_age_constellation, "field 'tv_user_age_constellation'", TextView.class);
        // Passing only "method 'onClick'" means no field is set; the view is kept in
        // view2131493121 just for unbind.
        view = Utils.findRequiredView(source, R.id.rl_user_sex, "method 'onClick'");
        view2131493121 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same for the age row: its view is found and given a listener, with no field on the
        // target.
        view = Utils.findRequiredView(source, R.id.rl_user_change_age, "method 'onClick'");
        view2131493125 = view;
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
        // target is null only after a finished unbind, so this guards against clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRlUserHead = null;
        target.mRlUserNick = null;
        target.mRlUserSign = null;
        target.mUserNick = null;
        target.mUserSign = null;
        target.mUserHead = null;
        target.iv_user_sex = null;
        target.tv_user_sex = null;
        target.tv_page_title = null;
        target.rl_back = null;
        target.tv_user_age_constellation = null;

        // Listeners are removed through the stored views, because the target's fields are already
        // null here and two of the views never had fields.
        view2131493114.setOnClickListener(null);
        view2131493114 = null;
        view2131493118.setOnClickListener(null);
        view2131493118 = null;
        view2131493128.setOnClickListener(null);
        view2131493128 = null;
        view2131493116.setOnClickListener(null);
        view2131493116 = null;
        view2131493192.setOnClickListener(null);
        view2131493192 = null;
        view2131493121.setOnClickListener(null);
        view2131493121 = null;
        view2131493125.setOnClickListener(null);
        view2131493125 = null;

        this.target = null;
    }
}
