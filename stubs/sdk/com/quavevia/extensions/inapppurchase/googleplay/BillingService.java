// Stand-in for BillingService of Google's in-app billing v2 sample, without a store: billing is
// supported, and every purchase is answered at once as cancelled (never PURCHASED), unless a test
// sets paidForTests.
package com.quavevia.extensions.inapppurchase.googleplay;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class BillingService extends Service {

	/**
	 * Tests only: true makes every purchase end PURCHASED.
	 */
	public static boolean paidForTests;

	public class RequestPurchase {
	}

	public void setContext(Context context) {
		attachBaseContext(context);
	}

	public boolean checkBillingSupported(String itemType) {
		return true;
	}

	public boolean requestPurchase(String productId, String itemType) {
		ResponseHandler.observer.onRequestPurchaseResponse(new RequestPurchase(),
				paidForTests ? Consts.ResponseCode.RESULT_OK : Consts.ResponseCode.RESULT_USER_CANCELED);
		ResponseHandler.observer.onPurchaseStateChange(
				paidForTests ? Consts.PurchaseState.PURCHASED : Consts.PurchaseState.CANCELED, productId,
				System.currentTimeMillis());
		return true;
	}

	public void unbind() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
