/*
 * Attaches a GetCashActivity to its layout. The constructor finds nine views by id, casts each to
 * its declared type and stores it on the activity, then hands clicks on rl_back, btn_get_code and
 * btn_bind to the activity's onClick(View). unbind nulls the activity's fields, detaches the three
 * listeners and drops the target, so a second call throws IllegalStateException.
 */
package com.brirozo.dipper.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

/**
 * Binds GetCashActivity's views and its clicks (back, get code, withdraw).
 */
public class GetCashActivity_ViewBinding<T extends GetCashActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats a null value as proof that it has
   * already run.
   */
  protected T target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can still
   * detach their listeners after nulling those fields.
   */
  private View view_rl_back;

  private View view_btn_get_code;

  private View view_btn_bind;

  @UiThread
  public GetCashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type, so the layout must hold every id used here.
    target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mTvPage'", TextView.class);
    target.mEdtiPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEdtiPhone'", EditText.class);
    target.mEditCash = Utils.findRequiredViewAsType(source, R.id.edit_cash, "field 'mEditCash'", EditText.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'mEditName'", EditText.class);
    target.mEditAlipay = Utils.findRequiredViewAsType(source, R.id.edit_alipay, "field 'mEditAlipay'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    view_rl_back = view;
    // The debouncing listener ignores a click that follows another too closely and passes the
    // clicked view on, so the one onClick can tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    view_btn_get_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnWithdraw' and method 'onClick'");
    target.mBtnWithdraw = Utils.castView(view, R.id.btn_bind, "field 'mBtnWithdraw'", Button.class);
    view_btn_bind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPage = null;
    target.mRlBack = null;
    target.mEdtiPhone = null;
    target.btnGetCode = null;
    target.mEditCash = null;
    target.mEditName = null;
    target.mEditAlipay = null;
    target.mEditCode = null;
    target.mBtnWithdraw = null;

    view_rl_back.setOnClickListener(null);
    view_rl_back = null;
    view_btn_get_code.setOnClickListener(null);
    view_btn_get_code = null;
    view_btn_bind.setOnClickListener(null);
    view_btn_bind = null;

    this.target = null;
  }
}
