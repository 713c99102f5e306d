/*
 * Heartbeat check posted on the session handler: while connected, if nothing was sent for
 * HEART_BEAT_RATE ms or more and the session reports no connection, it asks the bound service to
 * reconnect.
 */
package com.talmerex.live_session;

import android.os.RemoteException;
import android.util.Log;

class HeartBeatRunnable implements Runnable {
	
	final LiveSession session;

	HeartBeatRunnable(LiveSession session){
		super();
		this.session = session;
	}	
	
	@Override
	 public void run() {
		 
		 if (session.sessionStatus == LiveSessionTypes.LIVESESSIONSTATUS_CONNECTTED)
		 {
			 if (System.currentTimeMillis() - session.lastActiveTime >=  LiveSessionService.HEART_BEAT_RATE)
				{
					 if (!session.isConnected())
					 {						
						try {							
							Log.w(LiveSession.TAG, "heartBeatRunnable : mILiveSessionService.reconnect() !");
							session.liveSessionService.reconnect();						
							
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					 }
					
				}
			 // It reschedules itself only while connected, so the loop ends once the status
			 // changes; LiveSessionReceiver posts it again after a successful room entry.
			 session.handler.postDelayed(this, LiveSessionService.HEART_BEAT_RATE);
		 }
		 

	}

}
