/*
 * Fills a SearchActivity's view fields from its inflated layout, forwards taps on the cancel text
 * view to the activity's onClick, and undoes all of this in unbind. The constructor looks up each
 * view by id and casts it to the field's type. A missing id or a view of the wrong class throws an
 * exception whose message quotes the field description. unbind may run only once: it nulls target,
 * so a second call finds it null and throws.
 */
package com.brirozo.dipper.homepage.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the cancel view separately so unbind can still detach its listener after the activity's
   * tvCancle field has been nulled.
   */
  private View tvCancelView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_guess, "field 'mRecycleView'", RecyclerView.class);
    target.rlGuessLike = Utils.findRequiredViewAsType(source, R.id.ll_guess_like, "field 'rlGuessLike'", LinearLayout.class);
    View view;
    // The cancel view is fetched untyped first because it serves both a field and a click method,
    // and the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancel, "field 'tvCancle'", TextView.class);
    tvCancelView = view;
    // The anonymous listener captures target and passes the tapped view on to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", AutoCompleteTextView.class);
    target.mSearchRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mSearchRecycler'", RecyclerView.class);
    target.llNoSrearchData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoSrearchData'", RelativeLayout.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.mSearchSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSearchSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecommendSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_recommend, "field 'mRecommendSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecommendRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'mRecommendRecycler'", RecyclerView.class);
    target.mTvGuess = Utils.findRequiredViewAsType(source, R.id.tv_guess, "field 'mTvGuess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleView = null;
    target.rlGuessLike = null;
    target.tvCancle = null;
    target.editSearch = null;
    target.mSearchRecycler = null;
    target.llNoSrearchData = null;
    target.tvAttention = null;
    target.mSearchSwipeRefresh = null;
    target.mRecommendSwipeRefresh = null;
    target.mRecommendRecycler = null;
    target.mTvGuess = null;

    // Detaching the listener drops the view's reference, through the captured target, to the
    // activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    // Clearing target marks the binding as spent for the guard above.
    this.target = null;
  }
}
