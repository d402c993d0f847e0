/*
 * Holds one web view that init adds over the whole content area, hidden. openUrl loads a page and
 * shows it on top, and removeView stops loading and hides it. getInstance returns the last
 * instance to run init, and null before any init.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The in-app browser: a full-screen web view, hidden until a url is opened in it.
 */
public class MyWebView {

	static MyWebView _instance;
	Activity myActivity;
	public WebView myWebView;

	public MyWebView(Context context) {
		myWebView = new WebView(context);
	}

	public static MyWebView getInstance() {
		return _instance;
	}

	/**
	 * init and removeView touch the view directly, so they must be called on the UI thread.
	 * openUrl posts its work and can be called from any thread.
	 */
	public void init(Activity activity) {
		_instance = this;
		myActivity = activity;
		// Links opened from the page stay in this view.
		myWebView.setWebViewClient(new WebViewClient());
		myWebView.setVisibility(View.GONE);
		activity.addContentView(myWebView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void openUrl(final String url) {
		myActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				myWebView.loadUrl(url);
				myWebView.setVisibility(View.VISIBLE);
				// Raises it above any views added to the content after it.
				myWebView.bringToFront();
			}
		});
	}

	public void removeView() {
		myWebView.stopLoading();
		myWebView.setVisibility(View.GONE);
	}
}
