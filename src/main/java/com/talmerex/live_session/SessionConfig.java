/*
 * Package-wide static switches for debug and release mode, plus a numeric build stamp.
 */
package com.talmerex.live_session;

class SessionConfig {
	protected static boolean isDebugEnabled = true;
	protected static int buildDate =  20171231;
	protected static boolean isReleaseMode = true;
}
