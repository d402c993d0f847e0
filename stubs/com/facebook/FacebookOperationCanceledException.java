/*
 * Stand-in for the Facebook SDK's error for a login or dialog that the user cancelled.
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
