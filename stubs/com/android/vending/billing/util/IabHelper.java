/*
 * Stand-in for the in-app billing helper and the Play Store's billing service behind it (neither
 * can be had here). Setup succeeds; the inventory holds what was bought and not consumed. The
 * store answers unpaid: a purchase fails unless a test has called setStorePays(true). Answers
 * come later, on the main thread.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static boolean storePays;
	private static final Inventory owned = new Inventory();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Ignores the key, which the real IabHelper uses to verify purchase signatures.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	/** Only a test's own call may set the store to pay. */
	public static void setStorePays(boolean pays) {
		storePays = pays;
	}

	/**
	 * No call here checks that setup is done or that no other operation is running; the real
	 * helper throws IllegalStateException in those cases.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK,
						"Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(
						IabResult.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), owned);
			}
		});
	}

	/**
	 * Opens no purchase screen, where the real helper starts the Play purchase activity.
	 */
	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, final String extraData) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!storePays) {
					listener.onIabPurchaseFinished(new IabResult(
							BILLING_RESPONSE_RESULT_USER_CANCELED, "Payment not made."), null);
					return;
				}
				Purchase purchase = new Purchase(sku, extraData);
				owned.purchases.put(sku, purchase);
				listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK,
						"Success"), purchase);
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// The stand-in's purchase flow opens no activity, so no result is ever its own.
		return false;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				owned.purchases.remove(purchase.getSku());
				listener.onConsumeFinished(purchase, new IabResult(
						IabResult.BILLING_RESPONSE_RESULT_OK, "Successful consume of sku "
								+ purchase.getSku()));
			}
		});
	}
}
