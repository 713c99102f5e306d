/*
 * Fills LiveAlertActivity's list, refresh layout, title, empty-data panel and back button fields
 * from the given source view, and routes back-button clicks to the activity's close method. The
 * back view is also kept here so that unbind can detach its listener, which holds the activity,
 * before clearing every bound field.
 */
package com.brirozo.dipper.personal.setting;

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
 * Binds LiveAlertActivity's list views and the back click.
 */
public class LiveAlertActivity_ViewBinding<T extends LiveAlertActivity> implements Unbinder {
  protected T target;

  private View view_rl_back;

  @UiThread
  public LiveAlertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
    target.mLinearNodata = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLinearNodata'", RelativeLayout.class);
    // The back button is looked up once and serves as both the rl_back field and the click source.
    // A missing view fails with this description text in the error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'close'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view_rl_back = view;
    // Clicks that come in rapid succession are dropped rather than each calling close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.mRefreshLayout = null;
    target.tv_page_title = null;
    target.rl_back = null;
    target.mLinearNodata = null;

    view_rl_back.setOnClickListener(null);
    view_rl_back = null;

    this.target = null;
  }
}
