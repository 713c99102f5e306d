/*
 * Fills the target activity's view fields from its inflated layout through ButterKnife and routes
 * taps on the back row to the activity's onClick. Every lookup is required, so a layout that lacks
 * one of these ids fails during binding, and the exception names the field. unbind reverses all of
 * this: it nulls the fields, detaches the click listener and drops the target. A second call
 * throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

/**
 * Binds the category list screen and its back button.
 */
public class ChooseLiveTagActivity_ViewBinding<T extends ChooseLiveTagActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View view_rl_back;

  @UiThread
  public ChooseLiveTagActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mClassifyRecycle = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mClassifyRecycle'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mLinearNodata = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLinearNodata'", RelativeLayout.class);
    // Fetched as a plain View first because one view serves both the rlBack field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view_rl_back = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so clearing twice is refused with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClassifyRecycle = null;
    target.mSwipeRefresh = null;
    target.mLinearNodata = null;
    target.rlBack = null;
    target.tvPageTitle = null;
    target.tvAttention = null;

    view_rl_back.setOnClickListener(null);
    view_rl_back = null;

    this.target = null;
  }
}
