/*
 * Pairs a push message type with a UserBean payload, mapped by Gson from the jpush_type and
 * jpush_data keys.
 */
package com.brirozo.dipper.data;

import com.google.gson.annotations.SerializedName;

public class JpushBean{

    @SerializedName("jpush_type")
    private String jpushType;
    @SerializedName("jpush_data")
    private UserBean jpushData;

    public String getJpushType() {
        return jpushType;
    }

    public void setJpushType(String jpushType) {
        this.jpushType = jpushType;
    }

    public UserBean getJpushData() {
        return jpushData;
    }

    public void setJpushData(UserBean jpushData) {
        this.jpushData = jpushData;
    }
}
