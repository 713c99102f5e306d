/*
 * Binds CommentListFragment's message input, send button, list, refresh layout, and the no-data
 * container with its text. Taps on the send button go through a debouncing listener to the
 * fragment's onClick with the tapped view. The send view is kept in view_tv_send_comment, so
 * unbind can take off its listener after nulling the six fields and then drop target. Calling
 * unbind twice throws.
 */
package com.brirozo.dipper.concern.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class CommentListFragment_ViewBinding<T extends CommentListFragment> implements Unbinder {
  protected T target;

  /**
   * The only view given a listener. It is stored so unbind can reach it after tvSendMess is
   * nulled.
   */
  private View view_tv_send_comment;

  @UiThread
  public CommentListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_send, "field 'editMessage'", EditText.class);
    // Looked up as a plain View so it can be cast into the field and also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendMess' and method 'onClick'");
    // Cast to Button, so the layout must declare a Button or a subclass under tv_send_comment.
    target.tvSendMess = Utils.castView(view, R.id.tv_send_comment, "field 'tvSendMess'", Button.class);
    view_tv_send_comment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // Cast to LinearLayout here, so ll_no_data in this fragment's layout must be one.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editMessage = null;
    target.tvSendMess = null;
    target.recycler = null;
    target.swipeRefresh = null;
    target.llNoData = null;
    target.noData = null;

    // The listener is removed through the kept view because tvSendMess on the target has already
    // been nulled above.
    view_tv_send_comment.setOnClickListener(null);
    view_tv_send_comment = null;

    this.target = null;
  }
}
