/*
 * Binds PublishVideoActivity's text input, back image, count text, record list, no-data container
 * and tv_attention text. Two views, the back image and the publish view, get debounced listeners
 * that both call the activity's onClick with the tapped view. Both clickable views are kept in
 * their own fields, so unbind can take off their listeners after nulling the six target fields.
 * target is cleared last, and a repeated unbind throws.
 */
package com.brirozo.dipper.concern.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class PublishVideoActivity_ViewBinding<T extends PublishVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from imgBack, so its listener can still be removed after that field is nulled.
   */
  private View view_img_back;

  private View view_tv_publish;

  @UiThread
  public PublishVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_state_content, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view_img_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.currentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'currentNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    // The publish view fills no field and only gets a listener, so it is checked only as a View
    // and view_tv_publish is its one reference here.
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    view_tv_publish = view;
    // Both listeners call the same onClick, so the activity tells them apart by the view passed
    // in, e.g. by its id.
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

    target.editText = null;
    target.imgBack = null;
    target.currentNum = null;
    target.recyclerView = null;
    target.rlNoData = null;
    target.tvAttention = null;

    // Both listeners captured the activity. Clearing them and the kept views stops those views
    // from reaching it.
    view_img_back.setOnClickListener(null);
    view_img_back = null;
    view_tv_publish.setOnClickListener(null);
    view_tv_publish = null;

    this.target = null;
  }
}
