/*
 * Handles JPush broadcasts but acts only when the user opens a notification. The extra JSON
 * payload is decoded and parsed into a JpushBean, and a live-room push opens the video player for
 * the pushed user. Before launching, any unfinished VideoPlayerActivity tracked by AppManager is
 * finished. The room's required level is then checked against the logged-in user's level, and a
 * private room goes through AlertDialogActivity instead. The NotificationManager and Gson
 * instances are created lazily and kept in fields.
 */
package com.brirozo.dipper.common.receiver;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.brirozo.dipper.AppManager;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.data.JpushBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.watchlive.AlertDialogActivity;
import com.brirozo.dipper.watchlive.VideoPlayerActivity;

public class PushReceiver extends BroadcastReceiver {
    private NotificationManager nm;
    private Gson gson;

    /**
     * Values of the push's type field; only LIVE leads to an activity launch, and the other cases
     * do nothing.
     */
    private static final String COMMENT = "CommentMessage";
    private static final String MOMENT = "MomentMessage";
    private static final String LIVE = "LiveMessage";
    private static final String ALL = "AllMessage";

    @Override

    public void onReceive(Context context, Intent intent) {
        // Fetched once per receiver instance; later broadcasts to the same instance reuse it.
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // Each action except notification-opened is matched and ignored, so registration, custom
        // messages and connection changes have no effect here.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // The same extras bundle is passed on and later reused as the extras for the launched
            // activity.
            openActivity(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {

        } else {

        }
    }

    private void openActivity(Context context, Bundle bundle) {
        String jsonString = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // 解码
        jsonString = StringUtils.getDecodeString(jsonString);
        LogUtil.d("pushReceiver", jsonString);
        // All JPush notifications are cleared as soon as one is opened, before the payload is
        // parsed.
        JPushInterface.clearAllNotifications(context);
        if (null == gson) {
            gson = new Gson();
        }
        JpushBean jpushBean = gson.fromJson(jsonString, JpushBean.class);
        // A null result, as Gson returns for empty input, skips everything below.
        if (null != jpushBean) {
            boolean isStartActivity = false;
            Intent intent = new Intent();
            // This empty default stays in place for non-LIVE types; only LIVE replaces it with the
            // pushed user data.
            UserBean ub = new UserBean();
            String type = jpushBean.getJpushType();
            // A switch on a String needs a non-null type; a push without one throws here.
            switch (type) {
                case COMMENT:

                    break;
                case MOMENT:

                    break;
                case LIVE:
                    ub = jpushBean.getJpushData();
                    intent.setClass(context, VideoPlayerActivity.class);
                    // IS_PUSH and USER_INFO go into the incoming extras bundle, which is then
                    // nested whole under the USER_INFO intent extra, so the receiving screen reads
                    // from that inner bundle.
                    bundle.putBoolean("IS_PUSH", true);
                    bundle.putSerializable("USER_INFO", ub);
                    intent.putExtra("USER_INFO", bundle);
                    isStartActivity = true;
                    break;
                case ALL:

                    break;
                default:
                    break;
            }

            if (isStartActivity) {
                //关闭已打开的播放界面
                Activity videoPlayCtivity = AppManager.getActivity(VideoPlayerActivity.class);
                // Keeps a single player: an open, unfinished one is finished before the new
                // launch.
                if (null != videoPlayCtivity && !videoPlayCtivity.isFinishing()) {
                    videoPlayCtivity.finish();
                }
                // Needed because the launch starts from a receiver's Context, not from an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //判断等级
                // A required level above the user's blocks entry; for example, a
                // required level of 6 with a user at level 5 shows the toast.
                if (!"0".equals(ub.getLevelrequire())
                        && Integer.parseInt(ub.getLevelrequire()) > DipperLiveApplication.getInstance().getLoginUser().getLevel()) {
                    // Only the toast is shown, yet any open player was already finished above.
                    DipperLiveApplication.showToast("您的等级低于房间要求等级！");
                } else {
                    //判断是否是私密
                    if ("0".equals(ub.getIsprivate())) {
                        // Only an isprivate value of exactly "0" opens directly; any other value,
                        // null included, goes to the alert screen.
                        context.startActivity(intent);
                    } else {
                        // The private route hands the same nested bundle to AlertDialogActivity,
                        // which also needs NEW_TASK when started from a receiver.
                        Intent alertIntent = new Intent(context, AlertDialogActivity.class);
                        alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        alertIntent.putExtra("USER_INFO", bundle);
                        context.startActivity(alertIntent);
                    }
                }

            }

        }
    }
}
