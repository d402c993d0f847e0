/*
 * Stand-in for the PlayHaven SDK's setup (the ad service can't be had here): it needs a token and
 * a secret.
 */
package com.playhaven.android;

import android.content.Context;

public class PlayHaven {

	public static void configure(Context context, String token, String secret)
			throws PlayHavenException {
		if (token == null || token.isEmpty() || secret == null || secret.isEmpty()) {
			throw new PlayHavenException("PlayHaven needs a token and a secret");
		}
	}
}
