/*
 * Binds CommentActivity's back row, page title, tab strip and view pager into its fields, and
 * routes taps on the back row to the activity's onClick with the tapped view. The back view is
 * also kept in view_rl_back, so unbind can remove that listener once the fields are nulled. target
 * is cleared last, and a second unbind throws.
 */
package com.brirozo.dipper.concern.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;
import com.gxz.PagerSlidingTabStrip;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  /**
   * The only clickable view. It is kept here so its listener can be removed after rlBack has been
   * nulled.
   */
  private View view_rl_back;

  @UiThread
  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view_rl_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so the activity's onClick can check which view fired.
        target.onClick(p0);
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBack = null;
    target.tvPageTitle = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;

    // Runs after the field reset, through the kept reference, and drops the listener that holds
    // the activity.
    view_rl_back.setOnClickListener(null);
    view_rl_back = null;

    this.target = null;
  }
}
