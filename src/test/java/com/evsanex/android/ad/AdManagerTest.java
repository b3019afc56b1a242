/*
 * Drives AdManager under Robolectric through the calls the game makes, and checks the outcome
 * through the shown dialog, its window attributes and the log lines written by the manager and the
 * stub SDKs. setUp hands the shadow an activity and gives a fresh manager its three parameters,
 * and most tests then call setupInitialization first. Stub ad answers are queued on the main
 * looper, so a banner loads or an ad is fetched only once idle() runs them, and each assertion
 * depends on where the idle calls fall between shows.
 */
package com.evsanex.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.heyzap.sdk.ads.InterstitialAd;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Drives AdManager as the game does; ShadowAdManager (stubs/) serves currentActivity(). */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	/**
	 * A new instance for every test, already given its parameters by setUp.
	 */
	private AdManager manager;

	@Before
	public void setUp() {
		// Set first, so currentActivity() calls made by the manager get this test's activity
		// rather than the one an earlier test left in the static field.
		ShadowAdManager.activity = Robolectric.buildActivity(Activity.class).setup().get();
		manager = new AdManager();
		// The order matters: as the tests show, the first parameter is the phone banner unit
		// ("Banner load: phone"), the second the tablet unit, the third the Heyzap publisher ID
		// ("Started with publisher ID publisher").
		manager.sendParameter("phone");
		manager.sendParameter("tablet");
		manager.sendParameter("publisher");
	}

	/**
	 * Without this the queued stub answers never run, so no banner gets its size and no
	 * full-screen ad becomes available.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Keeps only the message text, in logged order, so tests can use contains, equality and
	 * frequency on plain strings.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/**
	 * The banner is taken to be the most recently shown dialog, which holds while nothing else
	 * opens one.
	 */
	private static Dialog banner() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Relies on the MoPubView being the first child of the dialog's content frame.
	 */
	private static MoPubView bannerView() {
		return (MoPubView) ((ViewGroup) banner().findViewById(android.R.id.content)).getChildAt(0);
	}

	private Dialog startWithBanner() {
		manager.setupInitialization();
		manager.showBanner();
		return banner();
	}

	@Test
	public void startUpStartsHeyzapWithThePublisherId() {
		manager.setupInitialization();
		// After setup, sharedManager() returns this very instance.
		assertSame(manager, AdManager.sharedManager());
		assertTrue(logs("AdManager").contains("AdManager Start"));
		assertTrue(logs("Heyzap").contains("Started with publisher ID publisher"));
	}

	@Test
	public void showBannerShowsThemedDialogAtTheBottomWithPhoneUnit() {
		Dialog dialog = startWithBanner();
		assertTrue(dialog.isShowing());
		TypedValue background = new TypedValue();
		dialog.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
		assertEquals(android.R.color.transparent, background.resourceId);
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		assertEquals(Gravity.BOTTOM, attributes.gravity);
		// No dimming, and with FLAG_NOT_TOUCH_MODAL touches outside the bottom banner pass to the
		// window behind it.
		assertEquals(0, attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;
		assertEquals(flags, attributes.flags & flags);
		assertTrue(logs("MoPub").contains("Banner load: phone"));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void loadedBannerIsSizedToTheAdInPixels() {
		startWithBanner();
		// idle() delivers the stub's 320x50 dp answer; at hdpi, 1.5 px per dp, that gives 480x75
		// px.
		idle();
		assertEquals(480, bannerView().getLayoutParams().width);
		assertEquals(75, bannerView().getLayoutParams().height);
	}

	@Test
	public void removeBannerDismissesIt() {
		Dialog dialog = startWithBanner();
		manager.removeBanner();
		assertFalse(dialog.isShowing());
		assertTrue(logs("MoPub").contains("Banner destroyed: phone"));
	}

	@Test
	public void loadFullScreenAdFetchesGameOver() {
		manager.setupInitialization();
		manager.loadFullScreenAd();
		idle();
		assertTrue(InterstitialAd.isAvailable("GameOver"));
	}

	@Test
	public void showFullScreenAdRemovesBannerAndDisplaysGameOver() throws InterruptedException {
		Dialog dialog = startWithBanner();
		Thread.sleep(2);
		manager.loadFullScreenAd();
		// The fetch answer has not arrived yet, so this show leaves the banner up; after idle()
		// the second show removes it and displays GameOver.
		manager.showFullScreenAd();
		assertTrue(dialog.isShowing());
		idle();
		manager.showFullScreenAd();
		assertFalse(dialog.isShowing());
		assertTrue(logs("Heyzap").contains("Displayed GameOver"));
	}

	@Test
	public void bannerComesDownOnStopAndBackOnRestart() {
		Dialog dialog = startWithBanner();
		manager.onStop();
		assertFalse(dialog.isShowing());
		manager.onRestart();
		// onRestart opens a new dialog rather than reshowing the dismissed one.
		assertNotSame(dialog, banner());
		assertTrue(banner().isShowing());
		assertTrue(logs("AdManager").contains("Ad Reloaded"));
	}

	@Test
	public void mopubFullScreenAdLoadsAndShows() {
		// On the default phone-sized screen the third argument, phone-full, is the full-screen
		// unit used.
		MoPubAdapter adapter = new MoPubAdapter("phone", "tablet", "phone-full", "tablet-full");
		adapter.initialFullScreenAd();
		assertFalse(adapter.isFullScreenAdAvailable());
		idle();
		assertTrue(adapter.isFullScreenAdAvailable());
		adapter.showFullScreenAd();
		// Showing uses the ad up, so another loadFullScreenAd and idle() are needed before it is
		// available again.
		assertFalse(adapter.isFullScreenAdAvailable());
		assertTrue(logs("MoPub").contains("Interstitial shown: phone-full"));
		adapter.loadFullScreenAd();
		idle();
		assertTrue(adapter.isFullScreenAdAvailable());
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void tabletScreenUsesTabletUnit() {
		startWithBanner();
		assertTrue(logs("MoPub").contains("Banner load: tablet"));
	}

	@Test
	public void bannerDialogKeepsBackAndShowsOnce() {
		Dialog dialog = startWithBanner();
		idle();
		// A full back press leaves the dialog up, and a second showBanner reuses it instead of
		// opening another.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		manager.showBanner();
		assertSame(dialog, banner());
	}

	@Test
	public void fullScreenAdNeedsALoadAndWaitsFifteenMinutes() throws InterruptedException {
		manager.setupInitialization();
		InterstitialAd.fetch("GameOver");
		idle();
		Thread.sleep(2);
		// An ad fetched outside AdManager is not displayed; showFullScreenAd needs a
		// loadFullScreenAd first.
		manager.showFullScreenAd();
		assertTrue(InterstitialAd.isAvailable("GameOver"));
		manager.loadFullScreenAd();
		manager.showFullScreenAd();
		assertFalse(InterstitialAd.isAvailable("GameOver"));
		manager.loadFullScreenAd();
		idle();
		Thread.sleep(2);
		// A second display this soon after the first does not happen, even with a new load and a
		// fetched ad.
		manager.showFullScreenAd();
		assertTrue(InterstitialAd.isAvailable("GameOver"));
		// Two fetches in all, the direct one and one from the two loads, so a load does not always
		// fetch.
		assertEquals(2, Collections.frequency(logs("Heyzap"), "Fetch GameOver"));
	}

	@Test
	public void callsBeforeSetupOrWithoutBannerOnlyLog() {
		// Before setupInitialization these calls only write their log lines; "AdManager Start"
		// comes from the constructor in setUp.
		manager.onRestart();
		manager.onStart();
		manager.onPause();
		manager.onStop();
		assertEquals(Arrays.asList("AdManager Start", "OnRestart", "OnStart", "OnPause", "OnStop"), logs("AdManager"));
		manager.setupInitialization();
		manager.removeBanner();
		// With no banner shown, removeBanner touches no MoPubView.
		assertTrue(logs("MoPub").isEmpty());
	}

	@Test
	public void debugOffLogsNothing() {
		// The false flag silences later DebugLog prints, while the constructor's own start line is
		// still logged.
		new AdManager(false);
		DebugLog.print("message");
		assertEquals(Arrays.asList("AdManager Start"), logs("AdManager"));
	}
}
