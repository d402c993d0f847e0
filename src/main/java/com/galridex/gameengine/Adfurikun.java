/*
 * Adds banners from any thread by posting the view work to the UI thread, and keeps them in a list
 * so one can be toggled by number. Show and hide use the activity saved by the most recent add, so
 * at least one add must come first.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

/**
 * Adfurikun banners, each at the spot and size it was added with, hidden until shown. Banners are
 * numbered from 1 in the order they were added.
 */
public class Adfurikun {

	Activity myActivity;
	List<AdfurikunLayout> myBanners = new ArrayList<AdfurikunLayout>();

	public void addAdfurikun(final String adSpaceID, final Activity activity,
			final int x, final int y, final int width, final int height) {
		myActivity = activity;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AdfurikunLayout banner = new AdfurikunLayout(activity, adSpaceID);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
				params.leftMargin = x;
				params.topMargin = y;
				banner.setVisibility(View.GONE);
				activity.addContentView(banner, params);
				myBanners.add(banner);
			}
		});
	}

	public void showAdfurikun(int num) {
		setVisibility(num, View.VISIBLE);
	}

	public void hideAdfurikun(int num) {
		setVisibility(num, View.GONE);
	}

	private void setVisibility(final int num, final int visibility) {
		myActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Number 1 is index 0, and a number outside 1 to the banner count throws on the UI
				// thread. Posted tasks run in order, so a show issued after an add finds that
				// banner.
				myBanners.get(num - 1).setVisibility(visibility);
			}
		});
	}
}
