/*
 * Receives in-app purchasing callbacks and acts only on purchase and purchase-update responses;
 * the SDK-available, user-id and item-data callbacks are empty. Each handled response is passed to
 * an AsyncTask, so its handling runs in doInBackground on a worker thread. A successful purchase
 * calls the game UI's postPurchase. A failed one sends a purchase_cancelled analytics event for
 * the pending purchase object and returns the UI to its last game state.
 */
package com.quavevia.extensions.inapppurchase.amazon;

import android.content.Context;
import android.os.AsyncTask;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.apsalar.sdk.Apsalar;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.Game;

public class AmazonPurchaseObserver extends BasePurchasingObserver {
	
	
	public AmazonPurchaseObserver(Context context) {
		super(context);
	}
    
	@Override
	public void onSdkAvailable(boolean isSandboxMode) {
	}
	
	@Override
	public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse) {
	}
	
	@Override
	public void onItemDataResponse(ItemDataResponse itemDataResponse) {

	}

	
	 @Override
     public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
            // A new task is made per response, since an AsyncTask instance can run only once.
            new PurchaseAsyncTask().execute(purchaseResponse);
     }
   
     
     private class PurchaseAsyncTask extends AsyncTask<PurchaseResponse, Void, Boolean> {
                
            @Override
            protected Boolean doInBackground(PurchaseResponse... params) {
                    switch(params[0].getPurchaseRequestStatus()) {
                    case SUCCESSFUL:
                    	Game.getInstance().gManager.ui.postPurchase();
                         break;

                    case FAILED:
                    	// This is cash including the discount percent, truncated: quantity 100
                    	// with discount 20 gives 100 + 2000/100 = 120.
                    	int totalCash = (Game.getInstance().gManager.ui.getPurchaseObject().getQuantity()+ (Game.getInstance().gManager.ui.getPurchaseObject().getQuantity()*Game.getInstance().gManager.ui.uiAnnouncements.getDiscount()/100));
    	        		
                    	// time_stamp is sent as the difference between the game's current time and
                    	// ui.purchaseStartTimer, not as an absolute time.
                    	Apsalar.event("purchase_cancelled",
                    			"item_group" ,Game.getInstance().gManager.ui.getGroupName((byte) 10)
		                         ,"item_name" ,Game.getInstance().gManager.ui.getPurchaseObject().getLabel()
		                         ,"player_level" , Game.getInstance().gManager.ui.getCurrentLevelforDisplay()
		                         ,"currency_type" , "cash"
		                         ,"amount" , totalCash
		                         ,"time_stamp" , (Game.getInstance().getCurrentTimeInMills() - Game.getInstance().gManager.ui.purchaseStartTimer));
    	        		
                    	Game.getInstance().gManager.ui.setUiState(Game.getInstance().gManager.ui.getLastGameState());
                         break;

                     // Any other status leaves the UI untouched.
                     default:
                         break;
                    }
                    // No onPostExecute is overridden, so this result is never read.
                    return null;
            }
    }
     
     private class PurchaseUpdatesAsyncTask extends AsyncTask<PurchaseUpdatesResponse, Void, Boolean> {
         
         @Override
         protected Boolean doInBackground(PurchaseUpdatesResponse... params) {
                 switch(params[0].getPurchaseUpdatesRequestStatus()) {
                 case SUCCESSFUL:
                	 // Log.print has an empty body, so both branches of this task have no visible
                	 // effect.
                	 Log.print("SUCCESSFUL:::PurchaseUpdatesAsyncTask:::::::::::::::::::");
                 	 break;

                 case FAILED:
                	 Log.print("FAILED::::::PurchaseUpdatesAsyncTask::::::::::::::::");
                	 break;

                  default:
                      break;
                 }
                 return null;
         }
 }
     @Override
     public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
         new PurchaseUpdatesAsyncTask ().execute(purchaseUpdatesResponse);
     }

}
