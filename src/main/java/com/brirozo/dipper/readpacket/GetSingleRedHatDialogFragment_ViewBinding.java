/*
 * Sets four fields of the dialog (avatar, name, message, amount) and a back view whose debounced
 * click calls the dialog's back method. unbind nulls the four fields, detaches the back listener
 * and clears the target, and it throws if called again.
 */
package com.brirozo.dipper.readpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

/**
 * Binds the received red packet dialog and its close button.
 */
public class GetSingleRedHatDialogFragment_ViewBinding<T extends GetSingleRedHatDialogFragment> implements Unbinder {
  protected T target;

  private View view_tv_back;

  @UiThread
  public GetSingleRedHatDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'name'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'message'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.tv_get_cash_num, "field 'money'", TextView.class);
    // tv_back has no field in the dialog; it is looked up only for its click, and view_tv_back
    // keeps it so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view_tv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the constructor parameter captured by the listener, not this.target, so the call
        // keeps working until the listener itself is detached.
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.name = null;
    target.message = null;
    target.money = null;

    view_tv_back.setOnClickListener(null);
    view_tv_back = null;

    this.target = null;
  }
}
