/*
 * Wraps one GamesClient, made by init, which every other method needs first. mySignedIn records
 * the player's choice, and isSignedInPlayServices reports the live connection, which comes only
 * after connect has finished. Score, achievement and screen calls do nothing while disconnected:
 * they are dropped, not queued for later.
 */
package com.playservices;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;

/**
 * The game's Google Play Games wrapper. Scores, achievements and screens need a signed-in player;
 * a player signed in when the activity stops is signed in again when it starts.
 */
public class MyPlayServices {

	static final int REQUEST_LEADERBOARD = 5001;
	static final int REQUEST_ACHIEVEMENTS = 5002;
	GamesClient myGamesClient;
	/**
	 * Only signIn and signOut change this. onStop and onStart leave it as it is.
	 */
	boolean mySignedIn = false;

	public void init(Activity activity) {
		myGamesClient = new GamesClient(activity);
	}

	public void onStart() {
		if (mySignedIn) {
			myGamesClient.connect();
		}
	}

	public void onStop() {
		// Always disconnects but keeps the flag, so the next onStart can reconnect.
		myGamesClient.disconnect();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The leaderboards and achievements screens give back nothing to act on.
	}

	public void signInPlayServices() {
		mySignedIn = true;
		myGamesClient.connect();
	}

	public void signOutPlayServices() {
		mySignedIn = false;
		myGamesClient.disconnect();
	}

	public boolean isSignedInPlayServices() {
		return myGamesClient.isConnected();
	}

	public void addRanking(Activity activity, int score, String leaderboardId) {
		if (myGamesClient.isConnected()) {
			// A score sent while disconnected is lost, and a later sign-in does not bring it back.
			myGamesClient.submitScore(leaderboardId, score);
		}
	}

	public void showLeaderboard(Activity activity) {
		if (myGamesClient.isConnected()) {
			startForResult(activity, myGamesClient.getAllLeaderboardsIntent(), REQUEST_LEADERBOARD);
		}
	}

	public void addAchievement(Activity activity, String achievementId) {
		if (myGamesClient.isConnected()) {
			myGamesClient.unlockAchievement(achievementId);
		}
	}

	public void addAchievementWithPercentage(Activity activity, String achievementId,
			int percentage) {
		if (myGamesClient.isConnected()) {
			// The percentage goes in as the achievement's step count, unchanged.
			myGamesClient.setAchievementSteps(achievementId, percentage);
		}
	}

	public void showAchievements(Activity activity) {
		if (myGamesClient.isConnected()) {
			startForResult(activity, myGamesClient.getAchievementsIntent(), REQUEST_ACHIEVEMENTS);
		}
	}

	/**
	 * Posts the start to the UI thread. The request codes come back to onActivityResult, which
	 * ignores them.
	 */
	private static void startForResult(final Activity activity, final Intent intent,
			final int requestCode) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivityForResult(intent, requestCode);
			}
		});
	}
}
