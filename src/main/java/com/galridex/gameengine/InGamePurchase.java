/*
 * Runs consumable in-app purchases through IabHelper, using static state shared by every instance.
 * The call order is init to create the helper, addInGamePurchaseItem to register product IDs, then
 * startSetUp, which on success queries inventory and enables purchasing. PayItemByGooglePlay
 * launches a purchase flow. A successful purchase of the requested SKU triggers an inventory
 * query, which consumes the first owned registered item, and a successful consume raises
 * IsPaymentItem. The game polls PaymentItem and MyItemName, then calls reSetPaymentItem;
 * onActivityResult must be forwarded so the helper can finish the flow.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;

import java.util.ArrayList;
import java.util.List;

public class InGamePurchase 
{
	/**
	 * Becomes true only after billing setup succeeds; purchases are refused until then.
	 */
	static boolean LoginGooglePlay=false;
	static final String TAG = "MY_START_UP_ITEM_TAG";	
	static Context C;
    /**
     * SKU of the purchase in progress; the purchase listener continues only when the returned SKU
     * equals it.
     */
    static String  MY_ITEM="";
    
    /**
     * Raised after a successful consume and cleared only by reSetPaymentItem.
     */
    static boolean IsPaymentItem=false;
    /**
     * Blocks a second flow; it is cleared when a purchase fails or returns the matching SKU.
     */
    static boolean myIsPurchasing=false;
	static IabHelper mHelper; 
	IInAppBillingService mService;
	/**
	 * Holds the billing service while bound and sets it back to null on disconnect.
	 */
	public ServiceConnection mServiceConn = new ServiceConnection() {
	   @Override
	   public void onServiceDisconnected(ComponentName name) {
	       mService = null;
	   }

	   @Override
	   public void onServiceConnected(ComponentName name, 
	      IBinder service) {
	       mService = IInAppBillingService.Stub.asInterface(service);
	   }
	};
	
	/**
	 * Replaces the static context and helper for every instance; the context must be an Activity
	 * for the purchase-flow cast.
	 */
	public void init(Context myContext,String PublicKey)
	{
		C=myContext;
		mHelper = new IabHelper(C,PublicKey);
	}
	 /**
	  * Static, and created on the first add; duplicates are kept. The inventory listener reads it
	  * without a null check, so at least one item must be added before setup.
	  */
	 static List<String> myItemList;
	public void addInGamePurchaseItem (String productID)
	{
		if (myItemList==null)
		{
			myItemList = new ArrayList<String>();			
		}
		myItemList.add(productID);

	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (mHelper != null) 
		{
			mHelper.handleActivityResult(requestCode, resultCode, data); 
		}
	}
	
	/**
	 * Ignored while a purchase is running or before setup succeeded; 10001 is the request code the
	 * helper matches in handleActivityResult, and MY_ITEM is sent as the payload text.
	 */
	public void PayItemByGooglePlay(String itemid)
	{
		if (myIsPurchasing==false)
		{
			if (LoginGooglePlay==true)
			{
				myIsPurchasing=true;
			    MY_ITEM=itemid;
			    Log.d("MY_ITEM", " is "+MY_ITEM);
			    
				if (mHelper!=null)
					mHelper.launchPurchaseFlow((Activity) C, MY_ITEM, 10001, 
			            mPurchaseFinishedListener, "MY_ITEM");
				
			}
		}
	}
	
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener 
	= new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, 
				Purchase purchase) 
		{
		   if (result.isFailure()) {
			   // Clearing the flag on failure lets the player try again.
			   myIsPurchasing=false;
		      Log.d("MY_ITEM", "Error purchasing: " + result);
		      return;
		   }         
		   else if (purchase.getSku().equals(MY_ITEM)) 
		   {
			   myIsPurchasing=false;
		      Log.d("MY_ITEM", " is mGotInventoryListener");
		      // query the inventory so the bought item gets consumed
		      mHelper.queryInventoryAsync(mGotInventoryListener);
		   }
		}
	};
	
	public boolean PaymentItem()
	{
		return IsPaymentItem;
	}
	public String MyItemName()
	{
		return MY_ITEM;
	}
	public void reSetPaymentItem()
	{
		IsPaymentItem=false;
	}
	
	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
			new IabHelper.OnConsumeFinishedListener(){
			public void onConsumeFinished(Purchase purchase,
					IabResult result) {  
				// Only a successful consume raises IsPaymentItem; a failed consume leaves it
				// unchanged.
				if (result.isSuccess()) 
				{
				   // provision the in-game currency to the user's 
				   // account. 
					Log.d("MY_ITEM", " is IsPaymentItem");
					IsPaymentItem=true;
				} 
				}
				};
				
	
	static IabHelper.QueryInventoryFinishedListener mGotInventoryListener 
    = new IabHelper.QueryInventoryFinishedListener() {
    public void onQueryInventoryFinished( 
                 IabResult result,
                 Inventory inventory) 
                 {
       Log.d(TAG, "Query inventory finished.");	       
      if (mHelper == null)
      {
    	  Log.d(TAG, "mHelperd.");
      }
      else if (result.isFailure())
      {
    	  Log.d(TAG, "isFailure.");
      }              
       else 
       {
    	   Log.d(TAG, "Query inventory was successful.");
    	   Log.d(TAG, "myItemList size= "+ myItemList.size());
    	   
    	    // Checks registered SKUs in order, consumes the first owned one whose payload passes,
    	    // and returns, so each query consumes at most one item.
    	    for(int i=0;i<myItemList.size();i++)
    	    {
    	    	Purchase purchase=  inventory.getPurchase(myItemList.get(i)); 
    	    	if (purchase!=null)
    	    	{		    	 
	    	    	if (verifyDeveloperPayload(purchase))
	    	    	{
	    	    		Log.d(TAG, "have " + myItemList.get(i) +" Consuming it.");
			    	    mHelper.consumeAsync( 
	                            inventory.getPurchase(
	                            myItemList.get(i)), 
	                            mConsumeFinishedListener);
			    	    return;
	    	    	}  
    	    	}
    	   
    	    }
    	    Log.d(TAG, "Initial inventory query finished; enabling main UI.");
       }}};
	
	/**
	 * Setup is asynchronous; LoginGooglePlay turns true only after the inventory query is started,
	 * and stays false on failure.
	 */
	public void startSetUp()
	{
		if (mHelper!=null)
			mHelper.startSetup(
					new IabHelper.OnIabSetupFinishedListener() {
		   public void onIabSetupFinished(IabResult result) 
		   {
			   String TAG="IGP";
		      if (!result.isSuccess()) {
		         Log.d(TAG, "In-app Billing setup failed: " +
		            result);
		      } else {
		       Log.d(TAG , "In-app Billing is set up OK"+result);		
		       Log.d(TAG, "Setup successful. Querying inventory.");	 		       
		       mHelper.queryInventoryAsync(mGotInventoryListener);	
		       LoginGooglePlay=true;
		      }
		   }		   
		});
	}
	
	    /**
	     * Reads the developer payload of a purchase; every purchase is accepted.
	     */
	    static boolean verifyDeveloperPayload(Purchase p) 
	    {
	        p.getDeveloperPayload();
	        return true;
	    }

}
