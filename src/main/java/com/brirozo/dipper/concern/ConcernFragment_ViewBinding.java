/*
 * Binds the six views of ConcernFragment's layout into its fields and clears them again. The
 * constructor looks up each id under source, casts it to the field's type and keeps the fragment
 * in target. unbind nulls those fields and then target, so a second unbind throws. No click
 * listener is set here.
 */
package com.brirozo.dipper.concern;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;
import com.brirozo.dipper.widget.TitleBarView;

public class ConcernFragment_ViewBinding<T extends ConcernFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ConcernFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when source lacks the id or the view has
    // another type, so the layout must hold all six views.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBarView'", TitleBarView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefresh = null;
    target.titleBarView = null;
    target.recycler = null;
    target.tvAttention = null;
    target.llNoData = null;
    target.root = null;

    // Cleared last so the guard above sees the finished unbind on any later call.
    this.target = null;
  }
}
