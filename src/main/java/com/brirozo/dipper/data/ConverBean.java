package com.brirozo.dipper.data;

/**
 * One coin-exchange option; votes is what it costs.
 */
public class ConverBean {
    private String votes;

    public String getVotes() {
        return votes;
    }
}
