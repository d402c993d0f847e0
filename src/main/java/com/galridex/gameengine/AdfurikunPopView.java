/*
 * Registers popup settings with the SDK directly, then shows a popup through a posted UI-thread
 * task, with the 1-based number turned into the SDK's 0-based index. Showing uses the activity
 * from the last add, so an add must come first.
 */
package com.galridex.gameengine;

import android.app.Activity;

import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;

/**
 * Adfurikun popups, numbered from 1 in the order they were added.
 */
public class AdfurikunPopView {

	Activity myActivity;

	public void addAdfurikunPopView(String publishID, Activity activity) {
		myActivity = activity;
		AdfurikunIntersAd.addIntersAdSetting(activity, publishID);
	}

	public void showAdfurikunPopup(final int num) {
		myActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AdfurikunIntersAd.showIntersAd(myActivity, num - 1);
			}
		});
	}
}
