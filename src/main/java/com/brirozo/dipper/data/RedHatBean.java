package com.brirozo.dipper.data;

import java.io.Serializable;

/**
 * A red packet as announced in a live room. Serializable, because it is handed to the packet
 * dialogs in their arguments. avator is spelled as the key it is read from.
 */
public class RedHatBean implements Serializable {
    private String avator;
    private String fromUserName;
    private String giftToken;
    private String money;
    private String msg;

    public String getAvator() {
        return avator;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getGiftToken() {
        return giftToken;
    }

    public String getMoney() {
        return money;
    }

    public String getMsg() {
        return msg;
    }
}
