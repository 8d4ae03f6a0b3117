/*
 * Static checks that read the context's current Configuration to report screen size class and
 * width.
 */
package com.galnorio.ebobirthday;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Helpers for querying the device's screen configuration.
 */
public class DonutInterface {
	public static boolean isTabletSizeScreen (Context context) {
		// Compares only the masked size bits, so only XLARGE passes; a LARGE screen returns false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	public static boolean hasMinWidthDp(Context context, int minWidthDp) {
		// screenWidthDp is the current width, so the result can change when the device rotates.
		return context.getResources().getConfiguration().screenWidthDp >= minWidthDp;
	}
}
