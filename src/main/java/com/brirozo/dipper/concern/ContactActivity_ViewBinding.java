/*
 * Wires ContactActivity's layout. Five views go straight into fields. The back row both fills
 * mRlBack and gets a click listener that calls the activity's no-argument onClick. The back view
 * is also kept in view_rl_back, so unbind can take its listener off after nulling the fields.
 * target is cleared last, and unbind on a binding that is already cleared throws.
 */
package com.brirozo.dipper.concern;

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

public class ContactActivity_ViewBinding<T extends ContactActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from mRlBack because unbind nulls that field first but still needs the view to
   * remove its listener.
   */
  private View view_rl_back;

  @UiThread
  public ContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mPageTitle'", TextView.class);
    // Found as a plain View first, so the same reference can be cast into the field, stored and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    view_rl_back = view;
    // The debouncing listener drops a repeat tap that arrives before it is re-enabled on the UI
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mLinearNodata = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLinearNodata'", RelativeLayout.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.mRefreshLayout = null;
    target.mPageTitle = null;
    target.mRlBack = null;
    target.mLinearNodata = null;
    target.tvAttention = null;

    // The anonymous listener captured target, so removing it stops the back view from reaching the
    // activity.
    view_rl_back.setOnClickListener(null);
    view_rl_back = null;

    this.target = null;
  }
}
