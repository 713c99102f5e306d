/*
 * Notifier subclass whose only override passes straight to the parent, so it notifies exactly as
 * Notifier does.
 */
package com.brirozo.dipper.common.privatechat;

import com.hyphenate.chat.EMMessage;

public class MyNotifier extends Notifier {
    @Override
    public void sendNotification(EMMessage message, boolean isForeground) {

        super.sendNotification(message, isForeground);
    }
}
