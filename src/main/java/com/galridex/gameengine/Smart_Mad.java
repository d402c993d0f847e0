/*
 * Creates the banner and adds it at the bottom in one task posted to the UI thread, so it can be
 * called from any thread. The banner is visible at once, and nothing here hides it.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.smartmad.ads.android.SMAdBannerView;

/**
 * SmartMad banner at the bottom of the screen.
 */
public class Smart_Mad {

	SMAdBannerView myBanner;

	public void initSmartMad(final String appId, final String adSpaceId,
			final Activity activity, final boolean debug) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// myBanner stays null until this task has run.
				myBanner = new SMAdBannerView(activity, appId, adSpaceId, debug);
				activity.addContentView(myBanner, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM));
			}
		});
	}
}
