/*
 * Wires a private-chat dialog fragment's views. The constructor finds rl_back and tv_page_title in
 * the source view, stores them on the target and routes back-button clicks to target.onClick().
 * unbind clears those fields and the listener, and works only once per binding.
 */
package com.brirozo.dipper.widget;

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
 * Binds the private chat dialog's title bar and back button.
 */
public class AtUserPrivateChatDialogFragment_ViewBinding<T extends AtUserPrivateChatDialogFragment> implements Unbinder {
  protected T target;

  private View view_rl_back;

  @UiThread
  public AtUserPrivateChatDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if rl_back is missing; the description text is used in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view_rl_back = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_back = null;
    target.tv_page_title = null;

    // The listener is removed and the reference dropped, so the binding keeps no view after
    // unbind.
    view_rl_back.setOnClickListener(null);
    view_rl_back = null;

    this.target = null;
  }
}
