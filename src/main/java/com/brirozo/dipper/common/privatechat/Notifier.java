package com.brirozo.dipper.common.privatechat;

import android.content.Intent;

import com.brirozo.dipper.DipperLiveApplication;
import com.hyphenate.chat.EMMessage;

/**
 * Tells the app's screens of a new private message: broadcasts "com.weilian.phonelive" with the
 * message under "cmd_value", which the unread badge (MineFragment) listens for.
 */
public class Notifier {
    public static final String ACTION_NEW_MESSAGE = "com.weilian.phonelive";

    public void sendNotification(EMMessage message, boolean isForeground) {
        Intent intent = new Intent(ACTION_NEW_MESSAGE);
        intent.setPackage(DipperLiveApplication.getInstance().getPackageName());
        intent.putExtra("cmd_value", message);
        DipperLiveApplication.getInstance().sendBroadcast(intent);
    }
}
