/*
 * Holds one received share of a red packet as five plain strings, each with a getter and a setter
 * and no checks, so any field stays null until its setter is called.
 */
package com.brirozo.dipper.data;

/**
 * One share of a red packet, filled by hand from the list reply. rid is the paging mark.
 */
public class GetRedHatBean {
    /**
     * add_time is kept exactly as the text it was set with; nothing here parses it or applies a
     * time zone, so callers format it themselves.
     */
    private String add_time;
    private String avatar;
    private String redhat;
    private String user_nicename;
    private String rid;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRedhat() {
        return redhat;
    }

    public void setRedhat(String redhat) {
        this.redhat = redhat;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
