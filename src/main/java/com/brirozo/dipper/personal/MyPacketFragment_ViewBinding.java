/*
 * Attaches a MyPacketFragment's list, coin total and back image, and routes clicks on img_back and
 * tv_recharge to the fragment's onClick(View). unbind nulls the three fields, removes both
 * listeners and clears the target; a second call throws IllegalStateException.
 */
package com.brirozo.dipper.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

/**
 * Binds MyPacketFragment's views and its clicks (back, recharge records).
 */
public class MyPacketFragment_ViewBinding<T extends MyPacketFragment> implements Unbinder {
  protected T target;

  private View view_img_back;

  /**
   * tv_recharge is clickable but has no field on the fragment, so this reference is the only one
   * unbind can use to detach its listener.
   */
  private View view_tv_recharge;

  @UiThread
  public MyPacketFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.img_back, "field 'rlBack'", ImageView.class);
    view_img_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view, which the fragment's single onClick can compare by
        // id to tell img_back from tv_recharge.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    view_tv_recharge = view;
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

    target.rlBack = null;
    target.recycler = null;
    target.mTvCoin = null;

    view_img_back.setOnClickListener(null);
    view_img_back = null;
    view_tv_recharge.setOnClickListener(null);
    view_tv_recharge = null;

    this.target = null;
  }
}
