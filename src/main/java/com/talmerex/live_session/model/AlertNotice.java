/*
 * Alert push message: adds the alert type, an amount and the related user id.
 */
package com.talmerex.live_session.model;

/** Alert notification
 *
 */
public class AlertNotice extends ChatResponse{
		
	public int type = 0;
	public int amount = 0;
	public String userId = null;
}
