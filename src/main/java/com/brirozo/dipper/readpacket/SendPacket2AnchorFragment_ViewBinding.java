/*
 * Connects the views of the send-to-anchor layout to the fragment's fields and disconnects them
 * again. The constructor looks up each of the six views by id and assigns it to the target. unbind
 * clears them all and drops the target, so it works only once.
 */
package com.brirozo.dipper.readpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class SendPacket2AnchorFragment_ViewBinding<T extends SendPacket2AnchorFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SendPacket2AnchorFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the inflated layout or the view has
    // another type; the quoted text names the field in that error.
    target.mEditTotal = Utils.findRequiredViewAsType(source, R.id.edit_red_total, "field 'mEditTotal'", EditText.class);
    target.mEditMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'mEditMessage'", EditText.class);
    target.mIamgeAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mIamgeAvatar'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send_red, "field 'btnSend'", Button.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEditTotal = null;
    target.mEditMessage = null;
    target.mIamgeAvatar = null;
    target.mTvUserName = null;
    target.btnSend = null;
    target.tvTotalMoney = null;

    this.target = null;
  }
}
