/*
 * End-of-broadcast notice carrying a type, default 0.
 */
package com.talmerex.live_session.model;

/** 节目直播结束通知
 *
 */
public class LiveBroadcastEnd extends ChatResponse{
	
	public int type = 0;
	
}
