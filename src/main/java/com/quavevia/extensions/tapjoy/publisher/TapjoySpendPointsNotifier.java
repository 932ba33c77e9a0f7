/*
 * Callback contract reporting a spend result as currency name and point total, or an error string.
 */
package com.quavevia.extensions.tapjoy.publisher;

public interface TapjoySpendPointsNotifier {
	public void getSpendPointsResponse(String currencyName, int pointTotal);
	public void getSpendPointsResponseFailed(String error);
}
