package com.brirozo.dipper.data;

/**
 * A gift of the live room's gift list; id is what is sent when it is given.
 */
public class GiftBean {
    private int id;

    public int getId() {
        return id;
    }
}
