/*
 * Copies views from a fragment's layout into that fragment's view fields, and later clears them.
 * The constructor looks up each view by resource id under the given root and casts it to the
 * field's type. unbind sets the same seven fields back to null and then drops the target, so a
 * second unbind call fails.
 */
package com.brirozo.dipper.homepage.find;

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

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type; the
    // quoted field name is put into that error.
    target.mGuessRecycle = Utils.findRequiredViewAsType(source, R.id.recycler_guess, "field 'mGuessRecycle'", RecyclerView.class);
    target.rlGuessLike = Utils.findRequiredViewAsType(source, R.id.ll_guess_like, "field 'rlGuessLike'", LinearLayout.class);
    target.mLiveSwipRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_recommend, "field 'mLiveSwipRefresh'", SwipeRefreshLayout.class);
    target.mLiveRecycle = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'mLiveRecycle'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", RelativeLayout.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mTvAttention'", TextView.class);
    target.mTvGuess = Utils.findRequiredViewAsType(source, R.id.tv_guess, "field 'mTvGuess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target here means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuessRecycle = null;
    target.rlGuessLike = null;
    target.mLiveSwipRefresh = null;
    target.mLiveRecycle = null;
    target.llNoData = null;
    target.mTvAttention = null;
    target.mTvGuess = null;

    this.target = null;
  }
}
