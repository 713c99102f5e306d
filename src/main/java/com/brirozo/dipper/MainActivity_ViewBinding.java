/*
 * Finds MainActivity's RelativeLayout with id rl_photo_popup and stores it in mRlHome, throwing at
 * bind time if the view is missing or of another type. unbind clears the field again.
 */
package com.brirozo.dipper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target) {
    // Binds against the window's decor view, the root of the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRlHome = Utils.findRequiredViewAsType(source, R.id.rl_photo_popup, "field 'mRlHome'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlHome = null;

    this.target = null;
  }
}
