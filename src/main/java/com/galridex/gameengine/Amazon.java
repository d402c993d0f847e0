/*
 * Creates the banner and the interstitial together in one task posted to the UI thread. Later
 * posts show or hide the banner and show the interstitial. Both fields stay null until that task
 * runs, and every method uses the activity saved by init, so init must come first.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.InterstitialAd;

/**
 * Amazon banner at the bottom of the screen, hidden until shown, and its interstitial dialog.
 */
public class Amazon {

	Activity myActivity;
	AdLayout myBanner;
	InterstitialAd myInterstitial;

	public void init(final String appKey, final Activity activity, final boolean debug) {
		myActivity = activity;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				myBanner = new AdLayout(activity, appKey, debug);
				myBanner.setVisibility(View.GONE);
				// Full width, only as tall as the ad, and pinned to the bottom edge by the
				// gravity.
				activity.addContentView(myBanner, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM));
				myInterstitial = new InterstitialAd(activity, appKey, debug);
			}
		});
	}

	public void showBanner() {
		setBannerVisibility(View.VISIBLE);
	}

	public void hideBanner() {
		setBannerVisibility(View.GONE);
	}

	public void showDialog() {
		myActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Posted like init's task, so it runs after that task when both calls come from
				// the same thread.
				myInterstitial.showAd();
			}
		});
	}

	private void setBannerVisibility(final int visibility) {
		myActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				myBanner.setVisibility(visibility);
			}
		});
	}
}
