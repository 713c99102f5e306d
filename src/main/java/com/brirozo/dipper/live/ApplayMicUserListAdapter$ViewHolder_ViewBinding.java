/*
 * Binds the seven view fields of an ApplayMicUserListAdapter.ViewHolder to views found by id under
 * a source view, and clears them again on unbind. The constructor fills every field. unbind then
 * nulls each field and drops the target, so a second unbind throws.
 */
package com.brirozo.dipper.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class ApplayMicUserListAdapter$ViewHolder_ViewBinding<T extends ApplayMicUserListAdapter.ViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public ApplayMicUserListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType looks the id up under source and checks the view's type; the
        // quoted field name only labels its error message.
        target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'avatar'", ImageView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'nickName'", TextView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.iv_sex_pic, "field 'sex'", ImageView.class);
        target.level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'level'", TextView.class);
        target.experience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'experience'", TextView.class);
        target.tvIgnore = Utils.findRequiredViewAsType(source, R.id.tv_ignore_apply, "field 'tvIgnore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call is rejected instead of being
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvInvite = null;
        target.avatar = null;
        target.nickName = null;
        target.sex = null;
        target.level = null;
        target.experience = null;
        target.tvIgnore = null;

        // Dropping the reference releases the holder and arms the already-cleared check above.
        this.target = null;
    }
}
