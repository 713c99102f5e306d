/*
 * Binds the five views of an income-record row (send time, gift name, avatar, nickname, signature)
 * into the holder's fields, and sets them back to null on unbind. The holder's ButterKnife.bind
 * call in its constructor is what ties these fields to the row.
 */
package com.brirozo.dipper.personal.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class IncomeRecordAdapter$IncomeRecordViewHolder_ViewBinding<T extends IncomeRecordAdapter.IncomeRecordViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IncomeRecordAdapter$IncomeRecordViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the inflated row
    // or has another view type, so the row layout must contain all five ids.
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_gname, "field 'tvGiftName'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSendTime = null;
    target.tvGiftName = null;
    target.imgAvatar = null;
    target.tvNickName = null;
    target.tvSignature = null;

    this.target = null;
  }
}
