// Stand-in for Consts of Google's in-app billing v2 sample: the states and codes that the code reads.
package com.quavevia.extensions.inapppurchase.googleplay;

public class Consts {

	public enum PurchaseState {
		PURCHASED, CANCELED
	}

	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR
	}
}
