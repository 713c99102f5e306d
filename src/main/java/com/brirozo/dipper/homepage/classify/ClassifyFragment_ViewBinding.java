/*
 * Binds ClassifyFragment's views by id, wires the more-class row to openMoreClass, and releases
 * all of it in unbind. The constructor stores each required view on the target, failing on a
 * missing id or a wrong type, and keeps the row in moreClassifyView so unbind can detach its
 * listener. unbind clears every field and the target, so a second call throws.
 */
package com.brirozo.dipper.homepage.classify;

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

public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
  protected T target;

  private View moreClassifyView;

  @UiThread
  public ClassifyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBarView'", TitleBarView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.mRlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'mRlHome'", RelativeLayout.class);
    // The view is looked up once and used twice: it is cast into mMoreClasify and it receives the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.rl_more_class, "field 'mMoreClasify' and method 'openMoreClass'");
    target.mMoreClasify = Utils.castView(view, R.id.rl_more_class, "field 'mMoreClasify'", RelativeLayout.class);
    moreClassifyView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not call openMoreClass twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMoreClass();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mTitleBarView = null;
    target.rlNoData = null;
    target.tvAttention = null;
    target.mRlHome = null;
    target.mMoreClasify = null;

    // Removing the listener drops its captured reference to target, whose fields were cleared
    // above.
    moreClassifyView.setOnClickListener(null);
    moreClassifyView = null;

    this.target = null;
  }
}
