package com.evsanex.android.ad;

import android.app.Activity;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;

public class HeyzapAdapter {
	private String place;
	public HeyzapAdapter(String publisherId) {
		// Starts the SDK with the publisher ID. Every fetch and display uses the fixed placement
		// "GameOver".
		HeyzapAds.start(publisherId, getActivity(), 1);
		place = "GameOver";
	}

	private Activity getActivity() {
		return AdManager.currentActivity();
	}

	/**
	 * Load a full screen ad, which can be shown later, when appropriate.
	 */
	public void loadFullScreenAd(){
		// Skips the fetch when an ad is already cached for the placement.
		if (!isFullScreenAdAvailable()) {
			InterstitialAd.fetch(place);
		}
	}

	/**
	 * Check to see if a full-screen ad can be show at this time.
	 * @return true if loaded and ready to show
	 */
	public Boolean isFullScreenAdAvailable(){
		return InterstitialAd.isAvailable(place);
	}

	/**
	 * Show the full screen ad.
	 * If no ad available, then it is just ignored...
	 */
	public void showFullScreenAd(){
		if (isFullScreenAdAvailable()) {
			InterstitialAd.display(getActivity(), place);
		}
	}

}
