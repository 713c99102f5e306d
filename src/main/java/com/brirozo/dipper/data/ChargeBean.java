package com.brirozo.dipper.data;

/**
 * One recharge option: the price and the product identifier handed to the payment.
 */
public class ChargeBean {
    private String money;
    private String identifier;

    public String getMoney() {
        return money;
    }

    public String getIdentifier() {
        return identifier;
    }
}
