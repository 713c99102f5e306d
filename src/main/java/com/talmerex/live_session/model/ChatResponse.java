/*
 * Base reply: action selects the message kind; code and message default to 0 and null.
 */
package com.talmerex.live_session.model;

public class ChatResponse {

    public int action = 0;

    public String message = null;

    public int code = 0;

}
