/*
 * Binds four views of the normal class list, a refresh layout, list, no-data panel and text view,
 * from the root view into the fragment, and clears those fields on unbind. Missing any of these
 * ids makes binding fail with an error naming the field.
 */
package com.brirozo.dipper.homepage.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class NormalClassFragment_ViewBinding<T extends NormalClassFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NormalClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", RelativeLayout.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind meets a null target and throws, so callers must unbind exactly once per
    // bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These fields point into the torn-down layout and are nulled so they do not keep it in
    // memory.
    target.swipeRefresh = null;
    target.recycler = null;
    target.llNoData = null;
    target.tvAttention = null;

    this.target = null;
  }
}
