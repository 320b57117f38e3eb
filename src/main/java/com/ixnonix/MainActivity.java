/*
 * The app's main screen. On creation it reads the stored premium flag "plc", enables the widget
 * component only for premium users, starts in-app billing setup when "enableCurrency" is null or
 * "N", builds the sliding side menu and the tabbed ViewPager, and then may show startup dialogs
 * for terms, rating or other notices. The activity reaches page fragments through fragmentsMap,
 * keyed by integer (0 is cast to the shop page, 3 to pantry locations, 4 to recipes). It uses that
 * map to pass dialog button actions on to those fragments, and to call refreshView on each one
 * after sync settings return or premium state changes. initilizeView must run before anything
 * touches the DAOs, mPager or the pull-to-refresh attacher.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.services.ProductLookupService;
import com.ixnonix.services.SyncManagerService;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ApiKeys;
import unnamed.StoreTimingReceiver;
import unnamed.OldVersionMailClickListener;
import unnamed.GooglePlayUpdateClickListener;
import unnamed.FinishActivityClickListener3;
import unnamed.MainScreenRefreshCallback;
import unnamed.NoOpKeyListener;
import unnamed.TermsAcceptedClickListener;
import unnamed.ExitAppClickListener;
import unnamed.MenuToggleClickListener;
import unnamed.SyncButtonClickListener;
import unnamed.SlidingMenuRefreshCallback;
import unnamed.ExitAppWithCodeListener;
import unnamed.MainPagerAdapter;
import unnamed.GroceryDao;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.SyncDao;
import unnamed.DialogHost;
import unnamed.GroceryDatabaseHelper;
import unnamed.TypefaceCache;
import unnamed.Logger;
import unnamed.Utility;
import unnamed.ActivityBillingHelper;
import unnamed.SetupValidationListener;
import unnamed.RateNowClickListener;
import unnamed.RateLaterClickListener;
import unnamed.RateNeverClickListener;
import unnamed.BillingListener;
import unnamed.BillingHelper;
import unnamed.PullToRefreshAttacher;
import unnamed.AppMessage;
import unnamed.ErrorReporter;

public class MainActivity extends SlidingActivity implements FragmentActionableTwoButtonDialog.TwoButtonActionableDialogListener, FragmentTwoButtonDialog.TwoButtonDialogListener, GKPowerPackDialogFragment.GKPowerPackDialogListener, BillingListener {

	/**
	 * Last scan result, read in onActivityResult for request code 5 and forwarded to
	 * ProductLookupService.
	 */
	String barcodeValue, barcodeType;
	public SlidingActivity context;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	/**
	 * Terms version the user must have accepted; onCreate compares it with the stored
	 * "termsAcceptedVersion" by exact inequality, so any other stored value, including the 0.0
	 * default, brings up the terms dialog.
	 */
	public float newTermsAndConditionsVersion = 1.1f;

	/**
	 * Filled by initilizeView from DatabaseManager and fetched again when sync settings or login
	 * return with request code 1 or 2.
	 */
	ItemDao itemDAO = null;
	public SyncDao syncDAO = null;
	GroceryDao commonDAO = null;
	boolean showProgressBar = false;

	/**
	 * Set when onCreate builds the sliding menu itself; initilizeView checks it so the menu frame
	 * and its fragment are built only once per creation.
	 */
	boolean slidingPanelInitialized = false;
	/**
	 * Menu list fragment; onActivityResult for request code 5001 only acts when it is non-null.
	 */
	SlidingMenuListFragment mFrag = null;
	
	private Typeface tfLight;
	private Typeface tfRegular;

	public static final String AppVersion="6.7";
	public static final String flurryKey = "YOUR_FLURRY_API_KEY";
	public static final String sortByCategory = "Category";
	public static final String sortByExpiry = "Expiry";
	public static final String sortByInList = "List";
	public static final String sortByItemName = "ItemName";
	public static final String sortByStock = "Stock";
	/**
	 * Page opened first, taken from the launching intent's "position" extra; getInt gives 0 when
	 * the key is absent, and the field keeps 0 when there are no extras at all.
	 */
	int position = 0;
	/**
	 * Scan locale sent to ProductLookupService; loaded from the "countryCode" preference with "US"
	 * as the default.
	 */
	String countryCode = "US";

	/**
	 * Fragments reached by integer key; null values are skipped by every loop, and a missing key
	 * just yields null.
	 */
	public Map<Integer, Fragment> fragmentsMap = new HashMap<Integer, Fragment>();

	/**
	 * Receives negative-button and onPositiveButtonPressed2 callbacks only if it implements
	 * TwoButtonDialogListener; otherwise those calls do nothing.
	 */
	public Fragment activeFragment;
	public static String AppType = "Free";
	boolean showConfirmationBeforeExisting = false;
	/**
	 * Mirrors the "plc" preference; the billing callbacks update both together.
	 */
	public boolean premiumApp = false;
	/**
	 * Billing helper created in onCreate or onGKUpgradePressed; while null, onActivityResult skips
	 * billing handling and onDestroy skips unbinding.
	 */
	BillingHelper mHelper = null;
	/**
	 * Null or "N" means billing setup runs and purchases are recorded; onResume maps "Y" to a
	 * non-premium "plc".
	 */
	String enableCurrency = "N";

	LinearLayout headerLayout;

	/** Bind Child ViewPager and PagerSlidingTabStrip */
	MainPagerAdapter mAdapter;
	ViewPager mPager;
	PagerSlidingTabStrip tabs;
	
	private PullToRefreshAttacher mPullToRefreshAttacher;

	/** Broadcast Receiver to receive StoreTiming Alerts*/
	private BroadcastReceiver onStoreTimingAlertNotification = new StoreTimingReceiver(this);


	/**
	 * Order matters: theme and preferences first, then billing, then either early or late menu
	 * construction, then initilizeView, and only after the view exists the dialogs that need a
	 * window.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before any setContentView, so every layout inflated later uses it.
		setTheme(R.style.Theme_Styled);
		// Animation resource 0 means the window uses no enter or exit animation.
		getWindow().setWindowAnimations(0);

		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();

		countryCode = prefs.getString("countryCode", "US");
		premiumApp = prefs.getBoolean("plc", false);
		enableCurrency = prefs.getString("enableCurrency", null);
		prefs.getBoolean("oneTimeLootiseAppAchievement", true);
		// The widget component is enabled only for premium users; flag 1 is
		// PackageManager.DONT_KILL_APP, so changing the component state does not stop the running
		// app.
		int enableOrDisable = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		if (!premiumApp) {
			enableOrDisable = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		}

		ComponentName cn = new ComponentName(this, GKAppWidgetProvider.class);
		PackageManager pm = getPackageManager();
		pm.setComponentEnabledSetting(cn,enableOrDisable, 1);
		
		Logger.logInfo("MainActivity","premiumApp = "+premiumApp+", enableCurrency = "+enableCurrency);

		// With "enableCurrency" set to "Y" no billing helper is created here and mHelper stays
		// null.
		if (enableCurrency == null || enableCurrency.equals("N")) {
			ActivityBillingHelper billingSetup = new ActivityBillingHelper(context);
			mHelper = billingSetup.helper;
			Log.d(billingSetup.tag, "Starting setup.");
			billingSetup.helper.startSetup(new SetupValidationListener(billingSetup));
		}

		Logger.logInfo("MainActivity", "showConfirmationBeforeExisting ************:" + showConfirmationBeforeExisting);


		tfLight = TypefaceCache.getTypeface(context,"Light");
		tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");


		Bundle extras = getIntent().getExtras();
		if(extras !=null) {
			position = extras.getInt("position");
		}

		try {
			Logger.logInfo("MainActivity", " CANNOT SYNC GIFT CARD :"+ Utility.encryptString("CANNOT SYNC GIFT CARD"));
		} catch (Exception e1) {}

		// Loading AsyncTask here makes sure its class is initialized on the main thread before any
		// background work uses it.
		try {
			Class.forName("android.os.AsyncTask");
		} catch(ClassNotFoundException e) {
			e.printStackTrace();
		}

		GroceryDatabaseHelper dbHelper = new GroceryDatabaseHelper(context);
		// When the database is missing or needs upgrading to "7.33", the layout and sliding menu
		// are built before initilizeView opens the database; setting slidingPanelInitialized keeps
		// initilizeView from building the menu again.
		if (!GroceryDatabaseHelper.databaseExists() || dbHelper.needsVersionUpgrade("7.33")) {
			setContentView(R.layout.activity_main);
			setBehindContentView(R.layout.sliding_menu_frame);
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			mFrag = new SlidingMenuListFragment();
			t.replace(R.id.sliding_menu_frame_id, mFrag);
			t.commit();

			SlidingMenu menu = getSlidingMenu();
			menu.a(R.dimen.sliding_menu_offset);
			menu.d(R.dimen.shadow_width);
			menu.b(R.drawable.shadow);
			setSlidingActionBarEnabled(true);
			menu.a(false);
			slidingPanelInitialized = true;
			menu.a(new MainScreenRefreshCallback(this));
		}

		initilizeView();

		// The registration request goes to SyncManagerService on every creation for as long as
		// this flag stays false.
		boolean appDetailsRegisteredOnServer = prefs.getBoolean("appDetailsRegisteredOnServer", false);
		if (!appDetailsRegisteredOnServer) {
			Intent service = new Intent(this, SyncManagerService.class);
			Bundle bundle = new Bundle();
			bundle.putString("action", "registerOrUpdateUserProfile");
			service.putExtras(bundle);
			startService(service);
		}
		
		float currentTandCAcceptedVersion = prefs.getFloat("termsAcceptedVersion", 0.0f);
		// Example: a stored 1.0 differs from 1.1, so the terms dialog appears and the DialogHost
		// branch is skipped for this launch.
		if (currentTandCAcceptedVersion != newTermsAndConditionsVersion) {
			LayoutInflater li = LayoutInflater.from(context);
			View promptsView = li.inflate(R.layout.licence, null);
			promptsView.findViewById(R.id.license_text);
			// setCancelable(false) keeps back presses and outside taps from closing the dialog, so
			// the user must accept or decline.
			new AlertDialog.Builder(context)
			.setIcon(R.drawable.ic_error)
			.setTitle("Terms Of Service")
			.setView(promptsView)
			.setCancelable(false)
			.setOnKeyListener(new NoOpKeyListener(this))
			.setPositiveButton("Accept", new TermsAcceptedClickListener(this))
			.setNegativeButton("Decline", new ExitAppClickListener(this))
			.create().show();
		} else {
			// Runs only when the current terms are already accepted, so at most one of these
			// startup dialogs is shown per creation.
			DialogHost host = new DialogHost(this);
			if (host.isDialogRequired()) {
				host.createDialog().show();
			}
		}

		final SharedPreferences sharedPreferences = getSharedPreferences("apprater", 0);
		boolean dontshowagain = sharedPreferences.getBoolean("dontshowagain", false);
		// Once "dontshowagain" is true the method returns here, launch counting stops, and the
		// rating dialog never appears again.
		if (dontshowagain) {return;}
		final SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
		// The count goes up by one on every creation that reaches this point, and the commit at
		// the end stores it.
		long launch_count = sharedPreferences.getLong("launch_count", 0) + 1;
		sharedPreferencesEditor.putLong("launch_count", launch_count);
		Long date_firstLaunch = sharedPreferences.getLong("date_firstlaunch", 0);
		// The first-launch time is recorded once, when no earlier value exists, and kept
		// afterwards.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			sharedPreferencesEditor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// 3*24*60*60*1000 is 259,200,000 ms, which is three days and still fits in an int.
		// Example: on the fifth launch, with the first launch four days earlier, both checks pass
		// and the dialog appears; on the fifth launch of day one it does not.
		if (launch_count >= 5 && System.currentTimeMillis() >= date_firstLaunch + (3 * 24 * 60 * 60 * 1000)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(String.format(getString(ApiKeys.rateTitle), getString(ApiKeys.appName)));
			builder.setMessage(String.format(getString(ApiKeys.rateMessage), getString(ApiKeys.appName)));
			// All three buttons get the same editor that holds this launch's counters.
			builder.setPositiveButton(getString(ApiKeys.rateNowButton), new RateNowClickListener(this, sharedPreferencesEditor));
			builder.setNeutralButton(getString(ApiKeys.rateLaterButton), new RateLaterClickListener(sharedPreferencesEditor));
			builder.setNegativeButton(getString(ApiKeys.rateNeverButton), new RateNeverClickListener(sharedPreferencesEditor));
			builder.show();
		}
		// The commit runs whether or not the dialog was shown, so the launch count and
		// first-launch time are always saved.
		sharedPreferencesEditor.commit();
	}

	/**
	 * Opens the data layer, sets up the custom action bar, works out a country and currency once,
	 * and wires the menu, pager, tabs and pull-to-refresh.
	 */
	private void initilizeView() {
		// DatabaseManager has to be initialized before any DAO is fetched from it.
		DatabaseManager.initialize(context);
		itemDAO = DatabaseManager.getShoppingDao(context);
		syncDAO = DatabaseManager.getRecipeDao(context);
		commonDAO = DatabaseManager.getGroceryDao(context);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);

		// setDisplayOptions with a single flag replaces the whole option set, leaving only the
		// custom view shown.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.ab_mainfact); 
		setContentView(R.layout.activity_main);

		String countrycode = prefs.getString("countryCode", null);
		// The locale lookup runs only when no country is stored yet. A locale with a matching
		// currency row stores its "scanLocale" and "priceSymbol"; with no match, "US" and an empty
		// symbol are stored. The local countryCode hides the field, so the field keeps the value
		// read in onCreate.
		if (countrycode == null) {
			Resources resources = getResources();
			Configuration configuration = resources.getConfiguration();
			Locale locale = configuration.locale;
			String language = locale.getISO3Country();
						
			Map<String,String> currencyInfo = commonDAO.getCurrencyInfo(language);
			if (currencyInfo != null) {
				String currencySymbol = currencyInfo.get("priceSymbol");
				String countryCode = currencyInfo.get("scanLocale");
				Logger.logInfo("MainActivity", "currencySymbol from db is :"+ currencySymbol+", countryCode is :"+countryCode);
				editor.putString("countryCode", countryCode);
				editor.putString("currencySymbol", currencySymbol);
				editor.commit();
			} else {
				editor.putString("countryCode", "US");
				editor.putString("currencySymbol", "");
				editor.commit();               
			}
		}

		// The home view may not be found, so the padding is applied only when it exists.
		ImageView menuItem = (ImageView)findViewById(android.R.id.home);
		findViewById(R.id.title);
		ImageView syncItem = (ImageView)findViewById(R.id.syncButton);
		ImageView toggleItem = (ImageView)findViewById(R.id.menuToggle);
		toggleItem.setOnClickListener(new MenuToggleClickListener(this));
		syncItem.setOnClickListener(new SyncButtonClickListener(this));

		if (menuItem != null) {
			menuItem.setPadding(15, 0, 0, 0);
		}

		// Reached only when onCreate skipped early menu construction; this path also sets the
		// secondary shadow drawable.
		if (!slidingPanelInitialized) {
			Logger.logInfo("MainActivity", "slidingPanel not yet initialized, initializing a brand new sliding panel **********");
			setBehindContentView(R.layout.sliding_menu_frame);
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			mFrag = new SlidingMenuListFragment();
			t.replace(R.id.sliding_menu_frame_id, mFrag);
			t.commit();

			SlidingMenu menu = getSlidingMenu();
			menu.a(R.dimen.sliding_menu_offset);
			menu.d(R.dimen.shadow_width);
			menu.b(R.drawable.shadow);
			menu.a(false);
			menu.c(R.drawable.shadow_secondary);
			setSlidingActionBarEnabled(true);
			menu.a(new SlidingMenuRefreshCallback(this));
		}

		// Get the ViewPager and set it's PagerAdapter so that it can display items
		mAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setPageMargin(2);
		mPager.setPageMarginDrawable(R.drawable.divider);
		mPager.setAdapter(mAdapter);
		// A notification names the page to open (1 cards); 0 otherwise.
		mPager.setCurrentItem(position);

		// Bind the tabs to the ViewPager
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.a(mPager);
		tabs.a(Color.parseColor("#9EB32C"));
		// Sizes are given in dp (4 and 1) and converted to pixels for the screen density.
		tabs.b((int) Utility.dpToPx(4,context));
		tabs.c((int) Utility.dpToPx(1,context));
		tabs.a(tfRegular, 1);
		tabs.d(Color.parseColor("#89A529"));

		mPullToRefreshAttacher = new PullToRefreshAttacher(this);
		// The flag passed depends only on whether the device runs API 11 (Honeycomb) or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mPullToRefreshAttacher.a(true);
		} else {
			mPullToRefreshAttacher.a(false);
		}
	}

	/**
	 * Returns the attacher built in initilizeView; it is null until that has run.
	 */
	PullToRefreshAttacher getPullToRefreshAttacher() {
		return mPullToRefreshAttacher;
	}

	/**
	 * Non-cancelable, so the user must exit, email or go to the store; versionCode is passed to
	 * the email listener and is -1 when onResume could not read it.
	 */
	private void showPrcyDialog(int versionCode) {
		new AlertDialog.Builder(context)
		.setTitle("Version no longer supported")
		.setCancelable(false)
		.setMessage("The installed version of grocery king is no longer supported. " +
				"Please update your app by downloading the latest legal free update from Google Play.")
				.setPositiveButton("Exit", new ExitAppWithCodeListener(this))
				.setNeutralButton("Email Dev", new OldVersionMailClickListener(this, versionCode))
				.setNegativeButton("Update From Google Play", new GooglePlayUpdateClickListener(this))
				.create().show();
	}

	/**
	 * The preference is read again on every key press, so changing it takes effect without a
	 * restart.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = false;

		showConfirmationBeforeExisting = prefs.getBoolean("showConfirmationBeforeExisting", false);

		// The prompt appears only for the back key, only when this activity is the task root, and
		// only when the preference is on; returning true then consumes the press.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.isTaskRoot() && showConfirmationBeforeExisting) {
			new AlertDialog.Builder(this)
			.setTitle("QUIT APP ?")
			.setMessage("Are you sure you want to quit Grocery King App?")
			.setPositiveButton("Yes", new FinishActivityClickListener3(this))
			.setNegativeButton("No", null)
			.show();
			isConsumed = true;
		} else {
			isConsumed = super.onKeyDown(keyCode, event);
		}

		return isConsumed;
	}

	/**
	 * toggle flips the menu state, so calling this while the menu is closed opens it.
	 */
	public void closeSlidingMenu() {
		context.toggle();
	}

	/**
	 * Needs mPager, so it must not be called before initilizeView.
	 */
	public void changeViewPosition(int position) {
		mPager.setCurrentItem(position);
	}

	/**
	 * The billing helper gets the result first; when it handles it, none of the branches below run
	 * and neither does super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {

		if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, dataIntent)) {
			Logger.logInfo("MainActivity", "In onActivityResult of MainActivity **********************************************************, request code is : "+requestCode+", result code is : "+resultCode);
			if (requestCode == 5){        
				if (resultCode == RESULT_OK) {
					// On RESULT_OK the scan result intent is expected to be non-null, since its
					// extras are read directly.
					barcodeValue   = dataIntent.getStringExtra("SCAN_RESULT");
					barcodeType = dataIntent.getStringExtra("SCAN_RESULT_FORMAT");
					//Handle successful scan
					if (itemDAO.findPantryItemByBarcode(-1, barcodeValue) == null) {
						showProgressBar = true;
						Intent service = new Intent(context, ProductLookupService.class);
						Bundle bundle = new Bundle();
						bundle.putString("scanLocale", countryCode);
						bundle.putString("barcodeValue", barcodeValue);
						bundle.putString("barcodeType", barcodeType);
						bundle.putLong("source", -1);
						bundle.putString("mode", "addNew");
						service.putExtras(bundle);
						context.startService(service);
					} else {
						Intent service = new Intent(context, ProductLookupService.class);
						Bundle bundle = new Bundle();
						bundle.putString("scanLocale", countryCode);
						bundle.putString("barcodeValue", barcodeValue);
						bundle.putString("barcodeType", barcodeType);
						bundle.putString("mode", "noSave");								
						service.putExtras(bundle);
						context.startService(service);
					}

				}
			} else if (requestCode == 5001) {
				Logger.logInfo("MainActivity", " request code is 5001 ********************************** resultCode == Activity.RESULT_OK :"+(resultCode == RESULT_OK)+", mFrag :"+mFrag);
				// The category name stays null when no data intent came back, and it is still
				// passed on.
				if (resultCode == RESULT_OK && mFrag != null) {
					String categoryName = null; 
					if (dataIntent != null) {
						categoryName = dataIntent.getStringExtra("categoryName");
					}
					mFrag.showAlertMessage(categoryName);
				}

			} else if (requestCode==1 || requestCode==2 ) {
				Logger.logInfo("MainActivity", " Returning back from Sync Settings / Sync Login ********************************** ");
				// DAOs are fetched again because sync settings or login may have changed the data
				// behind them.
				itemDAO = DatabaseManager.getShoppingDao(context);
				syncDAO = DatabaseManager.getRecipeDao(context);

				// Only the five listed fragment types are refreshed; entries of any other type are
				// skipped.
				for (Map.Entry<Integer,Fragment> entry : fragmentsMap.entrySet()) {
					System.out.println(entry.getKey() + "/" + entry.getValue());
					Fragment pagerFragment = entry.getValue(); 
					if (pagerFragment != null) {
						if (pagerFragment instanceof ShopFragment) {
							((ShopFragment) pagerFragment).refreshView();
						} else if (pagerFragment instanceof RewardsFragment) {
							((RewardsFragment) pagerFragment).refreshView();
						} else if (pagerFragment instanceof AisleFragment) {
							((AisleFragment) pagerFragment).refreshView();
						} else if (pagerFragment instanceof PantryLocationFragment) {
							((PantryLocationFragment) pagerFragment).refreshView();
						} else if (pagerFragment instanceof RecipeFragment) {
							((RecipeFragment) pagerFragment).refreshView();
						} 
					}
				}

			} else if (requestCode == 2013){        
				if (resultCode == RESULT_OK) {
					Toast toast = Toast.makeText(context, "Item Added To Database Successfully", Toast.LENGTH_SHORT);
					// The toast sits 70 pixels above the bottom edge.
					toast.setGravity(Gravity.BOTTOM,0,70);
					toast.show();
				}
			}
			// super is called for every code not handled by billing, so the support library can
			// still deliver results to fragments that started requests.
			super.onActivityResult(requestCode, resultCode, dataIntent);
		}
	}

	/**
	 * Shows a banner at the top for 3500 ms.
	 */
	public void showAppMsg(String text) {
		AppMessage message = AppMessage.make(this, text, AppMessage.STYLE_DEFAULT);
		message.setGravity(Gravity.TOP);
		message.setDuration(3500);
		message.show();
	}

	/**
	 * An existing dialog with the same tag is dismissed before the new one is shown, so at most
	 * one progress dialog is visible; show commits its own transaction.
	 */
	public void showProgressDialog(String title, String message) {
		FragmentManager fragmentManager = context.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Fragment prev = fragmentManager.findFragmentByTag("progress dialog");
		if (prev != null) {
			((DialogFragment) prev).dismiss();
			fragmentTransaction.remove(prev);
		}
		fragmentTransaction.addToBackStack(null);

		// Create and show the dialog.
		DialogFragment newFragment = ProgressDialogFragment.newInstance(title, message);
		newFragment.show(fragmentManager, "progress dialog");
	}

	/**
	 * Does nothing visible when no fragment carries the tag; the empty transaction is still
	 * committed.
	 */
	public void removeProgressDialog() {
		FragmentManager fragmentManager = context.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Fragment prev = fragmentManager.findFragmentByTag("progress dialog");
		if (prev != null) {
			fragmentTransaction.remove(prev);
		}
		fragmentTransaction.commit();          
	}

	/**
	 * Forwards to the fragment stored under key 0. A wrong type there raises a ClassCastException,
	 * which is caught and logged.
	 */
	@Override
	public void onPositiveButtonPressed() {
		Logger.logInfo("TAG", " onPositiveButtonPressed *******************************************************");
		try {
			ShopFragment sf = (ShopFragment) fragmentsMap.get(0);
			if (sf != null) {
				sf.onPositiveButtonPressed();
			}
		} catch (Exception e) {
			Logger.logInfo("MainActivity", "Exception caught trying to call ShopFragment.refresh from MainActivity :"+ e);
		}
	}

	/**
	 * Sends the positive press to activeFragment when it is a listener.
	 */
	public void onPositiveButtonPressed2() {
		if (activeFragment instanceof FragmentTwoButtonDialog.TwoButtonDialogListener) {
			((FragmentTwoButtonDialog.TwoButtonDialogListener)activeFragment).onPositiveButtonPressed();
		}
	}

	@Override
	public void onNegativeButtonPressed() {
		if (activeFragment instanceof FragmentTwoButtonDialog.TwoButtonDialogListener) {
			((FragmentTwoButtonDialog.TwoButtonDialogListener)activeFragment).onNegativeButtonPressed();
		}        
	}

	/**
	 * "deletePantry" goes to the fragment under key 3 and "deleteRecipe" to key 4; a null or any
	 * other action does nothing.
	 */
	@Override
	public void onPositiveButtonPressed(String action) {
		Logger.logInfo("MainActivity", "onPositiveButtonPressed, action is ************************** :"+ action);
		try {
			if (action != null && action.equals("deletePantry")) {
				PantryLocationFragment sf = (PantryLocationFragment) fragmentsMap.get(3);
				Logger.logInfo("MainActivity", "onPositiveButtonPressed,PantryLocationFragment sf is ************************** :"+ sf);
				if (sf != null) {
					sf.deletePantryLocation();
				}
			} else if (action != null && action.equals("deleteRecipe")) {
				RecipeFragment sf = (RecipeFragment) fragmentsMap.get(4);
				if (sf != null) {
					sf.deleteRecipe();
				}    
			}
		} catch (Exception e) {
			Logger.logInfo("MainActivity", "Exception caught while calling onPositiveButtonPressed(action) :"+ e);
		}
	}

	@Override
	public void onPositiveButtonPressed(String action, String xtraParam1, String xtraParam2){
		try {
			if (action != null && action.equals("editNewScannedItem")) {
				Logger.logInfo("MainActivity", "in onPositiveButtonPressed, barcodeType is ************ :"+xtraParam1);
				Logger.logInfo("MainActivity", "in onPositiveButtonPressed, barcodeValue is ************ :"+xtraParam2);
				if (xtraParam1 != null && xtraParam2 != null) {
					// Opens item creation for the scanned barcode with no item, no list, category
					// 24 shown as "Custom" and no photo; request code 2013 brings the success
					// toast in onActivityResult.
					Intent editItemintent = new Intent(context, EditItemActivity.class);
					Bundle bundle = new Bundle();
					bundle.putLong("itemId", -1);
					bundle.putString("itemName", "");
					bundle.putLong("categoryId", 24);
					bundle.putString("categoryName", "");
					bundle.putString("mode", "create");
					bundle.putString("from", "scan");
					bundle.putString("barcodeType", xtraParam1);
					bundle.putString("barcodeValue", xtraParam2);
					bundle.putString("isInList", "N");
					bundle.putBoolean("hideListProperties", true);
					bundle.putLong("listId", -1);
					EditItemVO editItemVO = new EditItemVO();
					editItemVO.setShoppingListId(-1L);
					editItemVO.setItemName("");
					editItemVO.setItemId(-1L);
					editItemVO.setBarcodeTxt(xtraParam2);
					editItemVO.setBarcodeType(xtraParam1);
					editItemVO.setInList("N");
					editItemVO.setHasPhoto("N");
					editItemVO.setCategoryId(24L);
					editItemVO.setCategoryNm("Custom");
					bundle.putSerializable("editItemVO", editItemVO);
					editItemintent.putExtras(bundle);
					startActivityForResult(editItemintent, 2013);  
				}    
			}
		} catch (Exception e) {
			Logger.logInfo("MainActivity", "Exception caught while calling onPositiveButtonPressed(action) :"+ e);
		}
	}

	@Override
	public void onNegativeButtonPressed(String action) {

	}

	/**
	 * A previous dialog with the same tag has its Dialog dismissed before the new one is shown
	 * under that tag.
	 */
	public void showTwoButtonDialogFragment(String title, String message, String positiveButtonText, String negativeButtonText, int textAlignment) {

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		DialogFragment prev = (DialogFragment) fragmentManager.findFragmentByTag("FragmentTwoButtonDialog");
		if (prev != null) {
			Dialog dialog =  prev.getDialog();
			dialog.dismiss();         		
			fragmentTransaction.remove(prev);
		}
		fragmentTransaction.addToBackStack(null);

		// Create and show the two button dialog fragment.
		FragmentTwoButtonDialog newFragment = new FragmentTwoButtonDialog(title, message, positiveButtonText, negativeButtonText, textAlignment);
		newFragment.show(fragmentManager, "FragmentTwoButtonDialog");

	}

	/**
	 * Runs on every resume, so a "Y" in "disableApp" brings up the unsupported-version dialog each
	 * time the screen returns.
	 */
	@Override
	public void onResume() {
		super.onResume();

		String disableApp = prefs.getString("disableApp", "N");
		if (disableApp != null && disableApp.equalsIgnoreCase("Y")) {
			int verCode = -1;
			try {
				// If the package lookup fails, verCode stays -1 and the dialog is still shown.
				verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			} catch (Exception e) {}
			showPrcyDialog(verCode);
		}


		enableCurrency = prefs.getString("enableCurrency", null);
		Logger.logInfo("MainActivity", "MainActivity resume ....enableAds is ************************ :"+ enableCurrency);
		// "Y" stores "plc" as false and any other non-null value stores true; a null value leaves
		// "plc" untouched. premiumApp itself is not changed here.
		if (enableCurrency != null) {
			if (enableCurrency.equals("Y")) {
				Logger.logInfo("MainActivity", "setting premium as ************************ :"+ false);
				editor.putBoolean("plc", false);
				editor.commit();
			} else {
				Logger.logInfo("MainActivity", "MainActivity resume ....setting premium as ************************ :"+ true);
				editor.putBoolean("plc", true);
				editor.commit();
			}
		}
	}

	/**
	 * A new helper replaces mHelper, so later activity results go to this helper.
	 */
	@Override
	public void onGKUpgradePressed() {
		ActivityBillingHelper billingSetup = new ActivityBillingHelper(context);
		mHelper = billingSetup.helper;
		billingSetup.startSetup();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with endSession in onStop, so each visible period forms one session.
		ErrorReporter.startSession(this, flurryKey);
	}

	@Override
	public void onStop() {
		super.onStop();
		ErrorReporter.endSession(this);
	}

	/**
	 * Unbinds the billing service only when a connection exists; the connection, service and
	 * purchase listener are cleared only in that case, and mHelper is always set to null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHelper != null) {
			// Release the billing helper and unbind it from the billing service
			BillingHelper helper = mHelper;
			helper.logDebug("Disposing.");
			helper.setupDone = false;
			if (helper.serviceConnection != null) {
				helper.logDebug("Unbinding from service.");
				if (helper.context != null) {
					helper.context.unbindService(helper.serviceConnection);
				}
				helper.serviceConnection = null;
				helper.service = null;
				helper.purchaseListener = null;
			}
		}
		mHelper = null;
		System.gc();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Adds one entry before super, so the saved bundle never reaches super empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	/**
	 * Clears background callbacks depth-first through the view tree. Children of an AdapterView
	 * are not removed, because AdapterView does not support removeAllViews.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			if (view instanceof AdapterView<?>)
				return;

			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Recorded only while "enableCurrency" is null or "N". It stores premium and the order id,
	 * refreshes every known fragment and sends the profile to the server again.
	 */
	@Override
	public void onIABSuccess(String orderId) {
		if (enableCurrency == null || enableCurrency.equals("N")) {
			Logger.logInfo("MainActivity", "IAB is a Success ***********************************************************, activeFragment is :"+activeFragment);
			editor.putBoolean("plc", true);
			editor.putString("iabOrderId", orderId);
			editor.commit();
			premiumApp = true;
			for (Map.Entry<Integer,Fragment> entry : fragmentsMap.entrySet()) {
				System.out.println(entry.getKey() + "/" + entry.getValue());
				Fragment pagerFragment = entry.getValue(); 
				if (pagerFragment != null) {
					if (pagerFragment instanceof ShopFragment) {
						((ShopFragment) pagerFragment).refreshView();
					} else if (pagerFragment instanceof RewardsFragment) {
						((RewardsFragment) pagerFragment).refreshView();
					} else if (pagerFragment instanceof AisleFragment) {
						((AisleFragment) pagerFragment).refreshView();
					} else if (pagerFragment instanceof PantryLocationFragment) {
						((PantryLocationFragment) pagerFragment).refreshView();
					} else if (pagerFragment instanceof RecipeFragment) {
						((RecipeFragment) pagerFragment).refreshView();
					} 
				}
			}

			Intent service = new Intent(this, SyncManagerService.class);
			Bundle bundle = new Bundle();
			bundle.putString("action", "registerOrUpdateUserProfile");
			service.putExtras(bundle);
			startService(service);
		}
	}

	@Override
	public void onIABFailure(String failureType) {
		// The failure is only logged; premium state is left as it is.
		Logger.logInfo("MainActivity", "Failure with In App Billing, failure type is :"+ failureType);
	}

	@Override
	public void onIABValidation(boolean result, String orderId) {
		Logger.logInfo("MainActivity", "in onIABValidation, valid = "+result+", premiumApp = "+premiumApp);
		if (premiumApp && !result) {
			Logger.logInfo("MainActivity", "Purchase is invalid even though it is a premium app");
			editor.putBoolean("plc", false);
			editor.commit();
			premiumApp = false;

			// Worked out after premiumApp has changed, so the widget follows the new state; in
			// this branch that always means disabled.
			int enableOrDisable = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
			if (!premiumApp) {
				enableOrDisable = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
			}

			ComponentName cn = new ComponentName(this, GKAppWidgetProvider.class);
			PackageManager pm = getPackageManager();
			pm.setComponentEnabledSetting(cn,enableOrDisable, 1);

			for (Map.Entry<Integer,Fragment> entry : fragmentsMap.entrySet()) {
				System.out.println(entry.getKey() + "/" + entry.getValue());
				Fragment pagerFragment = entry.getValue(); 
				if (pagerFragment != null) {
					if (pagerFragment instanceof ShopFragment) {
						((ShopFragment) pagerFragment).refreshView();
					} else if (pagerFragment instanceof RewardsFragment) {
						((RewardsFragment) pagerFragment).refreshView();
					} else if (pagerFragment instanceof AisleFragment) {
						((AisleFragment) pagerFragment).refreshView();
					} else if (pagerFragment instanceof PantryLocationFragment) {
						((PantryLocationFragment) pagerFragment).refreshView();
					} else if (pagerFragment instanceof RecipeFragment) {
						((RecipeFragment) pagerFragment).refreshView();
					} 
				}
			}
		} else if (!premiumApp && result) {
			Logger.logInfo("MainActivity", "purchase is valid but app marked as not a premium app");
			// The order id is stored only on upgrade, as in onIABSuccess.
			editor.putBoolean("plc", true);
			editor.putString("iabOrderId", orderId);
			editor.commit();
			premiumApp = true;

			// Here premiumApp was just set to true, so the widget component ends up enabled.
			int enableOrDisable = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
			if (!premiumApp) {
				enableOrDisable = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
			}

			ComponentName cn = new ComponentName(this, GKAppWidgetProvider.class);
			PackageManager pm = getPackageManager();
			pm.setComponentEnabledSetting(cn,enableOrDisable, 1);

			for (Map.Entry<Integer,Fragment> entry : fragmentsMap.entrySet()) {
				System.out.println(entry.getKey() + "/" + entry.getValue());
				Fragment pagerFragment = entry.getValue(); 
				if (pagerFragment != null) {
					if (pagerFragment instanceof ShopFragment) {
						((ShopFragment) pagerFragment).refreshView();
					} else if (pagerFragment instanceof RewardsFragment) {
						((RewardsFragment) pagerFragment).refreshView();
					} else if (pagerFragment instanceof AisleFragment) {
						((AisleFragment) pagerFragment).refreshView();
					} else if (pagerFragment instanceof PantryLocationFragment) {
						((PantryLocationFragment) pagerFragment).refreshView();
					} else if (pagerFragment instanceof RecipeFragment) {
						((RecipeFragment) pagerFragment).refreshView();
					} 
				}
			}
		} else {
			Logger.logInfo("MainActivity", "Either it is a premium app and validity is true OR it is neither a premium app nor validity is true");
		}
	}
}
