package com.talmerex.camerarecorder;

/**
 * The app's listener for live chat events (info 65552 and error 65553 of the native side).
 */
public interface LiveChatListener {
	boolean onLiveChatErrorCallback(int errorMajor, int errorMinor);

	boolean onLiveChatInfoCallback(int infoId, String info);
}
