/*
 * Stand-in for the Amazon ad network's interstitial (the ad service can't be had here): a plain
 * placeholder dialog.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.app.AlertDialog;

public class InterstitialAd {

	private final Activity activity;
	private final boolean testing;

	public InterstitialAd(Activity activity, String appKey, boolean testing) {
		this.activity = activity;
		this.testing = testing;
	}

	/**
	 * Shows a dialog at once with no load first, where Amazon's interstitial shows only an ad that
	 * was already loaded.
	 */
	public void showAd() {
		new AlertDialog.Builder(activity).setTitle(testing ? "Test ad" : "Ad").setMessage("Amazon")
				.setNegativeButton("Close", null).show();
	}
}
