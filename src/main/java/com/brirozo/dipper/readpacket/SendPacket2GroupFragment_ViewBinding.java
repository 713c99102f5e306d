/*
 * Attaches the four views of the group layout to the fragment's fields and detaches them again.
 * The constructor looks up each one by id and fails if any is missing or has another type. unbind
 * nulls the fields and then the target, so a second call throws IllegalStateException.
 */
package com.brirozo.dipper.readpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class SendPacket2GroupFragment_ViewBinding<T extends SendPacket2GroupFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SendPacket2GroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mEditTotal = Utils.findRequiredViewAsType(source, R.id.edit_red_total, "field 'mEditTotal'", EditText.class);
    target.mEditNum = Utils.findRequiredViewAsType(source, R.id.edit_red_num, "field 'mEditNum'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send_red, "field 'btnSend'", Button.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEditTotal = null;
    target.mEditNum = null;
    target.btnSend = null;
    target.tvTotalMoney = null;

    // Clearing the target is what makes the guard above fire on any later call.
    this.target = null;
  }
}
