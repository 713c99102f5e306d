/*
 * Attaches one row of ContributeRecycleViewAdapter. Given the row's view as source, it stores six
 * child views on the ViewHolder: rank, avatar, nickName, sex, level and coin. unbind nulls them
 * and clears the target, throwing IllegalStateException if it is repeated.
 */
package com.brirozo.dipper.personal.contributor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class ContributeRecycleViewAdapter$ViewHolder_ViewBinding<T extends ContributeRecycleViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ContributeRecycleViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every id is required: a row layout that lacks one, or holds a view of another type there,
    // makes the lookup throw with the quoted field named.
    target.rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'rank'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'avatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'nickName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.iv_sex_pic, "field 'sex'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'level'", TextView.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'coin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rank = null;
    target.avatar = null;
    target.nickName = null;
    target.sex = null;
    target.level = null;
    target.coin = null;

    this.target = null;
  }
}
