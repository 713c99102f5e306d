/*
 * Puts the tab strip and the view pager of RankFragment's layout into the fragment's fields,
 * failing at once if either id is missing. No clicks are bound, so unbind only nulls the two
 * fields and the target.
 */
package com.brirozo.dipper.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.R;

public class RankFragment_ViewBinding<T extends RankFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RankFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, once target has been cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;

    this.target = null;
  }
}
