package com.talmerex.live_session.model;

/**
 * Base of the live chat results.
 */
public class BaseLiveChatInfo {

}
