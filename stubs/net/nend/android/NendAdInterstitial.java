/*
 * Stand-in for the nend ad network's interstitial (the ad service can't be had here): a load
 * answers its status to the listener later, on the main thread; a loaded ad shows as a plain
 * placeholder dialog.
 */
package net.nend.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NendAdInterstitial {

	public enum NendAdInterstitialStatusCode {
		SUCCESS, FAILED_AD_REQUEST
	}

	public enum NendAdInterstitialShowResult {
		AD_SHOW_SUCCESS, AD_LOAD_INCOMPLETE
	}

	public interface OnCompletionListener {
		void onCompletion(NendAdInterstitialStatusCode statusCode);
	}

	private static OnCompletionListener listener;
	private static boolean loaded;

	public static void setListener(OnCompletionListener completionListener) {
		listener = completionListener;
	}

	public static void loadAd(Context context, final String apiKey, int spotId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = apiKey.length() > 0;
				if (listener != null) {
					listener.onCompletion(loaded ? NendAdInterstitialStatusCode.SUCCESS
							: NendAdInterstitialStatusCode.FAILED_AD_REQUEST);
				}
			}
		});
	}

	public static NendAdInterstitialShowResult showAd(Activity activity) {
		if (!loaded) {
			return NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE;
		}
		new AlertDialog.Builder(activity).setTitle("Ad").setMessage("nend")
				.setNegativeButton("Close", null).show();
		return NendAdInterstitialShowResult.AD_SHOW_SUCCESS;
	}
}
