/*
 * Wires SettingActivity to its layout. Two text views and three clickable views (back, blacklist
 * row, push switch) go into activity fields. Eleven clickable views in all, each kept in a private
 * field here, send their clicks to the activity's single onClick with the clicked view. Because
 * one handler serves every row, that method has to tell the rows apart by the view it is given.
 * unbind reverses both halves: it nulls the five activity fields, detaches all eleven listeners
 * and forgets the activity, and a second call throws.
 */
package com.brirozo.dipper.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

/**
 * Binds SettingActivity's views and the clicks of its rows, the push switch and logout.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View view_rl_account_security;

  private View view_rl_back;

  private View view_rl_clean_cache;

  private View view_rl_help;

  private View view_rl_advice;

  private View view_rl_about_us;

  private View view_btn_login_out;

  private View view_rl_admin;

  private View view_rl_blacklist;

  private View view_rl_live_alert;

  private View view_switch_push;

  /**
   * The source must contain all of these ids. The first missing one aborts binding with an
   * exception naming the field or method that needed it, and the fields bound before it stay set.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvTitle'", TextView.class);
    target.mTvCleanCahe = Utils.findRequiredViewAsType(source, R.id.tv_clean_cache, "field 'mTvCleanCahe'", TextView.class);
    // Rows bound only for their click, like this one, have no activity field. The View is kept in
    // a private field solely so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_account_security, "method 'onClick'");
    view_rl_account_security = view;
    // Each listener captures target, so until unbind runs the view keeps the activity reachable.
    // Debouncing drops clicks that arrive too close together.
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
    view = Utils.findRequiredView(source, R.id.rl_clean_cache, "method 'onClick'");
    view_rl_clean_cache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onClick'");
    view_rl_help = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_advice, "method 'onClick'");
    view_rl_advice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onClick'");
    view_rl_about_us = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'onClick'");
    view_btn_login_out = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_admin, "method 'onClick'");
    view_rl_admin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_blacklist, "field 'rlBlackList' and method 'onClick'");
    target.rlBlackList = Utils.castView(view, R.id.rl_blacklist, "field 'rlBlackList'", RelativeLayout.class);
    view_rl_blacklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_live_alert, "method 'onClick'");
    view_rl_live_alert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // For the ToggleButton, the checked state flips before the click listener fires, so onClick
    // sees the new state of the push switch.
    view = Utils.findRequiredView(source, R.id.switch_push, "field 'mSwitchPush' and method 'onClick'");
    target.mSwitchPush = Utils.castView(view, R.id.switch_push, "field 'mSwitchPush'", ToggleButton.class);
    view_switch_push = view;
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
    // Reading target into a local first lets this check reject a second unbind before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBack = null;
    target.rlBlackList = null;
    target.tvTitle = null;
    target.mTvCleanCahe = null;
    target.mSwitchPush = null;

    // Listeners are removed from the kept views because each one holds the activity. Without this,
    // a view outliving the activity would keep it in memory.
    view_rl_account_security.setOnClickListener(null);
    view_rl_account_security = null;
    view_rl_back.setOnClickListener(null);
    view_rl_back = null;
    view_rl_clean_cache.setOnClickListener(null);
    view_rl_clean_cache = null;
    view_rl_help.setOnClickListener(null);
    view_rl_help = null;
    view_rl_advice.setOnClickListener(null);
    view_rl_advice = null;
    view_rl_about_us.setOnClickListener(null);
    view_rl_about_us = null;
    view_btn_login_out.setOnClickListener(null);
    view_btn_login_out = null;
    view_rl_admin.setOnClickListener(null);
    view_rl_admin = null;
    view_rl_blacklist.setOnClickListener(null);
    view_rl_blacklist = null;
    view_rl_live_alert.setOnClickListener(null);
    view_rl_live_alert = null;
    view_switch_push.setOnClickListener(null);
    view_switch_push = null;

    // Cleared last, so that a later unbind call fails the check above.
    this.target = null;
  }
}
