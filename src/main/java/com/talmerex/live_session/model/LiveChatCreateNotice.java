/*
 * Room-creation notice; type stays -1 unless parsed, and members starts empty so parsers can add
 * to it directly.
 */
package com.talmerex.live_session.model;

import java.util.ArrayList;

public class LiveChatCreateNotice extends ChatResponse{
	
	public int type = -1;
	
	public ArrayList<LiveChatMember> members = new ArrayList<LiveChatMember>();
		
	public String id = null;
	public String address = null;
	
	public String liveMessageId = null;
}
