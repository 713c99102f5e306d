/*
 * Runs camera work on the looper given at construction. Draw-frame requests go to drawFrame, and
 * live-chat user additions go to addLiveChatUser. Unknown message codes are ignored.
 */
package com.talmerex.camerarecorder;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CameraHandler extends Handler {
	final ArcCamera camera;

	CameraHandler(ArcCamera arcCamera, Looper mainLooper) {
		super(mainLooper);
		this.camera = arcCamera;
	}

	static final int MESSAGE_DRAW_FRAME = 0x1001;
	static final int MESSAGE_ADD_LIVECHATER = 0x1002;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_DRAW_FRAME:
			// Drops any still-queued draw requests so that a burst of frame notifications results
			// in a single draw.
			camera.handler.removeMessages(MESSAGE_DRAW_FRAME);
			camera.drawFrame();
			break;
		case MESSAGE_ADD_LIVECHATER:
			long addliveChatUid = msg.arg1;
			int addliveChatSSRC = msg.arg2;
			Rect rect = (Rect) msg.obj;
			camera.addLiveChatUser(addliveChatUid, addliveChatSSRC, rect);
			break;
		default:
			break;
		}
	}
}
