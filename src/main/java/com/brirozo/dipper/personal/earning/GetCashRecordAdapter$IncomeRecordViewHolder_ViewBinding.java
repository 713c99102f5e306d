/*
 * Copies the two TextViews of a cash-record row into the view holder's fields, and clears them
 * again on unbind. The constructor binds straight away, so it needs an already inflated row as
 * source.
 */
package com.brirozo.dipper.personal.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class GetCashRecordAdapter$IncomeRecordViewHolder_ViewBinding<T extends GetCashRecordAdapter.IncomeRecordViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GetCashRecordAdapter$IncomeRecordViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvGetTime = Utils.findRequiredViewAsType(source, R.id.tv_get_cash_time, "field 'tvGetTime'", TextView.class);
    target.tvGetNum = Utils.findRequiredViewAsType(source, R.id.tv_get_cash_num, "field 'tvGetNum'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call to unbind throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGetTime = null;
    target.tvGetNum = null;

    this.target = null;
  }
}
