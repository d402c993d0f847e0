/*
 * Stand-in for the Appirater library (outside code that can't be had here): rating opens the
 * app's store page and records that the user chose to rate.
 */
package com.sbstrm.appirater;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Appirater {

	public static void rateApp(Context context, SharedPreferences.Editor editor) {
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName())));
		if (editor != null) {
			editor.putBoolean("rateclicked", true);
			editor.commit();
		}
	}
}
