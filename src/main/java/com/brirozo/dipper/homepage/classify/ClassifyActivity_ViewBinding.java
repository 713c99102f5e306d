/*
 * Binds the classify screen's title bar, list, refresh layout and panels to the activity's fields,
 * and routes taps on the cancel and back controls to one onClick method. The bound views and the
 * two listeners are undone in unbind, which may run only once.
 */
package com.brirozo.dipper.homepage.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class ClassifyActivity_ViewBinding<T extends ClassifyActivity> implements Unbinder {
  protected T target;

  private View viewCancel;

  private View viewBack;

  @UiThread
  public ClassifyActivity_ViewBinding(T target) {
    // With no root given, views are looked up in the window's decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel' and method 'onClick'");
    target.rlCancel = Utils.castView(view, R.id.rl_cancel, "field 'rlCancel'", RelativeLayout.class);
    // The clicked view is kept in its own field so unbind can later remove its listener even after
    // the target's fields are nulled.
    viewCancel = view;
    // DebouncingOnClickListener drops further clicks until the one being handled is done, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Cancel and back both call the same onClick, so the activity must tell them apart by the
        // id of the view passed in.
        target.onClick(p0);
      }
    });
    target.rlCommonTitle = Utils.findRequiredViewAsType(source, R.id.rl_common_title, "field 'rlCommonTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    // Field names need not match ids: mClassifyRecycle is bound to R.id.recycler and mLinearNodata
    // to R.id.ll_no_data.
    target.mClassifyRecycle = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mClassifyRecycle'", RecyclerView.class);
    target.mLinearNodata = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLinearNodata'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAttention = null;
    target.rlCancel = null;
    target.rlCommonTitle = null;
    target.rlBack = null;
    target.tvPageTitle = null;
    target.mSwipeRefresh = null;
    target.mClassifyRecycle = null;
    target.mLinearNodata = null;
    target.llContent = null;
    target.frameLayout = null;

    // Removing the listeners matters because each anonymous listener captures target; leaving them
    // set would keep the activity reachable from these views.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
