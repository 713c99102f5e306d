/*
 * Extends UserBean with two string counts, likenum and sumsend, for a user's home page, and
 * declares itself Serializable for passing between screens.
 */
package com.brirozo.dipper.data;

import java.io.Serializable;

public class UserHomePageBean extends UserBean implements Serializable {
    private String likenum;
    private String sumsend;

    public String getLikenum() {
        return likenum;
    }

    public void setLikenum(String likenum) {
        this.likenum = likenum;
    }

    public String getSumsend() {
        return sumsend;
    }

    public void setSumsend(String sumsend) {
        this.sumsend = sumsend;
    }
}
