package com.talmerex.live_session.model;

/**
 * The result of a create request: the live chat id and the address of its media server.
 */
public class CreateLiveChatBaseInfo {

	public String id;

	public String address;

}
