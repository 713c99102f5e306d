package com.brirozo.dipper.data;

import java.util.List;

/**
 * A page of cash-out or exchange records. Each record has its time and the amount: money for a
 * cash-out, coin for an exchange. Values are strings as sent.
 */
public class CashRecordBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String addtime;
        private String coin;
        private String money;

        public String getAddtime() {
            return addtime;
        }

        public String getCoin() {
            return coin;
        }

        public String getMoney() {
            return money;
        }
    }
}
