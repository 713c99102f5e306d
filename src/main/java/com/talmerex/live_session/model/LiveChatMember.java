package com.talmerex.live_session.model;

/**
 * One member of a live chat.
 */
public class LiveChatMember {

	public String uid;

	public long seq;

	public int token;

	public int groupId;

}
