package com.quavevia.extensions.tapjoy.advertise;

import android.os.Build;

public class TapjoyHardwareUtil
{
	
	
	/*
	 * returns the devices product name
	 */
	public String getSerial()
	{
		// This is the product name, not a hardware serial number.
		return Build.PRODUCT;
	}
}
