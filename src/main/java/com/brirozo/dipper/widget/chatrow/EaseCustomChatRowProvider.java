package com.brirozo.dipper.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Supplies extra chat row types, and their views, to a message list adapter.
 */
public interface EaseCustomChatRowProvider {

    /**
     * get number of custom types
     */
    int getCustomChatRowTypeCount();
    
    /**
     * get custom message item type
     */
    int getCustomChatRowType(EMMessage message);
    
    /**
     * get custom chat row view
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
