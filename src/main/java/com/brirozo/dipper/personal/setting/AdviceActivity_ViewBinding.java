/*
 * Binds five views of an AdviceActivity layout, three of which are clickable, and routes each
 * click to the target's onClick(View). unbind nulls the fields and detaches the three listeners it
 * stored. Lookups throw if an id is missing or the view has another class.
 */
package com.brirozo.dipper.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

/**
 * Binds AdviceActivity's views and its clicks (image, send, back).
 */
public class AdviceActivity_ViewBinding<T extends AdviceActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept separately from the target's fields so unbind can still
   * reach them after those fields are nulled.
   */
  private View view_img_add_id_card;

  private View view_btn_send_advice;

  private View view_rl_back;

  @UiThread
  public AdviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEditAdvice = Utils.findRequiredViewAsType(source, R.id.edit_advice, "field 'mEditAdvice'", EditText.class);
    target.mTvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mTvPageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add_id_card, "field 'mImge' and method 'onClick'");
    target.mImge = Utils.castView(view, R.id.img_add_id_card, "field 'mImge'", ImageView.class);
    view_img_add_id_card = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clicks call the same onClick with the clicked view, so the activity must tell
        // them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_advice, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send_advice, "field 'mBtnSend'", Button.class);
    view_btn_send_advice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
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
    // Once target is cleared below, any further unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditAdvice = null;
    target.mImge = null;
    target.mBtnSend = null;
    target.rlBack = null;
    target.mTvPageTitle = null;

    // Each detach removes a listener that captured target, so the views stop referencing the
    // activity.
    view_img_add_id_card.setOnClickListener(null);
    view_img_add_id_card = null;
    view_btn_send_advice.setOnClickListener(null);
    view_btn_send_advice = null;
    view_rl_back.setOnClickListener(null);
    view_rl_back = null;

    this.target = null;
  }
}
