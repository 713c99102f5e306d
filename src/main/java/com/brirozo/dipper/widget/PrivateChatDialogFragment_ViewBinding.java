/*
 * Attaches views from the source hierarchy to the fields of a PrivateChatDialogFragment and wires
 * two click handlers, using ButterKnife's Unbinder contract. The constructor looks up each view by
 * id, casts it to the field's type and assigns it. A click on tv_ignore calls
 * ignoreUnreadMessage(), and a click on img_back calls backToLastView() with the clicked view. The
 * two clicked views are kept in fields so that unbind() can detach their listeners and clear every
 * field it set; unbind() works once per instance.
 */
package com.brirozo.dipper.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.R;

public class PrivateChatDialogFragment_ViewBinding<T extends PrivateChatDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener from tv_ignore.
   */
  private View tvIgnoreView;

  private View imgBackView;

  @UiThread
  public PrivateChatDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.chat_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.chat_tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_nick_name, "field 'tvTitleName'", TextView.class);
    target.frameLayoutMess = Utils.findRequiredViewAsType(source, R.id.frame_mess, "field 'frameLayoutMess'", FrameLayout.class);
    // One lookup serves both the tvIgnore field and the click binding, so the description string
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'tvIgnore' and method 'ignoreUnreadMessage'");
    target.tvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'tvIgnore'", TextView.class);
    tvIgnoreView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ignoreUnreadMessage();
      }
    });
    target.llPrivateChat = Utils.findRequiredViewAsType(source, R.id.ll_private_chat, "field 'llPrivateChat'", LinearLayout.class);
    // img_back has no field on the target, only a method binding, so this local reference is its
    // only holder.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backToLastView'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLastView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of acting on
    // cleared listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
    target.tvTitleName = null;
    target.frameLayoutMess = null;
    target.tvIgnore = null;
    target.llPrivateChat = null;

    tvIgnoreView.setOnClickListener(null);
    tvIgnoreView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
