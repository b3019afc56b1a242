/*
 * Drives banner and full-screen ads for native code, running each ad and lifecycle action on the
 * current activity's UI thread. IDs are collected through sendParameter, then setupInitialization
 * builds a MoPub adapter for the banner and a Heyzap adapter for full-screen ads. Full-screen
 * showing is throttled by a timer and by a flag set when a load is requested. Lifecycle calls
 * reach MoPub only after setup has run.
 */
package com.evsanex.android.ad;

import android.app.Activity;

import java.util.Random;

public class AdManager
{
    private long currentTime;
    /**
     * Set by a load request and cleared after a show, so each full-screen ad needs its own load
     * call first.
     */
    private boolean canShowFullScreenAd = false;
    /**
     * Guards lifecycle forwarding, because the adapters are created later, inside a queued
     * UI-thread task.
     */
    private boolean isInitial = false;
    private Random randomNumber;

    public static AdManager sharedManager = null;
    public static AdManager sharedManager()
    {
        return sharedManager;
    }
    
    private MoPubAdapter mopub;
    private HeyzapAdapter heyzap;
    private int dataCount;
    private String[] data;
    
    public AdManager(boolean debugEnable)
    {
        sharedManager = this;
        DebugLog.isDebugEnable = debugEnable;
        DebugLog.TAG = "AdManager";
        dataCount = 0;
        // Ten slots filled in call order; setup reads only the first three.
        data = new String[10];
        DebugLog.print("AdManager Start");
    }
    
    public AdManager()
    {
        this(true);
    }
    
    //MoPubBannerID | MoPubTabletBannerID | HeyZapPublisherID
    public void sendParameter(String parameter)
    {
		data[dataCount] = parameter;
		dataCount++;
    }
    
    public void setupInitialization()
    {
	    currentActivity().runOnUiThread(new Runnable() {
            public void run()
            {
            	// MoPub gets null interstitial IDs, so only its banner is used here.
            	mopub = new MoPubAdapter(data[0], data[1], null, null);
            	heyzap = new HeyzapAdapter(data[2]);
            	randomNumber = new Random();
            	randomNumber.setSeed(System.currentTimeMillis());
            	currentTime = System.currentTimeMillis();
            	isInitial = true;
            }
	    });
    }
    
	public void showBanner()
	{
	    currentActivity().runOnUiThread(new Runnable() {
            public void run()
            {
        		mopub.showBannerAd();
            }
	    });
	}
	
	public void removeBanner()
	{
	    currentActivity().runOnUiThread(new Runnable() {
            public void run()
            {
            	mopub.removeBanner();
            }
	    });
	}
	
	public void loadFullScreenAd()
	{
	    currentActivity().runOnUiThread(new Runnable() {
            public void run()
            {
            	heyzap.loadFullScreenAd();
            	canShowFullScreenAd = true;
            }
	    });
	}
	
	public void showFullScreenAd()
	{
	    currentActivity().runOnUiThread(new Runnable() {
            public void run()
            {
               	// Example: if an ad shows at time T, later calls do nothing until the clock passes
               	// T plus the delay and a new load has been requested.
               	if(canShowFullScreenAd && System.currentTimeMillis() > currentTime)
            	{
            		if(heyzap.isFullScreenAdAvailable())
                    {   
            			//Wait 15 minutes before the next full screen ad
            			currentTime = System.currentTimeMillis() + 900000;
            			// The banner is taken down before the interstitial covers the screen and
            			// is not restored here.
            			mopub.removeBanner();
                    	heyzap.showFullScreenAd();
                		canShowFullScreenAd = false;
                    }
            	}
            }
	    });
	}
	
	public void onRestart()
	{
	    currentActivity().runOnUiThread(new Runnable() {
            public void run() {
            	if(isInitial)
            		mopub.onRestart();
					// Indentation aside, this log runs whether or not setup has happened; only the
					// forwarded call is guarded.
					DebugLog.print("OnRestart");
            }
	    });
	}

	public void onStart()
	{
	    currentActivity().runOnUiThread(new Runnable() {
            public void run() {
            	if(isInitial)
            		mopub.onStart();
					DebugLog.print("OnStart");
            }
	    });
	}

	public void onPause()
	{
	    currentActivity().runOnUiThread(new Runnable() {
            public void run() {
            	if(isInitial)
            		mopub.onPause();
					DebugLog.print("OnPause");
            }
	    });
	}

	public void onStop()
	{
	    currentActivity().runOnUiThread(new Runnable() {
            public void run() {
            	if(isInitial)
            		mopub.onStop();
					DebugLog.print("OnStop");
            }
	    });
	}
	
	//Native Interface
    public static native Activity currentActivity();
	public native void earnedReward();
	public native void noReward();
}
