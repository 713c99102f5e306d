package com.brirozo.dipper.data;

import java.util.List;

/**
 * A fan-contribution board: the total coins received and one entry per contributing fan.
 */
public class ContributeBean {
    private String total;
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One fan: who it is and the coins it gave (total).
     */
    public static class ListBean {
        private String avatar;
        private String user_nicename;
        private String level;
        private String sex;
        private String total;

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getLevel() {
            return level;
        }

        public String getSex() {
            return sex;
        }

        public String getTotal() {
            return total;
        }
    }
}
