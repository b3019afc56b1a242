/*
 * Stand-in for the MoPub SDK's full-screen ad (an ad service, not rebuilt). load() is answered later
 * on the main thread, as the network would answer; a loaded ad is ready until shown. Each step is
 * logged.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);
		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
		void onInterstitialShown(MoPubInterstitial interstitial);
		void onInterstitialClicked(MoPubInterstitial interstitial);
		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String adUnitId;
	private InterstitialAdListener listener;
	private boolean ready;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		Log.i("MoPub", "Interstitial load: " + adUnitId);
		handler.post(new Runnable() {
			public void run() {
				ready = true;
				Log.i("MoPub", "Interstitial loaded: " + adUnitId);
				if (listener != null)
					listener.onInterstitialLoaded(MoPubInterstitial.this);
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * No ad appears here and onInterstitialDismissed never follows, unlike MoPub, which opens the
	 * ad and calls it once the user closes it.
	 */
	public void show() {
		if (ready) {
			ready = false;
			Log.i("MoPub", "Interstitial shown: " + adUnitId);
			if (listener != null)
				listener.onInterstitialShown(this);
		}
	}
}
