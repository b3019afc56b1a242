/*
 * Plays one session as the game would: the three parameters, setup and a banner, a stop and
 * restart, a full-screen load and show, then the banner again and its removal. frame() between
 * steps lets the queued stub answers arrive, and every log line is printed so the sequence can be
 * read.
 */
package com.evsanex.android.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the native game's part, as the game calls AdManager, with logcat on the console.
 * Run it with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void run() throws InterruptedException {
		ShadowAdManager.activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Set before the manager is built so its start line is printed too.
		ShadowLog.stream = System.out;

		AdManager manager = new AdManager(true);
		manager.sendParameter("phone-banner-unit");
		manager.sendParameter("tablet-banner-unit");
		manager.sendParameter("heyzap-publisher");
		manager.setupInitialization();
		manager.showBanner();
		frame();
		manager.onPause();
		manager.onStop();
		manager.onRestart();
		manager.onStart();
		frame();
		manager.loadFullScreenAd();
		frame();
		manager.showFullScreenAd();
		manager.showBanner();
		frame();
		manager.removeBanner();
	}

	/** One pass of the game's main loop: time goes by and the main looper runs. */
	private static void frame() throws InterruptedException {
		Thread.sleep(16);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
