/*
 * Connects a FourthViewHolder to its row's views. The constructor looks up seven views in source
 * by id, one more than the top-three holders, which is the rank-number text. unbind nulls every
 * one of those fields and then forgets the holder, so it may run only once.
 */
package com.brirozo.dipper.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class RankRecycleViewAdapter$FourthViewHolder_ViewBinding<T extends RankRecycleViewAdapter.FourthViewHolder> implements Unbinder {
  /**
   * Holder receiving the views. A null here means unbind has already happened, and a second call
   * throws.
   */
  protected T target;

  @UiThread
  public RankRecycleViewAdapter$FourthViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.avator = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'avator'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'nickName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.iv_sex_pic, "field 'sex'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'level'", TextView.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'experience'", TextView.class);
    target.isAttention = Utils.findRequiredViewAsType(source, R.id.img_attention, "field 'isAttention'", ImageView.class);
    // tv_position must exist in this row layout as a TextView, or construction fails with an
    // exception naming tvPosition.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avator = null;
    target.nickName = null;
    target.sex = null;
    target.level = null;
    target.experience = null;
    target.isAttention = null;
    target.tvPosition = null;

    // Dropping the holder lets the check above reject any later unbind.
    this.target = null;
  }
}
