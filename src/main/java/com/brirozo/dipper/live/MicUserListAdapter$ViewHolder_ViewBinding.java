/*
 * Binds the six views of one mic-user row into the fields of a MicUserListAdapter.ViewHolder, then
 * clears them on unbind. Each lookup by id in the row's root view throws if the id is missing or
 * the view has another type. unbind nulls the same fields and then its own target, so a second
 * unbind throws IllegalStateException.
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

public class MicUserListAdapter$ViewHolder_ViewBinding<T extends MicUserListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MicUserListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when this lookup fails.
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'avatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'nickName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.iv_sex_pic, "field 'sex'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'level'", TextView.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'experience'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInvite = null;
    target.avatar = null;
    target.nickName = null;
    target.sex = null;
    target.level = null;
    target.experience = null;

    this.target = null;
  }
}
