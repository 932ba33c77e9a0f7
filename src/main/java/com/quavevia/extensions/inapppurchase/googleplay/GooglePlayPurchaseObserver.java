/*
 * Turns Google Play billing callbacks into game reactions: toasts on the stored context, alert
 * dialogues, analytics events and UI state changes, all reached through the Game singleton's UI
 * object. PurchaseHandler registers one instance with ResponseHandler. A completed purchase calls
 * postPurchase, while a cancelled one reports an event and returns to the last game state. That
 * cancel path reads the purchase object and purchaseStartTimer, so both must be set when the
 * purchase begins.
 */
package com.quavevia.extensions.inapppurchase.googleplay;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.widget.Toast;

import com.apsalar.sdk.Apsalar;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.GameUI;
import com.quavevia.undeadfrontier.StringConstants;

public class GooglePlayPurchaseObserver implements StringConstants,GameConstants {
private Context context;

	public GooglePlayPurchaseObserver(Context context) {
		this.context = context;
	}
	 
	
	@SuppressWarnings("deprecation")
	public void onBillingSupported(boolean supported, String type) {
		// Dialogue 30 with the alert state is the same path as RESULT_BILLING_UNAVAILABLE below; a
		// supported result does nothing, and type is never read.
		if(!supported){
			Game.getInstance().gManager.ui.uiAlert.setCurrentDialogue((byte) 30);
			Game.getInstance().gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
		}

       
	 
	}
 
	@SuppressWarnings("deprecation")
	public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String productId,long purchaseTime) {
	 
		if (purchaseState == Consts.PurchaseState.PURCHASED) {
			Log.print("purchased successfully");
			Game.getInstance().gManager.ui.postPurchase();
		} else if (purchaseState == Consts.PurchaseState.CANCELED) {
			Log.print("purchas Cancelled::::::::::::::::::::::::::::::::");
			// The reported cash adds the announced discount percentage as a bonus in integer
			// arithmetic: quantity 100 at discount 15 gives 100 + 1500/100 = 115, while quantity 7
			// gives 7 + 105/100 = 8 because the division truncates.
			int cashAmt=Game.getInstance().gManager.ui.getPurchaseObject().getQuantity()+Game.getInstance().gManager.ui.getPurchaseObject().getQuantity()*Game.getInstance().gManager.ui.uiAnnouncements.getDiscount()/100;
			// time_stamp is the current time minus purchaseStartTimer, so it records how long the
			// purchase flow was open rather than when it ended.
			Apsalar.event("purchase_cancelled",	"item_group",Game.getInstance().gManager.ui.getGroupName((byte) 10),
					"item_name",Game.getInstance().gManager.ui.getPurchaseObject().getLabel(),
						"player_level",Game.getInstance().gManager.ui.getCurrentLevelforDisplay(),
						"currency_type","cash","amount", cashAmt,
						"time_stamp",Game.getInstance().getCurrentTimeInMills()-Game.getInstance().gManager.ui.purchaseStartTimer);
	 
			Game.getInstance().gManager.ui.setUiState(Game.getInstance().gManager.ui.getLastGameState());
		 
		}
	}
	@SuppressWarnings("deprecation")
	 
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request,	Consts.ResponseCode responseCode) {
 
		// Success and user cancel only show a toast and leave the UI state unchanged. The listed
		// error codes return to the last game state, except billing unavailable, which opens the
		// alert instead. Unlisted codes do nothing.
		if (responseCode == Consts.ResponseCode.RESULT_OK) {
	 
			Toast toast = Toast.makeText(context,"Purchase Successful",Toast.LENGTH_LONG);
			toast.show();
		} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED){
			Toast toast = Toast.makeText(context,"Purchase Request cancelled",Toast.LENGTH_LONG);
			toast.show();
		}else if (responseCode == Consts.ResponseCode.RESULT_SERVICE_UNAVAILABLE){
			Toast toast = Toast.makeText(context,"Network connection is down",Toast.LENGTH_LONG);
			toast.show();
			Game.getInstance().gManager.ui.setUiState(Game.getInstance().gManager.ui.getLastGameState());
		}
		else if (responseCode == Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE){
			Game.getInstance().gManager.ui.uiAlert.setCurrentDialogue((byte) 30);
			Game.getInstance().gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
		}
		else if (responseCode == Consts.ResponseCode.RESULT_ITEM_UNAVAILABLE){
			Toast toast = Toast.makeText(context,"Requested Item is Unavailable",Toast.LENGTH_LONG);
			toast.show();
			Game.getInstance().gManager.ui.setUiState(Game.getInstance().gManager.ui.getLastGameState());
		}
		else if (responseCode == Consts.ResponseCode.RESULT_DEVELOPER_ERROR){
			Toast toast = Toast.makeText(context,"You donot have permissions set to perform IAP",Toast.LENGTH_LONG);
			toast.show();
			Game.getInstance().gManager.ui.setUiState(Game.getInstance().gManager.ui.getLastGameState());
		}
		else if (responseCode == Consts.ResponseCode.RESULT_ERROR){
			Toast toast = Toast.makeText(context,"Google Wallet Server Error",Toast.LENGTH_LONG);
			toast.show();
			Game.getInstance().gManager.ui.setUiState(Game.getInstance().gManager.ui.getLastGameState());
		}
 
	}
 
     public void startBuyPageActivity(PendingIntent pendingIntent,Intent intent) {
            try {
    			// All flag arguments are zero, so no intent flags are altered; if sending fails
    			// the trace is printed and the UI stays where it was.
    			context.startIntentSender(pendingIntent.getIntentSender(), intent, 0, 0, 0);
    		} catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
            }


    }
}
