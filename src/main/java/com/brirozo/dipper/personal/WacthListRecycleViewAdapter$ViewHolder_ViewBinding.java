/*
 * Connects a watch-list row holder to its layout: the constructor looks up eight views by id and
 * assigns them to the holder's fields, and unbind sets those fields and the stored target back to
 * null. A second call to unbind throws IllegalStateException.
 */
package com.brirozo.dipper.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class WacthListRecycleViewAdapter$ViewHolder_ViewBinding<T extends WacthListRecycleViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WacthListRecycleViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing from the
    // row or the view has a different type.
    target.rlAttention = Utils.findRequiredViewAsType(source, R.id.rl_is_attention, "field 'rlAttention'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'avatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'nickName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.iv_sex_pic, "field 'sex'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'level'", TextView.class);
    target.signnature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'signnature'", TextView.class);
    target.isAttention = Utils.findRequiredViewAsType(source, R.id.img_attention, "field 'isAttention'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAttention = null;
    target.rlContent = null;
    target.avatar = null;
    target.nickName = null;
    target.sex = null;
    target.level = null;
    target.signnature = null;
    target.isAttention = null;

    this.target = null;
  }
}
