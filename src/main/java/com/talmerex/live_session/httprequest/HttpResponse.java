package com.talmerex.live_session.httprequest;

/**
 * How an HttpRequest ended.
 */
public enum HttpResponse {
	HTTPRESPONE_OK, HTTPRESPONE_FAILURE, HTTPRESPONE_TIMEOUT, HTTPRESPONE_UNKNOWN
}
