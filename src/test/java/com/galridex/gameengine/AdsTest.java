/*
 * Drives each ad network through CommonFunction on a started activity and checks what a player
 * would see: dialogs shown, activities started, and banner views added to the content with their
 * visibility. Dialog counts rely on Robolectric recording every dialog shown during the test.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdLayout;
import com.playhaven.android.view.FullScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import cn.smartmad.ads.android.SMAdBannerView;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

public class AdsTest extends AppTest {

	/**
	 * Counts every dialog shown since the test began, so each expected count includes all of that
	 * test's earlier shows.
	 */
	static int shownDialogs() {
		return ShadowDialog.getShownDialogs().size();
	}

	@Test
	public void dialogAdOpensItsLinkOnInstall() {
		CommonFunction.showDialogAds("New game", "Try it", "Later", "Install", "market://x");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Try it", shadowOf(dialog).getMessage());
		// The positive button is Install. Its effect is posted, so idle() runs it before the
		// started intent is read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Uri.parse("market://x"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void aidShowsOneDialogAtATime() {
		CommonFunction.initAidSDK("aid");
		CommonFunction.startAidSDKLoading();
		CommonFunction.showAidSDKDialog();
		// The second show must not open another dialog while the first is up.
		CommonFunction.showAidSDKDialog();
		assertEquals(1, shownDialogs());
	}

	@Test
	public void nendShowsOnlyALoadedAdAndReportsTheLoad() {
		// Before init there is no loaded ad, so show must do nothing rather than fail.
		CommonFunction.showNendInterstitial();
		assertEquals(0, shownDialogs());
		CommonFunction.initNendInterstitial("key", "3172");
		idle();
		// Once idle() lets the load finish, the load reports itself in the log under the NEND tag.
		assertEquals("SUCCESS", ShadowLog.getLogsForTag("NEND").get(0).msg);
		CommonFunction.showNendInterstitial();
		assertEquals(1, shownDialogs());
	}

	@Test
	public void appFloodAndAdfurikunPopupShowTheirAds() {
		CommonFunction.initAppFlood("key", "secret");
		CommonFunction.showAppFloodFullScreen();
		CommonFunction.initAdfurikunInterstitial("publish");
		CommonFunction.showAdfurikunInterstitial();
		// One dialog each, from the AppFlood full screen and the Adfurikun popup.
		assertEquals(2, shownDialogs());
	}

	@Test
	public void playHavenOpensItsPlacementAndSurvivesAMissingToken() {
		// Without a token the call must start nothing and must not throw.
		CommonFunction.showPlayHaven("", "secret", "level_end");
		assertNull(shadowOf(activity).getNextStartedActivity());
		CommonFunction.showPlayHaven("token", "secret", "level_end");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreen.class.getName(), started.getComponent().getClassName());
		assertEquals("level_end", started.getStringExtra("placement"));
	}

	@Test
	public void smartMadPutsItsBannerOnScreen() {
		CommonFunction.initSmartMad("app", "space", false);
		assertEquals(1, contentViews(SMAdBannerView.class).size());
	}

	@Test
	public void amazonBannerIsShownAndHiddenAndItsDialogShown() {
		CommonFunction.initAmazon("key", false);
		// Read straight after init with no idle(). The test runs on the main thread, where
		// runOnUiThread runs its task at once.
		AdLayout banner = contentViews(AdLayout.class).get(0);
		CommonFunction.showAmazon();
		assertEquals(View.VISIBLE, banner.getVisibility());
		CommonFunction.hideAmazon();
		assertEquals(View.GONE, banner.getVisibility());
		CommonFunction.showAmazonDialog();
		assertEquals(1, shownDialogs());
	}

	@Test
	public void adfurikunBannersArePlacedAndToggledByNumber() {
		CommonFunction.initAdfurikun();
		CommonFunction.addAdfurikun("a", 10, 20, 300, 50);
		CommonFunction.addAdfurikun("b", 0, 400, 320, 60);
		List<AdfurikunLayout> banners = contentViews(AdfurikunLayout.class);
		// Banner b was added second, so its params hold y 400 as topMargin and width 320 as given.
		FrameLayout.LayoutParams second = (FrameLayout.LayoutParams) banners.get(1).getLayoutParams();
		assertEquals(400, second.topMargin);
		assertEquals(320, second.width);

		CommonFunction.showAdfurikun(2);
		assertEquals(View.VISIBLE, banners.get(1).getVisibility());
		// Number 2 is list index 1. Banner 1 stays hidden, as every banner starts.
		assertEquals(View.GONE, banners.get(0).getVisibility());
		CommonFunction.hideAdfurikun(2);
		assertEquals(View.GONE, banners.get(1).getVisibility());
	}
}
