package com.quavevia.extensions.tapjoy.advertise;

/**
 * The fields are public and stay 0 or null until a caller sets them.
 */
public class TapjoyHttpURLResponse
{
	// response code returned by http server
	public int statusCode;
	
	// response body returned by http server
	public String response;
	
	public int contentLength;
}
