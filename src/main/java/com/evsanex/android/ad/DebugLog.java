/*
 * Logs info messages under a shared tag when debugging is on.
 */
package com.evsanex.android.ad;

import android.util.Log;

public class DebugLog {
	public static boolean isDebugEnable;
	public static String TAG;
	
	public static void print(String message){
		if(isDebugEnable)	Log.i(TAG, message);
	}
}
