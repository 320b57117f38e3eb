/*
 * Shows shopping lists as swipeable pages with a title indicator, taking the lists from the
 * launching intent in sort-by-distance mode and from the DAO otherwise. shoppingListMap ties pager
 * positions to fragments; dialog button presses, edit-dialog results, undo clicks and activity
 * results are passed to the fragment at activePosition, which callers set through
 * setActivePosition. An upgrade press sets up a billing helper, and activity results go to that
 * helper before the fragment. A successful purchase sets the "plc" flag that the settings screen
 * reads for its title, saves the order id, restarts this activity and asks SyncManagerService to
 * register the user profile. An analytics session opens in onStart and closes in onStop.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.api.client.searchforshopping.v1.model.SearchForShoppingFeed;
import com.ixnonix.model.ShoppingListVO;
import com.ixnonix.services.SyncManagerService;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.messagebar.MessageBar;

import unnamed.ShoppingListPagerAdapter;
import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;
import unnamed.ShoppingListHolder;
import unnamed.ActivityBillingHelper;
import unnamed.BillingListener;
import unnamed.BillingHelper;
import unnamed.PageIndicator;
import unnamed.GKUpgradeListener;
import unnamed.ErrorReporter;

public class ShoppingListMainActivity extends SherlockFragmentActivity implements 
FragmentEditNameDialog.FragmentEditNameDialogListener,
FragmentTwoButtonDialog.TwoButtonDialogListener,
GKPowerPackDialogFragment.GKPowerPackDialogListener,
BillingListener,
GKUpgradeListener{

	ShoppingListPagerAdapter mAdapter;
    ViewPager mPager;
    PageIndicator mIndicator;
    ShoppingListDao shoppingListDAO = null;
    public List<ShoppingListVO> shoppingLists = null;
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private MessageBar mMessageBar;
    /**
     * -1 means no page is active, and the relay methods then do nothing.
     */
    int activePosition = -1;
    /**
     * Starting page from the intent, updated by the refresh methods and passed on by reload.
     */
    int position = 0;
    public int posFromWidget = 0;
    public boolean initiateSearch = false;
    String enableCurrency = "N";
    /**
     * Keyed by pager position; only fragments in this map get refreshes and relayed callbacks.
     */
    public Map<Integer, ShoppingListFragment> shoppingListMap = new HashMap<Integer, ShoppingListFragment>();
    public ShoppingListFragment shoppingListFragment;
    BillingHelper mHelper = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before initilizeView calls setContentView, so the layout is
		// inflated with it.
		setTheme(R.style.Theme_MyTheme_List);
		context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();   
		initilizeView();
	}

	private void initilizeView(){
		
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		// The activity must be started with extras, or myIn is null; a missing "position" or
		// "posFromWidget" reads as 0.
		Bundle myIn = getIntent().getExtras();
		position = myIn.getInt("position");
		posFromWidget = myIn.getInt("posFromWidget");
		initiateSearch = myIn.getBoolean("initiateSearch", false);
		
		if (myIn.getBoolean("sortByDistanceMode")){
			ShoppingListHolder listOfLists = (ShoppingListHolder)getIntent().getSerializableExtra("shoppingLists");
			shoppingLists = listOfLists.lists;
		} else {
			shoppingLists = shoppingListDAO.getShoppingLists(-1L);
		}	
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		setContentView(R.layout.list_with_title_indicator);
		
		mMessageBar = new MessageBar(this);
		// Clicks on the message bar come back through onMessageClick.
		mMessageBar.mClickListener = this;
		
        mAdapter = new ShoppingListPagerAdapter(this, getSupportFragmentManager());
        mPager = (ViewPager)findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        mPager.setPageMargin(2);
        mPager.setPageMarginDrawable(R.drawable.border_line);

        mIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        // Opens the pager on the page requested by the intent.
        mIndicator.setCurrentItem(position);

		ErrorReporter.logScreen("ShoppingListMainActivity", true);
	}
	
	/**
	 * Starts the scan result screen in add mode with the fixed category 24 named "Custom". Its
	 * result comes back under request code 1339 through onActivityResult, which passes it to the
	 * active fragment.
	 */
	public void callBarcodeLookupActivity(long defaultListId, String defaultListName, String barcodeType, String barcodeValue, SearchForShoppingFeed products){
		 Intent i = new Intent(this, ScanResultActivity.class);
		 Bundle myParams = new Bundle();
		 
		 myParams.putLong("defaultListId", defaultListId);
		 myParams.putString("defaultListName", defaultListName);
		 myParams.putString("barcodeType", barcodeType);
		 myParams.putString("barcodeValue", barcodeValue);
		 myParams.putLong("categoryId", 24L);
		 myParams.putString("categoryName", "Custom");
		 myParams.putString("from", "shoppingList");
		 myParams.putString("type", "add");
		 i.putExtras(myParams);
		 startActivityForResult(i, 1339);
	}
	
	@Override
	public void onBackPressed() {
		// Gives the calling activity RESULT_OK when the user leaves with Back.
		setResult(Activity.RESULT_OK);
		finish();
		super.onBackPressed();
	}
	
	public MessageBar getMessageBar(){
		return mMessageBar;
	}
	
	/**
	 * Rebuilds the adapters of the neighbouring pages only; for position 3, the fragments at 2 and
	 * 4 are refreshed if they are in the map.
	 */
	public void refreshView(int position){
		this.position = position;
		for (Map.Entry<Integer, ShoppingListFragment> entry : shoppingListMap.entrySet()) {
			if (entry.getKey() == (position-1) || entry.getKey() == (position+1)){
		        ShoppingListFragment list = entry.getValue();
		        list.setupListAdapter();
			}
		}		
	}

	/**
	 * Also includes the given page itself; for position 3, it refreshes pages 2, 3 and 4.
	 */
	public void refreshAllViews(int position){
		this.position = position;
		for (Map.Entry<Integer, ShoppingListFragment> entry : shoppingListMap.entrySet()) {
			if (entry.getKey() == (position-1) || entry.getKey() == position || entry.getKey() == (position+1)){
		        ShoppingListFragment list = entry.getValue();
		        list.setupListAdapter();
			}
		}		
	}
	
	/**
	 * Refreshes the same pages as refreshView: both neighbours, never the given one.
	 */
	public void refreshAllViewsExceptionCurrent(int position){
		this.position = position;
		for (Map.Entry<Integer, ShoppingListFragment> entry : shoppingListMap.entrySet()) {
			if (entry.getKey() == (position-1) || entry.getKey() == (position+1)){
		        ShoppingListFragment list = entry.getValue();
		        list.setupListAdapter();
			}
		}		
	}	
	
	/**
	 * Restarts the activity without a transition. putExtras merges into the existing extras, so
	 * the current position replaces the old one and other extras such as sortByDistanceMode are
	 * kept.
	 */
	public void reload(){
		Intent intent = getIntent();        
		overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();		
		Bundle myParams = new Bundle();
		myParams.putInt("position", position);
		intent.putExtras(myParams);
		overridePendingTransition(0, 0);
		startActivity(intent);                
	}
	
	public void setActivePosition(int position){
		this.activePosition = position;
	}
		
	@Override
	public void onPositiveButtonPressed() {
		// Any exception thrown by the fragment's handler is caught and ignored.
		if (activePosition != -1){
			try {
				ShoppingListFragment curFragment = shoppingListMap.get(activePosition);
				if (curFragment != null)
					curFragment.onPositiveButtonPressed();	
			} catch(Exception e){
				
			}
		}		
	}

	@Override
	public void onNegativeButtonPressed() {
		if (activePosition != -1){
			try {
				ShoppingListFragment curFragment = shoppingListMap.get(activePosition);
				if (curFragment != null)
					curFragment.onNegativeButtonPressed();	
			} catch (Exception e){
				
			}
		}
	}

	@Override
	public void onResume() {		
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();		
	}

	@Override
	public void onStart() {
		super.onStart();
		ErrorReporter.startSession(this, "YOUR_ANALYTICS_API_KEY");		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		ErrorReporter.endScreen("ShoppingListMainActivity");
		ErrorReporter.endSession(this);
	}
	
	@Override
	public void onFinishEditDialog(String inputText, int isRemember, boolean isCurrencyPreference) {
		if (activePosition != -1){
			try {
				ShoppingListFragment curFragment = shoppingListMap.get(activePosition);
				if (curFragment != null)
					curFragment.onFinishEditDialog(inputText, isRemember);	
			} catch (Exception e){
				
			}
		}		
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Recursively detaches background drawables and removes child views, starting from the
		// root view R.id.top, then asks the runtime for a garbage collection.
		unbindDrawables(findViewById(R.id.top));
		System.gc();
	}
	
	private void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	      view.getBackground().setCallback(null);
	    }
	    if (view instanceof ViewGroup) {
	      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	        unbindDrawables(((ViewGroup) view).getChildAt(i));
	      }
	      
	      // AdapterView does not support removeAllViews and throws, so its children are left in
	      // place.
	      if (!(view instanceof AdapterView)){
	    	  ((ViewGroup) view).removeAllViews();
	      }
	      
	    }
	  }
	
	@Override
	public void onMessageClick(Parcelable bundle) {
		// Hands the parcelled undo data to the fragment at the active page.
		for (Map.Entry<Integer, ShoppingListFragment> entry : shoppingListMap.entrySet()) {
			if (entry.getKey() == activePosition){				
				entry.getValue().onUndo(bundle);
			}
		}		
	}
	
	
	@Override
	public void onGKUpgradePressed() {
		// A new helper is made on each press and kept in mHelper so that onActivityResult can pass
		// purchase results to it.
		ActivityBillingHelper gkuh = new ActivityBillingHelper(this);
		mHelper = gkuh.helper;
		gkuh.startSetup();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper sees each result first, then the active page's fragment receives it
		// too.
		if (mHelper != null)
			mHelper.handleActivityResult(requestCode, resultCode, data);
		
		for (Map.Entry<Integer, ShoppingListFragment> entry : shoppingListMap.entrySet()) {
			if (entry.getKey() == activePosition){
				ShoppingListFragment fragment = entry.getValue();
				if (fragment != null)
					fragment.onActivityResult(requestCode, resultCode, data);			
			}
		}		
	}
	

    @Override
    public void onIABSuccess (String orderId){
		enableCurrency = prefs.getString("enableCurrency", null);
		
		// The purchase is recorded only while enableCurrency is absent or "N"; for any other value
		// this callback does nothing.
		if (enableCurrency == null || enableCurrency.equals("N")) {
	    	editor.putBoolean("plc", true);
	    	editor.putString("iabOrderId", orderId);
	    	// The flag is committed before reload, so the restarted activity and the settings
	    	// screen read the paid state.
	    	editor.commit();
			
	    	reload();
	    	
	        Intent mServiceIntent = new Intent(this, SyncManagerService.class);
	    	Bundle mThreadParams = new Bundle();
	    	mThreadParams.putString("action", "registerOrUpdateUserProfile");
	    	mServiceIntent.putExtras(mThreadParams);
	    	startService(mServiceIntent);
		}
	}

    @Override
    public void onIABFailure(String orderId) {}
    
	@Override
	public void onIABValidation(boolean success, String renewalStatus) {}	
    
}
