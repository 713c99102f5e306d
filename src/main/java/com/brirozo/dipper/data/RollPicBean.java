package com.brirozo.dipper.data;

/**
 * One banner slide. slide_type says what a tap opens; every value is a String.
 */
public class RollPicBean {
    private String slide_content;
    private String slide_pic;
    private String slide_type;
    private String slide_uid;
    private String slide_url;

    public String getSlide_content() {
        return slide_content;
    }

    public String getSlide_pic() {
        return slide_pic;
    }

    public String getSlide_type() {
        return slide_type;
    }

    public String getSlide_uid() {
        return slide_uid;
    }

    public String getSlide_url() {
        return slide_url;
    }
}
