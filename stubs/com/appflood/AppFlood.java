/*
 * Stand-in for the AppFlood ad network (the ad service can't be had here): once initialized, its
 * full-screen ad shows as a plain placeholder dialog.
 */
package com.appflood;

import android.app.Activity;
import android.app.AlertDialog;

public class AppFlood {

	private static String appKey;

	public static void initialize(Activity activity, String key, String secret, int adType) {
		appKey = key;
	}

	public static void showFullScreen(Activity activity) {
		if (appKey != null) {
			new AlertDialog.Builder(activity).setTitle("Ad").setMessage("AppFlood")
					.setNegativeButton("Close", null).show();
		}
	}
}
