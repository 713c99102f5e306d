/*
 * Sits between the live-chat engine and the application listener held by CameraRecord, forwarding
 * each error and info event when that listener is set. On session-left or session-end info, it
 * first removes the user named by the info string.
 */
package com.talmerex.camerarecorder;

class LiveChatCallback implements LiveChatListener {

	final CameraRecord record;

	LiveChatCallback(CameraRecord cameraRecord) {
		this.record = cameraRecord;
	}

	@Override
	public boolean onLiveChatErrorCallback(int errorMajor, int errorMinor) {
		if(null != record.liveChatListener) {
			record.liveChatListener.onLiveChatErrorCallback(errorMajor, errorMinor);
		}
		// Returns false whatever the forwarded listener returns.
		return false;
	}

	@Override
	public boolean onLiveChatInfoCallback(int infoId, String info) {
		switch (infoId) {
		case CameraTypes.MEDIA_LIVECHAT_INFO_SESSION_END:
			this.record.removeLiveChatUser(info);
			break;
		case CameraTypes.MEDIA_LIVECHAT_INFO_SESSION_LEFT:
			this.record.removeLiveChatUser(info);
			break;
		default:
			break;
		}
		if(null != record.liveChatListener) {
			record.liveChatListener.onLiveChatInfoCallback(infoId, info);
		}
		return false;
	}

}
