/*
 * Binder side of LiveSessionService. reconnect and sendMessage pass through to the service and
 * return its result, and isConnected checks the service's current socket.
 */
package com.talmerex.live_session;

import java.net.Socket;

/**
 * The binder of LiveSessionService: drives the service's socket.
 */
class LiveSessionBinder extends ILiveSessionService.ILiveSessionServiceStub {

	final LiveSessionService service;

	LiveSessionBinder(LiveSessionService service) {
		super();
		this.service = service;
	}

	@Override
	public boolean reconnect() {
		return service.reConnectSocket();
	}

	@Override
	public boolean sendMessage(byte[] msg) {
		return service.sendMsg(msg);
	}

	@Override
	public boolean isConnected() {
		Socket socket = service.socketRef == null ? null : (Socket) service.socketRef.get();
		// Needs a socket that has connected and is not yet closed.
		return socket != null && socket.isConnected() && !socket.isClosed();
	}
}
