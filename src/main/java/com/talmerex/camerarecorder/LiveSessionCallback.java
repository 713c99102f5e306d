/*
 * Passes live-session events on to a LiveChatJNI. Create and join results store the live chat id
 * and address in jni's fields, and a join also registers and messages each member. Leave, kick-off
 * and end events turn each listed member into an info push. Failures become error pushes with the
 * server's code, and a lost connection stops the session before its error push.
 */
package com.talmerex.camerarecorder;

import android.util.Log;

import com.talmerex.live_session.LiveSessionInterface;
import com.talmerex.live_session.model.CreateLiveChatBaseInfo;
import com.talmerex.live_session.model.JoinLiveChatInfo;
import com.talmerex.live_session.model.LiveChatMember;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Drives a LiveChatJNI from the live session's reports: keeps the live chat id, address and
 * members, hands each member to the native side and tells the app's listener through the
 * native callbacks' path (PushInfoCallBack / PushErrorCallBack).
 */
class LiveSessionCallback implements LiveSessionInterface {

	private static final String TAG = "LiveSessionCallback";

	final LiveChatJNI jni;

	LiveSessionCallback(LiveChatJNI jni) {
		this.jni = jni;
	}

	@Override
	public void createLiveChatWithReason(int code, String message, CreateLiveChatBaseInfo result) {
		// Success needs code 0 and a result; a null result with code 0 is still reported as a
		// create failure, carrying code 0.
		if (code == 0 && result != null) {
			jni.mLiveChatId = result.id;
			jni.mLiveChatAdress = result.address;
			jni.PushInfoCallBack(CameraTypes.MEDIA_LIVECHAT_INFO, CameraTypes.MEDIA_LIVECHAT_INFO_SESSION_CREATED, result.id);
		} else {
			jni.PushErrorCallBack(CameraTypes.MEDIA_LIVECHAT_ERROR, CameraTypes.MEDIA_LIVECHAT_ERROR_CREATE_FAILED, code);
		}
	}

	@Override
	public void enterLiveRoomWithReason(String message) {
		Log.d(TAG, "enterLiveRoomWithReason " + message);
	}

	@Override
	public void leaveLiveRoomWithReason(String message) {
		Log.d(TAG, "leaveLiveRoomWithReason " + message);
	}

	@Override
	public void notificationsSentWithInfo(HashMap<String, Object> info) {
		Log.d(TAG, "notificationsSentWithInfo " + info);
	}

	@Override
	public void liveBroadcastEndedWithReason(String message, int type) {
		Log.d(TAG, "liveBroadcastEndedWithReason " + message + ", type = " + type);
		// When the broadcast ends, the callback also leaves the room through jni.
		jni.leaveLiveRoom();
	}

	@Override
	public void systemNoticeSentWithMessage(String message) {
		Log.d(TAG, "systemNoticeSentWithMessage " + message);
	}

	@Override
	public void joinLiveChatWithReason(int code, String message, JoinLiveChatInfo info) {
		if (code != 0 || info == null) {
			Log.e(TAG, "joinLiveChatWithReason failed, code = " + code + ", " + message);
			jni.PushErrorCallBack(CameraTypes.MEDIA_LIVECHAT_ERROR, CameraTypes.MEDIA_LIVECHAT_ERROR_JOIN_FAILED, code);
			return;
		}
		jni.mLiveChatId = info.livechatId;
		jni.mLiveChatAdress = info.address;
		// Every member gets sendLiveChatMessage, whether listed before or not, and so does the
		// local user; only the add and the JOINED push depend on a condition.
		for (LiveChatMember member : info.result) {
			// A member is added only when jni.getUserId returns -1 for its uid.
			if (jni.getUserId(member.uid) == -1) {
				jni.mLiveChatMemberlist.add(member);
			}
			// The cast narrows seq to int. The group id comes from jni, while the id and address
			// come from this reply.
			jni.sendLiveChatMessage(member.uid, (int) member.seq, member.token, jni.mGroupId, jni.mLiveChatId,
					jni.mLiveChatAdress, 0);
			// The local user (jni.mUserId) gets no JOINED push.
			if (!member.uid.equals(jni.mUserId)) {
				jni.PushInfoCallBack(CameraTypes.MEDIA_LIVECHAT_INFO, CameraTypes.MEDIA_LIVECHAT_INFO_SESSION_JOINED, member.uid);
			}
		}
		// Runs once, after all members are handled.
		jni.updateLiveChatInfo();
	}

	@Override
	public void leaveLiveChatWithReason(int code, String message, ArrayList<LiveChatMember> members) {
		for (LiveChatMember member : members) {
			jni.PushInfoCallBack(CameraTypes.MEDIA_LIVECHAT_INFO, CameraTypes.MEDIA_LIVECHAT_INFO_SESSION_LEFT, member.uid);
		}
	}

	@Override
	public void kickOffLiveChatWithReason(int code, String message, ArrayList<LiveChatMember> members) {
		for (LiveChatMember member : members) {
			// A kick-off is pushed as SESSION_LEFT, the same as a leave.
			jni.PushInfoCallBack(CameraTypes.MEDIA_LIVECHAT_INFO, CameraTypes.MEDIA_LIVECHAT_INFO_SESSION_LEFT, member.uid);
		}
	}

	@Override
	public void endLiveChatWithReason(int code, String message, ArrayList<LiveChatMember> members) {
		for (LiveChatMember member : members) {
			jni.PushInfoCallBack(CameraTypes.MEDIA_LIVECHAT_INFO, CameraTypes.MEDIA_LIVECHAT_INFO_SESSION_END, member.uid);
		}
	}

	@Override
	public void liveChatServiceChanged(int code, String message, String address) {
		// Only the address changes; code and message are ignored and nothing is pushed.
		jni.mLiveChatAdress = address;
	}

	@Override
	public void lostConnectionToServer() {
		// The session is stopped before the error push, and the pushed code is 0.
		jni.stopLiveSession();
		jni.PushErrorCallBack(CameraTypes.MEDIA_LIVECHAT_ERROR, CameraTypes.MEDIA_LIVECHAT_ERROR_SOCKET_FAILED, 0);
	}
}
