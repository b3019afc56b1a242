/*
 * Stand-in for the MoPub SDK's banner view (an ad service, not rebuilt). loadAd() is answered later
 * on the main thread, as the network would answer, with a 320x50 dp banner; each step is logged.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);
		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
		void onBannerClicked(MoPubView banner);
		void onBannerExpanded(MoPubView banner);
		void onBannerCollapsed(MoPubView banner);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private BannerAdListener listener;
	private int adWidth;
	private int adHeight;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		Log.i("MoPub", "Banner load: " + adUnitId);
		handler.post(new Runnable() {
			public void run() {
				// Here the size is fixed and no ad view is added as a child, whereas MoPub takes
				// both from the served ad.
				adWidth = 320;
				adHeight = 50;
				Log.i("MoPub", "Banner loaded: " + adUnitId);
				if (listener != null)
					listener.onBannerLoaded(MoPubView.this);
			}
		});
	}

	/** Drops an answer still on its way, as the SDK does for a destroyed view. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		Log.i("MoPub", "Banner destroyed: " + adUnitId);
	}

	public int getAdWidth() {
		return adWidth;
	}

	public int getAdHeight() {
		return adHeight;
	}
}
