package com.brirozo.dipper.data;

/**
 * The splash ad: status "0" means none, side_time is the countdown in seconds (a String to be
 * parsed), url the image and webviewurl the page a tap opens.
 */
public class Advtisement {
    private String status;
    private String side_time;
    private String url;
    private String webviewurl;

    public String getStatus() {
        return status;
    }

    public String getSide_time() {
        return side_time;
    }

    public String getUrl() {
        return url;
    }

    public String getWebviewurl() {
        return webviewurl;
    }
}
