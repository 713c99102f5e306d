/*
 * Connects the views of MineFragment's layout to its fields and click handlers, and later
 * disconnects them. The constructor looks up every view in the given root, stores sixteen of them
 * into the target's fields, and attaches debouncing click listeners to fifteen views. Fourteen of
 * those listeners call editActivity with the clicked view, and one calls showPrivateChatActivity.
 * Each clicked view is also kept in a private field so that unbind can remove its listener. unbind
 * may run only once; afterwards the target and those fields are null.
 */
package com.brirozo.dipper.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

/**
 * T lets the same binding serve subclasses of MineFragment. target is the fragment whose fields
 * are filled, and it is null once unbind has run.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds a view only so that unbind can detach its listener; most of these
   * views have no matching field on the target.
   */
  private View rlCertificationView;

  private View rlMyIncomeView;

  private View imgEditView;

  private View rlFanContributeView;

  private View rlWatchHistoryView;

  private View ivSettingView;

  private View rlAttentionNumView;

  private View rlFansNumView;

  private View rlMyLevelView;

  private View rlLikeNumView;

  private View rlMyPublishView;

  private View rlMyConcernView;

  private View rlMyContactView;

  private View rlPacketView;

  private View imgPrivateChatView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvUnReadNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'mTvUnReadNum'", TextView.class);
    target.titleNickName = Utils.findRequiredViewAsType(source, R.id.tv_title_nick_name, "field 'titleNickName'", TextView.class);
    target.mIvAvator = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'mIvAvator'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickName'", TextView.class);
    target.ivSexPic = Utils.findRequiredViewAsType(source, R.id.iv_sex_pic, "field 'ivSexPic'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_live_attention, "field 'tvAttentionNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_certification_state, "field 'tvState'", TextView.class);
    // This view serves both a field and a click method. It is found once as a plain View and then
    // cast to RelativeLayout. The local variable is reused for each lookup that follows.
    View view = Utils.findRequiredView(source, R.id.rl_certification, "field 'rlCertification' and method 'editActivity'");
    target.rlCertification = Utils.castView(view, R.id.rl_certification, "field 'rlCertification'", RelativeLayout.class);
    rlCertificationView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
    // does not call editActivity twice. The anonymous listener captures target, which is why
    // unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // editActivity gets the clicked view as its argument; that argument is the only thing that
        // differs among the fourteen views routed to it.
        target.editActivity(p0);
      }
    });
    target.mImgGoto = Utils.findRequiredViewAsType(source, R.id.img_go, "field 'mImgGoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_income, "field 'mRlIncome' and method 'editActivity'");
    target.mRlIncome = Utils.castView(view, R.id.rl_my_income, "field 'mRlIncome'", RelativeLayout.class);
    rlMyIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivity(p0);
      }
    });
    // From here on the views have no field on the target and only get a listener; the private
    // field is the sole reference this class keeps.
    view = Utils.findRequiredView(source, R.id.img_edit, "method 'editActivity'");
    imgEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fan_contribute, "method 'editActivity'");
    rlFanContributeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_watch_history, "method 'editActivity'");
    rlWatchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'editActivity'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_attention_num, "method 'editActivity'");
    rlAttentionNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fans_num, "method 'editActivity'");
    rlFansNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_level, "method 'editActivity'");
    rlMyLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_like_num, "method 'editActivity'");
    rlLikeNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_publish, "method 'editActivity'");
    rlMyPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_concern, "method 'editActivity'");
    rlMyConcernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_contact, "method 'editActivity'");
    rlMyContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_packet, "method 'editActivity'");
    rlPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivity(p0);
      }
    });
    // Unlike the handlers above, this one takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.rl_private_chat_list, "method 'showPrivateChatActivity'");
    imgPrivateChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivateChatActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target into a local lets the null check guard against a second call. The first
    // call sets this.target to null at the end, so a repeat call throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the fragment from holding on to views after its view hierarchy
    // is gone.
    target.mTvUnReadNum = null;
    target.titleNickName = null;
    target.mIvAvator = null;
    target.mNickName = null;
    target.ivSexPic = null;
    target.tvLevel = null;
    target.tvUserId = null;
    target.tvSignature = null;
    target.tvAttentionNum = null;
    target.tvFansNum = null;
    target.tvLikeNum = null;
    target.tvCoin = null;
    target.tvState = null;
    target.rlCertification = null;
    target.mImgGoto = null;
    target.mRlIncome = null;

    // Removing each listener drops that listener's captured reference to target, so a view that
    // outlives the binding does not keep the fragment alive.
    rlCertificationView.setOnClickListener(null);
    rlCertificationView = null;
    rlMyIncomeView.setOnClickListener(null);
    rlMyIncomeView = null;
    imgEditView.setOnClickListener(null);
    imgEditView = null;
    rlFanContributeView.setOnClickListener(null);
    rlFanContributeView = null;
    rlWatchHistoryView.setOnClickListener(null);
    rlWatchHistoryView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    rlAttentionNumView.setOnClickListener(null);
    rlAttentionNumView = null;
    rlFansNumView.setOnClickListener(null);
    rlFansNumView = null;
    rlMyLevelView.setOnClickListener(null);
    rlMyLevelView = null;
    rlLikeNumView.setOnClickListener(null);
    rlLikeNumView = null;
    rlMyPublishView.setOnClickListener(null);
    rlMyPublishView = null;
    rlMyConcernView.setOnClickListener(null);
    rlMyConcernView = null;
    rlMyContactView.setOnClickListener(null);
    rlMyContactView = null;
    rlPacketView.setOnClickListener(null);
    rlPacketView = null;
    imgPrivateChatView.setOnClickListener(null);
    imgPrivateChatView = null;

    // This is set last, so the state check above reports the bindings as cleared only after all
    // cleanup has run.
    this.target = null;
  }
}
