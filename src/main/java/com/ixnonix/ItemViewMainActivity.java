/*
 * Shows a swipeable pager of category pages for one shopping list, with a tab strip whose labels
 * come from getTitle. The launch extras set the list id, the starting page and the flags, and the
 * categories are read from the item DAO before the adapter is built. Fragments stored in itemMap
 * by page position receive forwarded dialog and activity results for the page named by
 * activePosition, and refreshView rebuilds the pages next to a given page. Reloading finishes and
 * restarts this activity with new extras, which is also how a successful in-app purchase takes
 * effect.
 */
package com.ixnonix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.ixnonix.model.CategoryVO;
import com.ixnonix.services.SyncManagerService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppMessage;
import unnamed.BillingHelper;
import unnamed.BillingListener;
import unnamed.DatabaseManager;
import unnamed.ErrorReporter;
import unnamed.GroceryDao;
import unnamed.ItemDao;
import unnamed.ItemViewPagerAdapter;
import unnamed.ActivityBillingHelper;
import unnamed.Utility;

public class ItemViewMainActivity extends SherlockFragmentActivity implements
		FragmentEditNameDialog.FragmentEditNameDialogListener,
		GKPowerPackDialogFragment.GKPowerPackDialogListener,
		BillingListener {
	private String TAG = "ShopListFragment";

	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	ItemDao itemDAO;
	ItemViewPagerAdapter mAdapter;
	ViewPager mPager;
	PagerSlidingTabStrip tabs;
	int position = 0;
	public List<CategoryVO> categoryList;
	/**
	 * Maps a page position to its fragment; only the entry at activePosition gets forwarded
	 * results, and refreshView touches only the entries on either side of a page.
	 */
	public Map<Integer, ItemViewFragment> itemMap = new HashMap<Integer, ItemViewFragment>();
	public long defaultListId;
	public boolean animateLoadingView = false;
	private boolean fromListView = false;

	BillingHelper mHelper = null;

	Typeface tfRegular = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the layout inflates with it.
		setTheme(R.style.Theme_grocery_sherlock);

		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();

		tfRegular = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Regular.ttf");

		// getExtras() is used without a null check, so the activity must be launched with extras;
		// a missing position or defaultListId reads as 0, and missing flags read as false.
		Bundle bundle = getIntent().getExtras(); // Get od the bundle

		position = bundle.getInt("position");
		defaultListId = bundle.getLong("defaultListId");
		animateLoadingView = bundle.getBoolean("animateLoadingView");
		fromListView = bundle.getBoolean("fromListView", false);

		itemDAO = DatabaseManager.getShoppingDao(context);
		// hide the action bar
		getSupportActionBar().hide();

		setContentView(R.layout.itemview_main_activity);
		
		ErrorReporter.trackScreen("ItemViewMainActivity", true);

		// Must run after itemDAO and defaultListId are set, because it queries the categories for
		// that list.
		initilizeView();
	}

	public final void initilizeView() {

		// Loaded before the adapter is attached; getTitle indexes into this list.
		categoryList = itemDAO.getCategories(defaultListId);

		mAdapter = new ItemViewPagerAdapter(ItemViewMainActivity.this,
				getSupportFragmentManager());

		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setPageMargin(2);
		mPager.setPageMarginDrawable(R.drawable.item_divider);

		mPager.setAdapter(mAdapter);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.pagerTabs);

		tabs.setViewPager(mPager);
		tabs.a(Color.parseColor("#9EB32C"));
		tabs.b((int) Utility.dpToPx(4, context));
		tabs.c((int) Utility.dpToPx(1, context));
		tabs.setTypeface(
				tfRegular,
				Typeface.BOLD);
		tabs.d(Color.parseColor("#89A529"));

		// set current page to where the user tapped
		mPager.setCurrentItem(position);

		// The hint appears only when the activity is launched with fromListView set to true, and
		// it shows at the bottom for 3000 ms.
		if (fromListView) {
			final AppMessage message = AppMessage.makeText(
					this,
					"Tap on an item to add to shopping list.",
					AppMessage.STYLE_INFO);
			message.setLayoutGravity(Gravity.BOTTOM);
			message.setDuration(3000);
			message.show();
		}
	}

	/**
	 * Returns an upper-cased label capped at 11 characters, with .. appended when the name is cut:
	 * Fresh Produce Items (19 chars) becomes FRESH PRODU... The index must lie within
	 * categoryList, or get throws.
	 */
	public String getTitle(int index) {
		CategoryVO categoryObj = categoryList.get(index);
		String categoryName = categoryObj.getCategoryName();
		if (categoryName.length() > 11) {
			categoryName = (categoryName.substring(0,
					Math.min(categoryName.length(), 11))).toUpperCase() + "..";
		} else {
			categoryName = (categoryName.substring(0,
					Math.min(categoryName.length(), 11))).toUpperCase();
		}
		return categoryName;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// mHelper is set only by onGKUpgradePressed, so billing results reach the helper only
		// after an upgrade flow has started.
		Log.d("ItemViewMainActivity",
				"In onActivityResult ***********************************************************");

		// Pass on the activity result to the helper for handling
		if (mHelper != null)
			mHelper.handleActivityResult(requestCode, resultCode, data);

		// Forwards the result only to the fragment registered at activePosition; the other pages
		// do not receive it.
		for (Map.Entry<Integer, ItemViewFragment> entry : itemMap.entrySet()) {
			if (entry.getKey() == activePosition) {
				ItemViewFragment fragment = entry.getValue();
				if (fragment != null)
					fragment.onActivityResult(requestCode, resultCode, data);
			}
		}

	}

	/**
	 * Rebuilds the list adapters of the pages on either side of position and leaves that page
	 * alone: with position 3, keys 2 and 4 are refreshed. It also stores position for a later
	 * reload.
	 */
	public void refreshView(int position) {
		this.position = position;

		for (Map.Entry<Integer, ItemViewFragment> entry : itemMap.entrySet()) {
			int key = entry.getKey();
			ItemViewFragment fragment = entry.getValue();
			if (key != position){
				if (key == position + 1 || key == position - 1){
					fragment.setupListAdapter();
					
				}
			}

		}

	}
	
	/**
	 * this.position is set from getCategoryPosition, called with the passed defaultListId and the
	 * newly read default list id, rather than from the position argument; the activity then
	 * restarts.
	 */
	public void refreshView(int position, long defaultListId) {
		GroceryDao grocDao = DatabaseManager.getGroceryDao(context);
		ItemDao itemDao = DatabaseManager.getShoppingDao(context);
		
		Map<String, Object> listMap = grocDao
				.getDefaultList();
		// listMap must hold a Long under listId; if the key is missing, unboxing throws
		// NullPointerException.
		this.defaultListId = (Long) listMap.get("listId");
		this.position = itemDao.getCategoryPosition(defaultListId, this.defaultListId);
		
		reload();
	}

	/**
	 * Restarts this activity in place. The launching intent is reused and the new list id and
	 * position are merged into its extras, so other keys such as fromListView keep their old
	 * values, and animateLoadingView is forced to true. Both overridePendingTransition(0, 0) calls
	 * and FLAG_ACTIVITY_NO_ANIMATION suppress the close and open animations.
	 */
	public void reload() {
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		Bundle bundle = new Bundle();
		bundle.putLong("defaultListId", this.defaultListId);
		bundle.putInt("position", position);
		bundle.putBoolean("animateLoadingView", true);
		intent.putExtras(bundle);
		overridePendingTransition(0, 0);
		startActivity(intent);

	}

	/**
	 * Does the same restart as reload(), but the page becomes the index of categoryId within the
	 * current list.
	 */
	public void reload(long categoryId) {
		position = itemDAO.getCategoryPosition(categoryId, defaultListId);

		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		Bundle bundle = new Bundle();
		bundle.putLong("defaultListId", this.defaultListId);
		bundle.putInt("position", position);
		bundle.putBoolean("animateLoadingView", true);
		intent.putExtras(bundle);
		overridePendingTransition(0, 0);
		startActivity(intent);

	}

	/**
	 * Key into itemMap used for result forwarding; it defaults to 0, and -1 turns off forwarding
	 * in onFinishEditDialog.
	 */
	private int activePosition; // used in callbacks for ItemViewFragment

	public void setActivePosition(int activePosition) {
		this.activePosition = activePosition;

	}

	@Override
	public void onBackPressed() {

		// RESULT_OK tells the calling activity that this screen was left with Back.
		setResult(RESULT_OK);
		finish();

		super.onBackPressed();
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
		// The analytics session opened here is closed in onStop, so start and end stay paired
		// across visibility changes.
		ErrorReporter.startSession(this, "YOUR_ANALYTICS_API_KEY");
		
	}
	
	@Override
	public void onStop() {
		super.onStop();

	    ErrorReporter.endTimedEvent("ItemViewMainActivity");
	    ErrorReporter.endSession(this);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		System.gc();
	}

	/**
	 * Recursively detaches background drawable callbacks and empties each ViewGroup. It skips
	 * removeAllViews on an AdapterView because AdapterView throws UnsupportedOperationException
	 * for that call.
	 */
	private void unbindDrawables(View view) {

		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}

			if (!(view instanceof AdapterView))
				((ViewGroup) view).removeAllViews();
		}

	}

	@Override
	public void onFinishEditDialog(String result, int position,
			boolean inmailmode) {
		if (activePosition != -1) {
			try {
				// Any exception from the fragment is caught and discarded.
				ItemViewFragment fragment = itemMap.get(activePosition);
				if (fragment != null)
					fragment.onFinishEditDialog(result,
							position);
			} catch (Exception ex) {
			}
		}

	}

	String enableCurrency = "N";

	@Override
	public void onGKUpgradePressed() {
		// The billing helper is kept in mHelper so onActivityResult can pass purchase results back
		// to it.
		ActivityBillingHelper upgradeManager = new ActivityBillingHelper(ItemViewMainActivity.this);
		mHelper = upgradeManager.helper;

		upgradeManager.startSetup();

	}

	@Override
	public void onIABSuccess(String orderId) {
		enableCurrency = prefs.getString("enableCurrency", null);
		Log.d("ShoppingListMainActivity",
				"IAB is a Success ***********************************************************, enableCurrency is :"
						+ enableCurrency);
		// The purchase is recorded only when enableCurrency is unset or N. commit() writes
		// synchronously, so plc and the order id are stored before reload() restarts the screen.
		// After that, SyncManagerService is asked to register or update the user profile.
		if (enableCurrency == null || enableCurrency.equals("N")) {
			editor.putBoolean("plc", true);
			editor.putString("iabOrderId", orderId);
			editor.commit();
			
			//Call to Reload of ItemViewMainActivity view
			reload();

			// Register or update the user profile
			Intent svc = new Intent(ItemViewMainActivity.this,
					SyncManagerService.class);
			Bundle bundle = new Bundle();
			bundle.putString("action", "registerOrUpdateUserProfile");
			svc.putExtras(bundle);
			startService(svc);

		}
	}

	@Override
	public void onIABFailure(String type) {
		Log.d("MainActivity",
				"Failure with In App Billing, failure type is :" + type);
	}

	@Override
	public void onIABValidation(boolean status, String obfuscatedIds) {

	}
}
