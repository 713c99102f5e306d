/*
 * Copies two required views of an AdminListFragment layout into the target's fields at
 * construction and clears them in unbind. Either lookup throws if its id is missing or the view
 * has another class, so the layout must supply both.
 */
package com.brirozo.dipper.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Binds AdminListFragment's refresh layout and swipe list.
 */
public class AdminListFragment_ViewBinding<T extends AdminListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AdminListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // recycler_view must be a SwipeMenuRecyclerView, not a plain RecyclerView, for the cast to
    // pass.
    target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mSwipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;

    this.target = null;
  }
}
