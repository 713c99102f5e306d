/*
 * Binds the row views of a UserListRecycleViewAdapter.ViewHolder. The constructor looks up each
 * view by id in the row and stores it in the holder's matching field, failing if a required view
 * is missing or of another type. unbind nulls those fields and the target, and a second call
 * throws because the target is already cleared.
 */
package com.brirozo.dipper.personal.relation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class UserListRecycleViewAdapter$ViewHolder_ViewBinding<T extends UserListRecycleViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserListRecycleViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rlAttention = Utils.findRequiredViewAsType(source, R.id.rl_is_attention, "field 'rlAttention'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'avatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'nickName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.iv_sex_pic, "field 'sex'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'level'", TextView.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'experience'", TextView.class);
    target.isAttention = Utils.findRequiredViewAsType(source, R.id.img_attention, "field 'isAttention'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAttention = null;
    target.rlContent = null;
    target.avatar = null;
    target.nickName = null;
    target.sex = null;
    target.level = null;
    target.experience = null;
    target.isAttention = null;

    // Dropping the target also lets the holder be collected while this binding object is still
    // referenced.
    this.target = null;
  }
}
