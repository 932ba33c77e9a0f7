/*
 * Tracks whether storage and network are usable by listening to system broadcasts and recording
 * the latest problem in loadingError, which isNetworkAvailable reads. startSystemInfo must be
 * called first: it stores the activity and registers this receiver for media removal, connectivity
 * changes and Wi-Fi signal changes, and unRegisterSystemListeners undoes that. Media events set
 * ERROR_SDCARD. Connectivity events set ERROR_NETWORK_CONNECTIVITY when no network is up, when
 * mobile data is not fully connected or its ping fails, or when a Wi-Fi broadcast reports no
 * connectivity or failover. Nothing in this class sets loadingError back to ERROR_CLEAR.
 */
package com.quavevia.common.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.UndeadFrontierActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DeviceInfo extends BroadcastReceiver implements GameConstants {
	/**
	 * Codes stored in loadingError; DownloadManager also writes ERROR_NETWORK here when a request
	 * fails.
	 */
	public static final byte ERROR_CLEAR = 0;
	public static final byte ERROR_NETWORK_CONNECTIVITY = 1;
	public static final byte ERROR_NETWORK = 2;
	public static final byte ERROR_SDCARD = 3;
	public static final byte ERROR_GAMEVERSION = 4;
	public static final byte ERROR_WIFI_WEAK = 5;
	Activity activity;
	private ConnectivityManager connection;
	NetworkInfo nInfo;
	private Toast toast;
	WifiManager wifiService;
	/**
	 * Non-null exactly while the receiver is registered. This stops a second unregister, which
	 * Android rejects with an IllegalArgumentException.
	 */
	BroadcastReceiver listerner = null;
	public int loadingError = 0;

	/**
	 * Function to be called after the object of DeviceInfo is made
	 * 
	 * @param activity
	 */
	public void startSystemInfo(Activity activity) {
		this.activity = activity;
		registerListener();

	}

	// REGISTER HERE OTHER EX. TELEPHONY ETC UTILITIES
	private void registerListener() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		listerner = this;
		activity.registerReceiver(this, filter);

	}

	/** Unregisters the system receiver if it is registered **/
	public void unRegisterSystemListeners() {
		if (listerner != null) {
			activity.unregisterReceiver(listerner);
			listerner = null;
		}
	}

	/** Check for SD Card avaliability */
	public byte isSDCardAvaliable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? ERROR_CLEAR : ERROR_SDCARD;

	}

	/**
	 * True only while loadingError is ERROR_CLEAR, so an SD card error also reports the network as
	 * unavailable.
	 */
	public boolean isNetworkAvailable() {
		return (loadingError == ERROR_CLEAR);
	}

	/** Test Network connection **/
	private boolean pingServer() {
		try {
			URL url = new URL("https://assets.example/icons/appicon.png");
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setRequestMethod("GET");
			connection.connect();
			if (connection.getResponseCode() == 200) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any action other than the four media ones, including connectivity and signal-strength
		// changes, falls to the network branch.
		String action = intent.getAction();
		if (action.equalsIgnoreCase(Intent.ACTION_MEDIA_REMOVED)
				|| action.equalsIgnoreCase(Intent.ACTION_MEDIA_UNMOUNTED)
				|| action.equalsIgnoreCase(Intent.ACTION_MEDIA_BAD_REMOVAL)
				|| action.equalsIgnoreCase(Intent.ACTION_MEDIA_EJECT)) {
			Log.print("BroadcastReceiver:::says:::::::::::::::::::::::::::::ERROR_SDCARD");
			loadingError = ERROR_SDCARD;

		} else {
			// Broadcasts arriving before startSystemInfo has stored the activity are ignored.
			if (activity != null) {

				connection = (ConnectivityManager) activity
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connection != null) {
					// If the connectivity service is unavailable, nInfo keeps the value from the
					// previous broadcast.
					nInfo = connection.getActiveNetworkInfo();
				}
				if (nInfo != null && nInfo.isConnectedOrConnecting()) {
					// MOBILE
					if (nInfo != null
							&& nInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						// On mobile, any state other than fully connected, or a failed ping, is
						// recorded as no connectivity. Success leaves loadingError unchanged.
						// The ping runs on its own thread, as Android refuses network calls on the
						// main thread, where onReceive runs.
						if (nInfo.getState() != NetworkInfo.State.CONNECTED
								|| nInfo.getState() == NetworkInfo.State.CONNECTING) {
							Log.print("BroadcastReceiver:::says:::::::::::::::::Mobile 2G / 3G::::::::::::No Connectivity:::");
							loadingError = ERROR_NETWORK_CONNECTIVITY;

						} else {
							new Thread() {
								public void run() {
									if (!pingServer()) {
										Log.print("BroadcastReceiver:::says:::::::::::::::::Mobile 2G / 3G::::::::::::No Connectivity:::");
										loadingError = ERROR_NETWORK_CONNECTIVITY;
									}
								}
							}.start();
						}
					} else if (nInfo != null
							&& nInfo.getType() == ConnectivityManager.TYPE_WIFI) // WIfi
					{

						// These extras come with connectivity broadcasts; a signal-strength
						// broadcast lacks them, so both default to false and the scan below runs.
						boolean noConnectivity = intent
								.getBooleanExtra(
										ConnectivityManager.EXTRA_NO_CONNECTIVITY,
										false);
						boolean isFailover = intent
								.getBooleanExtra(
										ConnectivityManager.EXTRA_IS_FAILOVER,
										false);

						if (noConnectivity == true || isFailover == true) // No Connectivity now
						{
							Log.print("BroadcastReceiver:::says:::::::::::::::::WIFI::::::::::::No Connectivity:::");
							loadingError = ERROR_NETWORK_CONNECTIVITY;

						} else {

							wifiService = (WifiManager) activity
									.getSystemService(Context.WIFI_SERVICE);
							// startScan only reports whether a scan request was accepted;
							// getScanResults returns the latest results held by the system, which
							// may come from an earlier scan.
							boolean scanComplte = wifiService.startScan();
							if (scanComplte) {
								List<ScanResult> results = wifiService
										.getScanResults();
								if (results != null && results.size() > 0) {
									for (int i = 0; i < results.size(); i++) {
										// Only the scan result whose BSSID matches the currently
										// connected access point is checked.
										if (results
												.get(i)
												.BSSID
												.equalsIgnoreCase(wifiService
														.getConnectionInfo()
														.getBSSID())) {
											Log.print("BroadcastReceiver:::says:::::::::::::::::WIFI::::: :: ssid::"
													+ results.get(i).SSID
													+ "::level:::"
													+ results.get(i).level);
											// A signal below -80 dBm, for example -85, shows a
											// short centred toast using the activity's layout as
											// its view. loadingError is not changed.
											if (results.get(i).level < -80) {
												// SHOW TOAST TO DISPLAY
												if (toast == null) {
													toast = new Toast(context);
												}
												toast.setGravity(
														Gravity.CENTER_VERTICAL,
														0, 0);
												toast.setDuration(Toast.LENGTH_SHORT);
												toast.setView(UndeadFrontierActivity
														.getInstance()
														.getLayout());
												toast.show();
											}
										}
									}
								}
							}
						}
					}

				} else {
					// ALERT: NO CONNECTIVITY
					Log.print("BroadcastReceiver:::says:::::::::::::::::NO Connectivty");
					loadingError = ERROR_NETWORK_CONNECTIVITY;

				}
			}
		}
	}

}
