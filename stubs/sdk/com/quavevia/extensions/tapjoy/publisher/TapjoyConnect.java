// Stand-in for the Tapjoy SDK's TapjoyConnect: there are no offers and no featured app; the offer
// screens asked for are counted for tests.
package com.quavevia.extensions.tapjoy.publisher;

public class TapjoyConnect {

	private static final TapjoyConnect tapjoyConnectInstance = new TapjoyConnect();

	public static TapjoyConnect getTapjoyConnectInstance() {
		return tapjoyConnectInstance;
	}

	public static int offersShown;

	public void showOffers() {
		offersShown++;
	}

	public void getFeaturedApp(TapjoyFeaturedAppNotifier notifier) {
		notifier.getFeaturedAppResponseFailed("No featured app available");
	}
}
