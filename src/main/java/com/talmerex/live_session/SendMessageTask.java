/*
 * Runnable for one outgoing frame. It polls the service's socket reference until an open socket
 * appears, then writes and flushes the bytes. Afterwards it stamps service.lastActiveTime, so
 * HeartBeatCheckTask sends no heartbeat until HEART_BEAT_RATE ms pass again.
 */
package com.talmerex.live_session;

import com.talmerex.live_session.util.LiveLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Writes one frame to the service's socket. A connect that is under way (reconnect) is waited for,
 * up to the connect timeout.
 */
class SendMessageTask implements Runnable {

	final LiveSessionService service;
	final byte[] buffer;

	SendMessageTask(LiveSessionService service, byte[] buffer) {
		super();
		this.service = service;
		this.buffer = buffer;
	}

	@Override
	public void run() {
		long deadline = System.currentTimeMillis() + LiveSessionService.getConnectTimeOut();
		Socket socket = current();
		try {
			// Polls every 20 ms; once the connect timeout passes, the frame is logged and dropped.
			while (socket == null || socket.isClosed()) {
				if (System.currentTimeMillis() > deadline) {
					LiveLog.error(LiveSessionService.TAG, "SendMessageTask: no connection, message dropped");
					return;
				}
				Thread.sleep(20);
				socket = current();
			}
			OutputStream out = socket.getOutputStream();
			// Locking the stream stops two tasks that use the same stream object from interleaving
			// their bytes.
			synchronized (out) {
				out.write(buffer);
				out.flush();
			}
			service.lastActiveTime = System.currentTimeMillis();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	private Socket current() {
		return service.socketRef == null ? null : (Socket) service.socketRef.get();
	}
}
