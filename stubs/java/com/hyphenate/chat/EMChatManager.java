// Stand-in for Hyphenate IM's com.hyphenate.chat.EMChatManager: keeps the conversations in memory,
// sends a message into its conversation, counts and clears unread messages, and hands incoming
// messages to the registered EMMessageListeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations are already in memory. */
    public void loadAllConversations() {
    }

    /** The conversation with this user, or null when there is none. */
    public synchronized EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation c : conversations.values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation c : conversations.values()) {
            c.markAllMessagesAsRead();
        }
    }

    /** Puts an outgoing message into the conversation with its receiver. */
    public void sendMessage(EMMessage message) {
        message.setUnread(false);
        conversationWith(message.getTo()).add(message);
    }

    /**
     * What the service does when a message arrives for the signed-in user: the message is stored,
     * unread, in the conversation with its sender and handed to every registered listener.
     */
    public EMMessage receiveMessage(String from, String text) {
        EMMessage message = new EMMessage(from, EMClient.getInstance().getCurrentUser(), text, true);
        conversationWith(from).add(message);
        List<EMMessage> received = Collections.singletonList(message);
        for (EMMessageListener l : listeners) {
            l.onMessageReceived(new ArrayList<>(received));
        }
        return message;
    }

    synchronized void clear() {
        conversations.clear();
    }

    private synchronized EMConversation conversationWith(String username) {
        EMConversation c = conversations.get(username);
        if (c == null) {
            c = new EMConversation(username);
            conversations.put(username, c);
        }
        return c;
    }
}
