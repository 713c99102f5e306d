/*
 * Callback contract for the live session, with one method per server reply, notice or connection
 * event, passing code, message and any parsed model.
 */
package com.talmerex.live_session;

import com.talmerex.live_session.model.CreateLiveChatBaseInfo;
import com.talmerex.live_session.model.JoinLiveChatInfo;
import com.talmerex.live_session.model.LiveChatMember;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the live session reports, on the main thread.
 */
public interface LiveSessionInterface {

	/**
	 * In LiveSessionCallback, only code 0 with a non-null result counts as success; anything else
	 * is reported as a create failure.
	 */
	void createLiveChatWithReason(int code, String message, CreateLiveChatBaseInfo result);

	void enterLiveRoomWithReason(String message);

	void leaveLiveRoomWithReason(String message);

	void notificationsSentWithInfo(HashMap<String, Object> info);

	void liveBroadcastEndedWithReason(String message, int type);

	void systemNoticeSentWithMessage(String message);

	void joinLiveChatWithReason(int code, String message, JoinLiveChatInfo info);

	void leaveLiveChatWithReason(int code, String message, ArrayList<LiveChatMember> members);

	void kickOffLiveChatWithReason(int code, String message, ArrayList<LiveChatMember> members);

	void endLiveChatWithReason(int code, String message, ArrayList<LiveChatMember> members);

	void liveChatServiceChanged(int code, String message, String address);

	/**
	 * Takes no arguments; LiveSessionCallback stops the session and reports a socket error.
	 */
	void lostConnectionToServer();
}
