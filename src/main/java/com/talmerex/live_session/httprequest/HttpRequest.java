/*
 * Sends the params as a form-encoded POST on a new thread and delivers the parsed JSON reply, or
 * null, to the listener through a Handler on the main looper. start() spawns the thread, and the
 * thread runs execute(). execute() builds the body, posts it and stores how the call ended in
 * response before returning. Because of that order, a listener can read getResponse() for the
 * outcome. A non-200 status, an I/O error, a timeout or an unparsable reply each give null data.
 */
package com.talmerex.live_session.httprequest;

import android.os.Handler;
import android.os.Looper;

import com.talmerex.live_session.util.LiveChatProtocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts the parameters form-encoded to a URL on a worker thread, and hands the JSON reply to the
 * listener on the main thread (null data unless the response is HTTPRESPONE_OK).
 */
public class HttpRequest {

	public interface OnRequestReturn {
		void onRequestReturn(HttpRequest request, Object data);
	}

	private final String url;
	private final Map<String, Object> params;
	private final int timeout;
	private final OnRequestReturn listener;
	/**
	 * Stays HTTPRESPONE_UNKNOWN until execute() sets it, and a JSON parse failure also leaves it
	 * UNKNOWN.
	 */
	private HttpResponse response = HttpResponse.HTTPRESPONE_UNKNOWN;

	public HttpRequest(String url, Map<String, Object> params, int timeout, OnRequestReturn listener) {
		this.url = url;
		this.params = params;
		this.timeout = timeout;
		this.listener = listener;
	}

	public HttpResponse getResponse() {
		return response;
	}

	public void start() {
		// Created on the calling thread but bound to the main looper, so the callback always runs
		// on the main thread.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Object data = execute();
				if (listener != null) {
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onRequestReturn(HttpRequest.this, data);
						}
					});
				}
			}
		}.start();
	}

	private Object execute() {
		try {
			StringBuilder body = new StringBuilder();
			// Joins the pairs with '&' in entrySet order; an empty map sends an empty body. For
			// example, {"a": "x y"} becomes "a=x+y", and a null value is sent as the text "null".
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Both the connect and the read wait use the same timeout, in milliseconds.
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				response = HttpResponse.HTTPRESPONE_FAILURE;
				return null;
			}
			JSONObject json = new JSONObject(LiveChatProtocol.readStream(conn.getInputStream()));
			response = HttpResponse.HTTPRESPONE_OK;
			return json;
		} catch (SocketTimeoutException e) {
			response = HttpResponse.HTTPRESPONE_TIMEOUT;
		} catch (IOException e) {
			response = HttpResponse.HTTPRESPONE_FAILURE;
		} catch (JSONException e) {
			response = HttpResponse.HTTPRESPONE_UNKNOWN;
		}
		return null;
	}
}
