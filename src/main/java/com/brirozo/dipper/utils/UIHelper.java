/*
 * Static helpers that open the app's screens and dialogs. Each helper builds an Intent or dialog
 * fragment, puts its inputs as Intent extras or a fragment argument Bundle under fixed string
 * keys, and then starts or shows it; the target screen must read the same keys back. Room entry is
 * the one multi-step path: showLookLiveActivity checks the ticket first, then the level
 * requirement, then hands off to enterFreeRoom for the password check. Each step runs in
 * asynchronous API callbacks, and paid rooms skip the level and password checks. No state is kept
 * between calls.
 */
package com.brirozo.dipper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.common.server.ChatServer;
import com.brirozo.dipper.concern.comment.CommentActivity;
import com.brirozo.dipper.data.MomentBean;
import com.brirozo.dipper.data.RedHatBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.homepage.classify.ClassifyActivity;
import com.brirozo.dipper.homepage.hot.MyWebviewActivity;
import com.brirozo.dipper.homepage.search.SearchActivity;
import com.brirozo.dipper.live.MicUserListDialogFragemnt;
import com.brirozo.dipper.login.LoginActivity;
import com.brirozo.dipper.personal.LikeListActivity;
import com.brirozo.dipper.personal.MyConcernActivity;
import com.brirozo.dipper.personal.OthersActivity;
import com.brirozo.dipper.personal.contributor.FansContributeActivity;
import com.brirozo.dipper.personal.editinfo.EditNickNameActivity;
import com.brirozo.dipper.personal.editinfo.ModifySignActivity;
import com.brirozo.dipper.personal.editinfo.MyInfoDetailActivity;
import com.brirozo.dipper.personal.privatechat.PrivateChatActivity;
import com.brirozo.dipper.personal.relation.RelationshipActivity;
import com.brirozo.dipper.personal.setting.BaseSlideActivity;
import com.brirozo.dipper.personal.setting.SettingActivity;
import com.brirozo.dipper.readpacket.GetRedHatDialogFragment;
import com.brirozo.dipper.readpacket.GetSingleRedHatDialogFragment;
import com.brirozo.dipper.readpacket.SendReadPacketDialogFragment;
import com.brirozo.dipper.register.ResetPasswordActivity;
import com.brirozo.dipper.watchlive.MyPacketDialogFragment;
import com.brirozo.dipper.watchlive.VideoPlayerActivity;
import com.brirozo.dipper.widget.ContributeDialogFragment;
import com.brirozo.dipper.widget.OthersHomeDialogFragment;
import com.brirozo.dipper.widget.PrivateChatDialogFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Function: 各种帮助 弹跳页面的类
 */

public class UIHelper {

    public static void gotoClassifyActivity(Context context){
        context.startActivity(new Intent(context,ClassifyActivity.class));
    }

    public static void gotoSearchActivity(Context context){
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    public static void gotoResetPwdActivity(Context context){
        context.startActivity(new Intent(context, ResetPasswordActivity.class));
    }

    public static void gotoPrivateChatActivity(Context context){
        context.startActivity(new Intent(context,PrivateChatActivity.class));
    }

    /**
     * The UserBean is passed under the extra key "user"; UserBean is also stored with
     * putSerializable elsewhere in this class, so it travels as a Serializable extra.
     */
    public static void showEditInfoActivity(Context context, UserBean user) {
        Intent intent = new Intent(context, MyInfoDetailActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    public static void showModifyNickname(Context context) {
        Intent intent = new Intent(context, EditNickNameActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the activity is started; no extra is added to the Intent.
     */
    public static void showModifySign(Context context,String sign){
        Intent intent = new Intent(context, ModifySignActivity.class);
        context.startActivity(intent);
    }


    /**
     * Both branches create a new fragment and show it with the tag "privatechat". When showid is
     * null or empty, no arguments are set, so the fragment's getArguments() returns null and it
     * must handle that case.
     */
    public static void showPrivateChatWindow(FragmentActivity context, String showid) {
        if(StringUtils.isEmpty(showid)){
            PrivateChatDialogFragment dialogFragment = new PrivateChatDialogFragment();
            dialogFragment.show(context.getSupportFragmentManager(), "privatechat");
        }else{
            PrivateChatDialogFragment dialogFragment = new PrivateChatDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("showid", showid);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(context.getSupportFragmentManager(), "privatechat");
        }


    }

    /**
     * The ChatServer is passed as a Serializable argument under "chatServer", the same key that
     * showSendReadPacketFragment uses.
     */
    public static void showMicDialogFragment(FragmentActivity context, ChatServer chatServer) {
        MicUserListDialogFragemnt micUserListDialogFragemnt = new MicUserListDialogFragemnt();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatServer", chatServer);
        micUserListDialogFragemnt.setArguments(bundle);
        micUserListDialogFragemnt.show(context.getSupportFragmentManager(), "mic");
    }

    /**
     * The uid may be null or empty here; it is stored as given under "uid" with no check.
     */
    public static void showOtherFragmentDialog(FragmentActivity context, String uid) {
        //显示其他人主页的dailog
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        OthersHomeDialogFragment othersHomeDialogFragment = new OthersHomeDialogFragment();
        othersHomeDialogFragment.setArguments(bundle);
        othersHomeDialogFragment.show(context.getSupportFragmentManager(), "others");

    }

    public static void showContributeFragment(FragmentActivity context, UserBean anchor) {
        //显示单独给你（你第几次）赠送了。。。的弹窗
        ContributeDialogFragment contributeDialogFragment = new ContributeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", anchor);
        contributeDialogFragment.setArguments(bundle);
        contributeDialogFragment.show(context.getSupportFragmentManager(), "contribute");
    }

    public static void showSendReadPacketFragment(FragmentActivity context, UserBean anchor, ChatServer chatServer) {
        SendReadPacketDialogFragment sendReadPacketDialogFragment = new SendReadPacketDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", anchor);
        bundle.putSerializable("chatServer", chatServer);
        sendReadPacketDialogFragment.setArguments(bundle);
        sendReadPacketDialogFragment.show(context.getSupportFragmentManager(), "sendPacket");
    }

    /**
     * The RedHatBean is stored under the key "user", not a red-packet key, so the fragment must
     * read it back from "user". isget is stored under "isget" as a boolean.
     */
    public static void showRedHatDetailFragment(FragmentActivity context, RedHatBean redHatBean, boolean isget) {
        GetRedHatDialogFragment getRedHatDialogFragment = new GetRedHatDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", redHatBean);
        bundle.putBoolean("isget", isget);
        getRedHatDialogFragment.setArguments(bundle);
        getRedHatDialogFragment.show(context.getSupportFragmentManager(), "getRedHat");
    }

    /**
     * This uses the same "user" key and "getRedHat" tag as showRedHatDetailFragment, but it shows
     * the single-packet fragment and has no isget flag.
     */
    public static void showSingleRedHatDetailFragment(FragmentActivity context, RedHatBean redHatBean) {
        GetSingleRedHatDialogFragment getRedHatDialogFragment = new GetSingleRedHatDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", redHatBean);
        getRedHatDialogFragment.setArguments(bundle);
        getRedHatDialogFragment.show(context.getSupportFragmentManager(), "getRedHat");

    }

    public static void showSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context. A non-null bundle is
     * nested whole as the extra "USERINFO"; a null bundle adds no extra.
     */
    public static void showLoginSelectActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtra("USERINFO", bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The bundle must hold a UserBean under "USER_INFO"; a null bundle or a missing entry fails at
     * the next line or at user.getTicket(). Context is cast to Activity for every toast, so the
     * caller must pass an Activity.
     */
    public static void showLookLiveActivity(final Context context, final Bundle bundle) {
        final UserBean user = (UserBean) bundle.getSerializable("USER_INFO");
        final UserBean mAudience = DipperLiveApplication.getInstance().getLoginUser();
        //先判断是否为收费房间，否则判断等级要求，再判断是否为密码房间
        final String ticket = user.getTicket();
        // A ticket of "0", or a null or empty ticket, counts as a free room. For example, "0"
        // takes this branch, while "10" goes to the paid branch below.
        if ("0".equals(ticket) || StringUtils.isEmpty(ticket)) {
            // 判断房间等级要求
            if (!"0".equals(user.getLevelrequire()) && !StringUtils.isEmpty(user.getLevelrequire())) {
                // Only a level requirement that is non-empty and not "0" triggers a fetch of the
                // logged-in user's info. That fetch uses the application's login uid, not
                // mAudience.
                DipperLiveApi.getMyUserInfo(DipperLiveApplication.getInstance().getLoginUid(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DipperLiveApplication.showToastAppMsg((Activity) context, "网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String res = ApiUtils.checkIsSuccess(response);
                        // If checkIsSuccess returns an empty result, nothing more happens: no
                        // toast and no navigation.
                        if (!StringUtils.isEmpty(res)) {
                            //获取个人信息
                            UserBean userBean = new Gson().fromJson(res, UserBean.class);
                            // The requirement string is parsed as an int, so a non-numeric value
                            // throws here. For example, a requirement of "5" with level 3 shows
                            // the toast; level 5 or higher enters, because an equal level passes.
                            if (Integer.parseInt(user.getLevelrequire()) > userBean.getLevel()) {
                                DipperLiveApplication.showToastAppMsg((Activity) context, "您的等级低于房间要求等级！");
                            } else {
                                enterFreeRoom(context, user, bundle);
                            }
                        }
                    }
                });
            } else {
                enterFreeRoom(context, user, bundle);
            }
        } else { //支付
            // This asks the server about the audience's ticket for this anchor and session. The
            // answer decides whether the pay dialog is needed.
            DipperLiveApi.getIfTicket(mAudience.getUid(), user.getUid(), user.getSessionid(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DipperLiveApplication.showToastAppMsg((Activity) context, "网络错误");
                }

                @Override
                public void onResponse(String response, int id) {
                    String res = ApiUtils.checkIsSuccess(response);
                    if (!StringUtils.isEmpty(res)) {
                        // A result of "0" opens the pay dialog with the ticket price. Any other
                        // non-empty result starts the player at once, with no level or password
                        // check.
                        if ("0".equals(res)) {
                            DialogHelp.showAlertDialog(context, "enterRoom", ticket, false, new DialogHelp.OnDialogClickListener() {
                                @Override
                                public void onPositiveClick(EditText editText) {
                                    // Payment sends the audience's numeric id as a string plus its
                                    // token, whereas the ticket query above used getUid().
                                    DipperLiveApi.payEnterRoom(mAudience.getId() + "", mAudience.getToken(), user.getUid(), user.getSessionid(), ticket, new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            DipperLiveApplication.showToastAppMsg((Activity) context, "支付失败，请检查网络");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            // This overload also receives the Activity, unlike the
                                            // other checkIsSuccess calls in this class.
                                            String res = ApiUtils.checkIsSuccess(response, (Activity) context);
                                            if (!StringUtils.isEmpty(res)) {
                                                // "1" means the payment went through and the player
                                                // starts; "0" shows a failure toast. Any other value
                                                // does nothing.
                                                if ("1".equals(res)) {
                                                    DipperLiveApplication.showToastAppMsg((Activity) context, "支付成功！");
                                                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                                                    // The caller's whole Bundle is nested under
                                                    // "USER_INFO". VideoPlayerActivity therefore reads a
                                                    // Bundle under that key, and the UserBean sits
                                                    // inside it under the same key.
                                                    intent.putExtra("USER_INFO", bundle);
                                                    context.startActivity(intent);

                                                } else if ("0".equals(res)) {
                                                    DipperLiveApplication.showToastAppMsg((Activity) context, "支付失败");

                                                }
                                            }
                                        }
                                    });
                                }

                                // Cancelling the pay dialog leaves the user on the current screen.
                                @Override
                                public void onNegetiveClick() {

                                }
                            });
                        } else {
                            // This is the same launch as after a successful payment: the nested
                            // Bundle goes under "USER_INFO".
                            Intent intent = new Intent(context, VideoPlayerActivity.class);
                            intent.putExtra("USER_INFO", bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only an isprivate value of exactly "0" enters directly. Any other value, including null,
     * asks for a password, since "0".equals(null) is false.
     */
    private static void enterFreeRoom(final Context context, final UserBean user, final Bundle bundle) {
        if ("0".equals(user.getIsprivate())) {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("USER_INFO", bundle);
            context.startActivity(intent);
        } else {
            // The anchor uid is passed to the dialog helper together with the mode string "enter".
            DialogHelp.showEditTextDialog(false, context, user.getUid(), "enter", new DialogHelp.OnDialogClickListener() {
                @Override
                public void onPositiveClick(EditText editText) {
                    // The typed password is trimmed and then checked by the server against the
                    // anchor's uid; the result comes back in the callback below.
                    DipperLiveApi.enterRooPwd(user.getUid(), editText.getText().toString().trim(), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure shows the same wrong-password toast as a rejected
                            // password.
                            DipperLiveApplication.showToastAppMsg((Activity) context, "密码错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String res = ApiUtils.checkIsSuccess(response);
                            if (!StringUtils.isEmpty(res)) {
                                // Only "1" counts as a correct password. Any other non-empty
                                // result shows the wrong-password toast, and an empty result does
                                // nothing.
                                if ("1".equals(res)) {
                                    DipperLiveApplication.showToastAppMsg((Activity) context, "密码正确");
                                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                                    intent.putExtra("USER_INFO", bundle);
                                    context.startActivity(intent);
                                } else {
                                    DipperLiveApplication.showToastAppMsg((Activity) context, "密码错误");

                                }
                            }
                        }
                    });
                }

                @Override
                public void onNegetiveClick() {

                }
            });
        }
    }

    /**
     * The url and title are passed as the extras "url" and "title", with no check for null or
     * format.
     */
    public static void showWebView(Context context, String url, String title) {

        Intent intent = new Intent(context, MyWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);

    }

    public static void showFansContributeActivity(FragmentActivity context, UserBean user) {
        Intent intent = new Intent(context, FansContributeActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    /**
     * toUid is logged before launch; the relation string is passed through unchanged under
     * "relation".
     */
    public static void showRelationshipListActivity(FragmentActivity activity, String relation, String toUid) {
        Intent intent = new Intent(activity, RelationshipActivity.class);
        intent.putExtra("relation", relation);
        intent.putExtra("toUid", toUid);
        LogUtil.d("查看人的uid", toUid);
        activity.startActivity(intent);
    }

    /**
     * The uid is logged and passed under "uid"; any Context can start this screen.
     */
    public static void showOtherHomePage(Context activity, String uid) {
        Intent intent = new Intent(activity, OthersActivity.class);
        intent.putExtra("uid", uid);
        LogUtil.d("UIHelper","显示那个用户"+uid);
        activity.startActivity(intent);
    }

    /**
     * The caller must be a SettingActivity. type is forwarded under "type" for the slide screen to
     * pick its content.
     */
    public static void showSlideListActivity(SettingActivity activity, String type) {
        Intent intent = new Intent(activity, BaseSlideActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * The Context is cast to MyConcernActivity, so only that activity may call this; any other
     * caller throws ClassCastException. The comment screen's result returns to that activity's
     * onActivityResult with request code 100.
     */
    public static void showCommentDetailActivity(Context context, String moment_id, String moment_uid) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("moment_id", moment_id);
        intent.putExtra("moment_uid", moment_uid);
        ((MyConcernActivity)context).startActivityForResult(intent, 100);
    }

    public static void hideSoftKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The mask isolates the state bits of softInputMode. If the window is already set to the
        // hidden state, nothing is done.
        if ((context.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE) != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // A focused view is needed to supply the window token. With no focus, the keyboard is
            // left as it is.
            if (context.getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The target uid goes under the lowercase key "touid", unlike "toUid" in
     * showRelationshipListActivity.
     */
    public static void showLikeListFragment(Context activity, String touid) {
        Intent intent = new Intent(activity, LikeListActivity.class);
        intent.putExtra("touid", touid);
        activity.startActivity(intent);
    }

    public static void openMomentPlayActivity(Context context, MomentBean momentBean) {
        // The fully qualified name is needed because a different VideoPlayerActivity, the live
        // player, is imported above.
        Intent intent = new Intent(context, com.brirozo.dipper.concern.VideoPlayerActivity.class);
        intent.putExtra("momentbean", momentBean);
        context.startActivity(intent);
    }

    /**
     * Although named as an activity launcher, this shows a dialog fragment tagged "packet", with
     * the coin string as its "coin" argument.
     */
    public static void showMyPacketActivity(FragmentActivity context, String coin) {
        MyPacketDialogFragment myPacketFragment = new MyPacketDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("coin",coin);
        myPacketFragment.setArguments(bundle);
        myPacketFragment.show(context.getSupportFragmentManager(),"packet");
    }
}
