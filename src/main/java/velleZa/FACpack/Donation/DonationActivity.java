package velleZa.FACpack.Donation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.security.SecureRandom;
import java.util.ArrayList;

import velleZa.FACpack.MainPack.MyDialogs;
import velleZa.FACpack.billing.util.IabHelper;
import velleZa.FACpack.billing.util.IabResult;
import velleZa.FACpack.billing.util.Inventory;
import velleZa.FACpack.billing.util.Purchase;
import velleZa.FACpack.billing.util.SkuDetails;
import velleZa.FACpack.flashingalarmclock.R;

/**
 * Each donation SKU bought here is consumed straight away, so the same SKU can be bought again.
 * Its dollar amount is added to a running total in shared preferences.
 */
public class DonationActivity extends Activity implements DonationsSKUs  {
	 
	public static final String NOFAR_TYPE = "B9p4/nA/LozYYAM0b8FuZXYnJFnlMSaQcg1erZqbv9wL/h2MgmcBx9RZdSEKaGkkXxwdebJNRnFwY1mv8U6UMQU+ohMOOkKLDHtJrxypbMDGOpoFKaY7bKVG63";
	public static final String YOGEV_TYPE = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmMF4oXlgCgdxHV1mVXcCU4NtEAKWgryY65q0MY8bHr92sRpw05qFGzOjGXkgA1kgLon8RuZbjaFS7X";
	public static final String SAHAR_TYPE = "WCvHj2YL7FFStFcbfkr0hYpI8nBcoXynxw7AvKZfxlcOUO64Q29ngUA9ZFjsULfb5zyo6AyuXep82z2+rBD13y1QBeZ/iIl1Dzb286gVhGeVG2GftdAsyjsJhjDK5gpUl11Y50Zu7ehj5QIDAQAB";
	
	public static final String TAG = "YOGY_TAG";
	/**
	 * Passed to launchPurchaseFlow and checked again by handleActivityResult in onActivityResult.
	 */
	static final int RC_REQUEST = 51307; // (arbitrary) request code for the purchase flow

	// member variables
	public static final String  DEFAULT_PAYLOAD			= "DEFAULF_PAYLOAD";

	// key consts
	public static final String PURCHASES_PPREFS_NAME 	= "PurchasesPrefsFile";
	/**
	 * Holds the payload from createLegalPayload in PurchasesPrefsFile. Until it is written, reads
	 * fall back to DEFAULT_PAYLOAD, which verifyDeveloperPayload treats as no payload.
	 */
	public static final String PAYLOAD_KEY 				= "PAYLOAD";
	/**
	 * Kept in DonationsLogFile, a different preferences file from the payload.
	 */
	public static final String DONATIONS_SUM_KEY		= "DONATIONS_SUM";
	public static final String DONATIONS_LOG_NAME		= "DonationsLogFile";

	// Coins type produce consts
	public static final int coinsForInviteFriend = 10;
	public static final int maxCoinsForInviteFriends = 300;
	public static final int coinsForSharingApp = 200;
	
	// In-app billing helper
	IabHelper mHelper;

	/**
	 * Billing setup is asynchronous. mHelper can only be queried once onIabSetupFinished reports
	 * success, which then starts the owned-items query.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_donation);
		
		// Google Play service public Key
		String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmMF4oXlgCgdxHV1mVXcCU4NtEAKWgryY65q0MY8bHr92sRpw05qFGzOjGXkgA1kgLon8RuZbjaFS7XB9p4/nA/LozYYAM0b8FuZXYnJFnlMSaQcg1erZqbv9wL/h2MgmcBx9RZdSEKaGkkXxwdebJNRnFwY1mv8U6UMQU+ohMOOkKLDHtJrxypbMDGOpoFKaY7bKVG63WCvHj2YL7FFStFcbfkr0hYpI8nBcoXynxw7AvKZfxlcOUO64Q29ngUA9ZFjsULfb5zyo6AyuXep82z2+rBD13y1QBeZ/iIl1Dzb286gVhGeVG2GftdAsyjsJhjDK5gpUl11Y50Zu7ehj5QIDAQAB";
		
		// Create the helper, passing it our context and the public key to verify signatures with
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Start setup. This is asynchronous and the specified listener will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				// On failure only an alert is shown; no inventory or product query follows.
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
					alert("Google Play service unavailable!");
				}
				else {
					// Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
					Log.d(TAG, "Setup successful. Querying inventory.");
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}
		});
	}
	
	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) 
	{
		// A purchase passes only if createLegalPayload has stored a payload on this install and it
		// equals the purchase's payload exactly. A purchase made before any payload was stored is
		// rejected.
		String purchasePayload  = p.getDeveloperPayload();
		SharedPreferences pPrefs 	= getSharedPreferences(PURCHASES_PPREFS_NAME, Context.MODE_PRIVATE);
		String userPayload 		= pPrefs.getString(PAYLOAD_KEY, DEFAULT_PAYLOAD);	
		
		// if the payload init value has changed...
		if( !userPayload.equals(DEFAULT_PAYLOAD)) {
			// if the payload was not changed since donation started - continue
			if( userPayload.equals(purchasePayload))
				return true;
		}

		return false;
	}
	
	/**
	 * Runs once after setup. An owned donation SKU with a matching payload was paid for but not
	 * consumed. It is consumed now and credited by mConsumeFinishedListener.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{
			Log.d(TAG, "Query inventory finished.");

			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}
			//if we got Successful query inventory - 
			Log.d(TAG, "Query inventory was successful.");

			/*
			 * Check for items we own. Notice that for each purchase, we check
			 * the developer payload to see if it's correct! See
			 * verifyDeveloperPayload().
			 */
			boolean bDonationPurchase = false;
			for (String iSKUStr : COINS_SKUs_LIST)
			{
				Purchase coinsPurchase = inventory.getPurchase( iSKUStr );
				if( coinsPurchase != null && verifyDeveloperPayload(coinsPurchase) )
				{
					Log.d(TAG, "We have item. Consuming it.");
					bDonationPurchase = true;
					mHelper.consumeAsync( coinsPurchase, mConsumeFinishedListener);
				}
			}
				
			// If a consume was started, its callback refreshes the product list and clears the
			// wait screen instead. With several owned SKUs this happens once per callback.
			if( !bDonationPurchase )
			{
				updateUi();
				setWaitScreen(false);
				Log.d(TAG, "Initial inventory query finished; enabling main UI.");
			}
		}
	};
	
	
	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() 
	{
		// On success the steps run in order: thanks dialog, analytics event, then the sum is added
		// to the total. On failure nothing is added. The UI refresh and wait-screen reset run
		// either way.
		public void onConsumeFinished(Purchase purchase, IabResult result)
		{
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
						
			if (result.isSuccess())
			{
				// successfully consumed, so we record the donation.
				Log.d(TAG, "Consumption successful. Provisioning.");
				
				MyDialogs.showThanksDonationDialog(DonationActivity.this);	// Show thanks note to User!
				
				// Donation sum taken from the SKU
				int purchaseCoinsSum = donationCalculator(purchase.getSku());	
				
				// Report to google analytics account
				EasyTracker.getInstance(DonationActivity.this).send(MapBuilder
					      .createEvent("donation",     // Event category (required)
					                   purchase.getSku(),  	// Event action (required)
					                 "Donated= " + purchaseCoinsSum +"$",   // Event label
					                   null)            // Event value
					      .build()
					  );	

				saveData(purchaseCoinsSum);
			}
			else {
				complain("Error while consuming: " + result);
			}
			updateUi();
			setWaitScreen(false);
			Log.d(TAG, "End consumption flow.");
		}
	};	
	
	// Called when the products details query is complete
	IabHelper.QueryInventoryFinishedListener mGotItemsDetailsInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{
		// Entries keep the order of COINS_SKUs_LIST, which sets the order of the products on
		// screen.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}
			//if we got Successful query inventory - got products details succssfully
			Log.d(TAG, "Query inventory Products details was successful.");
	
			// Create In-Apps products list and update ListView Adapter
			ArrayList< SkuDetails > InAppProductsList = new ArrayList< SkuDetails >();
			for (String iSKUStr : COINS_SKUs_LIST)
				InAppProductsList.add(inventory.getSkuDetails(iSKUStr));
			
			// Update UI
			updateProductsListUi(InAppProductsList);
		}
	};
	
	// Enables or disables the "please wait" screen.
	void setWaitScreen(boolean set) 
	{
		// The two views are always opposite: exactly one of screen_main and screen_wait is
		// visible.
		findViewById(R.id.screen_main).setVisibility(set ? View.GONE : View.VISIBLE);
		findViewById(R.id.screen_wait).setVisibility(set ? View.VISIBLE : View.GONE);
	}
	
	public void updateUi() 
	{		
		Log.d(TAG, "Querying inventory for Products Details.");
		// Passing true with the SKU list asks for product details, not just owned items. The
		// result goes to mGotItemsDetailsInventoryListener.
		mHelper.queryInventoryAsync( true,COINS_SKUs_LIST, mGotItemsDetailsInventoryListener );
	}
	
	public void updateProductsListUi(ArrayList< SkuDetails > productsList)
	{		
		// find donation ListView & update ListView Adapter to be the moneys.
		ListView itemsLV = (ListView) findViewById(R.id.products_listView);
	    InAppProductsAdapter categoryListAdapter = new InAppProductsAdapter(this, productsList);
	    itemsLV.setAdapter(categoryListAdapter);
	}
	
	// We're being destroyed. It's important to dispose of the helper here!
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;
	}
	
	/**
	 * Creates the payload once and keeps it. The first call stores a random value (bPayloadChange
	 * is true while nothing is stored), and every later call returns that same value. All
	 * purchases on this install therefore share one payload.
	 */
	public String createLegalPayload()
	{
		SharedPreferences pPrefs 	= getSharedPreferences(PURCHASES_PPREFS_NAME, Context.MODE_PRIVATE);
		String payload 				= pPrefs.getString( PAYLOAD_KEY, DEFAULT_PAYLOAD);
		boolean bPayloadChange 		= payload.equals(DEFAULT_PAYLOAD);
		
		if( bPayloadChange )
		{
			payload = createRandomPayload();
			SharedPreferences.Editor ed = pPrefs.edit();
			ed.putString( PAYLOAD_KEY, payload);
			// commit writes synchronously, so the payload is stored before launchPurchaseFlow
			// sends it.
			ed.commit();
		}
		return payload;
	}

	/**
	 * 30 characters, each drawn by SecureRandom from PAYLOAD_CHARS. That alphabet has 36
	 * characters, so nextInt returns 0 to 35 and always hits a valid index.
	 */
	public String createRandomPayload() 
	{
		final String  PAYLOAD_CHARS 	= "0123456789ABCDEFGHIJKLMNOPQSTUVWXZYR";
		final int 	  PAYLOAD_LENGTH = 30;
		String 		  randomPayload = "";
		
		int tmpPayloadLength  	    = PAYLOAD_CHARS.length();
		SecureRandom rnd 			= new SecureRandom();
		
		for (int i = 0; i < PAYLOAD_LENGTH; i++) 
		{
			// get random number (up to tmpPayloadLength) and get the char at this offset 
			randomPayload += (PAYLOAD_CHARS.charAt(rnd.nextInt(tmpPayloadLength)));					
	    }
		
		return randomPayload;
	}
	
	/**
	 * Only logs at warn level; the user sees nothing.
	 */
	public void complain(String message)
	{
		Log.w(TAG, message);
	}
      
	void alert(String message) 
	{
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}
	
	/**
	 * Reads the stored total (0 when absent), adds the new sum and commits. For example, donations
	 * of 5 then 10 leave 15.
	 */
	void saveData(int newDonationSum) 
	{
		// Add the donation sum made in this donation to the saved total
		SharedPreferences			 settings = getSharedPreferences(DONATIONS_LOG_NAME, Context.MODE_PRIVATE);
				
        SharedPreferences.Editor editor = settings.edit();
       
        int donationsTotalSum = settings.getInt(DONATIONS_SUM_KEY, 0);
        donationsTotalSum += newDonationSum;
        editor.putInt( DONATIONS_SUM_KEY, donationsTotalSum);	
        
        editor.commit();
	}
	
	
	/**
	 * Takes the part before the first underscore: "100_donation" gives 100. If that part isn't a
	 * whole number, Integer.parseInt throws NumberFormatException.
	 */
	public static int donationCalculator(String productSKU) {
		
		String donationNumStr;
		
		// SKU are in the form of '1_donation'  '5_donation' etc.
		String[] results = productSKU.split("_");
		donationNumStr = results[0];
		
		// Return donation SUM !
		return Integer.parseInt(donationNumStr);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Google analytics start session tracker
		EasyTracker.getInstance(this).activityStart(this); 
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Google analytics stop session tracker
		EasyTracker.getInstance(this).activityStop(this);  
	}
	
	/**
	 * The wait screen goes up first. mPurchaseFinishedListener takes it down on its two rejection
	 * paths, and mConsumeFinishedListener does so otherwise.
	 */
	public void onDonateButtonClicked(String SKU)
	{
		setWaitScreen(true);
	
		String payload = createLegalPayload();

		mHelper.launchPurchaseFlow( this, SKU, RC_REQUEST, mPurchaseFinishedListener, payload);
	}
	
	// Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
    {
        // Only a successful purchase whose payload matches is consumed. A rejected purchase stays
        // owned and unconsumed.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                setWaitScreen(false);
                return;
            }
            
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                setWaitScreen(false);
                return;
            }

            Log.d(TAG, "Purchase successful.");

            // if item is a success ONLY consume for security!
        	
            Log.d(TAG, "Purchase is Coins. Starting Coins consumption.");
           // consume the Coins 
           mHelper.consumeAsync( purchase, mConsumeFinishedListener );
            
        }
    };

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
       Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The purchase flow returns through here. handleActivityResult must see the RC_REQUEST
        // result, or mPurchaseFinishedListener is never called.
        if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
    	}
        else
        {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
	
}
