/*
 * Stand-in for the in-app billing helper's result (the billing service can't be had here).
 */
package com.android.vending.billing.util;

public class IabResult {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		// Shows the response as a number, where the real IabResult describes it in words.
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
