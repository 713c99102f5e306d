/*
 * Holds totals reported when a room stops: coins, play time and viewers. All three are strings
 * with plain accessors, so callers parse them before doing any arithmetic.
 */
package com.brirozo.dipper.data;

public class StopRoomBean {

    private String totalcoin;
    private String playtime;
    private String totalviewer;

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getTotalcoin() {
        return totalcoin;
    }

    public void setTotalcoin(String totalcoin) {
        this.totalcoin = totalcoin;
    }

    public String getTotalviewer() {
        return totalviewer;
    }

    public void setTotalviewer(String totalviewer) {
        this.totalviewer = totalviewer;
    }
}
