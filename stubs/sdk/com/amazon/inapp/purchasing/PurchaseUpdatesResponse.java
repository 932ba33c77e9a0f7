// Stand-in for the Amazon In-App Purchasing SDK's PurchaseUpdatesResponse: the request always fails.
package com.amazon.inapp.purchasing;

public class PurchaseUpdatesResponse {

	public enum PurchaseUpdatesRequestStatus {
		SUCCESSFUL, FAILED
	}

	public PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus() {
		return PurchaseUpdatesRequestStatus.FAILED;
	}
}
