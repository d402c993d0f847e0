/*
 * Stand-in for the PlayHaven SDK's error (the ad service can't be had here).
 */
package com.playhaven.android;

public class PlayHavenException extends Exception {

	public PlayHavenException(String message) {
		super(message);
	}
}
