/*
 * Attaches a MyPublishActivity's pager, title and three clickable images: rl_back, img_list and
 * img_grid. Each of the three forwards the clicked view to the activity's OnClick(View), so one
 * handler serves all of them. unbind nulls the five fields, detaches the three listeners through
 * the references kept here and clears the target, throwing IllegalStateException on a repeated
 * call.
 */
package com.brirozo.dipper.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class MyPublishActivity_ViewBinding<T extends MyPublishActivity> implements Unbinder {
  protected T target;

  /**
   * These references survive the nulling of the activity's fields in unbind, which is why listener
   * removal reads them and not target's fields.
   */
  private View view_rl_back;

  private View view_img_list;

  private View view_img_grid;

  @UiThread
  public MyPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when viewpager is missing from the layout or is not a ViewPager; the quoted text
    // names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'OnClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view_rl_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_list, "field 'mImageList' and method 'OnClick'");
    target.mImageList = Utils.castView(view, R.id.img_list, "field 'mImageList'", ImageView.class);
    view_img_list = view;
    // Debouncing ignores a tap that follows another too closely, so quick taps on img_list and
    // img_grid do not reach OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_grid, "field 'mImageGrid' and method 'OnClick'");
    target.mImageGrid = Utils.castView(view, R.id.img_grid, "field 'mImageGrid'", ImageView.class);
    view_img_grid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.rl_back = null;
    target.tvTitle = null;
    target.mImageList = null;
    target.mImageGrid = null;

    view_rl_back.setOnClickListener(null);
    view_rl_back = null;
    view_img_list.setOnClickListener(null);
    view_img_list = null;
    view_img_grid.setOnClickListener(null);
    view_img_grid = null;

    this.target = null;
  }
}
