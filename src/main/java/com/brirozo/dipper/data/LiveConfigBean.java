/*
 * Carries a live stream's settings: ids and type codes for the user and capture, video frame rate,
 * bitrate, size, width and height, an auth flag and an equipment value. Every field is a String
 * with a plain getter and setter, so numeric video values must be parsed by whoever uses them.
 * Being Serializable, an instance can be placed in an Intent or Bundle as a whole; new fields must
 * stay serializable types for that to keep working.
 */
package com.brirozo.dipper.data;

import java.io.Serializable;

public class LiveConfigBean implements Serializable {

    private String uid;
    private String stype;
    private String utype;
    private String capture_id;
    /**
     * Video numbers are kept as text, so an empty or null value reaches callers unchanged and must
     * be handled before parsing.
     */
    private String videoframerate;
    private String videobitrate;
    private String videosize;
    private String isauth;
    private String videowidth;
    private String videoheight;
    private String equipment;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getCapture_id() {
        return capture_id;
    }

    public void setCapture_id(String capture_id) {
        this.capture_id = capture_id;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getVideoframerate() {
        return videoframerate;
    }

    public void setVideoframerate(String videoframerate) {
        this.videoframerate = videoframerate;
    }

    public String getVideobitrate() {
        return videobitrate;
    }

    public void setVideobitrate(String videobitrate) {
        this.videobitrate = videobitrate;
    }

    public String getVideosize() {
        return videosize;
    }

    public void setVideosize(String videosize) {
        this.videosize = videosize;
    }

    public String getIsauth() {
        return isauth;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }

    public String getVideowidth() {
        return videowidth;
    }

    public void setVideowidth(String videowidth) {
        this.videowidth = videowidth;
    }

    public String getVideoheight() {
        return videoheight;
    }

    public void setVideoheight(String videoheight) {
        this.videoheight = videoheight;
    }
}
