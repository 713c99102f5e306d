package com.brirozo.dipper.data;

/**
 * A phone contact who has an account. trueName is the name from the phone's address book and is
 * set locally after parsing.
 */
public class ContactBean {
    private String phone;
    private String uid;
    private String trueName;
    private String isattention;
    private String avatar;
    private String user_nicename;

    public String getPhone() {
        return phone;
    }

    public String getUid() {
        return uid;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getIsattention() {
        return isattention;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }
}
