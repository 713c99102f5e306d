/*
 * Holds a user's balance and withdrawal figures plus account binding details, all as plain strings
 * with a getter and setter each. Amounts such as canwithdraw or totalwithdrawed are stored as
 * text, so callers must parse them before doing arithmetic, and setters accept any value,
 * including null, without checks.
 */
package com.brirozo.dipper.data;

public class BalanceBean {
    /**
     * Every field below is a String, so values like votes or the service fee keep whatever
     * formatting they were given.
     */
    private String totalwithdrawed;
    private String votes;
    private String canwithdraw;
    private String withdraw;
    private String canwithdraw_service_fee;
    /**
     * Binding fields are stored as text too, not as booleans, so callers compare their string
     * values.
     */
    private String bindwx;
    private String bindphone;
    private String ali_account;
    private String ali_name;

    public String getTotalwithdrawed() {
        return totalwithdrawed;
    }

    public void setTotalwithdrawed(String totalwithdrawed) {
        this.totalwithdrawed = totalwithdrawed;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getCanwithdraw() {
        return canwithdraw;
    }

    public void setCanwithdraw(String canwithdraw) {
        this.canwithdraw = canwithdraw;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    public String getCanwithdraw_service_fee() {
        return canwithdraw_service_fee;
    }

    public void setCanwithdraw_service_fee(String canwithdraw_service_fee) {
        this.canwithdraw_service_fee = canwithdraw_service_fee;
    }

    public String getBindwx() {
        return bindwx;
    }

    public void setBindwx(String bindwx) {
        this.bindwx = bindwx;
    }

    public String getBindphone() {
        return bindphone;
    }

    public void setBindphone(String bindphone) {
        this.bindphone = bindphone;
    }

    public String getAli_account() {
        return ali_account;
    }

    public void setAli_account(String ali_account) {
        this.ali_account = ali_account;
    }

    public String getAli_name() {
        return ali_name;
    }

    public void setAli_name(String ali_name) {
        this.ali_name = ali_name;
    }
}
