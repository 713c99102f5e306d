// Stand-in for Hyphenate IM's com.hyphenate.chat.EMMessage: one text message (Parcelable, as the
// app passes it in an Intent extra).
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class EMMessage implements Parcelable {
    private final String from;
    private final String to;
    private final String text;
    private final long msgTime;
    private boolean unread;

    EMMessage(String from, String to, String text, boolean unread) {
        this(from, to, text, System.currentTimeMillis(), unread);
    }

    private EMMessage(String from, String to, String text, long msgTime, boolean unread) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.msgTime = msgTime;
        this.unread = unread;
    }

    /** A text message from the signed-in user to username, sent with EMChatManager.sendMessage. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content, false);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMTextMessageBody getBody() {
        // Returns the text body type directly, while the library's getBody returns the base
        // message body type, which callers cast.
        return new EMTextMessageBody(text);
    }

    public synchronized boolean isUnread() {
        return unread;
    }

    public synchronized void setUnread(boolean unread) {
        this.unread = unread;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(text);
        dest.writeLong(msgTime);
        dest.writeInt(isUnread() ? 1 : 0);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            return new EMMessage(in.readString(), in.readString(), in.readString(), in.readLong(), in.readInt() == 1);
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
