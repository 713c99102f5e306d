/*
 * Wires a HotUserAdapter.ViewHolder to its item layout by filling its six view fields, then clears
 * them on request. The constructor looks each view up by resource id inside source and casts it to
 * the field's type. unbind nulls the same six fields and the stored target, so it can run once per
 * binding.
 */
package com.brirozo.dipper.homepage.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class HotUserAdapter$ViewHolder_ViewBinding<T extends HotUserAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public HotUserAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted field name only labels that error.
    target.ivLiveUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivLiveUserPic'", ImageView.class);
    target.tvLiveNick = Utils.findRequiredViewAsType(source, R.id.tv_hot_anchor, "field 'tvLiveNick'", TextView.class);
    target.tvLiveLocal = Utils.findRequiredViewAsType(source, R.id.tv_live_local, "field 'tvLiveLocal'", TextView.class);
    target.tvWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'tvWatchNum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tvTitle'", TextView.class);
    target.ivIslive = Utils.findRequiredViewAsType(source, R.id.iv_islive, "field 'ivIslive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLiveUserPic = null;
    target.tvLiveNick = null;
    target.tvLiveLocal = null;
    target.tvWatchNum = null;
    target.tvTitle = null;
    target.ivIslive = null;

    this.target = null;
  }
}
