/*
 * Binds six views of a BindPhoneActivity layout: two inputs, the title, and three buttons. Clicks
 * on get-code, bind and back all go to the target's onClick(View). unbind nulls every field and
 * detaches the three listeners through the view references kept for that purpose.
 */
package com.brirozo.dipper.personal.setting;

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
 * Binds BindPhoneActivity's views and its clicks (get code, bind, back).
 */
public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  private View view_btn_get_code;

  private View view_btn_bind;

  private View view_rl_back;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The phone input's id is edit_register_phone_num; the lookup throws if the layout lacks it or
    // it is not an EditText.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_register_phone_num, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    view_btn_get_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClick must branch on its id to tell get-code, bind
        // and back apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBindPhone' and method 'onClick'");
    target.mBtnBindPhone = Utils.castView(view, R.id.btn_bind, "field 'mBtnBindPhone'", Button.class);
    view_btn_bind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view_rl_back = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPhone = null;
    target.editCode = null;
    target.btnGetCode = null;
    target.rl_back = null;
    target.tvTitle = null;
    target.mBtnBindPhone = null;

    // These references are kept apart from the target's fields, so the listeners can still be
    // removed after the fields are nulled above.
    view_btn_get_code.setOnClickListener(null);
    view_btn_get_code = null;
    view_btn_bind.setOnClickListener(null);
    view_btn_bind = null;
    view_rl_back.setOnClickListener(null);
    view_rl_back = null;

    this.target = null;
  }
}
