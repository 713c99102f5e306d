package com.brirozo.dipper.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One moment (a picture or a recorded video) with its newest comments. Every value is a String:
 * fav is a count to be parsed, islike "1" means liked, type "0" is a video and "1" a picture, and
 * description arrives URL-encoded. Serializable, because the player receives it in an Intent.
 */
public class MomentBean implements Serializable {
    private String moment_id;
    private String uid;
    private String nickname;
    private String avatar;
    private String add_time;
    private String city;
    private String default_image;
    private String description;
    private String nums;
    private String fav;
    private String islike;
    private String type;
    private String record_url;
    /**
     * Comments are added locally at the top when the comment screen hands new ones back.
     */
    private List<Comment> comments = new ArrayList<>();

    public String getMoment_id() {
        return moment_id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getCity() {
        return city;
    }

    public String getDefault_image() {
        return default_image;
    }

    public String getDescription() {
        return description;
    }

    public String getNums() {
        return nums;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getType() {
        return type;
    }

    public String getRecord_url() {
        return record_url;
    }

    public void setRecord_url(String record_url) {
        this.record_url = record_url;
    }

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * An inner (not static) class: callers create it through a moment, new MomentBean().new
     * Comment(). comments holds the text, URL-encoded like the moment's description.
     */
    public class Comment implements Serializable {
        private String nickname;
        private String comments;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }
    }
}
