/*
 * Attaches an OthersFragment's layout. The constructor stores twelve views on the fragment, among
 * them the list, refresh wrapper, content and frame containers, empty-state layout and several
 * text views. It also wires four clickable areas (rl_back, rl_private_chat, rl_set_blacklist and
 * rl_is_attention) to the fragment's onClick(View). unbind nulls all twelve fields, removes the
 * four listeners and clears the target; calling it twice throws IllegalStateException.
 */
package com.brirozo.dipper.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class OthersFragment_ViewBinding<T extends OthersFragment> implements Unbinder {
  protected T target;

  /**
   * Three of these areas have no field on the fragment, so these references are the only way
   * unbind reaches them; viewRlBack also outlives the nulling of rl_back.
   */
  private View viewRlPrivateChat;

  private View viewRlSetBlacklist;

  private View viewRlIsAttention;

  private View viewRlBack;

  @UiThread
  public OthersFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // root is filled from ll_choose_menu, so the id, not the field name, decides which view it
    // holds.
    target.root = Utils.findRequiredViewAsType(source, R.id.ll_choose_menu, "field 'root'", LinearLayout.class);
    target.tvPrivateChat = Utils.findRequiredViewAsType(source, R.id.tv_click_private_chat, "field 'tvPrivateChat'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrameLayout'", FrameLayout.class);
    // ll_no_data must be a LinearLayout in this layout; another type makes the cast throw.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvSetBlacklist = Utils.findRequiredViewAsType(source, R.id.tv_set_blacklist, "field 'tvSetBlacklist'", TextView.class);
    target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
    target.tvIsLive = Utils.findRequiredViewAsType(source, R.id.tv_isLive, "field 'tvIsLive'", TextView.class);
    // The description names both the field and the method, so a missing rl_back reports both in
    // its exception; castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_click_attention, "field 'tvAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_private_chat, "method 'onClick'");
    viewRlPrivateChat = view;
    // All four listeners forward the clicked view, so the fragment's one onClick tells the areas
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_blacklist, "method 'onClick'");
    viewRlSetBlacklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_is_attention, "method 'onClick'");
    viewRlIsAttention = view;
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

    target.recycler = null;
    target.root = null;
    target.tvPrivateChat = null;
    target.swipeRefresh = null;
    target.rlContent = null;
    target.mFrameLayout = null;
    target.llNoData = null;
    target.tvSetBlacklist = null;
    target.tv_page_title = null;
    target.tvIsLive = null;
    target.rl_back = null;
    target.tvAttention = null;

    // Listeners are removed after the fields are nulled, which works because this binding keeps
    // its own view references.
    viewRlPrivateChat.setOnClickListener(null);
    viewRlPrivateChat = null;
    viewRlSetBlacklist.setOnClickListener(null);
    viewRlSetBlacklist = null;
    viewRlIsAttention.setOnClickListener(null);
    viewRlIsAttention = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;

    this.target = null;
  }
}
