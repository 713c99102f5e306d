/*
 * Binds RegisterActivity's phone, password and code fields, the page title and three buttons: get
 * code, register and back. Each button is stored in an activity field, and its debounced clicks go
 * to the activity's onClick with the clicked view, which must therefore tell the three apart by
 * that view. The three views are also kept in view2131624001, view2131624002 and view2131624003,
 * in that order, so that unbind can detach their listeners.
 */
package com.brirozo.dipper.register;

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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View view2131624001;

  private View view2131624002;

  private View view2131624003;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description text when the id is absent, and castView fails
    // when the view is not a Button, so a layout mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    view2131624001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_register_phone_num, "field 'editPhone'", EditText.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_register_pass, "field 'editPass'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    view2131624002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view2131624003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, like the three edit texts, gets no listener and so has no kept view here.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnGetCode = null;
    target.editPhone = null;
    target.editPass = null;
    target.editCode = null;
    target.btnRegister = null;
    target.rlBack = null;
    target.tvPageTitle = null;

    // Listeners are removed after the fields are nulled. Each one held the activity through its
    // captured target.
    view2131624001.setOnClickListener(null);
    view2131624001 = null;
    view2131624002.setOnClickListener(null);
    view2131624002 = null;
    view2131624003.setOnClickListener(null);
    view2131624003 = null;

    this.target = null;
  }
}
