/*
 * Binds the five view fields of a slide-list row holder by looking each one up by id in the given
 * source view. It clears those fields again on unbind, and unbind may run only once per binding.
 */
package com.brirozo.dipper.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class SlideListViewAdapter$DefaultViewHolder_ViewBinding<T extends SlideListViewAdapter.DefaultViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SlideListViewAdapter$DefaultViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the source view or the view has a
    // different type. The quoted field name is used in that error.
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
    // After a first unbind the target is already null, so a second call throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.nickName = null;
    target.sex = null;
    target.level = null;
    target.experience = null;

    // Dropping the reference is what marks this binding as spent for the check above.
    this.target = null;
  }
}
