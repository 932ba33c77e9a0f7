package com.quavevia.undeadfrontier;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.chartboost.sdk.ChartBoost;
import com.quavevia.common.input.GameKeyEvent;
import com.quavevia.common.utils.GameNotifications;
import com.quavevia.extensions.inapppurchase.googleplay.PurchaseHandler;
import com.quavevia.extensions.tapjoy.publisher.TapjoyConnect;
import com.quavevia.extensions.tapjoy.publisher.TapjoyFeaturedAppNotifier;
import com.quavevia.extensions.tapjoy.publisher.TapjoyNotifier;
import com.quavevia.extensions.tapjoy.publisher.TapjoySpendPointsNotifier;

/**
 * The start: creates the game and the helpers it reaches through getInstance(), and hands the game to libGDX.
 */
public class UndeadFrontierActivity extends AndroidApplication {

	private static UndeadFrontierActivity instance;

	public static PurchaseHandler pHandler;
	// Tapjoy points waiting to become gems; -1 once credited.
	public static int tapPointsToGems = -1;

	public GameFacebook gFacebook;
	public Handler mHandler;
	public TapjoyAds tapjoy;
	public ChartBoost chartBoost;
	public boolean windowsFocus;
	public long adStartTime;

	public static UndeadFrontierActivity getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		mHandler = new Handler();
		pHandler = new PurchaseHandler(this);
		gFacebook = new GameFacebook(this);
		tapjoy = new TapjoyAds();
		chartBoost = new ChartBoost();
		// GL10: the game draws through Gdx.gl10.
		initialize(new Game(this), false);
	}

	// Has Tapjoy spend the points the player earned from offers; the game makes them gems when it resumes.
	@Override
	protected void onResume() {
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(tapjoy);
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		windowsFocus = hasFocus;
	}

	// Game.processKeys reads the pressed keys; BACK stays with the game, which asks before it exits.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		GameKeyEvent.setKeyPressed(GameKeyEvent.getKeyAction(keyCode));
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Posts the notifications that the session writer queued.
		startService(new Intent(this, GameNotifications.class));
		super.onDestroy();
	}

	public void riseNetworkIntent() {
		startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	// The view of the toast that DeviceInfo shows on a weak Wi-Fi signal.
	public View getLayout() {
		return getLayoutInflater().inflate(R.layout.custom_toast, null);
	}

	/**
	 * Hears Tapjoy's featured app and the player's points, which it spends; hide_ad_display hides the display ad.
	 */
	public class TapjoyAds implements TapjoyFeaturedAppNotifier, TapjoyNotifier, TapjoySpendPointsNotifier {

		private int pointsToSpend;

		public Runnable hide_ad_display = new Runnable() {
			public void run() {
				// No display ad is shown, so there is none to hide.
			}
		};

		public void getFeaturedAppResponseFailed(String error) {
			// No featured app to show.
		}

		public void getUpdatePoints(String currencyName, int pointTotal) {
			if (pointTotal > 0) {
				pointsToSpend = pointTotal;
				TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, this);
			}
		}

		public void getSpendPointsResponse(String currencyName, int pointTotal) {
			tapPointsToGems = pointsToSpend;
		}

		public void getSpendPointsResponseFailed(String error) {
			// Nothing spent, so no gems.
		}
	}
}
