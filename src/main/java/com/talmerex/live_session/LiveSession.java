/*
 * Keeps one session per application context. start registers a receiver for the service's four
 * broadcast actions and binds LiveSessionService; stop undoes both and resets the connection
 * state. Between the two, send either writes through the bound service or queues the frame. Room
 * frames are built from the params map at call time, so setParams must come before enterLiveRoom
 * or leaveLiveRoom, and every live chat call goes through request, which signs a sorted copy of
 * the caller's map.
 */
package com.talmerex.live_session;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.talmerex.live_session.httprequest.HttpRequest;
import com.talmerex.live_session.util.HmacSigner;
import com.talmerex.live_session.util.LiveChatProtocol;
import com.talmerex.live_session.util.LiveLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * The client of the live-session server: binds LiveSessionService (a TCP socket that speaks
 * LiveChatProtocol), enters and leaves a room with the parameters set by setParams, and reports
 * the server's replies and notices through LiveSessionInterface (LiveSessionReceiver). Frames sent
 * before the socket is connected wait in sendMessageList. Live chat requests (create, join, leave,
 * kick off, close) go by HTTP to the server's host, signed with the access secret.
 */
public class LiveSession {

	static String TAG = LiveSession.class.getSimpleName();

	private static LiveSession instance;

	private final Context context;
	LiveSessionInterface liveSessionInterface;
	int sessionStatus = LiveSessionTypes.LIVESESSIONSTATUS_NULL;
	Handler handler = new Handler(Looper.getMainLooper());
	Runnable heartBeatRunnable = new HeartBeatRunnable(this);
	long lastActiveTime = 0;
	ILiveSessionService liveSessionService;
	List sendMessageList = new ArrayList();
	boolean socketConnected = false;
	boolean reconnecting = false;
	boolean autoReconnect = true;
	int reconnectCount = 0;
	int maxReconnectCount = 3;

	private final LiveSessionReceiver receiver = new LiveSessionReceiver(this);
	private final LiveSessionConnection connection = new LiveSessionConnection(this);
	/**
	 * Starts empty, so str returns null for each key until setParams is called.
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();
	private boolean started = false;

	private LiveSession(Context context) {
		this.context = context;
	}

	/** One session per application. */
	public static synchronized LiveSession getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A call with a different application context replaces the instance without stopping the
		// old one.
		if (instance == null || instance.context != app) {
			instance = new LiveSession(app);
		}
		return instance;
	}

	public void setLiveSessionInterface(LiveSessionInterface liveSessionInterface) {
		this.liveSessionInterface = liveSessionInterface;
	}

	public void setServerAddress(String address) {
		LiveSessionService.setHost(address);
	}

	public void setServerPort(int port) {
		LiveSessionService.setPort(port);
	}

	public void setConnectTimeout(int timeout) {
		LiveSessionService.setConnectTimeOut(timeout);
	}

	public void setParams(HashMap<String, Object> params) {
		this.params = params;
	}

	public void start() {
		// Repeated calls are ignored until stop, so the receiver is never registered twice.
		if (started) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(LiveSessionService.MESSAGE_ACTION);
		filter.addAction(LiveSessionService.HEART_BEAT_ACTION);
		filter.addAction(LiveSessionService.HEART_CONNECT_SUCESS_ACTION);
		filter.addAction(LiveSessionService.HEART_CONNECT_FAIL_ACTION);
		// RECEIVER_NOT_EXPORTED exists from API 33; it keeps broadcasts from other apps away from
		// the receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
		context.bindService(new Intent(context, LiveSessionService.class), connection, Context.BIND_AUTO_CREATE);
		started = true;
	}

	public void stop() {
		if (!started) {
			return;
		}
		// Runs only after start, so unregisterReceiver and unbindService always meet a registered
		// receiver and a bound connection.
		handler.removeCallbacks(heartBeatRunnable);
		context.unregisterReceiver(receiver);
		context.unbindService(connection);
		liveSessionService = null;
		socketConnected = false;
		// Queued frames are dropped here and are not sent on the next start.
		sendMessageList.clear();
		sessionStatus = LiveSessionTypes.LIVESESSIONSTATUS_NULL;
		started = false;
	}

	public boolean isConnected() {
		try {
			return liveSessionService != null && liveSessionService.isConnected();
		} catch (RemoteException e) {
			// A failed remote call counts as not connected.
			return false;
		}
	}

	public void enterLiveRoom() {
		// The type defaults to 0 when absent; a value that is present must be a Number.
		int type = params.get(LiveSessionTypes.LiveSessionKey_Type) == null ? 0
				: ((Number) params.get(LiveSessionTypes.LiveSessionKey_Type)).intValue();
		send(LiveChatProtocol.getEnterRoomJson(str(LiveSessionTypes.LiveSessionKey_Id),
				str(LiveSessionTypes.LiveSessionKey_UserId), type, str(LiveSessionTypes.LiveSessionKey_AccessKey),
				str(LiveSessionTypes.LiveSessionKey_AccessSecret)));
	}

	public void leaveLiveRoom() {
		send(LiveChatProtocol.getLeaveLiveRoom(str(LiveSessionTypes.LiveSessionKey_Id),
				str(LiveSessionTypes.LiveSessionKey_UserId)));
	}

	public void createLiveChat(HashMap<String, Object> params) {
		// Only create passes a callback; join, leave, kick-off and close send the same signed
		// request without one.
		request(params, new CreateLiveChatCallback(this));
	}

	public void joinLiveChat(HashMap<String, Object> params) {
		request(params, null);
	}

	public void leaveLiveChat(HashMap<String, Object> params) {
		request(params, null);
	}

	public void kickOffLiveChat(HashMap<String, Object> params) {
		request(params, null);
	}

	public void closeLiveChat(HashMap<String, Object> params) {
		request(params, null);
	}

	private String str(String key) {
		Object value = params.get(key);
		// String.valueOf turns a value of any type into text.
		return value == null ? null : String.valueOf(value);
	}

	/** Sends now when connected; otherwise queues the frame and has the service connect. */
	private void send(byte[] buffer) {
		try {
			if (socketConnected && liveSessionService != null) {
				lastActiveTime = System.currentTimeMillis();
				liveSessionService.sendMessage(buffer);
				return;
			}
			// Without a socket the frame waits in sendMessageList, and a reconnect is requested
			// only while the service is bound.
			sendMessageList.add(buffer);
			if (liveSessionService != null) {
				liveSessionService.reconnect();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The signature is the HMAC (HmacSigner) of the access secret followed by the other parameters
	 * as key=value in key order; the secret itself is not sent.
	 */
	private void request(HashMap<String, Object> params, HttpRequest.OnRequestReturn callback) {
		// The TreeMap copy leaves the caller's map intact and sorts the keys. With secret S and
		// params b=2 and a=1, the signed text is Sa=1b=2.
		TreeMap<String, Object> sorted = new TreeMap<String, Object>(params);
		String secret = String.valueOf(sorted.remove(LiveSessionTypes.LiveSessionKey_AccessSecret));
		// A signature already in the map is dropped before the text is built, so it is never
		// signed into itself.
		sorted.remove(LiveSessionTypes.LiveSessionKey_Signature);
		StringBuilder content = new StringBuilder(secret);
		for (String key : sorted.keySet()) {
			content.append(key).append('=').append(sorted.get(key));
		}
		try {
			sorted.put(LiveSessionTypes.LiveSessionKey_Signature, HmacSigner.sign(content.toString(), secret));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LiveLog.info(TAG, "request " + sorted.get(LiveSessionTypes.LiveSessionKey_Action));
		// The request goes over plain HTTP to the root path of the service's host, using the
		// connect timeout.
		new HttpRequest("http://" + LiveSessionService.getHost() + "/", sorted, LiveSessionService.getConnectTimeOut(),
				callback).start();
	}
}
