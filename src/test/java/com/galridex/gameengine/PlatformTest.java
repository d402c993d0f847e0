/*
 * Checks device facts, the two web views, screenshot sharing, the camera preview and the rate-app
 * link through CommonFunction on a started activity. Some tests set CommonFunction's static fields
 * directly, for example to have no camera or no saved image, because those fields outlive earlier
 * tests.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Locale;

public class PlatformTest extends AppTest {

	@Test
	public void deviceFacts() {
		ShadowBuild.setModel("A model name of thirty chars.");
		// The model is cut to its first 25 characters, so the 29-character name loses ars. from
		// its end.
		assertEquals("A model name of thirty ch", CommonFunction.getModelName());
		assertEquals(Build.VERSION.RELEASE, CommonFunction.getOSVersion());
		assertEquals(Locale.getDefault().getDisplayName(), CommonFunction.getApplicationLanguage());
		// getCurrentTime is in whole seconds, within 1 of the test's own clock.
		assertEquals(System.currentTimeMillis() / 1000, CommonFunction.getCurrentTime(), 1);
		assertFalse(CommonFunction.isTablet());
		// With the xlarge screen-size qualifier added, the same call must now report a tablet.
		RuntimeEnvironment.setQualifiers("+xlarge");
		assertTrue(CommonFunction.isTablet());
		PackageInfo other = new PackageInfo();
		other.packageName = "com.other.game";
		shadowOf(activity.getPackageManager()).installPackage(other);
		assertTrue(CommonFunction.isAppInstalled("com.other.game"));
		// Only the whole package name matches; a prefix of it counts as not installed.
		assertFalse(CommonFunction.isAppInstalled("com.other"));
	}

	@Test
	public void webViewIconShowsThePlaceholderPageAtItsEdge() {
		CommonFunction.initWebViewIcon();
		// The icon is the only web view here, since initWebView isn't called in this test.
		WebView icon = contentViews(WebView.class).get(0);
		assertEquals(WebViewIcon.ICON_PAGE, shadowOf(icon).getLastLoadedUrl());
		// The game's gravity value 1 must come out as Gravity.TOP.
		CommonFunction.setWebViewGravity(1);
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
		CommonFunction.hideWebViewIcon();
		assertEquals(View.GONE, icon.getVisibility());
		CommonFunction.showWebViewIcon();
		assertEquals(View.VISIBLE, icon.getVisibility());
	}

	@Test
	public void urlsOpenInTheAppOrOutsideIt() {
		CommonFunction.initWebView();
		assertFalse(CommonFunction.isWebViewVisible());
		CommonFunction.openUrl("http://news/", true);
		// true opens the url in the in-app view, so the page loads there and the view becomes
		// visible.
		assertEquals("http://news/", shadowOf(MyWebView.getInstance().myWebView).getLastLoadedUrl());
		assertTrue(CommonFunction.isWebViewVisible());
		CommonFunction.hideWebView();
		assertFalse(CommonFunction.isWebViewVisible());

		// false hands the url to another app, as the data of a started intent.
		CommonFunction.openUrl("http://site/", false);
		assertEquals(Uri.parse("http://site/"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void sharedScreenshotIsAScaledJpeg() throws Exception {
		FileOutputStream png = new FileOutputStream(
				new File(Cocos2dxHelper.getCocos2dxWritablePath(), "shot.png"));
		Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		CommonFunction.setGameShareInfo("Share", "My score", "http://game/", "shot.png");
		CommonFunction.savePhotoToAlbum("shot.png");

		BitmapFactory.Options saved = new BitmapFactory.Options();
		saved.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(CommonFunction.myImageForSharing.getPath(), saved);
		byte[] jpeg = Files.readAllBytes(CommonFunction.myImageForSharing.toPath());
		// The second byte of a JPEG file is 0xD8, part of its start marker, so the saved copy was
		// encoded as JPEG.
		assertEquals((byte) 0xD8, jpeg[1]);
		// The saved height is 1024 dp in pixels, e.g. 2048 at density 2. Decoding only the bounds
		// reads this without loading any pixels.
		assertEquals((int) (1024 * activity.getResources().getDisplayMetrics().density), saved.outHeight);

		// The click flag is false until showGameShare runs.
		assertFalse(CommonFunction.getGameShareDidClick());
		CommonFunction.showGameShare();
		assertTrue(CommonFunction.getGameShareDidClick());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the message and the url joined by one space, and the saved image goes
		// as a file uri.
		assertEquals("My score http://game/", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(CommonFunction.myImageForSharing),
				share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareBeforeAnyScreenshotSendsTheTextAlone() {
		// Clears any image left by an earlier test, so the share has none.
		CommonFunction.myImageForSharing = null;
		CommonFunction.setGameShareInfo("Share", "My score", "http://game/", "shot.png");
		CommonFunction.showGameShare();
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("My score http://game/", share.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void cameraPreviewIsAddedOnceWhereThereIsACamera() {
		// With no camera held and no camera feature on the device, showCameraView adds nothing.
		CommonFunction.myCamera = null;
		CommonFunction.showCameraView();
		assertTrue(contentViews(CameraPreview.class).isEmpty());

		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		CommonFunction.showCameraView();
		// The second call, with a preview already in place, adds no other.
		CommonFunction.showCameraView();
		assertEquals(1, contentViews(CameraPreview.class).size());
		// The preview is 220 by 50 pixels.
		assertEquals(220, CommonFunction.myCameraPreview.getLayoutParams().width);
		assertEquals(50, CommonFunction.myCameraPreview.getLayoutParams().height);
	}

	@Test
	public void rateAppOpensTheStorePageAndRecordsTheChoice() {
		CommonFunction.rateApp();
		assertEquals(Uri.parse("market://details?id=com.galridex.cgtpopipu"),
				shadowOf(activity).getNextStartedActivity().getData());
		// The choice is kept in the appirater preferences as rateclicked.
		assertTrue(activity.getSharedPreferences("com.galridex.cgtpopipu.appirater", 0)
				.getBoolean("rateclicked", false));
	}
}
