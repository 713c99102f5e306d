package com.brirozo.dipper.data;

/**
 * One recharge record: when it was paid and the coins it bought. Values are strings as sent.
 */
public class RechargeRecord {
    private String addtime;
    private String coin;

    public String getAddtime() {
        return addtime;
    }

    public String getCoin() {
        return coin;
    }
}
