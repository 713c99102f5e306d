/*
 * Connects a LikeListAdapter.ViewHolder to the views of its row layout. The constructor finds six
 * required views by id in the row and stores them in the holder's fields. unbind later clears
 * those fields and drops the holder, after which a second unbind throws.
 */
package com.brirozo.dipper.concern.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class LikeListAdapter$ViewHolder_ViewBinding<T extends LikeListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LikeListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is not of the given class, and
    // the quoted field name appears in that error.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'avatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'nickName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.iv_sex_pic, "field 'sex'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'level'", TextView.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'experience'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local first lets the null check catch a repeated unbind before any field is
    // touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContent = null;
    target.avatar = null;
    target.nickName = null;
    target.sex = null;
    target.level = null;
    target.experience = null;

    this.target = null;
  }
}
