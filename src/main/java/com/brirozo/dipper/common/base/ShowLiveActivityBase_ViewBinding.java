/*
 * Binds the layout views of a ShowLiveActivityBase to its fields through Butter Knife. The
 * constructor looks up each view in source by id, checks its type and stores it in the target
 * field. unbind nulls every one of those fields and drops the target, so bindings are cleared once
 * and a second unbind fails.
 */
package com.brirozo.dipper.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class ShowLiveActivityBase_ViewBinding<T extends ShowLiveActivityBase> implements Unbinder {
  /**
   * Held from construction until unbind, which sets it to null as the cleared-state marker.
   */
  protected T target;

  /**
   * Each lookup is required, so an id missing from the layout or a view of the wrong class throws
   * IllegalStateException. The quoted field text names the field in that message.
   */
  @UiThread
  public ShowLiveActivityBase_ViewBinding(T target, View source) {
    this.target = target;

    target.mShowGiftAnimator = Utils.findRequiredViewAsType(source, R.id.ll_show_gift_animator, "field 'mShowGiftAnimator'", LinearLayout.class);
    target.mShowGif = Utils.findRequiredViewAsType(source, R.id.rl_gif_show, "field 'mShowGif'", RelativeLayout.class);
    target.mShowAdv = Utils.findRequiredViewAsType(source, R.id.rl_adv, "field 'mShowAdv'", RelativeLayout.class);
    target.mRlBullet = Utils.findRequiredViewAsType(source, R.id.rl_bullet_2, "field 'mRlBullet'", RelativeLayout.class);
    target.mLiveNum = Utils.findRequiredViewAsType(source, R.id.tv_live_num, "field 'mLiveNum'", TextView.class);
    // The field name and the view id differ here; the field tv_anchor_name is filled from
    // R.id.tv_live.
    target.tv_anchor_name = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tv_anchor_name'", TextView.class);
    target.mYpNum = Utils.findRequiredViewAsType(source, R.id.tv_yingpiao_num, "field 'mYpNum'", TextView.class);
    target.mLvChatList = Utils.findRequiredViewAsType(source, R.id.lv_live_room, "field 'mLvChatList'", ListView.class);
    target.mLiveChat = Utils.findRequiredViewAsType(source, R.id.iv_live_chat, "field 'mLiveChat'", ImageView.class);
    target.mEmceeHead = Utils.findRequiredViewAsType(source, R.id.iv_live_emcee_head, "field 'mEmceeHead'", ImageView.class);
    target.mButtonMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mButtonMenu'", RelativeLayout.class);
    target.mChatInput = Utils.findRequiredViewAsType(source, R.id.et_live_chat_input, "field 'mChatInput'", EditText.class);
    target.mToggleBullet = Utils.findRequiredViewAsType(source, R.id.toggle_bullet, "field 'mToggleBullet'", ToggleButton.class);
    target.mLiveChatLayout = Utils.findRequiredViewAsType(source, R.id.rl_live_chat, "field 'mLiveChatLayout'", RelativeLayout.class);
    target.mChatSend = Utils.findRequiredViewAsType(source, R.id.btn_chat_send, "field 'mChatSend'", Button.class);
    target.mLayoutLiveStop = Utils.findRequiredViewAsType(source, R.id.rl_livestop, "field 'mLayoutLiveStop'", LinearLayout.class);
    target.mtvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'mtvAlert'", TextView.class);
    target.mYpLabe = Utils.findRequiredViewAsType(source, R.id.ll_yp_labe, "field 'mYpLabe'", RelativeLayout.class);
    // This field takes a RecyclerView, so the layout view with this id must be one, or the type
    // check throws.
    target.mUserList = Utils.findRequiredViewAsType(source, R.id.hl_room_user_list, "field 'mUserList'", RecyclerView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.mTvOkid = Utils.findRequiredViewAsType(source, R.id.tv_ok_id, "field 'mTvOkid'", TextView.class);
  }

  /**
   * The CallSuper annotation requires any subclass that overrides unbind to call this version so
   * these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeat call, because the target was already nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShowGiftAnimator = null;
    target.mShowGif = null;
    target.mShowAdv = null;
    target.mRlBullet = null;
    target.mLiveNum = null;
    target.tv_anchor_name = null;
    target.mYpNum = null;
    target.mLvChatList = null;
    target.mLiveChat = null;
    target.mEmceeHead = null;
    target.mButtonMenu = null;
    target.mChatInput = null;
    target.mToggleBullet = null;
    target.mLiveChatLayout = null;
    target.mChatSend = null;
    target.mLayoutLiveStop = null;
    target.mtvAlert = null;
    target.mYpLabe = null;
    target.mUserList = null;
    target.imgLogo = null;
    target.mTvOkid = null;

    // Cleared after the fields so the guard above trips on any later call.
    this.target = null;
  }
}
