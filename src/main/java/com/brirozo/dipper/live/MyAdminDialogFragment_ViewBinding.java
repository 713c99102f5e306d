/*
 * Binds the dialog fragment's title-bar row and title text and sends taps on the back icon to the
 * fragment's no-argument onClick. unbind nulls both fields, detaches that listener and drops the
 * target. A second call throws.
 */
package com.brirozo.dipper.live;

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
 * Binds the admin dialog's title bar and back button.
 */
public class MyAdminDialogFragment_ViewBinding<T extends MyAdminDialogFragment> implements Unbinder {
  protected T target;

  /**
   * The back icon is held only here, not on the fragment, so unbind can reach it.
   */
  private View view_iv_back;

  @UiThread
  public MyAdminDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
    // The click goes on iv_back, not on the rl_back row that is stored in the field above.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_back = null;
    target.tv_page_title = null;

    view_iv_back.setOnClickListener(null);
    view_iv_back = null;

    this.target = null;
  }
}
