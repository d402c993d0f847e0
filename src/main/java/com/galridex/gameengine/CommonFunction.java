/*
 * Bridges the cocos2d-x game to Android services: each static method is a call the game makes into
 * platform features, ad and social libraries, in-app purchase, sharing and local notifications.
 * init must run first with an Activity, because it stores that context, builds the purchase helper
 * and reloads the saved notification list, and most methods later cast the stored context to
 * Activity or post work to its UI thread. Lifecycle calls are forwarded to the Facebook and Play
 * Services helpers. Scheduled notifications are kept as an in-memory list of tag and id pairs,
 * which each schedule or cancel call writes back to default shared preferences. A screenshot saved
 * by SaveScreenShotByFile is attached to the share intent that showGameShare builds.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appflood.AppFlood;
import com.facebook.MyFacebook;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.view.FullScreen;
import com.playservices.MyPlayServices;
import com.sbstrm.appirater.Appirater;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.live_aid.aid.AdController;

import net.nend.android.NendAdInterstitial;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;

/**
 * Implements the Nend completion listener only so that an instance can be registered in
 * initNendInterstitial; all other state and methods are static and shared across the process.
 */
public class CommonFunction implements NendAdInterstitial.OnCompletionListener {

	/**
	 * Set by init and read by most methods; it must be an Activity because of the casts and
	 * runOnUiThread calls throughout.
	 */
	static Context myContext;
	static AdController myAidSdkController;
	static Smart_Mad SmartMad;
	static MyPlayServices myPlayServices;
	static Amazon myAmazon;
	public static InGamePurchase IGPurchase;
	public static Adfurikun adfurikun;
	public static AdfurikunPopView adfurikunPopView;
	public static RelativeLayout mRelativeLayout;
	/**
	 * Pairs of (tag, id as a decimal string) for alarms scheduled through this class, kept in step
	 * with the NotifList preference.
	 */
	static List<Pair<String, String>> _notifList;
	/**
	 * Next candidate notification id; scheduleNotification advances it past ids already in
	 * _notifList, and cancelAllNotifications resets it to zero.
	 */
	static int _notifID;
	static int AppID;
	static String SecurityCode;
	private ImageView user_headImage;
	private String thisLarge = null;
	private String theSmall = null;

	/**
	 * Must be called before any other method, with the game's Activity, since IGPurchase and
	 * _notifList are created only here.
	 */
	public static void init(Context c) {
		myContext = c;

		MyFacebook.getInstance().init((Activity) myContext);

		IGPurchase = new InGamePurchase();

		_notifList = new ArrayList<Pair<String, String>>();
		// The stored format is 'tag,id:tag,id:'; split drops the trailing empty piece, so two
		// saved entries give two pairs. Tags must hold no comma or colon to parse back as written.
		String savedNotifList = PreferenceManager.getDefaultSharedPreferences(
				c).getString("NotifList", "");

		String[] notifPair;
		String[] notif;
		if (!savedNotifList.isEmpty()) {
			notifPair = savedNotifList.split(":");
			for (String s : notifPair) {

				notif = s.split(",");
				_notifList.add(new Pair<String, String>(notif[0], notif[1]));
			}

		}

		// Starts at zero on each launch; scheduleNotification then skips any id still held by a
		// reloaded entry.
		_notifID = 0;

	}

	public static void onCreate(Bundle savedInstanceState) {
		MyFacebook.getInstance().onCreate(savedInstanceState);
	}

	/**
	 * Checks only that the device reports a camera feature, not that the camera can be opened.
	 */
	private static boolean checkCameraHardware(Context context) {
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// this device has a camera

			Log.v("photo", "has camera");

			return true;
		} else {
			// no camera on this device

			Log.v("photo", "no camera");
			return false;
		}
	}

	/**
	 * Returns null when Camera.open throws, so callers must handle a missing camera.
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open(); // attempt to get a Camera instance
		} catch (Exception e) {
			// Camera is not available (in use or does not exist)
		}
		return c; // returns null if camera is unavailable
	}

	static Camera myCamera;
	public static CameraPreview myCameraPreview;

	public static void initCameraView() {

	}

	public static void showCameraView() {
		if (checkCameraHardware(myContext)) {
			// Acts only while myCamera is null, so a later call after a successful open adds no
			// second preview.
			if (myCamera == null) {

				// Create an instance of Camera
				myCamera = getCameraInstance();

				// Create our Preview view and set it as the content of our
				// activity.
				((Activity) myContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The preview view is created and added on the UI thread, while the camera
						// itself was opened on the calling thread.
						myCameraPreview = new CameraPreview(myContext, myCamera);
						RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(220, 50);
						((Activity) myContext).addContentView(myCameraPreview, layoutparams);
						myCameraPreview.bringToFront();
					}
				});

			}
		}
	}

	public static void hideCameraView() {

	}

	/**
	 * Play Services gets lifecycle calls only after initPlayServices has created it; the Facebook
	 * calls are made unconditionally.
	 */
	public static void onStart() {
		if (myPlayServices != null) {
			myPlayServices.onStart();
		}
		MyFacebook.getInstance().onStart();
	}

	public static void onStop() {
		if (myPlayServices != null) {
			myPlayServices.onStop();
		}
		MyFacebook.getInstance().onStop();
	}

	/**
	 * Inter : requestCode : 要求碼，跟startActivityForResult的參數有相同效果 intent :
	 * 回傳時的Intent，包括回傳的值和resultCode : 結果碼，ok-1 , cancel-0 , others
	 */
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results with request code 3 reach none of the helpers; every other result goes to Play
		// Services (if created), then purchase, then Facebook.
		if (requestCode != 3) {
			if (myPlayServices != null) {
				myPlayServices.onActivityResult(requestCode, resultCode, data);
			}
			IGPurchase.onActivityResult(requestCode, resultCode, data);
			MyFacebook.getInstance().onActivityResult(requestCode, resultCode,
					data);

		}

	}

	public static void onSaveInstanceState(Bundle onSaveInstanceState) {

		MyFacebook.getInstance().onSaveInstanceState(onSaveInstanceState);
	}

	public static String getPackageName() {
		return Cocos2dxHelper.getCocos2dxPackageName();
	}

	// get application language
	public static String getApplicationLanguage() {
		// Returns the locale's display name, shown in the default locale's language, rather than a
		// language code.
		return myContext.getResources().getConfiguration().locale
				.getDisplayName();
	}

	public static String getPackageVersion() {
		// Stays empty when the package lookup throws.
		String packageVersion = "";
		try {
			PackageInfo packageInfo = myContext.getPackageManager()
					.getPackageInfo(
							Cocos2dxHelper.getCocos2dxPackageName(),
							0);
			packageVersion = packageInfo.versionName;

		} catch (Exception e) {
			e.getMessage();
		}
		return packageVersion;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getModelName() {
		// Caps the model name at 25 characters: a 30-character model gives its first 25, a
		// 12-character one is returned whole.
		return (Build.MODEL.length() >= 25) ? Build.MODEL.substring(0, 25)
				: Build.MODEL;
	}

	public static long getCurrentTime() {
		// Whole seconds since the epoch, truncated: 1234567 ms gives 1234.
		return System.currentTimeMillis() / 1000;
	}

	// check if this device is tablet
	public static boolean isTablet() {
		// Masks out the screen size bucket and compares it; large and xlarge count as tablets,
		// small and normal do not.
		return (myContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	// check if this app has installed
	public static boolean isAppInstalled(String appName) {
		List<PackageInfo> packs = myContext.getPackageManager()
				.getInstalledPackages(0);
		// Exact, case-sensitive match over the names of the installed packages; false when none
		// matches or the list is empty.
		boolean installed = false;
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			String packageName = p.packageName;
			if (packageName.compareTo(appName) == 0) {
				installed = true;
				break;
			} else {
				installed = false;
			}

		}
		return installed;

	}

	public static void showDialogAds(String title, String desc,
			String cancelBtnText, String installBtnText, String link) {

		((Activity) myContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Built on the UI thread; the positive button opens link with an ACTION_VIEW
				// intent and the negative button only dismisses the dialog.
				new AlertDialog.Builder(myContext).setTitle(title).setMessage(desc)
						.setPositiveButton(installBtnText, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(link));
								myContext.startActivity(i);
							}
						}).setNegativeButton(cancelBtnText, null).show();
			}
		});

	}

	/**
	 * WebViewIcon
	 */
	public static void initWebViewIcon() {
		((Activity) myContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Created on the UI thread; showWebViewIcon, hideWebViewIcon and setWebViewGravity
				// reach it through WebViewIcon.getInstance, so this must have run first.
				WebViewIcon webViewIcon = new WebViewIcon(myContext);
				webViewIcon.init((Activity) myContext, Gravity.BOTTOM);

			}
		});

	}

	public static void showWebViewIcon() {

		// Runs on the calling thread, unlike initWebViewIcon, which posts to the UI thread.
		WebViewIcon.getInstance().show();

	}

	public static void hideWebViewIcon() {
		WebViewIcon.getInstance().hide();
	}

	/**
	 * setWebViewGravity 0 = BOTTOM 1 = TOP
	 */
	public static void setWebViewGravity(int g) {
		// Any value other than 0 or 1 leaves the gravity unchanged.
		if (g == 0) {
			WebViewIcon.getInstance().setGravity(Gravity.BOTTOM);
		} else if (g == 1) {
			WebViewIcon.getInstance().setGravity(Gravity.TOP);
		}

	}

	/**
	 * webview
	 */
	public static void initWebView() {
		((Activity) myContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// openUrl in in-app mode, hideWebView and isWebViewVisible use the instance
				// reached through MyWebView.getInstance, so this must have run first.
				MyWebView webView = new MyWebView(myContext);
				webView.init((Activity) myContext);
			}
		});
	}

	public static void openUrl(String url, boolean inAppBrowser) {

		// In-app mode needs initWebView to have run; otherwise the URL is handed to an external
		// app via ACTION_VIEW.
		if (inAppBrowser) {
			MyWebView.getInstance().openUrl(url);
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			myContext.startActivity(i);
		}

	}

	public static void hideWebView() {

		((Activity) myContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				MyWebView.getInstance().removeView();
			}
		});
	}

	public static boolean isWebViewVisible() {

		// Reads the view field of the MyWebView singleton directly on the calling thread.
		return MyWebView.getInstance().myWebView.getVisibility() == View.VISIBLE;
	}

	/**
	 * GameShare
	 */
	static String myGameShareTitle;
	static String myGameShareDesc;
	static File myImageForSharing;
	/**
	 * Set by showGameShare and read or cleared by the game through getGameShareDidClick and
	 * setGameShareDidClick.
	 */
	public static boolean myDidClick = false;

	public static void initGameShare() {
	}

	public static void showGameShare() {
		// Set before the chooser is posted, so it reads true even before the chooser appears.
		myDidClick = true;
		((Activity) myContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				// myImageForSharing is set only by a successful SaveScreenShotByFile. Without it
				// the text is shared alone.
				share.setType(myImageForSharing == null ? "text/plain" : "image/*");
				share.setAction(android.content.Intent.ACTION_SEND);
				share.putExtra(android.content.Intent.EXTRA_TEXT,
						myGameShareDesc);
				if (myImageForSharing != null)
					share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(myImageForSharing));
				// Grants the receiving app read access to the attached file URI.
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				myContext.startActivity(Intent.createChooser(share,
						myGameShareTitle));

			}
		});
	}

	public static void setGameShareInfo(String title, String desc, String url,
			String image) {
		myGameShareTitle = title;
		// Description and URL are joined by one space, so 'Play now' and 'x' give 'Play now x';
		// the title becomes the chooser title in showGameShare.
		myGameShareDesc = desc + " " + url;
	}

	/**
	 * Adlantis
	 */
	public static void initAdlantis(String adSpaceID) {
		// The Adlantis methods only log and create no views.
		Log.d("initAdlantis", "Set Adlantis");

	}

	public static void initAdlantisIcon(int index, float xPos, float yPos,
			boolean debug) {
		Log.d("initAdlantisIcon", "Set AdlantisIcon");
	}

	public static void showAdlantisIcon(int index) {
		Log.d("showAdlantisIcon", "show Adlantis");
	}

	public static void hideAdlantisIcon(int index) {
		Log.d("hideAdlantisIcon", "hide Adlantis");
	}

	/**
	 * aidSDK
	 */
	public static void initAidSDK(final String sdkid) {

		// Creates the controller only while none exists; if construction throws,
		// myAidSdkController stays null and the show, start and stop calls below do nothing.
		if (myAidSdkController == null) {
			((Activity) myContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						myAidSdkController = new AdController(sdkid,
								(Activity) myContext);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		}
	}

	public static void showAidSDKDialog() {
		if (myAidSdkController != null) {

			((Activity) myContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						// Keeps a second exit dialog from opening while one is already shown.
						if (!myAidSdkController.isDialogShown()) {
							myAidSdkController
									.showDialog(AdController.DialogType.ON_EXIT);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		}

	}

	public static void startAidSDKLoading() {
		if (myAidSdkController != null) {
			((Activity) myContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					myAidSdkController.startPreloading();

				}
			});
		}
	}

	public static void stopAidSDKLoading() {
		if (myAidSdkController != null) {
			((Activity) myContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					myAidSdkController.stopPreloading();

				}
			});
		}
	}

	/**
	 * Game Feature
	 */
	public static void showGameFeat(String siteID) {

	}

	/**
	 * SmartMad
	 */
	public static void initSmartMad(String SM_APP_ID, String AdSpaceId,
			boolean debug) {

		// Each call replaces the previous SmartMad instance.
		SmartMad = new Smart_Mad();
		SmartMad.initSmartMad(SM_APP_ID, AdSpaceId, (Activity) myContext, debug);
	}

	public static void showSmartMad() {

	}

	public static void hideSmartMad() {

	}

	/**
	 * GooglePlay Services
	 */

	public static void initPlayServices() {
		// onStart is called right after init so the helper starts without waiting for the next
		// activity start; the later Play Services methods use myPlayServices without a null check,
		// so this must run before them.
		myPlayServices = new MyPlayServices();
		myPlayServices.init((Activity) myContext);
		myPlayServices.onStart();
	}

	public static void signInGooglePlayServices() {
		if (myContext != null) {
			((Activity) myContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					myPlayServices.signInPlayServices();
				}
			});
		}
	}

	public static void signOutGooglePlayServices() {
		if (myContext != null) {
			((Activity) myContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					myPlayServices.signOutPlayServices();
				}
			});
		}
	}

	public static boolean hasSignedInGooglePlayServices() {
		return myPlayServices.isSignedInPlayServices();
	}

	public static void addRanking(int score, String leaderBoardId) {
		myPlayServices.addRanking((Activity) myContext, score, leaderBoardId);
	}

	public static void showLeaderboard(String leaderBoardId) {
		myPlayServices.showLeaderboard((Activity) myContext);
	}

	public static void addAchievement(String achievementId) {
		myPlayServices.addAchievement((Activity) myContext, achievementId);
	}

	public static void addAchievementWithPercentage(String achievementId,
			int percentage) {
		myPlayServices.addAchievementWithPercentage((Activity) myContext,
				achievementId, percentage);
	}

	public static void showAchievements() {
		myPlayServices.showAchievements((Activity) myContext);
	}

	public static void showPlayHaven(String appToken, String secret,
			String placement) {
		try {
			// Configures PlayHaven on every call, then opens its full-screen activity for the
			// placement; a configuration failure is printed and nothing is shown.
			PlayHaven.configure(myContext, appToken, secret);

			((Activity) myContext).startActivity(FullScreen.createIntent(
					myContext, placement));
		} catch (PlayHavenException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Facebook
	 */

	public static void initFacebook(boolean allowUI) {
		MyFacebook.getInstance().openSessionWithAllowLoginUI(allowUI);

	}

	public static void logoutFacebook() {
		MyFacebook.getInstance().logout();
	}

	public static boolean isFacebookLogin() {
		return MyFacebook.getInstance().isLogin();
	}

	public static String getFacebookID() {
		return MyFacebook.getInstance().getFacebookID();
	}

	public static String getFacebookUserName() {
		return MyFacebook.getInstance().getUserName();
	}

	public static String getFacebookAccessToken() {
		return MyFacebook.getInstance().getAccessToken();
	}

	public static int getFacebookFriendCount() {
		return MyFacebook.getInstance().getFriendCount();
	}

	public static String getFacebookFriendID(int index) {
		return MyFacebook.getInstance().getFriendID(index);
	}

	public static int findFacebookFriendID(String friendID) {
		return MyFacebook.getInstance().findFriendID(friendID);
	}

	public static String getFacebookFriendName(int index) {
		return MyFacebook.getInstance().getFriendName(index);
	}

	/**
	 * Amazon
	 */

	public static void initAmazon(String AN_APP_KEY, boolean debug) {
		// showAmazon, hideAmazon and showAmazonDialog use myAmazon without a null check, so this
		// must run first.
		myAmazon = new Amazon();
		myAmazon.init(AN_APP_KEY, (Activity) myContext, debug);
	}

	public static void showAmazon() {
		myAmazon.showBanner();
	}

	public static void hideAmazon() {
		myAmazon.hideBanner();
	}

	public static void showAmazonDialog() {
		myAmazon.showDialog();
	}

	/**
	 * In Game Purchase
	 */

	public static void initInGamePurchase(String key) {
		// init runs on the calling thread, and startSetUp is then posted to the UI thread.
		IGPurchase.init(myContext, key);
		if (myContext != null) {
			((Activity) myContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					IGPurchase.startSetUp();
				}
			});
		}
	}

	public static void setIGPItemID(final String itemid) {
		if (myContext != null) {
			((Activity) myContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The purchase flow for the given product id is started on the UI thread.
					IGPurchase.PayItemByGooglePlay(itemid);

				}
			});

		}
	}

	public static boolean isPaymentProduct() {
		return IGPurchase.PaymentItem();
	}

	public static String getPaymentProductByItemID() {
		IGPurchase.reSetPaymentItem();
		return IGPurchase.MyItemName();
	}

	public static void addInGamePurchaseItem(String productID) {
		IGPurchase.addInGamePurchaseItem(productID);
	}

	public static void completePurchase() {
		IGPurchase.reSetPaymentItem();
	}

	/**
	 * Adfurikun
	 */
	public static void initAdfurikun() {
		// Must run before addAdfurikun, showAdfurikun and hideAdfurikun, which use adfurikun
		// without a null check.
		adfurikun = new Adfurikun();
	}

	public static void addAdfurikun(String adSpaceID, int xPos, int yPos,
			int width, int height) {

		adfurikun.addAdfurikun(adSpaceID, (Activity) myContext, xPos, yPos, width, height);

	}

	public static void showAdfurikun(int num) {

		adfurikun.showAdfurikun(num);

	}

	public static void hideAdfurikun(int num) {

		adfurikun.hideAdfurikun(num);
	}

	public static void initAdfurikunInterstitial(String publishID) {

		// showAdfurikunInterstitial uses this instance, so this must run first; a second call
		// replaces it.
		adfurikunPopView = new AdfurikunPopView();
		adfurikunPopView.addAdfurikunPopView(publishID, (Activity) myContext);

	}

	public static void showAdfurikunInterstitial() {

		adfurikunPopView.showAdfurikunPopup(1);

	}

	/**
	 * AppFlood
	 */

	public static void initAppFlood(final String key, final String secret) {
		((Activity) myContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppFlood.initialize((Activity) myContext, key, secret, 415);
			}
		});
	}

	public static void showAppFloodFullScreen() {
		((Activity) myContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppFlood.showFullScreen((Activity) myContext);
			}
		});

	}

	/**
	 * Nend Ad Interstitial library
	 */
	public static void initNendInterstitial(
			final String apiKey, final String spotId) {

		((Activity) myContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A new CommonFunction instance is registered as listener, so load results arrive
				// in onCompletion.
				NendAdInterstitial.setListener(new CommonFunction());
				// spotId must be a decimal integer string; anything else makes Integer.parseInt
				// throw inside this UI-thread task.
				NendAdInterstitial.loadAd(myContext, apiKey,
						Integer.parseInt(spotId));

			}
		});
	}

	public static void showNendInterstitial() {
		((Activity) myContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				NendAdInterstitial.NendAdInterstitialShowResult result = NendAdInterstitial
						.showAd((Activity) myContext);

				// The show result is only logged; nothing else reacts to it.
				Log.d("NEND = ", result.name());

			}
		});

	}

	@Override
	public void onCompletion(NendAdInterstitial.NendAdInterstitialStatusCode statusCode) {
		// Only logs the load status code.
		Log.d("NEND", statusCode.name());
	}

	/**
	 * Screen Capturing Function
	 */

	public static void initScreenCapturing() {
		Log.v("haha", "initscreencapturing");

	}

	public static void savePhotoToAlbum(String path) {
		Log.v("haha", "paht: " + path);

		// The returned file is dropped; the call is made for its side effect of setting
		// myImageForSharing for the next showGameShare.
		SaveScreenShotByFile(path);

	}

	public static boolean isFacebookBeingCancelled() {
		return MyFacebook.getInstance().getDidCancelFacebookLogin();
	}

	public static String getFacebookInvitableFriendID(int index) {
		// Returns null when the index is out of range or the entry has no id, since the
		// JSONException is caught.
		String friendData = null;
		try {
			friendData = MyFacebook.getInstance().myInvitableFriendArray
					.getJSONObject(index).getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return friendData;
	}

	public static String getFacebookFriendNameByID(String friendID) {
		String name = null;
		// Scans every friend without breaking, so with duplicate IDs the last match wins; null
		// when none matches.
		for (int i = 0; i < getFacebookFriendCount(); i++) {
			if (friendID.compareTo(getFacebookFriendID(i)) == 0) {
				try {
					name = MyFacebook.getInstance().friendList.getJSONObject(i)
							.getString("name");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return name;
	}

	public static String getFacebookFriendProfilePicByIndex(int index) {
		return getFacebookFriendProfilePic(getFacebookFriendID(index));
	}

	/**
	 * 傳你ID和pic的寬跟高給我ㄅ！
	 */
	public static String getFacebookFriendProfilePicByID(String friendID,
			int height, int width) {
		// Parameters arrive as height, width but are passed on in the order width, height.
		return MyFacebook.getInstance().getUserPictureLinkByIDWithXY(friendID,
				width, height);
	}

	public static String getFacebookFriendProfilePic(String friendID) {
		return MyFacebook.getInstance().getUserPictureLink(friendID);
	}

	public static void sendFacebookRequest(String facebookIDs, String message) {
		MyFacebook.getInstance().sendRequest(facebookIDs, message);
	}

	public static int getFacebookSentFriendRequestIDCount() {
		return MyFacebook.getInstance().getSentFriendsRequestArrayCount();
	}

	public static void removeIDFromSentFriendRequestIDByIndex(int index) {
		MyFacebook.getInstance().removeIDFromSentFriendsRequestArrayByIndex(
				index);
	}

	public static String getSentIDByIndex(int index) {
		return MyFacebook.getInstance()
				.getSentFriendRequestArrayIDByIndex(index);
	}

	public static int getFacebookInvitableFriendsCount() {
		return MyFacebook.getInstance().getInvitableFriendsCount();
	}

	public static String getFacebookInvitableFriendsToken(int index) {
		return MyFacebook.getInstance().getInvitableFriendsTokenByIndex(index);
	}

	public static String getFacebookInvitableFriendsPictureLinkByIndex(int index) {
		return MyFacebook.getInstance()
				.getInvitableFriendsPictureByIndex(index);
	}

	public static String getFacebookInvitableFriendsName(int index) {
		return MyFacebook.getInstance().getInvitableFriendsNameByIndex(index);
	}

	public static String getFacebookInvitableFriendsTokenByIndex(int index) {
		return MyFacebook.getInstance().getInvitableFriendsTokenByIndex(index);
	}

	public static void initCameraScreenView() {

	}

	public static void showCameraScreenView(float x, float y, float w, float h) {

	}

	public static void removeCameraScreenView() {

	}

	public static void setMaskType(int type) {

	}

	public static void setCameraScreenViewVisible(boolean visible) {

	}

	public static boolean getGameShareDidClick() {
		return myDidClick;
	}

	public static void setGameShareDidClick(boolean click) {
		myDidClick = click;
	}

	/**
	 * Scales the bitmap to the given height (in dp), keeping its aspect ratio.
	 */
	public static Bitmap scaleDownBitmap(Bitmap photo, int newHeight,
			Context context) {

		final float densityMultiplier = context.getResources()
				.getDisplayMetrics().density;

		// Height is converted from dp to pixels and width keeps the aspect ratio: newHeight 1024
		// at density 2.0 gives h 2048, and a 1000x500 photo gets w 4096. The result is larger than
		// the source whenever h exceeds its height.
		int h = (int) (newHeight * densityMultiplier);
		int w = (int) (h * photo.getWidth() / ((double) photo.getHeight()));

		photo = Bitmap.createScaledBitmap(photo, w, h, true);

		return photo;
	}

	public static File SaveScreenShotByFile(String image) {

		Log.v("image file_path", image);
		// The source is read from the cocos2d-x writable directory. decodeFile returns null if the
		// file is missing or cannot be decoded, and then nothing is saved or shared.
		Bitmap bm = BitmapFactory.decodeFile(Cocos2dxHelper.getCocos2dxWritablePath()+"/"+image);
		if (bm == null) {
			myImageForSharing = null;
			return null;
		}

		bm = scaleDownBitmap(bm, 1024, myContext);

		// Output goes to a folder named after the package at the root of external storage, under
		// the same file name as the source image.
		final String file_path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + myContext.getPackageName();

		Log.e("image file_path", file_path);

		File dir = new File(file_path);
		if (!dir.exists())
			dir.mkdirs();
		File file = new File(dir, image);

		// try-with-resources closes the stream whether or not compress succeeds.
		try (FileOutputStream fOut = new FileOutputStream(file)) {

			// Written as JPEG at quality 85, whatever extension the file name has.
			bm.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
			fOut.flush();

		} catch (Exception e) {

			e.printStackTrace();
			file = null;
		}
		// This is null when writing failed, so no missing or partial file is shared.
		myImageForSharing = file;
		return file;
	}

	/**
	 * NOTIFICATION
	 */
	public static void scheduleNotification(String pMessage, String pTag,
			int pTimeMins, int pTimeSecs, boolean pRoundSec, int pRepeatTimeMins) {

		Calendar calendarInst = Calendar.getInstance();
		Log.d("Notifications",
				"scheduleNotification now time " + System.currentTimeMillis());

		// Fire time is now plus both offsets: 5 minutes and 30 seconds from 10:15:10 gives
		// 10:20:40.
		calendarInst.setTimeInMillis(System.currentTimeMillis()
				+ TimeUnit.MINUTES.toMillis(pTimeMins)
				+ TimeUnit.SECONDS.toMillis(pTimeSecs));

		Log.d("Notifications",
				"scheduleNotification set time " + calendarInst.getTime());

		if (pRoundSec) {
			// Sets the seconds field to zero, so 10:20:40 becomes 10:20:00, which can fire up to a
			// minute before the requested delay.
			calendarInst.set(calendarInst.get(Calendar.YEAR),
					calendarInst.get(Calendar.MONTH),
					calendarInst.get(Calendar.DAY_OF_MONTH),
					calendarInst.get(Calendar.HOUR_OF_DAY),
					calendarInst.get(Calendar.MINUTE), 0);
			Log.d("Notifications", "scheduleNotification set round sec time "
					+ calendarInst.getTime());
		}



		Intent intent;

		// The scan starts over whenever an entry holds the current value, so the id picked is one
		// that no entry holds. The id is also the PendingIntent request code, which keeps the
		// alarms apart.
		for (int i = 0; i < _notifList.size(); i++) {
			// pick new unused id
			if (Integer.valueOf(_notifList.get(i).second).intValue() == _notifID) {
				// With saved ids '0' and '1' and _notifID 0: entry '0' matches, the id becomes 1
				// and the scan restarts; entry '1' matches, it becomes 2 and restarts; no entry
				// holds 2, so 2 is used.
				_notifID++;
				i = -1;
			}
		}

		intent = new Intent(myContext, NotificationCenter.class);
		// Id and tag travel as strings in the broadcast extras for NotificationCenter.
		intent.putExtra("NotifID", Integer.toString(_notifID));
		intent.putExtra("NotifMsg", pMessage);
		intent.putExtra("NotifTag", pTag);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Also copies the chosen id into NotificationCenter's static field.
		NotificationCenter._notifID = _notifID;

		// FLAG_UPDATE_CURRENT replaces the extras if a PendingIntent with this request code
		// already exists.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(myContext,
				_notifID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) myContext
				.getSystemService(Context.ALARM_SERVICE);

		// A positive interval repeats the alarm every pRepeatTimeMins minutes from the first fire
		// time; zero or less schedules it once. RTC_WAKEUP wakes the device at that wall-clock
		// time.
		if (pRepeatTimeMins > 0) {
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					calendarInst.getTimeInMillis(),
					TimeUnit.MINUTES.toMillis(pRepeatTimeMins), pendingIntent);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendarInst.getTimeInMillis(),
					pendingIntent);
		}

		// Recorded after the alarm is set; the same tag may be added more than once, each time
		// with its own id.
		_notifList.add(new Pair<String, String>(pTag, Integer
				.toString(_notifID)));

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(myContext);
		StringBuilder saveList = new StringBuilder();
		// Writes the whole list as 'tag,id:' per entry, the format init parses back; commit writes
		// synchronously.
		for (Pair<String, String> tmp : _notifList) {
			saveList.append(tmp.first);
			saveList.append(",");
			saveList.append(tmp.second);
			saveList.append(":");
		}
		sp.edit().putString("NotifList", saveList.toString()).commit();

		Log.d("Notifications",
				"Schedule " + pTag + " "
						+ intent.getStringExtra("NotifMsg"));
		Log.d("Notifications", "saveList " + saveList.toString());

	}

	public static boolean isNotificationScheduled(String pTag) {
		boolean exists = false;

		for (Pair<String, String> tmp : _notifList) {
			// Matches with contains, not equals, so pTag 'DAY' also matches a stored 'DAY_2'; only
			// the first matching entry is checked.
			if (tmp.first.contains(pTag)) {
				Log.d("Notifications", pTag + " is on the list");

				Intent intent = new Intent(myContext,
						NotificationCenter.class);
				// FLAG_NO_CREATE returns null when no matching PendingIntent exists; matching
				// ignores extras, so this bare intent with the saved request code finds the one
				// made in scheduleNotification.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						myContext, Integer.valueOf(tmp.second), intent,
						PendingIntent.FLAG_NO_CREATE);

				exists = (pendingIntent != null);
				break;
			}
		}

		return exists;
	}

	public static String getScheduledNotifications() {
		String allNotifStr = "";
		for (Pair<String, String> tmp : _notifList) {
			// One 'tag id' line per entry; an empty list gives an empty string.
			allNotifStr += tmp.first + " " + tmp.second + "\n";
		}

		Log.d("Notifications", "All notifications: \n" + allNotifStr);

		return allNotifStr;
	}

	public static void cancelNotification(String pTag) {
		for (Pair<String, String> tmp : _notifList) {
			// Cancels only the first entry whose tag contains pTag.
			if (tmp.first.contains(pTag)) {
				Intent intent = new Intent(myContext,
						NotificationCenter.class);

				AlarmManager alarmManager = (AlarmManager) myContext
						.getSystemService(Context.ALARM_SERVICE);
				// The same component and request code give a PendingIntent equal to the scheduled
				// one, which is what alarmManager.cancel matches on.
				PendingIntent pt = PendingIntent.getBroadcast(myContext,
						Integer.valueOf(tmp.second), intent, 0);
				alarmManager.cancel(pt);

				_notifList.remove(tmp);

				Log.d("Notifications", "Cancel " + tmp.first + " " + tmp.second);
				// Leaving the loop right after remove keeps the for-each iterator from advancing
				// over the changed list, which would throw ConcurrentModificationException.
				break;
			}
		}

		// The preference is rewritten even when nothing matched.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(myContext);
		StringBuilder saveList = new StringBuilder();
		for (Pair<String, String> tmp : _notifList) {
			saveList.append(tmp.first);
			saveList.append(",");
			saveList.append(tmp.second);
			saveList.append(":");
		}
		sp.edit().putString("NotifList", saveList.toString()).commit();

		Log.d("Notifications", "saveList " + saveList.toString());

	}

	public static void cancelAllNotifications() {
		List<Pair<String, String>> listToRemove = new ArrayList<Pair<String, String>>();
		for (Pair<String, String> tmp : _notifList) {

			// Entries whose tag contains 'ABSOLUTE' are kept, both as alarms and in the saved
			// list.
			if (tmp.first.contains("ABSOLUTE")) {
				continue;
			}

			Intent intent = new Intent(myContext,
					NotificationCenter.class);

			AlarmManager alarmManager = (AlarmManager) myContext
					.getSystemService(Context.ALARM_SERVICE);
			PendingIntent pt = PendingIntent.getBroadcast(myContext,
					Integer.valueOf(tmp.second), intent, 0);
			Log.d("Notifications", "Cancel all... " + pt.toString());
			alarmManager.cancel(pt);

			// Removal waits for the second loop so the list is not changed while it is being
			// iterated.
			listToRemove.add(tmp);
		}

		for (Pair<String, String> tmp : listToRemove) {
			_notifList.remove(tmp);
		}
		listToRemove.clear();

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(myContext);
		StringBuilder saveList = new StringBuilder();
		for (Pair<String, String> tmp : _notifList) {
			saveList.append(tmp.first);
			saveList.append(",");
			saveList.append(tmp.second);
			saveList.append(":");
		}
		sp.edit().putString("NotifList", saveList.toString()).commit();

		// After this reset, scheduleNotification still skips ids held by the kept ABSOLUTE
		// entries.
		_notifID = 0;

		Log.d("Notifications", "Cancel all notifications");
		Log.d("Notifications", "saveList " + saveList.toString());

	}

	/**
	 * Appirater
	 */



	public static void rateApp() {

		((Activity) myContext).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.i("comeon", "comeon");
				
				
				// The file is named after the package plus ".appirater".
				SharedPreferences prefs = myContext
						.getSharedPreferences(myContext.getPackageName()
								+ ".appirater", Context.MODE_PRIVATE);

				// The editor of that preferences file is handed to Appirater.rateApp together with
				// the context.
				SharedPreferences.Editor editor = prefs.edit();
				
				Appirater.rateApp(myContext,editor);
				
			}
		});

	}
	

}
