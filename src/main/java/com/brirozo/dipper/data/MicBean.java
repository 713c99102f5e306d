/*
 * Holds string values for a mic session: preset, rtmp, uid, livechatid and sessionid, each with a
 * plain getter and setter and no validation.
 */
package com.brirozo.dipper.data;

public class MicBean {
    private String preset;
    private String rtmp;
    private String uid;
    private String livechatid;
    private String sessionid;

    public String getPreset() {
        return preset;
    }

    public void setPreset(String preset) {
        this.preset = preset;
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLivechatid() {
        return livechatid;
    }

    public void setLivechatid(String livechatid) {
        this.livechatid = livechatid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
