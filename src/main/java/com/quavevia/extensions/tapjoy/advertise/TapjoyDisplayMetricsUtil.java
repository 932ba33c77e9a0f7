/*
 * Reads screen density and layout size from the default display and resource configuration,
 * captured once at construction.
 */
package com.quavevia.extensions.tapjoy.advertise;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class TapjoyDisplayMetricsUtil
{
	private DisplayMetrics metrics;
	private Configuration configuration;
	private Context context;

	public TapjoyDisplayMetricsUtil(Context theContext)
	{
		context = theContext;
		metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Later configuration changes such as rotation are not reflected.
		windowManager.getDefaultDisplay().getMetrics(metrics);
		configuration = context.getResources().getConfiguration();
	}

	public int getScreenDensity() {
		return metrics.densityDpi;
	}

	/**
	 * Masking keeps only the size bits, yielding a SCREENLAYOUT_SIZE constant.
	 */
	public int getScreenLayoutSize() {
		return configuration.screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
	}

}
