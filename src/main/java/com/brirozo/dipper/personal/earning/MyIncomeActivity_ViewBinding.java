/*
 * Binds MyIncomeActivity's views and click handlers from a root view, and releases them again. The
 * constructor looks up each view by id, with the findRequiredView helpers failing if a view is
 * absent, and stores it in the target's field. It routes the five clickable views to
 * target.onClick through debouncing listeners, and keeps its own references to those views so
 * unbind can detach the listeners after nulling the target's fields. unbind works once; a second
 * call throws because target is cleared at its end.
 */
package com.brirozo.dipper.personal.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class MyIncomeActivity_ViewBinding<T extends MyIncomeActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately from the target's fields so unbind can still reach the view after those fields
   * are nulled; the income description view has only this reference, because the target has no
   * field for it.
   */
  private View rlBackView;

  private View rlSettingView;

  private View btnHongbaoView;

  private View btnGetCoinView;

  private View tvIncomeDescriptionView;

  @UiThread
  public MyIncomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_img_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = Utils.castView(view, R.id.rl_img_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCanGetIncome = Utils.findRequiredViewAsType(source, R.id.tv_my_income, "field 'tvCanGetIncome'", TextView.class);
    target.tvRestIncome = Utils.findRequiredViewAsType(source, R.id.tv_rest_start, "field 'tvRestIncome'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnHongbao' and method 'onClick'");
    target.btnHongbao = Utils.castView(view, R.id.btn_login_out, "field 'btnHongbao'", Button.class);
    btnHongbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_coin, "field 'btnGetCoin' and method 'onClick'");
    target.btnGetCoin = Utils.castView(view, R.id.btn_get_coin, "field 'btnGetCoin'", Button.class);
    btnGetCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radio_read = Utils.findRequiredViewAsType(source, R.id.radio_agree, "field 'radio_read'", CheckBox.class);
    // Bound for its click only; the description names just the method and is used in the error
    // message if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_income_description, "method 'onClick'");
    tvIncomeDescriptionView = view;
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
    // A null target means unbind already ran, so a repeated call fails loudly instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBack = null;
    target.tvPageTitle = null;
    target.imgRight = null;
    target.rlSetting = null;
    target.tvCanGetIncome = null;
    target.tvRestIncome = null;
    target.tvTotalIncome = null;
    target.btnHongbao = null;
    target.btnGetCoin = null;
    target.radio_read = null;

    // The listeners are removed from the views themselves so that they stop calling into the
    // activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    btnHongbaoView.setOnClickListener(null);
    btnHongbaoView = null;
    btnGetCoinView.setOnClickListener(null);
    btnGetCoinView = null;
    tvIncomeDescriptionView.setOnClickListener(null);
    tvIncomeDescriptionView = null;

    this.target = null;
  }
}
