package com.brirozo.dipper.data;

import java.io.Serializable;

/**
 * One comment on a moment. Serializable, because a list of them is handed back in an Intent.
 * f_nickname wrote it, t_nickname is the one it answers; an id of "0" marks the empty-list
 * placeholder.
 */
public class CommentBean implements Serializable {
    private String id;
    private String moment_id;
    private String comments;
    private String f_nickname;
    private String t_nickname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoment_id() {
        return moment_id;
    }

    public String getComments() {
        return comments;
    }

    public String getF_nickname() {
        return f_nickname;
    }

    public String getT_nickname() {
        return t_nickname;
    }
}
