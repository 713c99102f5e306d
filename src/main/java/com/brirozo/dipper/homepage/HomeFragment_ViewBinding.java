/*
 * Connects HomeFragment's view fields to views found by id under the given root, and sends clicks
 * on the more-class view to openMoreClass through a debouncing listener. unbind reverses this: it
 * nulls every bound field, removes the click listener and clears target. A second unbind throws
 * IllegalStateException.
 */
package com.brirozo.dipper.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.R;
import com.brirozo.dipper.widget.TitleBarView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been nulled.
   */
  private View moreClassView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing under source, so the layout must contain all seven
    // ids.
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBarView'", TitleBarView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.mRlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'mRlHome'", RelativeLayout.class);
    View view;
    // rl_more_class is looked up once and serves as both the mMoreClass field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.rl_more_class, "field 'mMoreClass' and method 'openMoreClass'");
    target.mMoreClass = Utils.castView(view, R.id.rl_more_class, "field 'mMoreClass'", RelativeLayout.class);
    moreClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMoreClass();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mTitleBarView = null;
    target.rlNoData = null;
    target.tvAttention = null;
    target.mRlHome = null;
    target.mMoreClass = null;

    moreClassView.setOnClickListener(null);
    moreClassView = null;

    this.target = null;
  }
}
