/*
 * Gathers every user field the app reads into one object, so the same type serves several replies
 * and most fields are null in any one use. Only id, uid, token, user_nicename, level, coin,
 * isattention and ifpush have setters; the rest are read-only and filled from outside. It is
 * Serializable with no declared serialVersionUID, so Java computes one from the class shape, and
 * adding or removing fields can stop a copy serialized before that change from being read back.
 */
package com.brirozo.dipper.data;

import java.io.Serializable;

/**
 * One user as the server sends it: the logged-in user, a list row, a live room's host. Only id
 * and level are numbers; every flag and counter is a String. Serializable, because it travels in
 * Intents and Bundles.
 */
public class UserBean implements Serializable {
    /**
     * id (int) and uid (String) both identify a user, but nothing here ties them together: setting
     * one leaves the other unchanged, so callers must keep them in step.
     */
    private int id;
    private String uid;
    private String token;
    private String user_login;
    private String user_nicename;
    private String nickname;
    private String avatar;
    private String sex;
    /**
     * level is an int, so when no value was filled in it reads as 0 rather than null, unlike the
     * String counters around it.
     */
    private int level;
    private String experience;
    private String signature;
    /**
     * coin is text: callers must parse it before any arithmetic, and setCoin stores whatever
     * string it is given without checking that it is a number.
     */
    private String coin;
    private String okid;
    private String attentionnum;
    private String fansnum;
    /**
     * isattention and the other is* flags are strings, so test them with equals on the expected
     * text; a null flag must be handled before comparing.
     */
    private String isattention;
    private String isauth;
    private String isblack;
    private String islive;
    private String isprivate;
    /**
     * levelrequire, like every counter here except level, stays a String; no conversion happens in
     * this class.
     */
    private String levelrequire;
    private String ticket;
    private String sessionid;
    private String title;
    private String city;
    private String distance_new;
    private String nums;
    private String url;
    private String rid;
    private String moment_id;
    private String touid;
    private String ifpush;
    private String birthday;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_login() {
        return user_login;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getExperience() {
        return experience;
    }

    public String getSignature() {
        return signature;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getOkid() {
        return okid;
    }

    public String getAttentionnum() {
        return attentionnum;
    }

    public String getFansnum() {
        return fansnum;
    }

    public String getIsattention() {
        return isattention;
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }

    public String getIsauth() {
        return isauth;
    }

    public String getIsblack() {
        return isblack;
    }

    public String getIslive() {
        return islive;
    }

    public String getIsprivate() {
        return isprivate;
    }

    public String getLevelrequire() {
        return levelrequire;
    }

    public String getTicket() {
        return ticket;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getTitle() {
        return title;
    }

    public String getCity() {
        return city;
    }

    public String getDistance_new() {
        return distance_new;
    }

    public String getNums() {
        return nums;
    }

    public String getUrl() {
        return url;
    }

    public String getRid() {
        return rid;
    }

    public String getMoment_id() {
        return moment_id;
    }

    public String getTouid() {
        return touid;
    }

    public String getIfpush() {
        return ifpush;
    }

    public void setIfpush(String ifpush) {
        this.ifpush = ifpush;
    }

    public String getBirthday() {
        return birthday;
    }
}
