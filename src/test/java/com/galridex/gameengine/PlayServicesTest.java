/*
 * Follows one player through Play Games: sign-in, scores and achievements, an activity stop and
 * start, and sign-out. What the leaderboard and achievement screens would show is read from the
 * extras of the intents they start.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.google.android.gms.games.GamesClient;

import org.junit.Test;

public class PlayServicesTest extends AppTest {

	Bundle shown(String extra) {
		// Screens start through a posted task, so idle() runs it before the intent is read.
		idle();
		return shadowOf(activity).getNextStartedActivity().getBundleExtra(extra);
	}

	@Test
	public void signedInPlayerKeepsScoresAndAchievements() {
		CommonFunction.initPlayServices();
		CommonFunction.signInGooglePlayServices();
		idle();
		assertTrue(CommonFunction.hasSignedInGooglePlayServices());

		CommonFunction.addRanking(120, "best");
		// A lower score doesn't replace the best one, so the board still shows 120.
		CommonFunction.addRanking(80, "best");
		CommonFunction.addAchievement("first_win");
		CommonFunction.addAchievementWithPercentage("collector", 40);
		CommonFunction.showLeaderboard("best");
		assertEquals(120, shown(GamesClient.EXTRA_SCORES).getLong("best"));
		CommonFunction.showAchievements();
		Bundle steps = shown(GamesClient.EXTRA_ACHIEVEMENT_STEPS);
		assertEquals(100, steps.getInt("first_win"));
		assertEquals(40, steps.getInt("collector"));

		// A full stop and start: onStop disconnects, and onStart reconnects because the player had
		// signed in.
		controller.pause().stop().restart().start().resume();
		idle();
		assertTrue(CommonFunction.hasSignedInGooglePlayServices());

		CommonFunction.signOutGooglePlayServices();
		assertFalse(CommonFunction.hasSignedInGooglePlayServices());
		// Sent while signed out, so it is dropped: after signing in again the board still shows
		// 120, not 500.
		CommonFunction.addRanking(500, "best");
		CommonFunction.signInGooglePlayServices();
		idle();
		CommonFunction.showLeaderboard("best");
		assertEquals(120, shown(GamesClient.EXTRA_SCORES).getLong("best"));
	}
}
