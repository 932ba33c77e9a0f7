/*
 * Entry point for buying an item: construction registers a GooglePlayPurchaseObserver and binds a
 * BillingService to the context, request queues a purchase by label, and destroy unbinds.
 */
package com.quavevia.extensions.inapppurchase.googleplay;

import android.content.Context;
import android.os.Handler;

import com.quavevia.common.utils.Log;

public class PurchaseHandler  {

	private BillingService mBillingService;
	private Handler handler;
	
	public PurchaseHandler(Context ctx) {
		GooglePlayPurchaseObserver obsr=new GooglePlayPurchaseObserver(ctx);
		ResponseHandler.register(obsr);
		mBillingService = new BillingService();
		mBillingService.setContext(ctx);
		
		// The Handler uses the constructing thread's Looper, so request may be called from any
		// thread while billing runs there.
		handler=new Handler();
		new BillingReceiver();
	 
 
	}
	 
	public void request(final String label) {
		 
		handler.post(new Runnable() {
			public void run() {
				 
				if (mBillingService.checkBillingSupported("inapp")) 
					mBillingService.requestPurchase(label, "inapp");
				else Log.print("checkBillingSupported:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
			}
		});
	}
	public void destroy(){
		mBillingService.unbind();
	}
}
