package com.brirozo.dipper.data;

/**
 * One live-room chat line. id -100 marks a system message; msgType picks the line's style and
 * bullet "1" sends it as a bullet-screen message.
 */
public class ChatBean {
    private int id;
    private int level;
    private int msgType;
    private String ads;
    private String avatar;
    private String bullet;
    private String sendChatMsg;
    private String userNick;
    private String user_nicename;

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getAds() {
        return ads;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBullet() {
        return bullet;
    }

    public String getSendChatMsg() {
        return sendChatMsg;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUser_nicename() {
        return user_nicename;
    }
}
