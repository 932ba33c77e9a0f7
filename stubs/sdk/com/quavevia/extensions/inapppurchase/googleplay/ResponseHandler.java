// Stand-in for ResponseHandler of Google's in-app billing v2 sample: holds the observer that
// BillingService answers.
package com.quavevia.extensions.inapppurchase.googleplay;

public class ResponseHandler {

	static GooglePlayPurchaseObserver observer;

	public static void register(GooglePlayPurchaseObserver purchaseObserver) {
		observer = purchaseObserver;
	}
}
