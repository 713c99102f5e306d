/*
 * Binds the session to LiveSessionService. On connection it stores the binder interface and, if
 * messages were queued while unbound, forces a reconnect and then sends them in queue order. On
 * disconnection it drops the interface.
 */
package com.talmerex.live_session;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

class LiveSessionConnection implements ServiceConnection {

	final LiveSession session;

	LiveSessionConnection(LiveSession session) {
		super();
		this.session = session;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.w(LiveSession.TAG, "ServiceConnection : onServiceConnected mSendMessageList.size = " + session.sendMessageList.size());
		session.liveSessionService = ILiveSessionService.ILiveSessionServiceStub.asInterface(service);
		if (session.sendMessageList.size() > 0) {
			try {
				// Both flags are cleared before reconnect so that a connect-fail broadcast that
				// follows is not skipped by the reconnecting check in LiveSessionReceiver.
				session.socketConnected = false;
				session.reconnecting = false;
				session.liveSessionService.reconnect();
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		while (session.sendMessageList.size() > 0) {
			byte[] buffer = (byte[]) session.sendMessageList.get(0);
			try {

				session.lastActiveTime = System.currentTimeMillis();
				if (session.liveSessionService != null) {
					session.liveSessionService.sendMessage(buffer);
				}
				


			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// Each message is removed after its attempt even if sending threw, so a failed message
			// is dropped rather than retried. Updating lastActiveTime on each send holds off the
			// heartbeat check.
			session.sendMessageList.remove(0);

		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.w(LiveSession.TAG, "ServiceConnection : onServiceDisconnected");
		session.liveSessionService = null;

	}

}
