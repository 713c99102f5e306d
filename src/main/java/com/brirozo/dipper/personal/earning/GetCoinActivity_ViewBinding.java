/*
 * Stores GetCoinActivity's coin-option list, income text and back image on its fields in the
 * constructor, and forwards a back-image click, with its view, to the activity's onClick. unbind
 * nulls the three fields and removes that click listener.
 */
package com.brirozo.dipper.personal.earning;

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
 * Binds GetCoinActivity's views and the back click.
 */
public class GetCoinActivity_ViewBinding<T extends GetCoinActivity> implements Unbinder {
  protected T target;

  /**
   * The back image, kept so that unbind can clear its listener.
   */
  private View view_img_back;

  @UiThread
  public GetCoinActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The tv_my_income view is stored in the field mTvCoin.
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_income, "field 'mTvCoin'", TextView.class);
    // The back control here is the ImageView img_back, although its field is named rlBack.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.img_back, "field 'rlBack'", ImageView.class);
    view_img_back = view;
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
    // A second unbind throws here instead of failing on the nulled back view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.rlBack = null;
    target.mTvCoin = null;

    view_img_back.setOnClickListener(null);
    view_img_back = null;

    this.target = null;
  }
}
