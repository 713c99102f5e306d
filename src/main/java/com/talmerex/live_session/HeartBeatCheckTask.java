package com.talmerex.live_session;

import android.content.Intent;

import com.talmerex.live_session.util.LiveChatProtocol;

/**
 * Every HEART_BEAT_RATE ms: sends a heartbeat when nothing was sent for that long, and tells the
 * session (HEART_BEAT_ACTION).
 */
class HeartBeatCheckTask implements Runnable {

	final LiveSessionService service;

	HeartBeatCheckTask(LiveSessionService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		if (System.currentTimeMillis() - service.lastActiveTime >= LiveSessionService.HEART_BEAT_RATE) {
			service.sendMsg(LiveChatProtocol.getHeartBeat());
		}
		service.sendBroadcast(new Intent(LiveSessionService.HEART_BEAT_ACTION));
		service.mHandler.postDelayed(this, LiveSessionService.HEART_BEAT_RATE);
	}
}
