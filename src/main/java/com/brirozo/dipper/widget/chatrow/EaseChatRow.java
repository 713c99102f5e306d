/*
 * Inflates the row layout once in the constructor. setUpView then aligns the row and picks the
 * bubble background by comparing the message's sender with the signed-in user.
 */
package com.brirozo.dipper.widget.chatrow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * One message of a chat: the signed-in user's own messages on the right, the partner's on the left.
 */
public class EaseChatRow extends LinearLayout {
    private final TextView mTvContent;

    public EaseChatRow(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ease_row_message, this);
        mTvContent = (TextView) findViewById(R.id.tv_chat_content);
    }

    public void setUpView(EMMessage message) {
        // A message with a null sender counts as the partner's.
        boolean mine = message.getFrom() != null && message.getFrom().equals(EMClient.getInstance().getCurrentUser());
        // The gravity of this LinearLayout moves the content bubble to the right or the left edge.
        setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
        mTvContent.setBackgroundResource(mine ? R.drawable.bg_chat_send : R.drawable.bg_chat_receive);
        mTvContent.setText(message.getBody().getMessage());
    }
}
