/*
 * Binds and releases the two views of a ClassifyHolder: the constructor finds the image and the
 * label by id in the item view and stores them on the holder, failing if either is missing or of
 * the wrong type, and unbind nulls them and clears the target, so a second unbind throws.
 */
package com.brirozo.dipper.homepage.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class ClassifyAdapter$ClassifyHolder_ViewBinding<T extends ClassifyAdapter.ClassifyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyAdapter$ClassifyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgClassify = Utils.findRequiredViewAsType(source, R.id.img_classify_item, "field 'imgClassify'", ImageView.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify_item, "field 'tvClassify'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgClassify = null;
    target.tvClassify = null;

    this.target = null;
  }
}
