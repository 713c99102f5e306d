/*
 * Links an IncomeRecordViewHolder to the time and amount TextViews in its row view, and clears
 * those links on unbind.
 */
package com.brirozo.dipper.personal.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class ConversionRecordAdapter$IncomeRecordViewHolder_ViewBinding<T extends ConversionRecordAdapter.IncomeRecordViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ConversionRecordAdapter$IncomeRecordViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row layout has no view with this id, or if the view is not a TextView.
    target.tvGetTime = Utils.findRequiredViewAsType(source, R.id.tv_get_cash_time, "field 'tvGetTime'", TextView.class);
    target.tvGetNum = Utils.findRequiredViewAsType(source, R.id.tv_get_cash_num, "field 'tvGetNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears target at the end, so a second call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGetTime = null;
    target.tvGetNum = null;

    // Dropping the reference lets the holder be released, and it marks this binding as already
    // used.
    this.target = null;
  }
}
