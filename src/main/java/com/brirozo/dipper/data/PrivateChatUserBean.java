package com.brirozo.dipper.data;

import java.io.Serializable;

/**
 * A user in the private-chat lists (User.getPmUserInfo). Serializable, because it is handed to the
 * chat fragment in its arguments. isattention is "1" when the signed-in user follows this user.
 */
public class PrivateChatUserBean implements Serializable {
    private int id;
    private String user_nicename;
    private String avatar;
    private String isattention;

    public int getId() {
        return id;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIsattention() {
        return isattention;
    }
}
