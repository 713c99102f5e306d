/*
 * Attaches a MyLevelActivity's back view, title, level and experience text views, and routes back
 * clicks to its no-argument onClick. unbind nulls those four fields, removes the back listener and
 * clears the target, throwing IllegalStateException if it has already run.
 */
package com.brirozo.dipper.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class MyLevelActivity_ViewBinding<T extends MyLevelActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so its listener can still be removed in unbind after the activity's
   * rl_back field is nulled.
   */
  private View view2131493192;

  @UiThread
  public MyLevelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view2131493192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
    // Both ids are required, and the activity's response callback writes into these two views.
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_back = null;
    target.tv_page_title = null;
    target.tvLevel = null;
    target.tvExperience = null;

    view2131493192.setOnClickListener(null);
    view2131493192 = null;

    this.target = null;
  }
}
