/*
 * Binds the tab strip and pager of a FansContributeFragment to views by id, on top of the base
 * fragment binding, and clears them again on unbind.
 */
package com.brirozo.dipper.personal.contributor;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseChildFragment_ViewBinding;

public class FansContributeFragment_ViewBinding<T extends FansContributeFragment> extends BaseChildFragment_ViewBinding<T> {
  @UiThread
  public FansContributeFragment_ViewBinding(T target, View source) {
    // The base binding connects its own fields before this class looks up the two views.
    super(target, source);

    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local so these fields can still be cleared after super.unbind()
    // runs.
    T target = this.target;

    super.unbind();

    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
