// Stand-in for the Tapjoy SDK's points callback, with the one answer that TapjoyConnect gives.
package com.quavevia.extensions.tapjoy.publisher;

public interface TapjoyNotifier {
	public void getUpdatePoints(String currencyName, int pointTotal);
}
