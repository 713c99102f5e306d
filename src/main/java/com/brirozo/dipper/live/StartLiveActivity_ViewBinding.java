/*
 * Binds StartLiveActivity's views and click handlers to a layout, on top of the fields that the
 * ShowLiveActivityBase binding sets. The constructor looks up each view by id, stores it in the
 * activity's field and, where needed, attaches a listener that forwards to onClick,
 * clickFaceBeauty or clickCameraFacing. Every view that gets a listener is also kept in a private
 * field. unbind uses those fields to clear the activity's view fields and detach each listener.
 * unbind must run after the constructor, because it dereferences every listener field without a
 * null check.
 */
package com.brirozo.dipper.live;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.ShowLiveActivityBase_ViewBinding;

public class StartLiveActivity_ViewBinding<T extends StartLiveActivity> extends ShowLiveActivityBase_ViewBinding<T> {
  /**
   * Each of these fields holds one view that received a listener, so that unbind can detach it
   * later. The numeric names are used as they stand.
   */
  private View view2131493082;

  private View view2131493173;

  private View view2131493553;

  private View view2131493175;

  private View view2131493563;

  private View view2131493076;

  private View view2131493075;

  private View view2131493187;

  private View view2131493080;

  private View view2131493552;

  private View view2131493561;

  private View view2131493295;

  private View view2131493188;

  private View view2131493179;

  private View view2131493176;

  @UiThread
  public StartLiveActivity_ViewBinding(final T target, View source) {
    // The base binding fills in the inherited fields first, and only then are this class's own
    // fields set.
    super(target, source);

    // findRequiredViewAsType fails with an error that includes the quoted field description if the
    // id is missing from the layout or the view has the wrong type. So every id bound here must
    // exist in the inflated layout.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.rl_start_live_root, "field 'mRoot'", RelativeLayout.class);
    target.fl_bottom_menu = Utils.findRequiredViewAsType(source, R.id.fl_bottom_menu, "field 'fl_bottom_menu'", FrameLayout.class);
    target.mButtonMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mButtonMenu'", RelativeLayout.class);
    target.mChatInput = Utils.findRequiredViewAsType(source, R.id.et_live_chat_input, "field 'mChatInput'", EditText.class);
    target.mLiveChatLayout = Utils.findRequiredViewAsType(source, R.id.rl_live_chat, "field 'mLiveChatLayout'", RelativeLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.ll_top_menu = Utils.findRequiredViewAsType(source, R.id.ll_top_menu, "field 'll_top_menu'", RelativeLayout.class);
    // The lookup and the cast are split because this view serves both as a field and as a click
    // source. The uncast View reference is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.ll_yp_labe, "field 'll_yp_labe' and method 'onClick'");
    target.ll_yp_labe = Utils.castView(view, R.id.ll_yp_labe, "field 'll_yp_labe'", RelativeLayout.class);
    view2131493082 = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so quick double taps reach the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Many different views forward to the same target.onClick, so that method has to tell them
        // apart by p0's id.
        target.onClick(p0);
      }
    });
    target.mStartLiveBg = Utils.findRequiredViewAsType(source, R.id.ll_start_live_bg, "field 'mStartLiveBg'", LinearLayout.class);
    target.rl_wait_to_switch = Utils.findRequiredViewAsType(source, R.id.rl_wait_to_switch, "field 'rl_wait_to_switch'", RelativeLayout.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_live_title, "field 'editTitle'", EditText.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvTag'", TextView.class);
    target.editDescrip = Utils.findRequiredViewAsType(source, R.id.edit_live_description, "field 'editDescrip'", EditText.class);
    target.mImageShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImageShare'", ImageView.class);
    // The checkbox gets a click listener, not a checked-change listener, so onClick runs on user
    // taps. Changing its checked state from code does not trigger it.
    view = Utils.findRequiredView(source, R.id.checkbox_watch_permission, "field 'mCbAuthor' and method 'onClick'");
    target.mCbAuthor = Utils.castView(view, R.id.checkbox_watch_permission, "field 'mCbAuthor'", CheckBox.class);
    view2131493173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnStartLive = Utils.findRequiredViewAsType(source, R.id.btn_start_live, "field 'mBtnStartLive'", Button.class);
    target.mLl_admin_close = Utils.findRequiredViewAsType(source, R.id.rl_admin_close, "field 'mLl_admin_close'", LinearLayout.class);
    target.mTvUnReadNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'mTvUnReadNum'", TextView.class);
    target.mTvMicNum = Utils.findRequiredViewAsType(source, R.id.tv_mic_num, "field 'mTvMicNum'", TextView.class);
    target.mTvRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_unreceive_red, "field 'mTvRedPacket'", TextView.class);
    target.mRadioMoment = Utils.findRequiredViewAsType(source, R.id.radio_moment, "field 'mRadioMoment'", CheckBox.class);
    target.mRadioWechat = Utils.findRequiredViewAsType(source, R.id.radio_wechat, "field 'mRadioWechat'", CheckBox.class);
    target.mRadioWeibo = Utils.findRequiredViewAsType(source, R.id.radio_weibo, "field 'mRadioWeibo'", CheckBox.class);
    target.mRadioQQ = Utils.findRequiredViewAsType(source, R.id.radio_qq, "field 'mRadioQQ'", CheckBox.class);
    target.mRadioQzone = Utils.findRequiredViewAsType(source, R.id.radio_qzone, "field 'mRadioQzone'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.img_hongbao, "field 'mImgHongBao' and method 'onClick'");
    target.mImgHongBao = Utils.castView(view, R.id.img_hongbao, "field 'mImgHongBao'", ImageView.class);
    view2131493553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_live_end_num = Utils.findRequiredViewAsType(source, R.id.tv_live_end_num, "field 'tv_live_end_num'", TextView.class);
    target.tv_live_get_okmoney = Utils.findRequiredViewAsType(source, R.id.tv_live_get_okmoney, "field 'tv_live_get_okmoney'", TextView.class);
    // Unlike the others, the camera-facing checkbox uses a checked-change listener.
    // clickCameraFacing therefore runs on every state change, including setChecked calls from
    // code, has no debouncing, and is not given the new state p1.
    view = Utils.findRequiredView(source, R.id.cameraFacing, "field 'cbCameraFacing' and method 'clickCameraFacing'");
    target.cbCameraFacing = Utils.castView(view, R.id.cameraFacing, "field 'cbCameraFacing'", CheckBox.class);
    view2131493175 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.clickCameraFacing();
      }
    });
    // mLiveFace is a CheckBox, but it uses a click listener that passes the view itself to
    // clickFaceBeauty.
    view = Utils.findRequiredView(source, R.id.img_faceBeauty, "field 'mLiveFace' and method 'clickFaceBeauty'");
    target.mLiveFace = Utils.castView(view, R.id.img_faceBeauty, "field 'mLiveFace'", CheckBox.class);
    view2131493563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFaceBeauty(p0);
      }
    });
    // This view and the ones below are bound only to get a listener. They have no field on the
    // activity and are reachable only through the private fields here.
    view = Utils.findRequiredView(source, R.id.iv_live_emcee_head, "method 'onClick'");
    view2131493076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_room_info, "method 'onClick'");
    view2131493075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_index, "method 'onClick'");
    view2131493187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_back, "method 'onClick'");
    view2131493080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_chat, "method 'onClick'");
    view2131493552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chat_send, "method 'onClick'");
    view2131493561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_private_chat, "method 'onClick'");
    view2131493295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_video, "method 'onClick'");
    view2131493188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_class, "method 'onClick'");
    view2131493179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The FaceBeauty view shares clickFaceBeauty with img_faceBeauty, so that method can receive
    // either view as its argument.
    view = Utils.findRequiredView(source, R.id.FaceBeauty, "method 'clickFaceBeauty'");
    view2131493176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFaceBeauty(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied into a local before super.unbind runs, so the clearing below does not rely
    // on this.target once the base binding has done its own cleanup.
    T target = (T) this.target;
    super.unbind();

    // Each field set in the constructor is cleared, so the activity stops holding these views
    // after unbinding. Any field added to the constructor needs a matching line here.
    target.mRoot = null;
    target.fl_bottom_menu = null;
    target.mButtonMenu = null;
    target.mChatInput = null;
    target.mLiveChatLayout = null;
    target.mTvLocation = null;
    target.ll_top_menu = null;
    target.ll_yp_labe = null;
    target.mStartLiveBg = null;
    target.rl_wait_to_switch = null;
    target.editTitle = null;
    target.mTvTag = null;
    target.editDescrip = null;
    target.mImageShare = null;
    target.mCbAuthor = null;
    target.mBtnStartLive = null;
    target.mLl_admin_close = null;
    target.mTvUnReadNum = null;
    target.mTvMicNum = null;
    target.mTvRedPacket = null;
    target.mRadioMoment = null;
    target.mRadioWechat = null;
    target.mRadioWeibo = null;
    target.mRadioQQ = null;
    target.mRadioQzone = null;
    target.mImgHongBao = null;
    target.tv_live_end_num = null;
    target.tv_live_get_okmoney = null;
    target.cbCameraFacing = null;
    target.mLiveFace = null;

    // Each listener is detached before its reference is dropped, so the views can no longer call
    // back into the activity.
    view2131493082.setOnClickListener(null);
    view2131493082 = null;
    view2131493173.setOnClickListener(null);
    view2131493173 = null;
    view2131493553.setOnClickListener(null);
    view2131493553 = null;
    ((CompoundButton) view2131493175).setOnCheckedChangeListener(null);
    view2131493175 = null;
    view2131493563.setOnClickListener(null);
    view2131493563 = null;
    view2131493076.setOnClickListener(null);
    view2131493076 = null;
    view2131493075.setOnClickListener(null);
    view2131493075 = null;
    view2131493187.setOnClickListener(null);
    view2131493187 = null;
    view2131493080.setOnClickListener(null);
    view2131493080 = null;
    view2131493552.setOnClickListener(null);
    view2131493552 = null;
    view2131493561.setOnClickListener(null);
    view2131493561 = null;
    view2131493295.setOnClickListener(null);
    view2131493295 = null;
    view2131493188.setOnClickListener(null);
    view2131493188 = null;
    view2131493179.setOnClickListener(null);
    view2131493179 = null;
    view2131493176.setOnClickListener(null);
    view2131493176 = null;
  }
}
