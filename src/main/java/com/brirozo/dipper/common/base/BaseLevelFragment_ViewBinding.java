/*
 * Finds BaseLevelFragment's list, swipe-refresh layout, no-data layout and attention text by id in
 * the fragment's view and assigns them to its fields. It throws at bind time if any view is
 * missing or has another type. unbind sets all four back to null, then drops the target.
 */
package com.brirozo.dipper.common.base;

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

public class BaseLevelFragment_ViewBinding<T extends BaseLevelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseLevelFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mClassifyRecycle = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mClassifyRecycle'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    // The ll_no_data view must be a RelativeLayout in the inflated layout, or the type check
    // throws here.
    target.mLinearNodata = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLinearNodata'", RelativeLayout.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClassifyRecycle = null;
    target.mSwipeRefresh = null;
    target.mLinearNodata = null;
    target.tvAttention = null;

    this.target = null;
  }
}
