/*
 * Stand-in for the cocos2d-x engine's helper, which can't be had here: the package name and the
 * writable folder (the app's files folder) of the activity that set it up.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

	private static String sPackageName;
	private static String sFileDirectory;

	public static void init(Activity activity) {
		sPackageName = activity.getApplicationInfo().packageName;
		sFileDirectory = activity.getFilesDir().getAbsolutePath();
	}

	public static String getCocos2dxPackageName() {
		return sPackageName;
	}

	public static String getCocos2dxWritablePath() {
		return sFileDirectory;
	}
}
