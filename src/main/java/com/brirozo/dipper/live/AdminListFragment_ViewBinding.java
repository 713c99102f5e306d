/*
 * Fills AdminListFragment's four view fields from its inflated layout and nulls them on unbind.
 * Each lookup throws if the id is missing or the view has another class. Because unbind nulls
 * these fields, the fragment's reply callback checks the swipe layout and empty panel for null
 * before touching them. unbind may run once; a second call throws.
 */
package com.brirozo.dipper.live;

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

public class AdminListFragment_ViewBinding<T extends AdminListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AdminListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mSwipeMenuRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLinearNodata = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLinearNodata'", RelativeLayout.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the fields were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeMenuRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLinearNodata = null;
    target.tvAttention = null;

    // Marks the binding spent so a repeat unbind hits the guard.
    this.target = null;
  }
}
