/*
 * Stand-in for the Heyzap SDK's full-screen ad (an ad service, not rebuilt). fetch() is answered
 * later on the main thread, as the network would answer; a fetched placement stays available until
 * displayed. Each step is logged.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class InterstitialAd {
	static final Set<String> available = new HashSet<String>();

	public static void fetch(final String tag) {
		Log.i("Heyzap", "Fetch " + tag);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				available.add(tag);
				Log.i("Heyzap", "Fetched " + tag);
			}
		});
	}

	public static boolean isAvailable(String tag) {
		return available.contains(tag);
	}

	public static void display(Activity activity, String tag) {
		// Only the tag is dropped here; the Heyzap SDK shows the ad on screen.
		if (available.remove(tag))
			Log.i("Heyzap", "Displayed " + tag);
	}
}
