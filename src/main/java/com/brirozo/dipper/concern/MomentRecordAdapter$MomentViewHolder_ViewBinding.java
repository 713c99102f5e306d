/*
 * Connects the three view fields of a MomentViewHolder to views in its item layout and clears them
 * again. The constructor finds each id in source and casts it to the field's type, failing if a
 * view is missing. unbind sets the fields and target to null, so a second call throws
 * IllegalStateException.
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

public class MomentRecordAdapter$MomentViewHolder_ViewBinding<T extends MomentRecordAdapter.MomentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MomentRecordAdapter$MomentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivLivePic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivLivePic'", ImageView.class);
    target.tvWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'tvWatchNum'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.iv_islive, "field 'imgPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLivePic = null;
    target.tvWatchNum = null;
    target.imgPlay = null;

    this.target = null;
  }
}
