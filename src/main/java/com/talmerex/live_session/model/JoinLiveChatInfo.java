package com.talmerex.live_session.model;

import java.util.ArrayList;

/**
 * A join notice: the media server address, the channel, the live chat and its members.
 */
public class JoinLiveChatInfo extends ChatInfo {

	public String address;

	public String channelId;

	public String livechatId;

	public ArrayList<LiveChatMember> result = new ArrayList<LiveChatMember>();

}
