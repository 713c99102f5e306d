/*
 * Shared integer and string constants for the session: status codes, message action numbers, JSON
 * key names, broadcast end types and result codes. Values are compared directly against parsed
 * server data and stored state, so changing one changes how those inputs are matched.
 */
package com.talmerex.live_session;

public class LiveSessionTypes {
	/**
	 * sessionStatus takes one of these three values, and HeartBeatRunnable only keeps running
	 * while it equals LIVESESSIONSTATUS_CONNECTTED.
	 */
	public static final int LIVESESSIONSTATUS_NULL = 1000;
	public static final int LIVESESSIONSTATUS_CONNECTTED = 1001;
	public static final int LIVESESSIONSTATUS_DISCONNECTTED = 1002;
	
	
	public final static int MESSAGETYPE_NULL = 0;
	/**
	 * LiveSessionReceiver matches ChatResponse.action against these numbers. ENTERROOM, LEAVEROOM,
	 * MESSSAGE_ALERT, BROADCAST_ENDED, SYSTEM_NOTICE and LIVECHAT are dispatched there; the others
	 * are not handled by that switch.
	 */
	public final static int MESSAGETYPE_ENTERROOM = 1;
	public final static int MESSAGETYPE_LEAVEROOM = 2;
	public final static int MESSAGETYPE_HEARTBEAT = 3;
	public final static int MESSAGETYPE_MESSSAGE_ALERT = 101;
	public final static int MESSAGETYPE_BROADCAST_ENDED = 102;
	public final static int MESSAGETYPE_SYSTEM_NOTICE = 103;
	public final static int MESSAGETYPE_CREATE_LIVECHAT = 200;
	public final static int MESSAGETYPE_JOIN_LIVECHAT = 201;
	public final static int MESSAGETYPE_LEAVE_LIVECHAT = 202;
	public final static int MESSAGETYPE_END_LIVECHAT = 203;
	public final static int MESSAGETYPE_LIVECHAT = 2101;
	

	/**
	 * Key names used to read server JSON and to build the alert map handed to the listener.
	 */
	public final static String LiveSessionKey_Token = "token";
	public final static String LiveSessionKey_UserId = "userId";
	public final static String LiveSessionKey_GroupId = "groupId";
	public final static String LiveSessionKey_Uid = "uId";
	public final static String LiveSessionKey_Action = "action";
	public final static String LiveSessionKey_Code = "code";
	public final static String LiveSessionKey_Message = "message";
	public final static String LiveSessionKey_LmId = "lmId";
	public final static String LiveSessionKey_Version = "version";	
	public final static String LiveSessionKey_Seq = "seq";
	public final static String LiveSessionKey_Result = "result";
	
	
	public final static String LiveSessionKey_Type = "type";
	public final static String LiveSessionKey_Address = "address";
	public final static String LiveSessionKey_Id = "id";
	
	
	public final static String LiveSessionKey_Sign = "sign";
	public final static String LiveSessionKey_TimeStamp = "timestamp";
	
	public final static String LiveSessionKey_AccessKey = "accessKey";
	public final static String LiveSessionKey_AccessSecret = "accessSecret";
	public final static String LiveSessionKey_Signature = "signature";
	public final static String LiveSessionKey_Amount = "amount";
	
	public final static String LiveSessionKey_Members = "members";
	
	public static final int BROADCAST_MESSAGE_TYPE_STOP = 0;
	public static final int  BROADCAST_MESSAGE_TYPE_CHOKE = 2;
	public static final int BROADCAST_MESSAGE_TYPE_FORBID = 3;
	
	public static final int SUCCESS = 0;
	public static final int  FAILED = 1;
	
	/**
	 * These values match the local error codes 1, 2 and 3 that CreateLiveChatCallback reports for
	 * failed, timed-out and unknown HTTP results.
	 */
	public static final int HTTPRESPONE_OK = 0;
	public static final int HTTPRESPONE_FAILURE = 1;
	public static final int HTTPRESPONE_TIMEOUT = 2;
	public static final int HTTPRESPONE_UNKNOWN = 3;
	
	
	
}
