/*
 * Shows pantry locations as swipeable pages. onCreate reads the starting page from the intent's
 * "position" extra, and initilizeView loads the locations from the DAO and binds the pager,
 * adapter and title indicator. pantryMap, keyed by page index, holds the PantryFragments, and the
 * activity routes dialog button presses and activity results to the one at activePosition. A
 * successful in-app purchase, started from onGKUpgradePressed, is recorded in default shared
 * preferences, and the activity then restarts itself through reload on the same page. While the
 * activity is resumed, a local receiver listens for barcode lookup completions.
 */
package com.ixnonix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ixnonix.model.PantryLocationVO;
import com.ixnonix.services.SyncManagerService;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PantryProductLookupReceiver;
import unnamed.PantryPagerAdapter;
import unnamed.GroceryDao;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ActivityBillingHelper;
import unnamed.BillingListener;
import unnamed.BillingHelper;
import unnamed.PageIndicator;
import unnamed.ErrorReporter;

public class PantryViewPagerActivity extends SherlockFragmentActivity implements FragmentTwoButtonDialog.TwoButtonDialogListener, GKPowerPackDialogFragment.GKPowerPackDialogListener, BillingListener{

	PantryPagerAdapter mAdapter;
	ViewPager mPager;
	PageIndicator mIndicator;
	private String TAG = "ShopListFragment";
	public List<PantryLocationVO> pantryLocations = null;
	Context context;
	ItemDao itemDAO;
	/**
	 * Page the pager opens on and the page whose neighbours refreshAllViewsExceptCurrent rebuilds;
	 * reload also reads it to pick the pantry id.
	 */
	int position = 0;
	/**
	 * Index of the page whose fragment receives dialog button presses and activity results; -1
	 * means none, and both button handlers then do nothing.
	 */
	int activePosition = -1;
	public PantryFragment pantryFragment;
	SharedPreferences prefs;
    SharedPreferences.Editor editor; 
	public Map<Integer, PantryFragment> pantryMap = new HashMap<Integer, PantryFragment>();
	String enableCurrency = "N";
    /**
     * Stays null until onGKUpgradePressed starts a billing flow; onActivityResult passes results
     * to it only once it is set.
     */
    BillingHelper mHelper = null;
    /**
     * Registered in onResume and unregistered in onPause, so barcode lookup notifications reach it
     * only while this activity is in the foreground.
     */
    private BroadcastReceiver onBarcodeLookupCompletedNotification = new PantryProductLookupReceiver(this);



	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		context = this;
		Bundle extras = getIntent().getExtras();
		// getExtras() returns null when the launching intent carries no extras, so callers must
		// always supply a bundle; a missing "position" key yields 0, the first page.
		position = extras.getInt("position");
		itemDAO = DatabaseManager.getShoppingDao(context);
		
	    getSupportActionBar().hide();

		
		 
		setContentView(R.layout.fragment_indicator);
    	
        ErrorReporter.trackScreen("PantryViewPagerActivity", true);

		initilizeView();

	}

	public void initilizeView() {
		// Loaded before the pager is bound; getTitle and reload index into this list, so positions
		// must stay below its size.
		pantryLocations = itemDAO.getPantryLocations();
		
		mAdapter = new PantryPagerAdapter(this, getSupportFragmentManager());

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setPageMargin(2);
		mPager.setPageMarginDrawable(R.drawable.grey_border_inset_lr);
		// ViewPager raises limits below 1 to its default of 1, so one page on each side stays
		// alive.
		mPager.setOffscreenPageLimit(0); 


		mIndicator = (TitlePageIndicator) findViewById(R.id.indicator);

		// setCurrentItem goes through the bound pager, so bind must come first.
		mIndicator.bind(mPager);
		Log.d(TAG,"Position in PantryViewPagerActivity is  :"+position);
		mIndicator.setCurrentItem(position);

	}

	/**
	 * Builds the page title. A name over 12 characters is cut to its first 12, upper-cased and
	 * given "..", so "Kitchen Cupboard" (16 characters) becomes "KITCHEN CUPB.." and "Fridge"
	 * becomes "FRIDGE". A position outside pantryLocations throws.
	 */
	public String getTitle(int position) {

		String pantryDisplayName = pantryLocations.get(position).getPantryName();
		String pantryName = "";

		if (pantryDisplayName.length() > 12) {
			pantryName = pantryDisplayName.substring(0, Math.min(pantryDisplayName.length(), 12)).toUpperCase() + "..";
		} else
			pantryName = pantryDisplayName.substring(0, Math.min(pantryDisplayName.length(), 12)).toUpperCase();

		return pantryName;
	}

	/**
	 * Records the new page, then rebuilds the lists of the pages beside it through
	 * refreshAllViewsExceptCurrent.
	 */
	public void refreshView(int position) {
		this.position = position;

		GroceryDao groceryDao = DatabaseManager.getGroceryDao(context);
		DatabaseManager.getShoppingDao(context);

		groceryDao.getDefaultList();


		refreshAllViewsExceptCurrent(this.position);
		
		
	}
	
	/**
	 * Restarts this activity with the same intent, adding the current location's "pantryId" and
	 * "position", so the new instance reopens on the same page with freshly loaded data. The zero
	 * transitions and the NO_ANIMATION flag keep the restart from showing an animation.
	 */
	public void reload(){
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();

		Bundle extras = new Bundle();
		extras.putLong("pantryId", this.pantryLocations.get(position).getPantryId());
		extras.putInt("position", this.position);

		intent.putExtras(extras);
		overridePendingTransition(0, 0);
		startActivity(intent);
	}
	

	/**
	 * Only fragments directly beside newPosition are rebuilt. For newPosition 3, the entries with
	 * keys 2 and 4 call setupListAdapter, while page 3 and pages further away are left alone. Keys
	 * compare by value because each Integer is unboxed against an int.
	 */
	public void refreshAllViewsExceptCurrent(int newPosition) {
		this.position = newPosition;
		for (Map.Entry<Integer, PantryFragment> entry : pantryMap.entrySet()) {
			if (entry.getKey() == this.position - 1 || entry.getKey() == this.position + 1)
				entry.getValue().setupListAdapter();
		}

	}
	



	public void setActivePosition(int activePos) {
		this.activePosition = activePos;
	}
	


	@Override
	public void onPositiveButtonPressed() {
		// Dialog callbacks arrive at the activity, so they are forwarded to the fragment that
		// setActivePosition marked; a missing map entry does nothing and an exception from the
		// fragment is only logged.
		if (activePosition != -1) {
			try {
				PantryFragment pantryFragment = pantryMap.get(activePosition);
				if (pantryFragment != null)
					pantryFragment.onPositiveButtonPressed();
			} catch (Exception e) {
				Log.e(TAG, "Positive button handling failed", e);
			}
		}

	}

	@Override
	public void onNegativeButtonPressed() {
		if (activePosition != -1) {
			try {
				PantryFragment pantryFragment = pantryMap.get(activePosition);
				if (pantryFragment != null)
					pantryFragment.onNegativeButtonPressed();
			} catch (Exception e) {
				Log.e(TAG, "Negative button handling failed", e);
			}
		}

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "OnKeyDown *********************");
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Log.d(TAG, "OnKeyDown, back button pressed *********************");
			// RESULT_OK is set before finishing so the caller receives it; other keys fall
			// straight through to the default handling.
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("ShoppingListMainActivity", "In onActivityResult *********************************************************** requestCode:" + requestCode + ", resultCode :" + resultCode);
		// The billing helper sees the result first. The loop then delivers the same result to the
		// fragment at activePosition, so with activePosition -1 no fragment gets it.
		if (mHelper != null) mHelper.handleActivityResult(requestCode, resultCode, data);

	       for (Map.Entry<Integer, PantryFragment> entry : pantryMap.entrySet()) {
				if (entry.getKey() == activePosition){
					PantryFragment fragment = entry.getValue();
					
					if (fragment != null){
						fragment.onActivityResult(requestCode, resultCode, data);
					}
				}
			}
		

	}
	
	@Override
	public void onIABSuccess(String orderId){
    	prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        enableCurrency = prefs.getString("enableCurrency", null);
        
        // The purchase is recorded only when the "enableCurrency" preference is absent or "N"; any
        // other value leaves prefs untouched and skips the reload and sync.
        if (enableCurrency == null || enableCurrency.equals("N")){

	        editor.putBoolean("plc", true);
	        editor.putString("iabOrderId", orderId);
	        // commit writes synchronously, so the flag and order id are stored before reload
	        // restarts the activity.
	        editor.commit();
	        
	        reload();
			
			// Asks SyncManagerService to run its "registerOrUpdateUserProfile" action after the
			// purchase.
			Intent intent = new Intent(this, SyncManagerService.class);
			Bundle opts = new Bundle();
			opts.putString("action", "registerOrUpdateUserProfile");
			intent.putExtras(opts);
			startService(intent);
	        
        }
	}
	
	@Override
	public void onIABFailure(String failureType){
		Log.d("PantryViewPagerActivity", "Failure with In App Billing, failure type is :" +  failureType);
	}

	@Override
	public void onIABValidation(boolean isValidated, String Msg){
	}
	
	@Override
	public void onGKUpgradePressed() {
		// Keeping the flow's helper in mHelper lets onActivityResult pass the purchase result back
		// to it.
		ActivityBillingHelper flow = new ActivityBillingHelper(this);
		mHelper = flow.helper;
		flow.startSetup();
		
	}
	
	@Override
    public void onBackPressed() {
		setResult(RESULT_OK);
        finish();
		super.onBackPressed();
    }

	@Override
	public void onResume() {
	    IntentFilter intentFilter = new IntentFilter("BarcodeLookupCompletedNotification");
	    LocalBroadcastManager.getInstance(context).registerReceiver(onBarcodeLookupCompletedNotification, intentFilter);	   
		super.onResume();
	}
	
	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onBarcodeLookupCompletedNotification);
		super.onPause();
	}
	
	@Override
	public void onStart() {
	 super.onStart();
	 // Paired with endSession in onStop, so each visible period counts as one analytics session.
	 ErrorReporter.startSession(this, "YOUR_ANALYTICS_API_KEY");
	}
	 
	@Override
	public void onStop() {
	 super.onStop();
 	 ErrorReporter.endScreen("PantryViewPagerActivity");
	 ErrorReporter.endSession(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
        unbindDrawables(findViewById(R.id.pantryMainLayout));
        System.gc();
 
		
	}
	
	   /**
	    * Walks the view tree depth first, detaching each background drawable's callback and
	    * emptying each ViewGroup after its children are processed. AdapterView is skipped because
	    * its removeAllViews throws UnsupportedOperationException.
	    */
	   private void unbindDrawables(View view) {
	        if (view.getBackground() != null) {
	            view.getBackground().setCallback(null);

	        }
	        if (view instanceof ViewGroup) {  
	            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	                unbindDrawables(((ViewGroup) view).getChildAt(i));
	            }
	            if (!(view instanceof AdapterView)) {
	            	((ViewGroup) view).removeAllViews(); 
	            }
	            
	        }
	    }
	

}
