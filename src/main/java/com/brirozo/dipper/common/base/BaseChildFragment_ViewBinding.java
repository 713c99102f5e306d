/*
 * Fills BaseChildFragment's frame, tab strip and view pager fields by id from the fragment's view.
 * It throws at bind time if any view is missing or of the wrong type. unbind sets all three back
 * to null, so the fragment keeps no views after its view is gone.
 */
package com.brirozo.dipper.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.R;

public class BaseChildFragment_ViewBinding<T extends BaseChildFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once, and a repeated call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameLayout = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;

    this.target = null;
  }
}
