/*
 * Stand-in for the Play Store's in-app billing service interface (the billing service can't be
 * had here). IabHelper stands in for the service's work.
 */
package com.android.vending.billing;

import android.os.IBinder;

public interface IInAppBillingService {

	abstract class Stub {
		public static IInAppBillingService asInterface(IBinder binder) {
			// Any non-null binder gives an object with no methods, where the real asInterface
			// gives a proxy to the billing service's calls.
			return binder == null ? null : new IInAppBillingService() {
			};
		}
	}
}
