/*
 * Stand-in for the Facebook SDK's error (the sign-in and Graph service can't be had here).
 */
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
