/*
 * Binds MicUserListDialogFragemnt's five view fields from its inflated layout and routes taps on
 * the back image to target.back(). unbind reverses both. Each lookup throws if the id is missing
 * or the view has another type. The back view is kept in a field so unbind can detach its
 * listener. DebouncingOnClickListener filters out rapid repeat taps before calling doClick.
 */
package com.brirozo.dipper.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.R;

public class MicUserListDialogFragemnt_ViewBinding<T extends MicUserListDialogFragemnt> implements Unbinder {
  protected T target;

  private View view2131493042;

  @UiThread
  public MicUserListDialogFragemnt_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mic_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.mic_tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_nick_name, "field 'tvTitleName'", TextView.class);
    target.tvIgnore = Utils.findRequiredViewAsType(source, R.id.tv_ignore, "field 'tvIgnore'", TextView.class);
    target.llPrivateChat = Utils.findRequiredViewAsType(source, R.id.ll_live_mic, "field 'llPrivateChat'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131493042 = view;
    // target is final in the constructor so this anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
    target.tvTitleName = null;
    target.tvIgnore = null;
    target.llPrivateChat = null;

    // Detaching the listener drops the listener's hold on target, so a back view that outlives the
    // dialog does not keep it reachable.
    this.view2131493042.setOnClickListener(null);
    this.view2131493042 = null;

    this.target = null;
  }
}
