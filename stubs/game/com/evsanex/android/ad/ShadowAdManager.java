/*
 * Stand-in for the native game's side of AdManager (a host program, not rebuilt): a Robolectric
 * shadow, named in src/test/resources/robolectric.properties, that serves the native
 * currentActivity() with the activity it is handed.
 */
package com.evsanex.android.ad;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdManager.class)
public class ShadowAdManager {
	public static Activity activity;

	@Implementation
	public static Activity currentActivity() {
		return activity;
	}
}
