/*
 * Attaches the pager, tab strip and title views to the dialog's fields and routes taps on the back
 * image to its back method. The tap listener is a DebouncingOnClickListener, which ignores taps
 * that follow too quickly. unbind clears the fields, removes that listener and forgets the target.
 */
package com.brirozo.dipper.readpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.R;

public class SendReadPacketDialogFragment_ViewBinding<T extends SendReadPacketDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener; this view is not a field of the dialog.
   */
  private View viewImgBack;

  @UiThread
  public SendReadPacketDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mic_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.mic_tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_nick_name, "field 'tvTitleName'", TextView.class);
    // Only the click is bound for this view; its field name in the error text refers to the back
    // method.
    viewImgBack = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    viewImgBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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

    // Removing the listener drops the reference to target held by the anonymous listener.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;

    this.target = null;
  }
}
