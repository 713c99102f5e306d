package com.brirozo.dipper.data;

/**
 * A gift sent in a live room. uid, giftid and giftcount are numbers, so the room can key and
 * compare them; sendTime is set locally and is not part of the message.
 */
public class SendGiftBean {
    private int uid;
    private int giftid;
    private int giftcount;
    private long sendTime;
    private int totalcoin;
    private String animation;
    private String avatar;
    private String evensend;
    private String gifticon;
    private String giftname;
    private String nicename;

    public int getUid() {
        return uid;
    }

    public int getGiftid() {
        return giftid;
    }

    public int getGiftcount() {
        return giftcount;
    }

    public void setGiftcount(int giftcount) {
        this.giftcount = giftcount;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getTotalcoin() {
        return totalcoin;
    }

    public String getAnimation() {
        return animation;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEvensend() {
        return evensend;
    }

    public String getGifticon() {
        return gifticon;
    }

    public String getGiftname() {
        return giftname;
    }

    public String getNicename() {
        return nicename;
    }
}
