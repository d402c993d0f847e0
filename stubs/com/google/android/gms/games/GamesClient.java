/*
 * Stand-in for the Google Play Games client and sign-in service (neither can be had here). Sign-in
 * is granted on request, later, on the main thread. The player's best scores and achievement
 * steps (100 steps unlock one) are kept, and the leaderboards and achievements screens are
 * activity intents that carry them.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GamesClient {

	public static final String EXTRA_SCORES = "scores";
	public static final String EXTRA_ACHIEVEMENT_STEPS = "achievement_steps";
	private final Bundle scores = new Bundle();
	private final Bundle achievementSteps = new Bundle();
	private boolean connected;

	public GamesClient(Context context) {
	}

	/**
	 * No callback reports the connection, unlike the real client's connection callbacks.
	 */
	public void connect() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				connected = true;
			}
		});
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public void submitScore(String leaderboardId, long score) {
		scores.putLong(leaderboardId, Math.max(score, scores.getLong(leaderboardId)));
	}

	public void unlockAchievement(String id) {
		// Every achievement unlocks at 100 steps here, where the service uses each achievement's
		// own step total.
		setAchievementSteps(id, 100);
	}

	public void setAchievementSteps(String id, int numSteps) {
		achievementSteps.putInt(id, Math.min(100, Math.max(numSteps, achievementSteps.getInt(id))));
	}

	public Intent getAllLeaderboardsIntent() {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS")
				.putExtra(EXTRA_SCORES, new Bundle(scores));
	}

	public Intent getAchievementsIntent() {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
				.putExtra(EXTRA_ACHIEVEMENT_STEPS, new Bundle(achievementSteps));
	}
}
