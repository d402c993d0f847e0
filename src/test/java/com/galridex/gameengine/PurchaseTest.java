/*
 * Checks that only a paying store turns a chosen item into a paid product, and that the paid flag
 * clears once the product is read or completePurchase is called.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.util.IabHelper;

import org.junit.After;
import org.junit.Test;

public class PurchaseTest extends AppTest {

	@After
	public void unpaid() {
		// storePays is static in IabHelper, so it is reset after each test to keep later tests
		// from starting with a paying store.
		IabHelper.setStorePays(false);
	}

	@Test
	public void onlyAPaidPurchaseGivesTheItem() {
		CommonFunction.addInGamePurchaseItem("coins");
		CommonFunction.addInGamePurchaseItem("gems");
		CommonFunction.initInGamePurchase("KEY");
		idle();

		CommonFunction.setIGPItemID("gems");
		idle();
		assertFalse(CommonFunction.isPaymentProduct());

		IabHelper.setStorePays(true);
		CommonFunction.setIGPItemID("gems");
		idle();
		assertTrue(CommonFunction.isPaymentProduct());
		assertEquals("gems", CommonFunction.getPaymentProductByItemID());
		// This assertion expects reading the product to clear the paid flag.
		assertFalse(CommonFunction.isPaymentProduct());

		CommonFunction.setIGPItemID("coins");
		idle();
		assertTrue(CommonFunction.isPaymentProduct());
		CommonFunction.completePurchase();
		assertFalse(CommonFunction.isPaymentProduct());
	}
}
