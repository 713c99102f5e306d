/*
 * Attaches a PublishImgInfoActivity's image, text field and counter text, and routes clicks on
 * img_add_id_card, img_back and tv_publish to the activity's onClick(View). unbind nulls the three
 * fields, detaches the three listeners and clears the target, and a second call throws
 * IllegalStateException.
 */
package com.brirozo.dipper.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class PublishImgInfoActivity_ViewBinding<T extends PublishImgInfoActivity> implements Unbinder {
  protected T target;

  private View view_img_add_id_card;

  /**
   * img_back and tv_publish have no fields on the activity; these references exist only so unbind
   * can remove their listeners.
   */
  private View view_img_back;

  private View view_tv_publish;

  @UiThread
  public PublishImgInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // img_add_id_card is both stored as mImageView and made clickable, so the same view is
    // reachable as a field and reports its own taps.
    view = Utils.findRequiredView(source, R.id.img_add_id_card, "field 'mImageView' and method 'onClick'");
    target.mImageView = Utils.castView(view, R.id.img_add_id_card, "field 'mImageView'", ImageView.class);
    view_img_add_id_card = view;
    // Each listener passes the tapped view on, so the single onClick must compare ids to tell
    // image, back and publish apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_state_content, "field 'mEditText'", EditText.class);
    target.currentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'currentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view_img_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    view_tv_publish = view;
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

    target.mImageView = null;
    target.mEditText = null;
    target.currentNum = null;

    view_img_add_id_card.setOnClickListener(null);
    view_img_add_id_card = null;
    view_img_back.setOnClickListener(null);
    view_img_back = null;
    view_tv_publish.setOnClickListener(null);
    view_tv_publish = null;

    this.target = null;
  }
}
