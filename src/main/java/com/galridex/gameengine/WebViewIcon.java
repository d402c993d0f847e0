/*
 * Adds one web view loaded with the icon page and stretched across the edge the gravity names.
 * Unlike the ad banners, it is visible from the start. show, hide and setGravity post to the UI
 * thread. init works directly and so must run on that thread. getInstance returns the last
 * instance to run init.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A strip of web view at the bottom or the top of the screen showing the game icons page. The
 * icon server can't be had, so the page is the placeholder bundled in the app's assets.
 */
public class WebViewIcon {

	static final String ICON_PAGE = "file:///android_asset/webviewicon.html";
	static final int HEIGHT_DP = 50;
	static WebViewIcon _instance;
	Activity myActivity;
	WebView myWebView;

	public WebViewIcon(Context context) {
		myWebView = new WebView(context);
	}

	public static WebViewIcon getInstance() {
		return _instance;
	}

	public void init(Activity activity, int gravity) {
		_instance = this;
		myActivity = activity;
		myWebView.loadUrl(ICON_PAGE);
		// Density turns dp into pixels: at density 2.0 the strip is 50 * 2.0 = 100 px tall, and
		// the cast drops any fraction.
		int height = (int) (HEIGHT_DP * activity.getResources().getDisplayMetrics().density);
		activity.addContentView(myWebView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height, gravity));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void setGravity(final int gravity) {
		myActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The existing params are changed and set back, because setLayoutParams is what
				// makes the view lay out again. Only gravity changes; width and height stay as
				// init set them.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myWebView
						.getLayoutParams();
				params.gravity = gravity;
				myWebView.setLayoutParams(params);
			}
		});
	}

	private void setVisibility(final int visibility) {
		myActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				myWebView.setVisibility(visibility);
			}
		});
	}
}
