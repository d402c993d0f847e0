/*
 * Stand-in for the Adfurikun ad network's popup (the ad service can't be had here): each added
 * setting, counted from 0, shows as a plain placeholder dialog.
 */
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class AdfurikunIntersAd {

	private static final List<String> appIds = new ArrayList<String>();

	public static void addIntersAdSetting(Activity activity, String appId) {
		appIds.add(appId);
	}

	public static void showIntersAd(Activity activity, int index) {
		new AlertDialog.Builder(activity).setTitle("Ad").setMessage(appIds.get(index))
				.setNegativeButton("Close", null).show();
	}
}
