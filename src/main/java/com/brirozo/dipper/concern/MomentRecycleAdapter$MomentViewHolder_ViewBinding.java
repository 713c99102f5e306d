/*
 * Wires the sixteen view fields of a MomentViewHolder to the views in one moment item row, and
 * clears them again. The constructor looks up each view by id under the given source view, casts
 * it to the field's type and stores it on the target. unbind nulls the same fields and then its
 * own target reference, so it can succeed only once per binding.
 */
package com.brirozo.dipper.concern;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

/**
 * Bound to one holder at a time; the type parameter lets the same binding serve MomentViewHolder
 * or a subclass of it.
 */
public class MomentRecycleAdapter$MomentViewHolder_ViewBinding<T extends MomentRecycleAdapter.MomentViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it as the "already unbound" flag.
   */
  protected T target;

  @UiThread
  public MomentRecycleAdapter$MomentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent under source
    // or the view has another type. A layout missing any of these sixteen ids cannot be bound.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_live_user_head, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_live_nick, "field 'tvUserNick'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvLocation'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_hot_room_time, "field 'tvLiveTime'", TextView.class);
    target.ivLivePic = Utils.findRequiredViewAsType(source, R.id.img_live_pic, "field 'ivLivePic'", ImageView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    // Ids and field names differ here: the post text goes into tvCommentTitle via tv_title, and
    // the three comment lines go into the tvDescription fields.
    target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvCommentTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvDescription2 = Utils.findRequiredViewAsType(source, R.id.tv_description2, "field 'tvDescription2'", TextView.class);
    target.tvDescription3 = Utils.findRequiredViewAsType(source, R.id.tv_description3, "field 'tvDescription3'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete_moment, "field 'tvDelete'", TextView.class);
    target.imgReport = Utils.findRequiredViewAsType(source, R.id.img_report, "field 'imgReport'", ImageView.class);
  }

  /**
   * Release the row's views so the holder no longer references them.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserAvatar = null;
    target.tvUserNick = null;
    target.tvLocation = null;
    target.tvLiveTime = null;
    target.ivLivePic = null;
    target.tvLikeNum = null;
    target.tvCommentTitle = null;
    target.tvDescription = null;
    target.tvDescription2 = null;
    target.tvDescription3 = null;
    target.imgPlay = null;
    target.ivComment = null;
    target.ivLike = null;
    target.ivShare = null;
    target.tvDelete = null;
    target.imgReport = null;

    // Cleared last, after the fields, so the null check above detects a repeated unbind.
    this.target = null;
  }
}
