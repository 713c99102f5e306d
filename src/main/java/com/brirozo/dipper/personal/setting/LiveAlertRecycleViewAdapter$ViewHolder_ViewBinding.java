/*
 * Butter Knife view binding for LiveAlertRecycleViewAdapter.ViewHolder. The constructor fills each
 * of the holder's six view fields from the inflated row by id, and unbind sets them back to null
 * so the holder no longer holds the views.
 */
package com.brirozo.dipper.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class LiveAlertRecycleViewAdapter$ViewHolder_ViewBinding<T extends LiveAlertRecycleViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveAlertRecycleViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the row or the
    // view found has a different type.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'avatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'nickName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.iv_sex_pic, "field 'sex'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'level'", TextView.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.switch_live, "field 'toggleButton'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContent = null;
    target.avatar = null;
    target.nickName = null;
    target.sex = null;
    target.level = null;
    target.toggleButton = null;

    this.target = null;
  }
}
