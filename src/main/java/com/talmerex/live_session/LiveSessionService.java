/*
 * Android service that owns the TCP connection to the live-session server and reports its state
 * through broadcasts. A connect runs on a ReconnetThread. Success starts a SocketReaderThread,
 * schedules the heartbeat check and broadcasts HEART_CONNECT_SUCESS_ACTION; an IO error broadcasts
 * HEART_CONNECT_FAIL_ACTION. The reader splits the stream into length-prefixed frames and
 * broadcasts each one as MESSAGE_ACTION. Outgoing bytes go through sendMsg to a small thread pool,
 * and clients reach the service through the binder returned by onBind.
 */
package com.talmerex.live_session;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.talmerex.live_session.util.LiveLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveSessionService extends Service {

	public static final String HEART_BEAT_ACTION = "com.talmerex.action.heartbeat";
	public static final String HEART_CONNECT_SUCESS_ACTION = "com.talmerex.action.connect.sucess";
	public static final String HEART_CONNECT_FAIL_ACTION = "com.talmerex.action.connect.failed";
	public static final String MESSAGE_ACTION = "com.talmerex.action.message";

	/**
	 * Host, port and timeout are static, so their setters affect every later connect by any
	 * instance but not a socket that is already open.
	 */
	public static int PORT = 2233;
	public static final int HEART_BEAT_RATE = 5000;
	final static String TAG = LiveSessionService.class.getSimpleName();

	private static String HOST = "172.28.100.255";
	private static int connectTimeout = 10000;

	long lastActiveTime = 0;

	/**
	 * Only weak references to the socket are kept here; while connected, the reader thread's local
	 * variable is what holds it strongly.
	 */
	WeakReference socketRef;
	private SocketReaderThread reader;

	int liveSessionStatus = LiveSessionTypes.LIVESESSIONSTATUS_NULL;

	/**
	 * Up to two send tasks run at once; after onDestroy shuts the pool down, sendMsg returns
	 * false.
	 */
	public ExecutorService sendThreadPool = Executors.newFixedThreadPool(2);

	private ILiveSessionService.ILiveSessionServiceStub binder = new LiveSessionBinder(this);

	Handler mHandler = new Handler();
	private Runnable heartRunnable = new HeartBeatCheckTask(this);

	class ReconnetThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				// Connecting blocks for up to connectTimeout ms, which is why it runs on its own
				// thread; any failure becomes a fail broadcast.
				connectSocket();
			} catch (UnknownHostException e) {
				e.printStackTrace();
				sendBroadcast(new Intent(HEART_CONNECT_FAIL_ACTION));
			} catch (IOException e) {
				e.printStackTrace();
				sendBroadcast(new Intent(HEART_CONNECT_FAIL_ACTION));
			}
		}
	}

	public static void setHost(String host) {
		HOST = host;
	}

	public static void setPort(int port) {
		PORT = port;
	}

	public static void setConnectTimeOut(int timeOut) {
		connectTimeout = timeOut;
	}

	public static String getHost() {
		return HOST;
	}

	public static int getPort() {
		return PORT;
	}

	public static int getConnectTimeOut() {
		return connectTimeout;
	}

	public int getLiveSessionStatus() {
		return liveSessionStatus;
	}

	public void setLiveSessionStatus(int status) {
		liveSessionStatus = status;
	}

	private final void connectSocket() throws UnknownHostException, IOException {
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(HOST, PORT), connectTimeout);
		socketRef = new WeakReference(socket);
		reader = new SocketReaderThread(socket);
		reader.start();
		// The steps run in order: start the reader, schedule the heartbeat, then broadcast
		// success, so receivers that flush queued messages find a reading socket.
		mHandler.postDelayed(heartRunnable, HEART_BEAT_RATE);

		Intent start = new Intent(HEART_CONNECT_SUCESS_ACTION);
		sendBroadcast(start);

		LiveLog.debug(TAG, "initSocket  HOST = " + HOST + "; PORT =  " + PORT);
	}

	final boolean reConnectSocket() {
		// Disconnecting first stops the old reader and removes pending heartbeat checks before the
		// new connect starts. The method returns true at once, and the outcome arrives by
		// broadcast.
		disconnect();

		ReconnetThread reconnetThread = new ReconnetThread();
		reconnetThread.start();

		LiveLog.debug(TAG, "reConnetSocket start !");
		return true;
	}

	final boolean disconnect() {
		mHandler.removeCallbacks(heartRunnable);

		if (reader != null && reader.isStart) {
			reader.stopReading();
		}
		closeSocket(socketRef);

		return true;
	}

	private void closeSocket(WeakReference socketReference) {

		try {
			if (socketReference != null) {
				Socket socket = (Socket) socketReference.get();
				if (socket != null && !socket.isClosed())
					socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public class SocketReaderThread extends Thread {
		private WeakReference socketRef;
		private boolean isStart = true;

		public SocketReaderThread(Socket socket) {
			socketRef = new WeakReference(socket);
		}

		public void stopReading() {
			isStart = false;
			closeSocket(socketRef);
		}

		@Override
		@SuppressLint("NewApi")
		public void run() {
			super.run();
			int length = 0;
			Socket socket = (Socket) socketRef.get();
			if (socket != null) {
				try {
					InputStream inputStream = socket.getInputStream();
					// A fixed 4096-byte buffer accumulates reads, and filled counts the unparsed
					// bytes at its start.
					byte[] buffer = new byte[4096];
					int filled = 0;

					while (!socket.isClosed() && !socket.isInputShutdown() && isStart) {
						length = inputStream.read(buffer, filled, buffer.length - filled);
						if (length == -1)
							break;
						filled += length;
						while (filled >= 4) {

							// 处理消息头
							int sizeHeadLowByte = buffer[3] & 0xFF;
							int sizeHeadHighByte = buffer[2] & 0xFF;
							int sizeLowByte = buffer[1] & 0xFF;
							int sizeHighByte = buffer[0] & 0xFF;
							// Each frame starts with a 4-byte big-endian length of its body. For
							// example, bytes 00 00 01 02 give 258, so that frame needs 262 bytes
							// buffered.
							int messageLength = sizeHeadLowByte | (sizeHeadHighByte << 8) | (sizeLowByte << 16) | (sizeHighByte << 24);
							LiveLog.info(TAG, "收到服务器发送来的消息 length：" + messageLength);
							// A negative length, or one over 4092 (the most a body can take beside
							// its header here), discards everything buffered.
							if (messageLength < 0 || messageLength > buffer.length - 4) {
								filled = 0;
								break;
							}
							if (filled < messageLength + 4)
								break;
							// 处理消息内容
							byte[] messageBuffer = Arrays.copyOfRange(buffer, 4, messageLength + 4);

							String msg = new String(messageBuffer).trim();
							LiveLog.info(TAG, "收到服务器发送来的消息：" + msg);

							Intent intent = new Intent(MESSAGE_ACTION);
							intent.putExtra("message", msg);
							sendBroadcast(intent);

							// Worked case: with 20 bytes filled and a 10-byte body, 14 bytes are
							// consumed and the remaining 6 are shifted to the start for the next
							// frame.
							filled -= messageLength + 4;
							System.arraycopy(buffer, messageLength + 4, buffer, 0, filled);
						}

					}

					LiveLog.info(TAG, "收到服务器发送来的消息出错：" + "socket.isClosed() = " + socket.isClosed() + "; socket.isInputShutdown() = " + socket.isInputShutdown() + "; isStart = " + isStart + "; length = " + length);
					// Any normal exit of the loop, including stopReading and end of stream,
					// broadcasts a connection failure; an IOException only prints its trace.
					Intent stop = new Intent(HEART_CONNECT_FAIL_ACTION);
					sendBroadcast(stop);

				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		disconnect();
		sendThreadPool.shutdown();
		super.onDestroy();

	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

	public boolean sendMsg(final byte[] buffer) {
		if (sendThreadPool.isShutdown())
			return false;
		sendThreadPool.execute(new SendMessageTask(this, buffer));
		return true;
	}
}
