/*
 * Looks up each required view in the activity's layout in the constructor and stores it on the
 * activity's fields, then wires the back view's click through to onClick with the clicked view.
 * unbind reverses this, nulling every field so the activity no longer holds its views. The
 * constructor must run after the layout is set, and unbind must run at most once.
 */
package com.brirozo.dipper.personal.earning;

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
 * Binds ConversionRecordActivity's list views and the back click.
 */
public class ConversionRecordActivity_ViewBinding<T extends ConversionRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the back view's listener.
   */
  private View view_rl_back;

  @UiThread
  public ConversionRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", RelativeLayout.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // rl_back is first looked up as a plain View because it serves both the rlBack field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view_rl_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, which here is always the back view, to the activity's onClick.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach a back view that is already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBack = null;
    target.tvPageTitle = null;
    target.llNoData = null;
    target.tvAttention = null;
    target.recycler = null;
    target.swipeRefresh = null;

    view_rl_back.setOnClickListener(null);
    view_rl_back = null;

    this.target = null;
  }
}
