/*
 * Binds the three image buttons of a GuideIndexDialogFragment (img_hot, img_search, img_live) to
 * its fields through ButterKnife. A tap on any of them goes to the same target.onClick, which
 * receives the tapped view, so the fragment tells the buttons apart by that view. unbind() clears
 * the fields and the listeners, and can run only once.
 */
package com.brirozo.dipper.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class GuideIndexDialogFragment_ViewBinding<T extends GuideIndexDialogFragment> implements Unbinder {
  protected T target;

  /**
   * viewHot, viewSearch and viewLive keep their own references to the clicked views, so unbind()
   * can still reach them after nulling the target's fields.
   */
  private View viewHot;

  private View viewSearch;

  private View viewLive;

  @UiThread
  public GuideIndexDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_hot, "field 'mImamgeHot' and method 'onClick'");
    target.mImamgeHot = Utils.castView(view, R.id.img_hot, "field 'mImamgeHot'", ImageView.class);
    viewHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view. All three handlers call this same method, so the distinction has
        // to be made inside onClick.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "field 'mImageSearch' and method 'onClick'");
    target.mImageSearch = Utils.castView(view, R.id.img_search, "field 'mImageSearch'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_live, "field 'mImageLive' and method 'onClick'");
    target.mImageLive = Utils.castView(view, R.id.img_live, "field 'mImageLive'", ImageView.class);
    viewLive = view;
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

    target.mImamgeHot = null;
    target.mImageSearch = null;
    target.mImageLive = null;

    // Each anonymous listener captured target, so clearing it removes the view's reference back to
    // the fragment.
    viewHot.setOnClickListener(null);
    viewHot = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewLive.setOnClickListener(null);
    viewLive = null;

    this.target = null;
  }
}
