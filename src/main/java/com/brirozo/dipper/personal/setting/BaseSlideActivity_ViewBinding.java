/*
 * Binds a BaseSlideActivity's page title and back row, and sends back-row clicks to the target's
 * no-argument onClick through a debouncing listener. unbind nulls both fields and detaches the
 * listener.
 */
package com.brirozo.dipper.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

/**
 * Binds BaseSlideActivity's title bar and the back click.
 */
public class BaseSlideActivity_ViewBinding<T extends BaseSlideActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener once rlback on the target has been nulled.
   */
  private View view_rl_back;

  @UiThread
  public BaseSlideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlback' and method 'onClick'");
    target.rlback = Utils.castView(view, R.id.rl_back, "field 'rlback'", RelativeLayout.class);
    view_rl_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Rapid repeat taps are collapsed by the debouncing listener into one call here.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlback = null;
    target.tvPageTitle = null;

    // Clearing the listener drops its captured reference to target.
    view_rl_back.setOnClickListener(null);
    view_rl_back = null;

    this.target = null;
  }
}
