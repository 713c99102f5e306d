/*
 * Binds four required views of a BaseRelationFragment layout into the target's fields when
 * constructed, and nulls them in unbind. Each lookup throws if its id is missing from source or
 * the view is not of the stated class.
 */
package com.brirozo.dipper.personal.relation;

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

public class BaseRelationFragment_ViewBinding<T extends BaseRelationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseRelationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    // ll_no_data is cast to RelativeLayout, so the layout's view with that id must be one.
    target.mLinearNodata = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLinearNodata'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once: it clears target at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.tvAttention = null;
    target.mLinearNodata = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
