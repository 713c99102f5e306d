/*
 * Fills a search-result row holder's nine view fields from the row view by id, and nulls them
 * again on unbind. Each lookup throws an exception naming the field if the id is missing or the
 * view has the wrong class, so construction either binds every field or fails. No listeners are
 * attached here; SearchAdapter sets click handling when it binds a row. Calling unbind a second
 * time throws, because the first call nulls target.
 */
package com.brirozo.dipper.homepage.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class SearchAdapter$ViewHolder_ViewBinding<T extends SearchAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rlAttention = Utils.findRequiredViewAsType(source, R.id.rl_is_attention, "field 'rlAttention'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_search_user, "field 'avatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_search_username, "field 'nickName'", TextView.class);
    target.isAttention = Utils.findRequiredViewAsType(source, R.id.img_attention, "field 'isAttention'", ImageView.class);
    target.tvSigniture = Utils.findRequiredViewAsType(source, R.id.tv_search_signiture, "field 'tvSigniture'", TextView.class);
    target.ivPlayer = Utils.findRequiredViewAsType(source, R.id.iv_player, "field 'ivPlayer'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.imgSix = Utils.findRequiredViewAsType(source, R.id.iv_sex_pic, "field 'imgSix'", ImageView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a null here means the holder was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAttention = null;
    target.avatar = null;
    target.nickName = null;
    target.isAttention = null;
    target.tvSigniture = null;
    target.ivPlayer = null;
    target.tvLevel = null;
    target.imgSix = null;
    target.tvFansNum = null;

    // Marks the binding as spent so the guard above rejects a repeat call.
    this.target = null;
  }
}
