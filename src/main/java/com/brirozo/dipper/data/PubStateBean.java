/*
 * Declares fields with no accessors or constructor, so only reflection can fill them.
 */
package com.brirozo.dipper.data;

public class PubStateBean {

    private int uid;
    private String token;
    private String description;
    private String base64;
    private double latitude;
    private double longitude;
}
