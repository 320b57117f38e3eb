/*
 * Builds the app's side menu: a list of entries that open barcode scanning, settings, help pages,
 * feedback mail, the store listing or the website, and a notification panel above it that counts
 * expiring gift cards and coupons and expired storage items, plus a sync status line. onCreateView
 * fetches the DAOs, preferences, fonts and views, then fills the panel and sync status;
 * onActivityCreated fills the list afterwards. A scan result (request 5) either reports a
 * duplicate or starts ProductLookupService and sets showProgressBar, which onResume turns into a
 * progress dialog. The lookup's completion broadcast reaches a receiver registered in onResume and
 * unregistered in onPause, and refreshData reruns both panel setups.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.ixnonix.model.CoreBackupData;
import com.ixnonix.model.PantryItemListVO;
import com.ixnonix.model.PantryVO;
import com.ixnonix.model.RewardCardVO;
import com.ixnonix.model.SettingsVO;
import com.ixnonix.services.ProductLookupService;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.BarcodeLookupReceiver;
import unnamed.DatabaseManager;
import unnamed.DialogHost;
import unnamed.ErrorReporter;
import unnamed.GroceryDao;
import unnamed.HomeMenuClickListener;
import unnamed.ItemDao;
import unnamed.ListEntry;
import unnamed.Logger;
import unnamed.MainViewClickListener;
import unnamed.MenuPositionThreeClickListener;
import unnamed.NotificationToggleListener;
import unnamed.ShoppingListDao;
import unnamed.SyncDao;
import unnamed.SyncMenuClickListener;
import unnamed.Utility;

/**
 * The listener and receiver objects created here all take this fragment as their argument, which
 * is why many fields are public or package-visible rather than private.
 */
public class SlidingMenuListFragment extends SherlockListFragment {

	/**
	 * Row and text-view fields below are all assigned in onCreateView, so nothing that touches
	 * them may run before it.
	 */
	LinearLayout couponNotificationRow;
	
	LinearLayout syncStatusArea;
	/**
	 * Editor taken from prefs in onCreateView.
	 */
	SharedPreferences.Editor editor;
	TextView syncStatusTextView;
	public LinearLayout notificationContentArea;
	
	public ImageView openClosedImageView;
	
	/**
	 * Set from getSherlockActivity in onCreateView; every DAO lookup, dialog helper and toast here
	 * goes through it.
	 */
	public SherlockFragmentActivity context;

	/**
	 * These DAO references are fetched in onCreateView and fetched again in the "Reset App" branch
	 * after the database is reset, since references taken before the reset would point at the old
	 * database.
	 */
	public SyncDao syncDAO=null;	
	Typeface tf2=null;
	Typeface tfRegular=null;
	Typeface tfLight=null;
	Typeface tfThin=null;		
	ItemDao itemDAO=null;	
	ShoppingListDao shoppingListDAO=null;
	GroceryDao commonDAO=null;
	/**
	 * Set when a lookup service is started from onActivityResult; onResume shows the progress
	 * dialog once and clears it.
	 */
	boolean showProgressBar=false;
	public boolean notificationPanelOpen=true;
	/**
	 * Counts categories with something to show, not items, so it ranges from 0 to 3: e.g. five
	 * coupons expiring soon plus two expired storage items gives 2.
	 */
	public int notificationCount=0;
	public String TAG = "SlidingMenuListFragment";
	/**
	 * Read from the "plc" preference in onCreateView.
	 */
	public boolean premiumApp=false;
		
	
	TextView giftCardNotificationTextView;
	LinearLayout giftCardNotificationRow;

	TextView couponNotificationTextView;
	TextView storageNotificationTextView;	
	LinearLayout notificationArea;
	LinearLayout notificationHeaderArea;
	TextView notificationHeaderCount;
	TextView notificationHeaderLabel;
	LinearLayout storageNotificationRow;

	
	public long itemId = -1;

	/**
	 * Filled by setupNotificationPanel; these three counts alone decide which notification rows
	 * are visible.
	 */
	int giftCardsExpiringSoonCount=0;
	int couponsExpiringSoonCount=0;
	int pantryItemsExpiredCount=0;	
	
	/**
	 * Root view kept so onDestroy can walk it in unbindDrawables.
	 */
	private View view;

	/**
	 * Order matters: context and DAOs must exist before the panel setup queries them, and prefs
	 * must be set before setupSyncStatus reads it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
		ErrorReporter.init();
		
		context = this.getSherlockActivity();		
		syncDAO = DatabaseManager.getRecipeDao(context);
		itemDAO = DatabaseManager.getShoppingDao(context);
		shoppingListDAO = DatabaseManager.getCategoryDao(context);		
		commonDAO = DatabaseManager.getGroceryDao(context);		
		
		view = inflater.inflate(	R.layout.fragment_main_menu2, container, false);

		// prefs is a field declared further down; setupSyncStatus, onActivityResult and the list
		// clicks all depend on it being set here.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();
		premiumApp = prefs.getBoolean("plc", false);	

		// The light font is the one applied to the panel labels and to every menu row through
		// SampleAdapter.
		tfLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		tf2 = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
		tfThin = Typeface.createFromAsset(context.getAssets(),	"fonts/Roboto-Thin.ttf");
		
		notificationHeaderCount = (TextView)view.findViewById(R.id.notificationHeaderCount);
		openClosedImageView = (ImageView)view.findViewById(R.id.openClosedImageView);
		notificationArea = (LinearLayout)view.findViewById(R.id.notificationArea);
		notificationHeaderArea = (LinearLayout)view.findViewById(R.id.notificationHeaderArea);
		notificationContentArea = (LinearLayout)view.findViewById(R.id.notificationContentArea);
		
		giftCardNotificationRow = (LinearLayout)view.findViewById(R.id.giftCardNotificationRow);

		couponNotificationRow = (LinearLayout)view.findViewById(R.id.couponNotificationRow);		
		storageNotificationRow = (LinearLayout)view.findViewById(R.id.storageNotificationRow);		
		
		syncStatusArea = (LinearLayout)view.findViewById(R.id.syncStatusArea);


		notificationHeaderLabel = (TextView)view.findViewById(R.id.notificationHeaderLabel);
		giftCardNotificationTextView = (TextView)view.findViewById(R.id.giftCardNotificationTextView);
		couponNotificationTextView = (TextView)view.findViewById(R.id.couponNotificationTextView);
		storageNotificationTextView = (TextView)view.findViewById(R.id.storageNotificationTextView);

		syncStatusTextView = (TextView)view.findViewById(R.id.syncStatusTextView);
		
	
		// The content area starts hidden whatever the counts; openClosedImageView is only made
		// visible when there is at least one notification.
		notificationContentArea.setVisibility(View.GONE);

		notificationHeaderLabel.setTypeface(tfLight);

		giftCardNotificationTextView.setTypeface(tfLight);
		couponNotificationTextView.setTypeface(tfLight);
		storageNotificationTextView.setTypeface(tfLight);

		syncStatusTextView.setTypeface(tfLight);
		
		// Both setup methods need the views found above, so they must stay after the findViewById
		// calls.
		setupNotificationPanel();
		setupSyncStatus();
	
		// The sync status row and the notification header get their click listeners here and in
		// setupNotificationPanel, each constructed with this fragment.
		syncStatusArea.setOnClickListener(new SyncMenuClickListener(this));
		
		return view;

	}
 	
	@Override
	public void onActivityCreated(	Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
 		SampleAdapter adapter = new SampleAdapter(this, getActivity());

		adapter.add(new ListEntry(this, "lookup", "Lookup Barcode", R.drawable.menu_selector_barcode));
		adapter.add(new ListEntry(this, "settings", "Settings", R.drawable.menu_selector_settings));
		adapter.add(new ListEntry(this, "new", "Whats New", R.drawable.menu_selector_new));
		adapter.add(new ListEntry(this, "userguide", "User Guide & FAQ's", R.drawable.menu_selector_guide_faq));
		adapter.add(new ListEntry(this, "featureshighlight", "Features Highlight", R.drawable.menu_selector_features_highlight));		
		adapter.add(new ListEntry(this, "email", "E-mail Feedback", R.drawable.menu_selector_feedback));		
		adapter.add(new ListEntry(this, "email2", "E-mail Bug Report", R.drawable.menu_selector_feedback));
		adapter.add(new ListEntry(this, "rateus", "Rate Us", R.drawable.menu_selector_star));
		adapter.add(new ListEntry(this, "website", "Website", R.drawable.menu_selector_website));
		
		setListAdapter(adapter);		
		ListView lv = getListView();
		// A non-scroll-container list is not resized when the soft keyboard appears, and the
		// scroll bar is hidden as well.
		lv.setScrollContainer(false);        
		lv.setVerticalScrollBarEnabled(false);  
		
	}
	

	/**
	 * Passes the "syncPasswordChanged" preference (default "N") to the sync DAO and shows whatever
	 * message it returns.
	 */
	private void setupSyncStatus(){		
		String syncPasswordChanged = prefs.getString("syncPasswordChanged","N");
		syncStatusTextView.setText(syncDAO.getSyncStatusMessage(syncPasswordChanged));					
	}
	
	
	/**
	 * Recomputes all counts from the DAOs and rebuilds the panel; it resets notificationCount
	 * first so repeated calls from refreshData do not accumulate. Any exception ends the method
	 * silently, leaving the rows already updated as they are.
	 */
	private void setupNotificationPanel() {

		Logger.logInfo(TAG,"In setupNotificationPanel");
		
		try {
						
			notificationCount = 0;
			Map<String, Integer> expirySummaryMap = new HashMap<String, Integer>();
			int pantryExpired = 0;
			int pantryExpiringSoon = 0;
			// One reference instant is taken so every card and storage item is compared against
			// the same moment.
			Calendar today = Calendar.getInstance();
			int couponsExpired = 0;
			int couponsExpiringSoon = 0;
			int giftCardsExpired = 0;
			int giftCardsExpiringSoon = 0;
			
			//Gift/Reward Cards, anything within three days counts as expiring soon
			for (RewardCardVO card : shoppingListDAO.getRewardCards(RewardsFragment.sortByName)) {
				
				if (card.getCardType().equals("gift") && card.getExpirySet().equals("Y")) {
					Calendar expiry = Calendar.getInstance();
					expiry.set(card.getExpiryYear(), card.getExpiryMonth(), card.getExpiryDay(), 23, 59, 59);
					// With daysLeft of 0 or less the card counts as expired, 1 to 3 as expiring
					// soon, and 4 or more as neither.
					int daysLeft = Utility.daysBetween(today, expiry);
					if (daysLeft <= 0) {
						giftCardsExpired++;
					} else if (daysLeft <= 3) {
						giftCardsExpiringSoon++;
					}
				} else if (card.getCardType().equals("coupon") && card.getExpirySet().equals("Y")) {
					Calendar expiry = Calendar.getInstance();
					expiry.set(card.getExpiryYear(), card.getExpiryMonth(), card.getExpiryDay(), 23, 59, 59);
					int daysLeft = Utility.daysBetween(today, expiry);
					if (daysLeft <= 0) {
						couponsExpired++;
					} else if (daysLeft <= 3) {
						couponsExpiringSoon++;
					}
				}
			}
			
			//Storage items
			for (PantryVO pantryItem : shoppingListDAO.getPantryExpiryDataForNotifications()) {
				Calendar expiry = Calendar.getInstance();
				expiry.set(pantryItem.getExpiryYear(), pantryItem.getExpiryMonth(), pantryItem.getExpiryDay(), pantryItem.getExpiryHour(), pantryItem.getExpiryMinute(), 0);
				if (expiry.before(today)) {
					pantryExpired++;
				} else {
					pantryExpiringSoon++;
				}
			}
			
			// Values pass through the map and back out by key; only three of them feed the panel:
			// gift cards and coupons expiring soon, and storage items already expired.
			expirySummaryMap.put("giftCardsExpiringSoonCount", giftCardsExpiringSoon);
			expirySummaryMap.put("giftCardsExpiredCount", giftCardsExpired);
			expirySummaryMap.put("couponsExpiringSoonCount", couponsExpiringSoon);
			expirySummaryMap.put("couponsExpiredCount", couponsExpired);
			expirySummaryMap.put("pantryItemsExpiredCount", pantryExpired);
			expirySummaryMap.put("pantryItemsExpiringSoonCount", pantryExpiringSoon);
			
			giftCardsExpiringSoonCount = (Integer) expirySummaryMap.get("giftCardsExpiringSoonCount");			
			couponsExpiringSoonCount = (Integer) expirySummaryMap.get("couponsExpiringSoonCount");
			pantryItemsExpiredCount = (Integer) expirySummaryMap.get("pantryItemsExpiredCount");
			
			int giftCardsExpiredCount = (Integer) expirySummaryMap.get("giftCardsExpiredCount");
			int couponsExpiredCount = (Integer) expirySummaryMap.get("couponsExpiredCount");
			int pantryItemsExpiringSoonCount = (Integer) expirySummaryMap.get("pantryItemsExpiringSoonCount");

			
			
			// Each category adds at most 1, e.g. 2 gift cards and 4 coupons expiring with no
			// expired items gives a header count of 2.
			if (giftCardsExpiringSoonCount > 0) {
				notificationCount = notificationCount + 1;
			}
			if (couponsExpiringSoonCount > 0) {
				notificationCount = notificationCount + 1;
			}
			if (pantryItemsExpiredCount > 0) {
				notificationCount = notificationCount + 1;
			}
			
			notificationHeaderCount.setText(Integer.toString(notificationCount));
			
			notificationHeaderArea.setOnClickListener(new NotificationToggleListener(this));
			
			// A zero count is drawn grey with the expand arrow hidden; any positive count is drawn
			// red with the arrow shown. The background drawable is the same in both cases.
			if (notificationCount == 0) {
				
				notificationHeaderCount.setTextColor(Color.parseColor("#BFBFBF"));	
				openClosedImageView.setVisibility(View.GONE);
				notificationHeaderCount.setBackgroundResource(Utility.getDrawableId(context, "notification_count_bgnd"));

				
			} else {
				
				notificationHeaderCount.setTextColor(Color.parseColor("#CA5D48"));	
				openClosedImageView.setVisibility(View.VISIBLE);
				notificationHeaderCount.setBackgroundResource(Utility.getDrawableId(context, "notification_count_bgnd"));
				

			}
			
			
			// The panel itself is shown even when the count is 0, so only the rows inside it
			// depend on the counts.
			notificationArea.setVisibility(View.VISIBLE);
			
			// Only exactly 1 takes the singular label; 0 and 2 or more read "Notifications".
			if (notificationCount == 1) {
				notificationHeaderLabel.setText("Notification");
			} else {
				notificationHeaderLabel.setText("Notifications");
			}
			
			//Expiring soon
			if (giftCardsExpiringSoonCount > 0) {									
								
				giftCardNotificationRow.setVisibility(View.VISIBLE);				
				
				if (giftCardsExpiringSoonCount == 1) {
					giftCardNotificationTextView.setText("1 Gift Card Expiring Soon.");
				} else {
					giftCardNotificationTextView.setText(giftCardsExpiringSoonCount + " Gift Cards Expiring Soon.");
				}
				
				giftCardNotificationRow.setOnClickListener(new HomeMenuClickListener(this)); 
			
			}	else {
				giftCardNotificationRow.setVisibility(View.GONE);

			}

			if (couponsExpiringSoonCount > 0) {									
								
				couponNotificationRow.setVisibility(View.VISIBLE);				
				
				if (couponsExpiringSoonCount == 1) {
					couponNotificationTextView.setText("1 Coupon Expiring Soon.");
				} else {
					couponNotificationTextView.setText(couponsExpiringSoonCount + " Coupons Expiring Soon.");
				}
				
				couponNotificationRow.setOnClickListener(new MainViewClickListener(this));
			
			}	else {
				couponNotificationRow.setVisibility(View.GONE);

			}			
			
			if (pantryItemsExpiredCount > 0) {									
								
				storageNotificationRow.setVisibility(View.VISIBLE);				
				
				if (pantryItemsExpiredCount == 1) {
					storageNotificationTextView.setText("1 Item Expired In Storage.");
				} else {
					storageNotificationTextView.setText(pantryItemsExpiredCount + " Items Expired In Storage.");
				}
				
				storageNotificationRow.setOnClickListener(new MenuPositionThreeClickListener(this));
			
			}	else {
				storageNotificationRow.setVisibility(View.GONE);

			}				
			
		} catch (Exception e) {
		} 
		
	}
	
	
	@Override
	public void onListItemClick(ListView offersListView, View v, int position,	long id) {
		
		if (v != null) {
			
			ListEntry item = (ListEntry) offersListView.getAdapter().getItem(position);
			
			if (item.key.equals("lookup")) {

				ErrorReporter.logEvent("Side Panel Lookup Barcode Clicked");

				// The network check comes first because a successful scan goes straight on to an
				// online product lookup. Request code 5 is the one onActivityResult handles.
				if (Utility.isNetworkConnected(context)) {
					Intent intent = new Intent("com.google.zxing.client.android.SCAN");
					try {
		            	startActivityForResult(intent, 5);
					} catch (ActivityNotFoundException anf) {
						showOneButtonDialogFragment("No Scanner", "A barcode scanner app is required for this operation.", "OK", -1);
					}
				} else {					
					showOneButtonDialogFragment("No Network", "This operation requires an internet connection, check your internet connection and try again.", "OK", -1);					
				}
													

			} else if (item.key.equals("settings")) {								

				// Request code 4 gets no handling in onActivityResult beyond the superclass call.
				startActivityForResult(new Intent(context, SettingsActivity.class), 4);	

			} else if (item.key.equals("new")) {								

				ErrorReporter.logEvent("Side Panel Whats New Clicked");
				DialogHost helpDialog = new DialogHost(getActivity());				
				helpDialog.getWhatsNewDialog().show();
				
			} else if (item.key.equals("userguide")) {								

				ErrorReporter.logEvent("User Guide Website Clicked");
				
				startWebsiteActivity("http://www.shopping-helper.example/user-guide.html");
				
			} else if (item.key.equals("featureshighlight")) {								

				// The bundle attached here is empty, so the activity starts with no extras of its
				// own.
				Intent intent = new Intent(context, FeaturesHighlightViewPagerActivity.class);							
				Bundle extras = new Bundle();	
				intent.putExtras(extras);						
				startActivityForResult(intent, 6000);			   						
				
			} else if (item.key.equals("rateus")) {
				
				ErrorReporter.logEvent("Side Panel Rate Us Clicked");				
				startGooglePlayLink();	
			
			} else if (item.key.equals("gopro")) {
				
				// this entry has no action
				
			} else if (item.key.equals("facebook")) {
				
				ErrorReporter.logEvent("Side Panel Facebook Clicked");				
				startFacebookActivity(context);	
				
			} else if (item.key.equals("twitter")) {
				
				ErrorReporter.logEvent("Side Panel Twitter Clicked");				
				startTwitterActivity();			
				
			} else if (item.key.equals("website")) {
				
				ErrorReporter.logEvent("Side Panel Website Clicked");				
				startWebsiteActivity("http://www.shopping-helper.example");			
				
			} else if (item.key.equals("Reset App")) {
								
				// Core data and settings are read before the reset because resetting the database
				// would lose them. The DAOs are then fetched again and used to write the data
				// back; settings are saved only if a copy existed.
				CoreBackupData coreDBData = itemDAO.getAppCoreData();
				SettingsVO settingsDBData = commonDAO.getSettings();	
				
				
				DatabaseManager.resetDatabase();
				
				itemDAO = DatabaseManager.getShoppingDao(context);	        
		        syncDAO = DatabaseManager.getRecipeDao(context);			
				commonDAO = DatabaseManager.getGroceryDao(context);

				itemDAO.restoreCoreAppData(coreDBData);
				if (settingsDBData != null)
					commonDAO.saveSettings(settingsDBData);	
				
			} else if (item.key.equals("website")) {								

				ErrorReporter.logEvent("GK Website Clicked");
				
				startWebsiteActivity("http://www.shopping-helper.example");
				
			} else if (item.key.equals("email")) {
								
				// Version name and code go into the mail subject, which also says paid or free
				// from the "plc" preference. These local prefs and premiumApp shadow the fields of
				// the same name. If reading the package info fails, the error is logged twice and
				// no mail screen opens.
				try {
					
					PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		    		String version = pInfo.versionName;
		    		int versionCode = pInfo.versionCode;
		    		
				
					ErrorReporter.logEvent("E-mail Developer Clicked");
				
					Intent intent = new Intent(context, MailActivity.class);	
					
					Bundle extras = new Bundle();
					extras.putString("messageBody", "");
					
					SharedPreferences prefs = 	PreferenceManager.getDefaultSharedPreferences(context);
					boolean premiumApp = prefs.getBoolean("plc", false);			
				
					if (premiumApp == true) {
						extras.putString("messageSubject", "GK Feedback version(Paid Upgraded) " + version + "(" + versionCode + ")");
					} else {
						extras.putString("messageSubject", "GK Feedback version(free) " + version + "(" + versionCode + ")");
					}
					
					extras.putString("toAddress", "feedback@mail.example");
					
					extras.putBoolean("diagnostics", false);									
					
					intent.putExtras(extras);						
					startActivityForResult(intent, 1339);
				
				} catch (Exception e) {
					
					ErrorReporter.logError(TAG, e.toString(), "Getting version no. from PackageInfo");					
  		            
  					Map<String, String> map = new HashMap<String, String>();
  					map.put("exception", e.toString()); 			
  					ErrorReporter.logEvent(TAG + ":Email Dev Exception", map);
					
				}				
				
			
			} else if (item.key.equals("email2")) {
				
				try {
						
					PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		    		String version = pInfo.versionName;
		    		int versionCode = pInfo.versionCode;

					ErrorReporter.logEvent("E-mail Bug Report Clicked");
					
					Intent intent = new Intent(context, MailActivity.class);							
					
					Bundle extras = new Bundle();
					extras.putString("messageBody", "");
					
					SharedPreferences prefs = 	PreferenceManager.getDefaultSharedPreferences(context);
					boolean premiumApp = prefs.getBoolean("plc", false);			
				
					if (premiumApp == true) {
						extras.putString("messageSubject", "GK Bug Report for version(Paid Upgraded) " + version + "(" + versionCode + ")");
					} else {
						extras.putString("messageSubject", "GK Bug Report for version(free) " + version + "(" + versionCode + ")");
					}		
					
					extras.putString("toAddress", "feedback@mail.example");
					
					extras.putBoolean("diagnostics", false);									
					
					intent.putExtras(extras);						
					startActivityForResult(intent, 1339);
						
					
				
				} catch (Exception e) {
					
					ErrorReporter.logError(TAG, e.toString(), "Getting version no. from PackageInfo");					
  		            
  					Map<String, String> map = new HashMap<String, String>();
  					map.put("exception", e.toString()); 			
  					ErrorReporter.logEvent(TAG + ":Email Dev Exception", map);
					
				}				
					
				
			}  else if (item.key.equals("restoreIssue")) {
				
				try {
					
					PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		    		String version = pInfo.versionName;
		    		int versionCode = pInfo.versionCode;
		    		
							
					Intent intent = new Intent(context, MailActivity.class);							
					
					Bundle extras = new Bundle();
					extras.putString("messageBody", "Breifly describe your issue here : ");
					extras.putString("messageSubject", "Grocery King " + version + "(" + versionCode + ") - Diagnostics");
					extras.putString("toAddress", "feedback@mail.example");
					
					extras.putBoolean("diagnostics", true);									
					
					intent.putExtras(extras);						
					startActivityForResult(intent, 1339);						
					
				
				} catch (Exception e) {
					
					ErrorReporter.logError(TAG, e.toString(), "Getting version no. from PackageInfo");					
  		            
  					Map<String, String> map = new HashMap<String, String>();
  					map.put("exception", e.toString()); 			
  					ErrorReporter.logEvent(TAG + ":Email Diagnostics Exception", map);				
					
				}					
				
			}						
		}
	}

	/**
	 * The package lookup throws when the app is absent, which falls through to the web page; since
	 * any Exception is caught, a failure starting the app link also falls back. The fallback
	 * startActivity itself is not guarded.
	 */
	public void startFacebookActivity(Context pContext) {
		
		try {
			pContext.getPackageManager().getPackageInfo("com.facebook.katana",	0);			
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/PROFILE_ID")));
		} catch (Exception exp) {
			Logger.logInfo(TAG, "Exception caught launching facebook profile *************** :" + exp);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample.page")));
		}
	}	
		
	/**
	 * Only a missing package leads to the web fallback; an exception from starting the profile
	 * activity is not caught here.
	 */
	public void startTwitterActivity() {
		
		try {
			context.getPackageManager().getPackageInfo("com.twitter.android", 0);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName("com.twitter.android","com.twitter.android.ProfileActivity");
			intent.putExtra("user_id", 173109501);
			startActivity(intent);
		} catch (PackageManager.NameNotFoundException exp) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sample_handle")));			
		}
	}		

	/**
	 * No handler check is made, so ActivityNotFoundException reaches the caller if nothing can
	 * open the URL.
	 */
	public void startWebsiteActivity(String url) {		
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	/**
	 * Tries the market: scheme first and falls back to the web store page when no activity handles
	 * it.
	 */
	public void startGooglePlayLink() {		
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixnonix.freeapp")));				
		} catch (ActivityNotFoundException anf) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.ixnonix.freeapp")));
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Logger.logInfo("SlidingMenuActivity",
				"In onActivityResult of SlidingMenuListFragment **********************************************************, request code is : "
						+ requestCode + ", result code is : " + resultCode);
		if (requestCode == 5) {

			if (resultCode == Activity.RESULT_OK) {
				barcodeValue = data.getStringExtra("SCAN_RESULT");
				barcodeType = data.getStringExtra("SCAN_RESULT_FORMAT");
				PantryItemListVO tempItem = itemDAO.findPantryItemByBarcode(-1L, barcodeValue);	
				
				String scanLocale = prefs.getString("countryCode", "US");
				
				if (tempItem == null) {			
					
					showProgressBar = true;
					
					Intent lookupServiceIntent = new Intent(context, ProductLookupService.class);
				    
				    Bundle bund = new Bundle();
				    bund.putString("scanLocale", scanLocale);
					bund.putString("barcodeValue", barcodeValue);
					bund.putString("barcodeType", barcodeType);
					bund.putLong("source", -1);
					bund.putString("mode", "addNew");							
					
					lookupServiceIntent.putExtras(bund);
					
					context.startService(lookupServiceIntent);
									 
				} else {
					showOneButtonDialogFragment("Item Already Exists", "Item '" + tempItem.getItemName() + "' has already been added to category '" + tempItem.getCategoryName() + "'", "Ok", -1);
				}	
			}									
		} else if (requestCode == 5001) {
		
			if (resultCode == Activity.RESULT_OK) {

				Toast toast = Toast.makeText(context,"Item added to selected category successfully", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 70);
				toast.show();
			}		
		}

		// The superclass is called last, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	/**
	 * Any existing dialog under the "progress dialog" tag is dismissed first so two never stack.
	 * show() adds the new one in its own transaction under the same tag, which
	 * removeProgressDialog looks up later.
	 */
	public void showProgressDialog(String title, String message) {		
		
		FragmentManager fm = context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();		
		Fragment prev = fm.findFragmentByTag("progress dialog");	    
		
		if (prev != null) {
			((DialogFragment) prev).dismiss();
	        ft.remove(prev);  
	    }
		
		ft.addToBackStack(null);    
		DialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(title, message); 
		progressDialogFragment.show(fm, "progress dialog");	
	}
	
	
	/**
	 * Removes the tagged progress dialog if present; the commit runs either way, so calling it
	 * with no dialog shown does nothing visible.
	 */
	public void removeProgressDialog() {
		FragmentManager fm = context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();		
		Fragment prev = fm.findFragmentByTag("progress dialog");	    
		if (prev != null) {
	        ft.remove(prev);  
	    }
		ft.commit();	
	}	
	
	
	/**
	 * Uses one fixed tag, so a new two-button dialog replaces any open one. The action string
	 * "editNewScannedItem" is always passed, whatever the caller.
	 */
	public void showTwoButtonDialogFragment(String title, String message, String positiveButtonText, String negativeButtonText, int requestCode, String pItemName,  String pTransactionId) {
		
		FragmentManager fm = context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();		
		Fragment prev = fm.findFragmentByTag("FragmentActionableTwoButtonDialog");	    
		if (prev != null) {
			DialogFragment df = (DialogFragment)prev; 
			df.getDialog().dismiss();
	        ft.remove(prev);  
	    }
		ft.addToBackStack(null);
		
		        
		DialogFragment dialogFragment = new FragmentActionableTwoButtonDialog(title, message, positiveButtonText, negativeButtonText, requestCode, "editNewScannedItem", pItemName, pTransactionId);
		dialogFragment.show(fm, "FragmentActionableTwoButtonDialog");	
	}		
	
	/**
	 * A null category name gives the plural "Categories" message; both toasts sit at the bottom,
	 * offset 70 pixels up.
	 */
	public void showAlertMessage(String categoryName) {
		Toast toast = null;		
		
		if (categoryName != null) {

			toast = Toast.makeText(context, "Item Added To Category '" + categoryName + "'", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 70);
			toast.show();
					
		} else {
			toast = Toast.makeText(context,	"Item Added To Categories Successfully", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 70);
			toast.show();
		}			
	}
	
	/**
	 * The message text is used as the fragment tag, so a repeat of the same message replaces the
	 * open dialog while different messages can stack. Callers in this class pass -1 as the request
	 * code.
	 */
	public void showOneButtonDialogFragment(String title, String message, String positiveButtonText, int requestCode) {
		
		FragmentManager fm = context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();		
		Fragment prev = fm.findFragmentByTag(message);	    
		if (prev != null) {
			DialogFragment df = (DialogFragment) prev;
			df.getDialog().dismiss();
	        ft.remove(prev);  
	    }
		
		ft.addToBackStack(null);		        
		DialogFragment dialogFragment = new FragmentSingleButtonDialog(title, message, positiveButtonText, requestCode);
		dialogFragment.show(fm, message);				
	}	
	
	/**
	 * Public so other code can redraw both sync status and notifications after data changes; it
	 * needs onCreateView to have run.
	 */
	public void refreshData(){
		
		setupSyncStatus();
		setupNotificationPanel();
		
		
	}
	
	/**
	 * barcodeValue and barcodeType hold the last successful scan and are written in
	 * onActivityResult just before the lookup service starts.
	 */
	public SharedPreferences prefs;
	public String barcodeValue;
	public String barcodeType;
	
	@Override
	public void onResume() {
		super.onResume();
		
		Logger.logInfo(TAG," In Resume ************************************************************");
		
		IntentFilter filter = new IntentFilter("BarcodeLookupCompletedNotification");		 
		LocalBroadcastManager.getInstance(context).registerReceiver(
				onBarcodeLookupCompletedNotification, filter);	
				
		
		if (showProgressBar == true) {
			showProgressDialog("Looking up barcode", " Looking up barcode... please wait, this could take a few seconds !");
			showProgressBar = false;
		}
		
	}
	
	@Override
	public void onPause() {
		Logger.logInfo(TAG," In onPause ************************************************************");

		super.onPause();
		// Must unregister the same receiver instance that onResume registered.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(
				onBarcodeLookupCompletedNotification);

	}
	
	@Override
	public void onDestroy() {

		super.onDestroy();
		unbindDrawables(view);		
		System.gc();
		
	}

	/**
	 * Walks the tree depth-first, clearing each background's callback. Children are emptied after
	 * recursing into them, and AdapterViews are skipped because their removeAllViews throws
	 * UnsupportedOperationException.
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
	
	/**
	 * Created once at field initialisation with this fragment, so registration and unregistration
	 * use the same object.
	 */
	private BroadcastReceiver onBarcodeLookupCompletedNotification = new BarcodeLookupReceiver(this);
	

	/**
	 * Passes resource 0 to the superclass because getView inflates its own row layout; the
	 * fragment reference is kept only to reach its light font.
	 */
	public static class SampleAdapter extends ArrayAdapter<ListEntry> {

	    final SlidingMenuListFragment fragment;

	    public SampleAdapter(SlidingMenuListFragment fragment, Context context) {
	        super(context, 0);
	        this.fragment = fragment;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent)
	    {
	        // A recycled row is reused as it is and only a null convertView is inflated; each row
	        // then gets its icon from the entry's position field, used as an image resource id,
	        // and its label from text.
	        if(convertView == null)
	            convertView = LayoutInflater.from(getContext()).inflate(0x7f030094, null);
	        ((ImageView)convertView.findViewById(0x7f080320)).setImageResource(((ListEntry)getItem(position)).position);
	        TextView title = (TextView)convertView.findViewById(0x7f080321);
	        title.setText(((ListEntry)getItem(position)).text);
	        // tfLight is set in onCreateView, which runs before onActivityCreated builds this
	        // adapter, so it is available when rows are drawn.
	        title.setTypeface(fragment.tfLight);
	        return convertView;
	    }
	}

}
