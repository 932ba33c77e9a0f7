/*
 * Callback contract for video readiness, completion, and errors carrying an integer status code.
 */
package com.quavevia.extensions.tapjoy.publisher;

public interface TapjoyVideoNotifier {
	public void videoReady();
	public void videoComplete();
	public void videoError(int statusCode);
}
