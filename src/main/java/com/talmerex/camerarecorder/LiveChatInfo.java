package com.talmerex.camerarecorder;

/**
 * One entry of the live chat list: the uid of a member.
 */
public class LiveChatInfo {
	public final String uid;

	public LiveChatInfo(String uid) {
		this.uid = uid;
	}
}
