package com.talmerex.live_session.model;

/**
 * The reply to a create request.
 */
public class CreateLiveChatInfo extends ChatInfo {

	public CreateLiveChatBaseInfo result;

}
