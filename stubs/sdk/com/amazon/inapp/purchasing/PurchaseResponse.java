// Stand-in for the Amazon In-App Purchasing SDK's PurchaseResponse: a purchase always fails.
package com.amazon.inapp.purchasing;

public class PurchaseResponse {

	public enum PurchaseRequestStatus {
		SUCCESSFUL, FAILED
	}

	public PurchaseRequestStatus getPurchaseRequestStatus() {
		return PurchaseRequestStatus.FAILED;
	}
}
