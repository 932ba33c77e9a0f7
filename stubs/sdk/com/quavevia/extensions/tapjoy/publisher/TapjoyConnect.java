// Stand-in for the Tapjoy SDK's TapjoyConnect: there are no offers and no featured app; the offer
// screens asked for are counted for tests. It holds the player's points, none unless a test gives some,
// and spends from them.
package com.quavevia.extensions.tapjoy.publisher;

public class TapjoyConnect {

	private static final TapjoyConnect tapjoyConnectInstance = new TapjoyConnect();

	public static TapjoyConnect getTapjoyConnectInstance() {
		return tapjoyConnectInstance;
	}

	public static int offersShown;

	public int tapPoints;

	public void showOffers() {
		offersShown++;
	}

	public void getFeaturedApp(TapjoyFeaturedAppNotifier notifier) {
		notifier.getFeaturedAppResponseFailed("No featured app available");
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("Gems", tapPoints);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > tapPoints) {
			notifier.getSpendPointsResponseFailed("Balance too low");
			return;
		}
		tapPoints -= amount;
		notifier.getSpendPointsResponse("Gems", tapPoints);
	}
}
