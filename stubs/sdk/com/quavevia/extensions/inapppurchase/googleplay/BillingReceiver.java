// Stand-in for BillingReceiver of Google's in-app billing v2 sample: no store sends it anything.
package com.quavevia.extensions.inapppurchase.googleplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BillingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
