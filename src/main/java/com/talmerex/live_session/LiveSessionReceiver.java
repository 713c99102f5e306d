/*
 * Reacts to broadcasts from LiveSessionService on behalf of a LiveSession. Message broadcasts are
 * parsed into typed notices, update the session status and are forwarded to the session's
 * listener. Connect-fail broadcasts drive the bounded auto-reconnect loop. Connect-success
 * broadcasts reset the retry count and flush messages queued while the socket was down. Listener
 * calls are skipped when no listener is set, but status and retry state are still updated.
 */
package com.talmerex.live_session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.talmerex.live_session.model.AlertNotice;
import com.talmerex.live_session.model.ChatResponse;
import com.talmerex.live_session.model.JoinLiveChatInfo;
import com.talmerex.live_session.model.LiveBroadcastEnd;
import com.talmerex.live_session.model.LiveChatCreateNotice;
import com.talmerex.live_session.model.SystemNotice;
import com.talmerex.live_session.util.LiveChatProtocol;
import com.talmerex.live_session.util.LiveLog;

import java.util.HashMap;

class LiveSessionReceiver extends BroadcastReceiver
{
	final LiveSession session;

	LiveSessionReceiver(LiveSession session){
		super();
		this.session = session;
	}	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LiveLog.debug(LiveSession.TAG, "mLiveSessionInterface = " + session.liveSessionInterface);
		if (action.equals(LiveSessionService.MESSAGE_ACTION))
		{
			// The payload is the trimmed frame text that the service's reader thread put under the
			// "message" extra.
			String message = intent.getStringExtra("message");
			ChatResponse response = LiveChatProtocol.parseMessage(message);
			switch(response.action)
			{
			case LiveSessionTypes.MESSAGETYPE_ENTERROOM:
				// Only a successful room entry marks the session connected and starts the
				// heartbeat check, which keeps rescheduling itself while that status holds.
				if (response.code != 0)
				{
					session.sessionStatus = LiveSessionTypes.LIVESESSIONSTATUS_DISCONNECTTED;
				}
				else
				{
					session.sessionStatus = LiveSessionTypes.LIVESESSIONSTATUS_CONNECTTED;
					session.handler.post(session.heartBeatRunnable);
				}
				
				if (response != null && session.liveSessionInterface != null)
				{
					session.liveSessionInterface.enterLiveRoomWithReason(response.message);
				}
				break;
			case LiveSessionTypes.MESSAGETYPE_LEAVEROOM:
				// A zero code on leaving keeps sessionStatus unchanged; only a failed leave marks
				// the session disconnected.
				if (response.code != 0)
				{						
					session.sessionStatus = LiveSessionTypes.LIVESESSIONSTATUS_DISCONNECTTED;
				}						
				if (response != null && session.liveSessionInterface != null)
				{
					session.liveSessionInterface.leaveLiveRoomWithReason(response.message);
				}
				break;
			case LiveSessionTypes.MESSAGETYPE_MESSSAGE_ALERT:
				AlertNotice alertNotice = LiveChatProtocol.parseMessageAlert(message);
				// The alert is flattened into a map keyed by the LiveSessionKey_* names, so the
				// listener receives action, type, message, userId and amount without the model
				// class.
				HashMap<String, Object> messageAlert = new HashMap<String, Object>();					
				messageAlert.put(LiveSessionTypes.LiveSessionKey_Action, alertNotice.action);
				messageAlert.put(LiveSessionTypes.LiveSessionKey_Type, alertNotice.type);
				messageAlert.put(LiveSessionTypes.LiveSessionKey_Message, alertNotice.message);
				messageAlert.put(LiveSessionTypes.LiveSessionKey_UserId, alertNotice.userId);
				messageAlert.put(LiveSessionTypes.LiveSessionKey_Amount, alertNotice.amount);
				
				if (alertNotice != null && session.liveSessionInterface != null)
				{					
					session.liveSessionInterface.notificationsSentWithInfo(messageAlert);
				}
				break;
			case LiveSessionTypes.MESSAGETYPE_BROADCAST_ENDED:
				
				LiveBroadcastEnd liveBroadcastEnd = LiveChatProtocol.parseLiveBroadcastEnd(message);
				if (liveBroadcastEnd != null && session.liveSessionInterface != null)
				{
					session.liveSessionInterface.liveBroadcastEndedWithReason(liveBroadcastEnd.message, liveBroadcastEnd.type);
				}
				break;
			case LiveSessionTypes.MESSAGETYPE_SYSTEM_NOTICE:
			
				SystemNotice systemNotice = LiveChatProtocol.parseSystemNotice(message);
				if (systemNotice != null && session.liveSessionInterface != null)
				{
					session.liveSessionInterface.systemNoticeSentWithMessage(systemNotice.message);
					
				}
				
				break;
			case LiveSessionTypes.MESSAGETYPE_LIVECHAT:
				
				
				LiveChatCreateNotice createLiveChatNotice = LiveChatProtocol.parseCreateLiveChatNotice(message);
				// Live-chat notices are split by type: 0 goes to joinLiveChatWithReason, 1 to
				// leave, 2 to kick-off, 3 to end and 4 to liveChatServiceChanged. Any other type
				// is ignored.
				switch(createLiveChatNotice.type)
				{
				case 0:
					// For a join, the notice's id becomes channelId and liveMessageId becomes
					// livechatId, with members as the result list.
					JoinLiveChatInfo info = new JoinLiveChatInfo();
					info.code = createLiveChatNotice.code;
					info.message = createLiveChatNotice.message;
					info.address = createLiveChatNotice.address;
					info.result = createLiveChatNotice.members;
					info.channelId = createLiveChatNotice.id;
					info.livechatId = createLiveChatNotice.liveMessageId;					
					if (createLiveChatNotice != null && session.liveSessionInterface != null)
					{
						session.liveSessionInterface.joinLiveChatWithReason(createLiveChatNotice.code, createLiveChatNotice.message, info);
						
					}		
					break;
				case 1:
					if (createLiveChatNotice != null && session.liveSessionInterface != null)
					{
						session.liveSessionInterface.leaveLiveChatWithReason(createLiveChatNotice.code, createLiveChatNotice.message, createLiveChatNotice.members);
					}	
					break;
				case 2:
					if (createLiveChatNotice != null && session.liveSessionInterface != null)
					{
						session.liveSessionInterface.kickOffLiveChatWithReason(createLiveChatNotice.code, createLiveChatNotice.message,createLiveChatNotice.members);
					}
					break;
				case 3:
					if (createLiveChatNotice != null && session.liveSessionInterface != null)
					{
						session.liveSessionInterface.endLiveChatWithReason(createLiveChatNotice.code, createLiveChatNotice.message, createLiveChatNotice.members);
					}
					break;
				case 4:
					if (createLiveChatNotice != null && session.liveSessionInterface != null)
					{
						session.liveSessionInterface.liveChatServiceChanged(createLiveChatNotice.code, createLiveChatNotice.message, createLiveChatNotice.address);
					}
					break;
				default:
					break;
				}
			break;
			}
		}	
		else if (action.equals(LiveSessionService.HEART_BEAT_ACTION))
		{

		}

		else if(action.equals(LiveSessionService.HEART_CONNECT_FAIL_ACTION))  //socket连接失败
		{
		   
			// While a reconnect is marked in progress, failure broadcasts are ignored entirely.
			if (!session.reconnecting)
			{
				if (session.autoReconnect)
				{
					// Worked case with maxReconnectCount 3: three failures each trigger reconnect
					// and raise the count to 1, 2 and 3. The fourth finds 3 not below 3, reports
					// lostConnectionToServer and resets the count to 0.
					if (session.reconnectCount < session.maxReconnectCount)
					{		
						try {							
							Log.w(LiveSession.TAG, "OnReceive : HEART_CONNECT_FAIL_ACTION  mILiveSessionService.reconnect();!");
							if (session.liveSessionService != null)
								session.liveSessionService.reconnect();
							
							// If the session already reports a connection, the count resets and no
							// loss is reported.
							if (session.isConnected())
							{
								session.reconnectCount = 0;
								return;
							}
							++session.reconnectCount;
							// With a bound service the method returns and waits for the next
							// broadcast. Control falls through to report the lost connection only
							// when no service is bound or reconnect threw.
							if (session.liveSessionService != null)
								return;
							
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					
				}
				if (session.liveSessionInterface != null)
				{
					session.liveSessionInterface.lostConnectionToServer();
				}
				
				// After reporting, the retry count and socket flag are reset, so a later failure
				// starts a new round of retries.
				session.reconnectCount = 0;
				session.socketConnected = false;
				
				
				
			}
			
		
		}
		else if (action.equals(LiveSessionService.HEART_CONNECT_SUCESS_ACTION)) 
		{
			session.socketConnected = true;
			session.reconnectCount = 0;
			// Messages queued while disconnected are sent oldest first, and each is removed
			// whether or not its send succeeded.
			while (session.sendMessageList.size() > 0)
			{
				byte[] buffer = (byte[]) session.sendMessageList.get(0);
					try {
						
						session.lastActiveTime = System.currentTimeMillis();
						if (session.liveSessionService != null)
						{
							session.liveSessionService.sendMessage(buffer);							
						}
									
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					
					session.sendMessageList.remove(0);
				
			}
		}
		
	}

}
