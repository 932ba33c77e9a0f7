package com.quavevia.common.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random UUID made on the first run and kept in the game's preferences, so the device keeps its
 * id until the game is uninstalled or its data is cleared.
 */
public class DeviceUuidFactory {

	private static final String PREFS_DEVICE_ID = "device_id";
	private String uuid;

	public DeviceUuidFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("com.quavevia.undeadfrontier", Context.MODE_PRIVATE);
		uuid = prefs.getString(PREFS_DEVICE_ID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
		}
	}

	public String getDeviceUuid() {
		return uuid;
	}
}
