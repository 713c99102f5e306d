/*
 * Attaches a MyPublishListFragment's root layout, list, refresh wrapper, empty-state layout and
 * attention text. With no clicks to wire, unbind only nulls the five fields and drops the target;
 * calling it a second time throws IllegalStateException.
 */
package com.brirozo.dipper.personal;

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

public class MyPublishListFragment_ViewBinding<T extends MyPublishListFragment> implements Unbinder {
  protected T target;

  /**
   * Fills the target's fields in one pass; any code reading them must run after this and before
   * unbind.
   */
  @UiThread
  public MyPublishListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'root'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // ll_no_data must be a RelativeLayout in this layout, or the cast inside
    // findRequiredViewAsType throws with the quoted field named.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", RelativeLayout.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.recycler = null;
    target.swipeRefresh = null;
    target.llNoData = null;
    target.tvAttention = null;

    this.target = null;
  }
}
