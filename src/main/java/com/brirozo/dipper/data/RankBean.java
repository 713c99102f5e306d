package com.brirozo.dipper.data;

/**
 * One row of a rank board. money is the board's value (coins, hours, fans...), shown as sent.
 */
public class RankBean {
    private String uid;
    private String avatar;
    private String name;
    private String sex;
    private String isattention;
    private String level;
    private String money;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getIsattention() {
        return isattention;
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }

    public String getLevel() {
        return level;
    }

    public String getMoney() {
        return money;
    }
}
