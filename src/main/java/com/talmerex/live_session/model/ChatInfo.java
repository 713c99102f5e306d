/*
 * Adds a result code and message to BaseLiveChatInfo.
 */
package com.talmerex.live_session.model;

public class ChatInfo extends BaseLiveChatInfo{

	public int code;

	public String message;
	
}
