/*
 * Binds the hot list's views into the fragment and makes the tv_click_top text view call go2Top
 * when tapped. That one clickable view is also kept by the binding, so unbind can remove its
 * listener before dropping the target.
 */
package com.brirozo.dipper.homepage.hot;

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

public class HotFragment_ViewBinding<T extends HotFragment> implements Unbinder {
  protected T target;

  /**
   * Held separately from target.mTv2Top because unbind nulls the target's field before it clears
   * this listener.
   */
  private View view2Top;

  @UiThread
  public HotFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_click_top, "field 'mTv2Top' and method 'go2Top'");
    target.mTv2Top = Utils.castView(view, R.id.tv_click_top, "field 'mTv2Top'", TextView.class);
    view2Top = view;
    // Repeat taps are ignored while one is being handled, so go2Top runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on; go2Top takes no arguments, so this listener serves
        // only this one view.
        target.go2Top();
      }
    });
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.tvAttention = null;
    target.llNoData = null;
    target.mTv2Top = null;
    target.swipeRefresh = null;

    // Clearing the listener breaks the link from the view to the fragment captured in the
    // anonymous listener.
    view2Top.setOnClickListener(null);
    view2Top = null;

    this.target = null;
  }
}
