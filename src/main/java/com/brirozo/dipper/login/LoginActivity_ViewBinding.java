/*
 * Connects LoginActivity's annotated fields to views found in the given source and routes clicks
 * on the three third-party rows to target.onClick. The constructor performs the lookups and
 * attaches listeners, and unbind reverses them. The binding is used once: after unbind, a second
 * call throws.
 */
package com.brirozo.dipper.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

/**
 * 登录界面的视图绑定
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener; the same three fields exist for the weibo, weixin and
   * qq rows.
   */
  private View weiboView;

  private View weixinView;

  private View qqView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups fail on a missing or wrongly typed view, and the quoted text names the
    // field in the error.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone_login, "field 'editPhone'", EditText.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass_login, "field 'editPass'", EditText.class);
    target.btnLogn = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogn'", Button.class);
    View view;
    // A single lookup serves both the field and the click listener, since the row is bound to
    // both.
    view = Utils.findRequiredView(source, R.id.rl_weibo_login, "field 'rlWeibo' and method 'onClick'");
    target.rlWeibo = Utils.castView(view, R.id.rl_weibo_login, "field 'rlWeibo'", RelativeLayout.class);
    weiboView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin_login, "field 'rlWexin' and method 'onClick'");
    target.rlWexin = Utils.castView(view, R.id.rl_weixin_login, "field 'rlWexin'", RelativeLayout.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq_login, "field 'rlQQ' and method 'onClick'");
    target.rlQQ = Utils.castView(view, R.id.rl_qq_login, "field 'rlQQ'", RelativeLayout.class);
    qqView = view;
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
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPhone = null;
    target.editPass = null;
    target.btnLogn = null;
    target.rlWeibo = null;
    target.rlWexin = null;
    target.rlQQ = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    weiboView.setOnClickListener(null);
    weiboView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    qqView.setOnClickListener(null);
    qqView = null;

    this.target = null;
  }
}
