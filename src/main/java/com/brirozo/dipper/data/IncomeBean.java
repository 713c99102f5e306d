/*
 * Holds one received-gift entry as five strings with getters only; nothing in the class sets them,
 * so each stays null unless filled from outside.
 */
package com.brirozo.dipper.data;

/**
 * One received gift: who sent it, when and which gift.
 */
public class IncomeBean {
    private String addtime;
    private String avatar;
    private String giftname;
    private String signature;
    private String user_nicename;

    public String getAddtime() {
        return addtime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGiftname() {
        return giftname;
    }

    public String getSignature() {
        return signature;
    }

    public String getUser_nicename() {
        return user_nicename;
    }
}
