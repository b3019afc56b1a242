/*
 * Shows a MoPub banner inside a separate dialog window pinned to the bottom of the screen, and
 * wraps a MoPub interstitial. The constructor decides once whether the screen is wide enough for a
 * 728 dp tablet banner, and that choice picks which banner and interstitial ad unit IDs are used.
 * showBannerAd builds the dialog and banner view; removeBanner and onStop tear them down, and
 * onRestart rebuilds the banner if it was showing. The interstitial methods after
 * initialFullScreenAd expect it to have run, since mFullscreen is null until then.
 */
package com.evsanex.android.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class MoPubAdapter implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
	boolean isTabletSize = false;
	int tabletWidth = 728;
	Dialog dialog;
	MoPubInterstitial mFullscreen = null;
	MoPubView mBanner = null;
	RelativeLayout mLayout;
	/**
	 * Stays true through onStop, which is how onRestart knows to rebuild the banner; only
	 * removeBanner clears it.
	 */
	boolean isShowingBanner = false;
	/**
	 * Order: phone banner, tablet banner, phone interstitial, tablet interstitial.
	 */
	String[] data;
    
	public MoPubAdapter(String phoneBannerId, String tabletBannerId, String phoneInterstitialId, String tabletInterstitialId){
		if(canFit(tabletWidth)){
			isTabletSize = true;
		}else{
			isTabletSize = false;
		}
		data = new String[4];
		
		data[0] = phoneBannerId;
		data[1] = tabletBannerId;
		data[2] = phoneInterstitialId;
		data[3] = tabletInterstitialId;
	}
	
	Activity currentActivity()
	{
	    return AdManager.currentActivity();
	}

	
	protected boolean canFit(int adWidth)
	{
	    final Context context = currentActivity();
	     // Example: 728 dp at a density of 2.0 is 1456 px, so a screen 1440 px wide counts as a
	     // phone.
	     final int adTargetedPixelWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWidth, context.getResources().getDisplayMetrics()); 
	     final DisplayMetrics metrics = currentActivity().getResources().getDisplayMetrics();
	    return (metrics.widthPixels >= adTargetedPixelWidth);
	}

	public void showBannerAd()
	{
		// Does nothing while a banner exists, so repeated calls do not stack dialogs.
		if(mBanner == null)
		{
			dialog = new Dialog(currentActivity(), R.style.AdBannerTheme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Consumes the back key and shows the dialog again, so pressing back does not close
			// the banner.
			dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			    Dialog thisDialog = dialog;
			    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
			        if (event.getAction() == KeyEvent.ACTION_DOWN) {
			        	if(keyCode == KeyEvent.KEYCODE_BACK){
		            		DebugLog.print("PRESSED BACK");
	            			thisDialog.show();
		                	return true ;
			        	}
		            }
		            return false;
			    }
			});
			
			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Not touch-modal, so touches outside the banner pass through to the activity behind
			// it.
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 
	                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);

			mBanner = new MoPubView(currentActivity());
			if(!isTabletSize)
				mBanner.setAdUnitId(data[0]);
			else
				mBanner.setAdUnitId(data[1]);
			mBanner.setBannerAdListener(this);
			mBanner.loadAd();
			
			WindowManager wm = (WindowManager) currentActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int screenWidth = size.x;
			
	          // Width is the full display width in pixels; the height follows the ad's content.
	          FrameLayout.LayoutParams adsParams = 
	                  new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);              
			dialog.setContentView(mBanner,adsParams);

			dialog.show();
			
			isShowingBanner = true;
		}
	}
	
	public void removeBanner()
	{
		if(mBanner != null)
		{
			// Teardown happens only when a dialog exists; with a banner but no dialog, nothing
			// changes.
			if(dialog != null)
			{
	 			dialog.dismiss();
	 			dialog = null;
				mBanner.destroy();
				mBanner = null;
				isShowingBanner = false;
			}
		}
	}

	void initialFullScreenAd(){
		if(mFullscreen == null){
			if(!isTabletSize)
				mFullscreen = new MoPubInterstitial(currentActivity(), data[2]);
			else
				mFullscreen = new MoPubInterstitial(currentActivity(), data[3]);
			mFullscreen.setInterstitialAdListener(this);
			//here to request the ad
			mFullscreen.load();
		}
	}

	public void loadFullScreenAd(){
		if(!mFullscreen.isReady()){
			mFullscreen.load();
		}
	}

	public void showFullScreenAd(){
		if(mFullscreen.isReady()) 
		    mFullscreen.show();
	}
	
	public Boolean isFullScreenAdAvailable(){
		return mFullscreen.isReady();
	}
	
	//screen size calculation
	private float getScreenDensity() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        currentActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.density;
	}
	
	public void onRestart()
	{
		if(isShowingBanner)
		{
			showBannerAd();
			DebugLog.print("Ad Reloaded");
		}
	}

	/**
	 * No work is needed on start or pause; the banner is handled in onStop and onRestart.
	 */
	public void onStart()
	{
		
	}

	public void onPause()
	{

	}

	public void onStop()
	{
		if(isShowingBanner)
		{
			dialog.dismiss();
			dialog = null;
			mBanner.destroy();
			mBanner = null;
			DebugLog.print("Ad Remove");
		}
	}
	
	@Override
	public void onBannerLoaded(MoPubView banner) {
		// The ad's reported size is multiplied by display density, e.g. 320 by 50 at density 3.0
		// gives 960 by 150 pixels.
		int height = mBanner.getAdHeight();
		int width = mBanner.getAdWidth();

		float density = getScreenDensity();
		ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
		
		layoutParams.width = (int)(width*density);
		layoutParams.height = (int)(height*density);

		mBanner.setLayoutParams(layoutParams);
	}
	
	/**
	 * The listener callbacks from here on are required by the interfaces and left empty, so these
	 * events are ignored.
	 */
	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
		
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
		
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
		
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode errorCode) {
		
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		
	}

}
