/*
 * Fills the red packet detail dialog's fields from its view: avatar, name and message, the money
 * row with its amount, an info line, an OK text and a recycler list. It also makes the back view
 * call the dialog's back method. Only the back view gets a listener, so it alone is kept here for
 * unbind to detach.
 */
package com.brirozo.dipper.readpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

/**
 * Binds the red packet detail dialog and its close button.
 */
public class GetRedHatDialogFragment_ViewBinding<T extends GetRedHatDialogFragment> implements Unbinder {
  protected T target;

  private View view_tv_back;

  @UiThread
  public GetRedHatDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // All eight lookups are required, so the dialog layout must contain every one of these ids, or
    // construction throws before the click is wired.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'name'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'message'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'linearLayout'", LinearLayout.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.tv_get_cash_num, "field 'money'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'info'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_get_ok, "field 'tvOk'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view_tv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

    target.avatar = null;
    target.name = null;
    target.message = null;
    target.linearLayout = null;
    target.money = null;
    target.info = null;
    target.tvOk = null;
    target.recycler = null;

    // Detaching the listener drops the anonymous class's hold on the dialog fragment, which the
    // view would otherwise keep.
    view_tv_back.setOnClickListener(null);
    view_tv_back = null;

    this.target = null;
  }
}
