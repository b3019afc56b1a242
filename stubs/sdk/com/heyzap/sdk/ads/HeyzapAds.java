/*
 * Stand-in for the Heyzap SDK's entry point (an ad service, not rebuilt): start() logs the publisher
 * ID and begins with no ad cached.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class HeyzapAds {
	/**
	 * Here flags is ignored, while the Heyzap SDK reads it for its start options.
	 */
	public static void start(String publisherId, Activity activity, int flags) {
		InterstitialAd.available.clear();
		Log.i("Heyzap", "Started with publisher ID " + publisherId);
	}
}
