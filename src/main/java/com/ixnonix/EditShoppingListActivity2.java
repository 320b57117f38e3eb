/*
 * Screen for creating or editing a shopping list: its name, an optional place with address, phone
 * and weekly opening hours, a proximity alert distance and a shop photo. onCreate reads the mode,
 * list name and id from the launching intent and gets a ShoppingListEditVO from the DAO, from the
 * saved-instance bundle or as a new object, then initilizeView binds the views and listeners and
 * fills them from that object. Child activities for place search, map picking, time picking and
 * photo sources report back through onActivityResult by request code, which updates the shared VO
 * and redraws it. Opening hours are edited in two steps: processTimeAndShowTimePicker records the
 * day and side in dayPeriod and closeOpenCode, and the picker's result is then applied to that
 * day. Saving through processActionItemEvent writes the VO with the DAO, starts a sync and starts
 * the proximity service unless preferences disable it.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ixnonix.model.Place;
import com.ixnonix.model.Place.Close;
import com.ixnonix.model.Place.Open;
import com.ixnonix.model.Place.OpeningHours;
import com.ixnonix.model.Place.Period;
import com.ixnonix.model.PlaceDetails;
import com.ixnonix.model.PlacesList;
import com.ixnonix.model.ShoppingListEditVO;
import com.ixnonix.model.ShoppingListVO;
import com.ixnonix.services.LocationProximityService;
import com.ixnonix.services.SyncManagerService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BitmapMemoryCache;
import unnamed.DialPhoneClickListener2;
import unnamed.NavigateToAddressClickListener2;
import unnamed.PhotoRemoveClickListener2;
import unnamed.AddressInputClickListener2;
import unnamed.PhoneInputClickListener2;
import unnamed.AddressInputClickListener22;
import unnamed.PhoneInputClickListener22;
import unnamed.MondayOpenTimeClickListener;
import unnamed.MondayCloseTimeClickListener;
import unnamed.TuesdayOpenTimeClickListener;
import unnamed.ActionItemClickListener22;
import unnamed.TuesdayCloseTimeClickListener;
import unnamed.WednesdayOpenTimeClickListener;
import unnamed.WednesdayCloseTimeClickListener;
import unnamed.ThuOpenTimeClickListener2;
import unnamed.ThuCloseTimeClickListener2;
import unnamed.FriOpenTimeClickListener2;
import unnamed.FriCloseTimeClickListener2;
import unnamed.SatOpenTimeClickListener2;
import unnamed.SatCloseTimeClickListener2;
import unnamed.SunOpenTimeClickListener2;
import unnamed.ActionItem3ClickListener2;
import unnamed.SunCloseTimeClickListener2;
import unnamed.NoOpDialogClickListener3;
import unnamed.ShopIconMenuItemClickListener;
import unnamed.ShopIconDialogClickListener;
import unnamed.ActionItem4ClickListener;
import unnamed.CloseClickListener;
import unnamed.FinishClickListener2;
import unnamed.ProximityDistanceSelectedListener2;
import unnamed.ProximityAlertClickListener;
import unnamed.AddLocationClickListener2;
import unnamed.PhotoSaveTask;
import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;
import unnamed.Utility;
import unnamed.ActivityBillingHelper;
import unnamed.BillingListener;
import unnamed.BillingHelper;
import unnamed.ErrorReporter;

/**
 * Activity that also receives the edit-dialog callback (address and phone text), the
 * upgrade-dialog callback and in-app billing results, so all three flows update this screen's
 * state directly.
 */
public class EditShoppingListActivity2 extends SherlockFragmentActivity implements
		FragmentEditNameDialog.FragmentEditNameDialogListener, GKPowerPackDialogFragment.GKPowerPackDialogListener, BillingListener{
	
	/**
	 * Set to this activity in onCreate and passed to DAO, Utility and intent calls throughout.
	 */
	public Context context;
	
	LocationManager locationManager;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	/**
	 * Public with the other view fields so the listener classes built with this activity can reach
	 * them.
	 */
	public EditText listNameEditText;

	private List<String> mGeofenceIdsToRemove;
	private static final long POINT_RADIUS = 1000;
	private static final long PROX_ALERT_EXPIRATION = -1;

	/**
	 * Prefix for the broadcast action of a list's proximity alert; disableProximityAlert appends
	 * the list id to it.
	 */
	private final static String PROX_ALERT_INTENT = "com.ixnonix.ProximityAlert";

	public Button addLocationButton;
	public TextView addressText, phoneText;

	public CheckBox proximityAlertCheckBox;
	public LinearLayout distanceFromLocationLayout, photoLayout;
	LinearLayout locationDetailsLayout, proximityLayout, 
		timingsDetailsLayout, phoneLayout, addressLayout;
	ImageView photoDeleteButton;
	public ImageView photoImageView, photoShadow;
	Spinner distanceSpinner;
	/**
	 * Copied into the VO as distanceFromPlace when the list is saved in processActionItemEvent.
	 */
	public int proximityDistanceSelected;
	
	ScrollView mainScrollView;
	ImageView bottomShadowImage;

	String listName;
	long listId;
	public String TAG = "EditShoppingListActivity";
	/**
	 * Either "create" or "edit"; onCreate calls equals on it, so the launching intent must supply
	 * it.
	 */
	String mode;
	
	AlertDialog ad = null;
	
	/**
	 * Set true by ImageDownloadTask after a successful download; a later save in edit mode then
	 * calls setShopPhotoLocallyAndResetOnline for the list.
	 */
	public boolean newPhotoAddedResetOnline = false;
 
	/**
	 * Opening and closing times per weekday, encoded as hours * 100 + minutes (for example 9:30 is
	 * 930); -1 means no time, which is also the placeholder createPlaceDetailsObject writes.
	 */
	public int monOpenTime=-1, monCloseTime=-1, tueOpenTime=-1, tueCloseTime=-1, wedOpenTime=-1, wedCloseTime=-1,
		thuOpenTime=-1, thuCloseTime=-1, friOpenTime=-1, friCloseTime=-1, satOpenTime=-1, satCloseTime=-1,
		sunOpenTime=-1, sunCloseTime=-1;
	/**
	 * Per weekday, the first flag is set when some period opens on that day and the PMSet flag
	 * when some period closes on it; displayPlaceDetails resets them and marks a day "Closed"
	 * unless both are set.
	 */
	boolean monSet=false, monPMSet=false, tueSet=false, tuePMSet=false, wedSet=false, wedPMSet=false,
			thuSet=false, thuPMSet=false, friSet=false, friPMSet=false, satSet=false, satPMSet=false,
			sunSet=false, sunPMSet=false;
	/**
	 * Shared between processTimeAndShowTimePicker and the request-code-3 result: dayPeriod is the
	 * day (0 Sunday to 6 Saturday) and closeOpenCode is 0 for the opening time and otherwise the
	 * closing time.
	 */
	int dayPeriod, closeOpenCode;

	/**
	 * Holds all edits for the list being created or edited; it is serialized in
	 * onSaveInstanceState and restored in onCreate.
	 */
	public ShoppingListEditVO shoppingListEditVO;
	public ShoppingListDao shoppingListDAO;
	
	/**
	 * Read by checkIfListContainsPriorityItems and never assigned in this class.
	 */
	List<ShoppingListVO> shoppingLists = null;
	
	PopupMenu popupMenu = null;
	
	public File imageFile = null;
	public String imageLocation = null;  
	String imageId = null;

    private AlertDialog alert = null;
    
	/**
	 * Read from the "plc" preference, which onIABSuccess sets to true after a purchase.
	 */
	public boolean premiumApp = false;
	String enableCurrency = "N";
	
	/**
	 * Keyed by the list id as a string; see addBitmapToMemoryCache for why a new photo needs the
	 * cache evicted.
	 */
	LruCache<String, Bitmap> mMemoryCache;
	
	/**
	 * Non-null only after onGKUpgradePressed starts billing; onActivityResult forwards every
	 * result to it first.
	 */
	BillingHelper mHelper = null;
	
	
	private boolean mUpdatesRequested = false;
	private IntentFilter mIntentFilter;
	
    private static final long MINIMUM_TIME_BETWEEN_UPDATE = 3000;
    private static final long MINIMUM_DISTANCECHANGE_FOR_UPDATE = 150;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTheme(R.style.Theme_Sherlock_Light_Dark_AB);
		context = this;
		Bundle extras = getIntent().getExtras();
		// The bundle is dereferenced without a null check, so the launching intent must carry
		// extras with mode, listName and listId.
		mode = extras.getString("mode");
		listName = extras.getString("listName");
		listId = extras.getLong("listId");

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		premiumApp = prefs.getBoolean("plc", false);
		shoppingListDAO = DatabaseManager.getCategoryDao(context);

		// Edit mode loads the stored list from the database on a fresh start, but after a
		// configuration change it reuses the saved copy so unsaved edits survive.
		if(mode.equals("edit")){
			if (savedInstanceState == null) {
				shoppingListEditVO = shoppingListDAO.getShoppingListData(listId);
			} else {
				shoppingListEditVO = (ShoppingListEditVO) savedInstanceState.get("shoppingListEditVO");
  				 
			}
		}else{
			// Create mode with no saved state leaves the VO null; initilizeView then makes a new
			// empty one and hides the location and photo sections.
			if (savedInstanceState != null) {
				shoppingListEditVO = (ShoppingListEditVO) savedInstanceState.get("shoppingListEditVO");
			}
		}
		
		// Must run after shoppingListEditVO is resolved, since the view setup reads it.
		initilizeView();
				
	}

	
	private void initilizeView(){
		
	    // Get the size of the RAM so we can init a sensible cache size
        final int memClass = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 8;
        mMemoryCache = new BitmapMemoryCache(EditShoppingListActivity2.this, cacheSize);

        // Keeps the keyboard from opening over the form when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
		// Replaces the standard action bar content with the custom header layout whose buttons are
		// looked up below.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.top_header_bar);
        
        // Views are looked up only after this call; findViewById before it would return null.
        setContentView(R.layout.activity_edit_shoppinglist);
        
        /*
         * ActionBar Icons
         */
		ImageView actionbarCloseButton = (ImageView) findViewById(R.id.actionbarCloseButton);
		TextView navBarTitle = (TextView) findViewById(R.id.navBarTitle);
		ImageView addIcon = (ImageView) findViewById(R.id.addIcon);
		ImageView micMenuButton = (ImageView) findViewById(R.id.micMenuButton);
		ImageView overflowMenuButton = (ImageView) findViewById(R.id.overflowMenuButton);

		// Each action bar view gets its own listener object built with this activity; the icons
		// and the title all act through this instance.
		addIcon.setOnClickListener(new ActionItemClickListener22(this));
		micMenuButton.setOnClickListener(new ActionItem3ClickListener2(this));
		overflowMenuButton.setOnClickListener(new ActionItem4ClickListener(this));
		actionbarCloseButton.setOnClickListener(new CloseClickListener(this));
		navBarTitle.setOnClickListener(new FinishClickListener2(this));
        
		listNameEditText = (EditText) findViewById(R.id.listNameEditText);
		addLocationButton = (Button) findViewById(R.id.addLocationButton);
		locationDetailsLayout = (LinearLayout) findViewById(R.id.locationDetailsLayout);
		proximityAlertCheckBox = (CheckBox) findViewById(R.id.proximityAlertCheckBox);
		proximityLayout = (LinearLayout) findViewById(R.id.proximityLayout);
		distanceFromLocationLayout = (LinearLayout) findViewById(R.id.distanceFromLocationLayout);
		distanceSpinner = (Spinner) findViewById(R.id.distanceSpinner);
		timingsDetailsLayout = (LinearLayout) findViewById(R.id.distanceFromLocationLayout);
		bottomShadowImage = (ImageView) findViewById(R.id.bottomShadowImage);
		
		ImageView detailsPhoneImageView = (ImageView) findViewById(R.id.detailsPhoneImageView);
		ImageView detailsDirectionImageView = (ImageView) findViewById(R.id.detailsDirectionImageView);
		addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
		phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
		photoLayout = (LinearLayout) findViewById(R.id.photoLayout);
		photoDeleteButton = (ImageView) findViewById(R.id.photoDeleteButton);
		photoShadow = (ImageView) findViewById(R.id.photoShadow);
		photoImageView = (ImageView)findViewById(R.id.photoImageView);
		
		// Visible by default; each branch below hides it again when there is no usable photo.
		photoLayout.setVisibility(View.VISIBLE);
		
		if(mode.equals("create")){

			actionBar.setTitle("Create List");
 
			// Null means a fresh create: start with an empty VO and hide every section that only
			// makes sense once a place or photo exists.
			if(shoppingListEditVO == null){
				shoppingListEditVO = new ShoppingListEditVO();
				locationDetailsLayout.setVisibility(View.GONE);
				proximityLayout.setVisibility(View.GONE);
				distanceFromLocationLayout.setVisibility(View.GONE);
				bottomShadowImage.setVisibility(View.GONE);
				photoLayout.setVisibility(View.GONE);
				photoShadow.setVisibility(View.GONE);
			}else{
				// A photo counts as present only when hasPhoto is non-null, not "N" and not blank;
				// for example "Y" passes, while null, "N" or "  " hide the photo section.
				if(shoppingListEditVO.getHasPhoto() != null && !shoppingListEditVO.getHasPhoto().equals("N") && !shoppingListEditVO.getHasPhoto().trim().equalsIgnoreCase("")){
					
					// The stored path may point to a file deleted since it was saved; in that case
					// the local-photo flag is cleared and the section hidden rather than showing
					// an empty image.
					boolean fileExists = Utility.checkIfImageExists(context, shoppingListEditVO.getPhotoLocation());
					if(fileExists){
						photoLayout.setVisibility(View.VISIBLE);
						photoShadow.setVisibility(View.VISIBLE);
						// Decodes the image only when the cache has nothing under the photo path.
						if(getBitmapFromMemCache(shoppingListEditVO.getPhotoLocation()) == null){
							setPhotoOnImageView(shoppingListEditVO.getListId(), photoImageView, shoppingListEditVO.getPhotoLocation());
						}
					}else{
						//File does not exist
						shoppingListEditVO.setHasPhotoLocally("N");
						photoLayout.setVisibility(View.GONE);
						photoShadow.setVisibility(View.GONE);
					}
							
				}else{
					photoLayout.setVisibility(View.GONE);
					photoShadow.setVisibility(View.GONE);
				}

				// Only a restored create-mode VO reaches this, because a new one has no name or
				// place to show yet.
				setupViewDetails();
			}
		}else{
			actionBar.setTitle("Edit List");
			// In edit mode the VO was loaded or restored in onCreate, so it is non-null here.
			setupViewDetails();

			if(shoppingListEditVO.getHasPhoto() != null && !shoppingListEditVO.getHasPhoto().equals("N")  && !shoppingListEditVO.getHasPhoto().trim().equalsIgnoreCase("")){
				
				boolean fileExists = Utility.checkIfImageExists(context, shoppingListEditVO.getPhotoLocation());
				if(fileExists){
					photoLayout.setVisibility(View.VISIBLE);
					photoShadow.setVisibility(View.VISIBLE);
					if(getBitmapFromMemCache(shoppingListEditVO.getPhotoLocation()) == null){
						setPhotoOnImageView(shoppingListEditVO.getListId(), photoImageView, shoppingListEditVO.getPhotoLocation());
					}
				}else{
					//File does not exist
					shoppingListEditVO.setHasPhotoLocally("N");
					photoLayout.setVisibility(View.GONE);
					photoShadow.setVisibility(View.GONE);
				}
				
			}else{
				photoLayout.setVisibility(View.GONE);
				photoShadow.setVisibility(View.GONE);
			}
			
			// On a fresh start the field still holds its initial false, so this only matters if
			// the flag was set before this point.
			if(newPhotoAddedResetOnline){
				shoppingListDAO.setShopPhotoLocallyAndResetOnline(listId);
			}
			
		}
		
		
		// Listeners are attached after the views are filled, on both the create and the edit path.
		distanceSpinner.setOnItemSelectedListener(new ProximityDistanceSelectedListener2(this));
		proximityAlertCheckBox.setOnClickListener(new ProximityAlertClickListener(this));
		addLocationButton.setOnClickListener(new AddLocationClickListener2(this));
		detailsPhoneImageView.setOnClickListener(new DialPhoneClickListener2(this));
		detailsDirectionImageView.setOnClickListener(new NavigateToAddressClickListener2(this));
		photoDeleteButton.setOnClickListener(new PhotoRemoveClickListener2(this));
	
	}
	
	/**
	 * Copies the VO into the form: name, proximity checkbox, distance spinner and place details,
	 * or hides the location sections when there is no place.
	 */
	private void setupViewDetails(){
		listNameEditText.setText(shoppingListEditVO.getName());
		
		// Location sections are hidden either when the VO has no place or when the location
		// button's current text is blank.
		if(shoppingListEditVO.getPlaceDetails() == null || addLocationButton.getText().toString().trim().length() == 0){
			locationDetailsLayout.setVisibility(View.GONE);
			proximityLayout.setVisibility(View.GONE);
			distanceFromLocationLayout.setVisibility(View.GONE);
			bottomShadowImage.setVisibility(View.GONE);
			timingsDetailsLayout.setVisibility(View.GONE);
			
		}else{
			String proximityAlert = shoppingListEditVO.getProximityAlert();
			
			// Only the exact value "Y" checks the box and shows the distance row; null or anything
			// else hides it.
			if(proximityAlert != null && proximityAlert.equals("Y")){
				proximityAlertCheckBox.setChecked(true);
				distanceFromLocationLayout.setVisibility(View.VISIBLE);
			}else{
				proximityAlertCheckBox.setChecked(false);
				distanceFromLocationLayout.setVisibility(View.GONE);
			}

			// The spinner is positioned by matching the stored distance as text against the
			// adapter's entries, so a distance of 500 selects the entry "500"; a distance not in
			// the list gives position -1 from getPosition.
			String distanceFromPlaceStr = Integer.toString(shoppingListEditVO.getDistanceFromPlace());
			@SuppressWarnings("unchecked")
				ArrayAdapter<String> myAdap = (ArrayAdapter<String>)distanceSpinner.getAdapter();
		       int spinnerPosition = myAdap.getPosition(distanceFromPlaceStr);
			distanceSpinner.setSelection(spinnerPosition);
			
			// Passes the VO's own placeDetails, so any default objects displayPlaceDetails creates
			// land in the VO.
			displayPlaceDetails(shoppingListEditVO.placeDetails);
		}
	}

	
	/**
	 * Used for a place picked on the custom map, which carries only a name: it shows the location
	 * sections without filling address, phone or opening hours.
	 */
	private void displayCustomMapSelectionDetails(PlaceDetails placeDetails, String currentLatitude, String currentLongitude){
		addLocationButton.setText(placeDetails.result.name);
		locationDetailsLayout.setVisibility(View.VISIBLE);
		proximityLayout.setVisibility(View.VISIBLE);
		bottomShadowImage.setVisibility(View.VISIBLE);
		addressText = (TextView) findViewById(R.id.addressText);
		phoneText = (TextView) findViewById(R.id.phoneText);
		// Tapping the address or phone text opens an editor; the result comes back through
		// onFinishEditDialog.
		addressText.setOnClickListener(new AddressInputClickListener2(this));
		phoneText.setOnClickListener(new PhoneInputClickListener2(this));
		
	}
	
	/**
	 * Draws a place's address, phone, name and weekly hours; it is called again after every hours
	 * change so the buttons always reflect the VO.
	 */
	private void displayPlaceDetails(PlaceDetails placeDetails){

		// Reset first, because the "Closed" pass at the end depends on these flags being set only
		// by the periods of this call.
		monSet=false; monPMSet=false; tueSet=false; tuePMSet=false; wedSet=false; wedPMSet=false;
		thuSet=false; thuPMSet=false; friSet=false; friPMSet=false; satSet=false; satPMSet=false;
		sunSet=false; sunPMSet=false;

		// The location and proximity sections are shown even when placeDetails is null; only the
		// contents below depend on it.
		locationDetailsLayout.setVisibility(View.VISIBLE);
		addressText = (TextView) findViewById(R.id.addressText);
		phoneText = (TextView) findViewById(R.id.phoneText);
		proximityLayout.setVisibility(View.VISIBLE);
		addressText.setOnClickListener(new AddressInputClickListener22(this));
		phoneText.setOnClickListener(new PhoneInputClickListener22(this));
		
		if(placeDetails != null){
			if(placeDetails.result == null){
				// createPlaceDetailsObject works on shoppingListEditVO.placeDetails, which is the
				// same object every caller in this class passes here, so the missing result is
				// filled in on this parameter too.
				createPlaceDetailsObject();
			}
			// The shadow below follows whichever of address and phone is checked last, so a
			// missing phone hides it even when an address is shown.
			if(placeDetails.result.formatted_address != null){
				addressLayout.setVisibility(View.VISIBLE);
				addressText.setText(placeDetails.result.formatted_address);
				bottomShadowImage.setVisibility(View.VISIBLE);
			}else{
				addressLayout.setVisibility(View.GONE);
				bottomShadowImage.setVisibility(View.GONE);
			}
			if(placeDetails.result.formatted_phone_number != null){
				phoneLayout.setVisibility(View.VISIBLE);
				phoneText.setText(placeDetails.result.formatted_phone_number);
				bottomShadowImage.setVisibility(View.VISIBLE);
			}else{
				phoneLayout.setVisibility(View.GONE);
				bottomShadowImage.setVisibility(View.GONE);
			}
			// The button shows "name, vicinity" when vicinity exists, for example "Corner Shop,
			// High Street", otherwise just the name.
			if(placeDetails.result.vicinity != null){
				addLocationButton.setText(placeDetails.result.name + ", " + placeDetails.result.vicinity);
			}else{
				addLocationButton.setText(placeDetails.result.name);
			}

			// Every button starts as "Set" on each redraw; only days with real times in the
			// periods below get a time written over it.
			Button monOpenButton = (Button) findViewById(R.id.monOpenButton);
			monOpenButton.setText("Set");
			Button monCloseButton = (Button) findViewById(R.id.monCloseButton);
			monCloseButton.setText("Set");
			Button tueOpenButton = (Button) findViewById(R.id.tueOpenButton);
			tueOpenButton.setText("Set");
			Button tueCloseButton = (Button) findViewById(R.id.tueCloseButton);
			tueCloseButton.setText("Set");
			Button wedOpenButton = (Button) findViewById(R.id.wedOpenButton);
			wedOpenButton.setText("Set");
			Button wedCloseButton = (Button) findViewById(R.id.wedCloseButton);
			wedCloseButton.setText("Set");
			Button thuOpenButton = (Button) findViewById(R.id.thuOpenButton);
			thuOpenButton.setText("Set");
			Button thuCloseButton = (Button) findViewById(R.id.thuCloseButton);
			thuCloseButton.setText("Set");
			Button friOpenButton = (Button) findViewById(R.id.friOpenButton);
			friOpenButton.setText("Set");
			Button friCloseButton = (Button) findViewById(R.id.friCloseButton);
			friCloseButton.setText("Set");
			Button satOpenButton = (Button) findViewById(R.id.satOpenButton);
			satOpenButton.setText("Set");
			Button satCloseButton = (Button) findViewById(R.id.satCloseButton);
			satCloseButton.setText("Set");
			Button sunOpenButton = (Button) findViewById(R.id.sunOpenButton);
			sunOpenButton.setText("Set");
			Button sunCloseButton = (Button) findViewById(R.id.sunCloseButton);
			sunCloseButton.setText("Set");
			
			// New listener objects are attached on every redraw, replacing those from earlier
			// calls.
			monOpenButton.setOnClickListener(new MondayOpenTimeClickListener(this));
			monCloseButton.setOnClickListener(new MondayCloseTimeClickListener(this));
			tueOpenButton.setOnClickListener(new TuesdayOpenTimeClickListener(this));
			tueCloseButton.setOnClickListener(new TuesdayCloseTimeClickListener(this));
			wedOpenButton.setOnClickListener(new WednesdayOpenTimeClickListener(this));
			wedCloseButton.setOnClickListener(new WednesdayCloseTimeClickListener(this));
			thuOpenButton.setOnClickListener(new ThuOpenTimeClickListener2(this));
			thuCloseButton.setOnClickListener(new ThuCloseTimeClickListener2(this));
			friOpenButton.setOnClickListener(new FriOpenTimeClickListener2(this));
			friCloseButton.setOnClickListener(new FriCloseTimeClickListener2(this));
			satOpenButton.setOnClickListener(new SatOpenTimeClickListener2(this));
			satCloseButton.setOnClickListener(new SatCloseTimeClickListener2(this));
			sunOpenButton.setOnClickListener(new SunOpenTimeClickListener2(this));
			sunCloseButton.setOnClickListener(new SunCloseTimeClickListener2(this));
			
			// A place without opening hours gets seven placeholder periods, one per day with open
			// and close time -1, which leaves every button showing "Set" rather than "Closed".
			if(placeDetails.result.opening_hours == null){
				createPlaceDetailsObject();
			}
			if(placeDetails.result.opening_hours != null && placeDetails.result.opening_hours.periods != null && placeDetails.result.opening_hours.periods.size() > 0){
				
				// Days are numbered 0 for Sunday through 6 for Saturday; open and close are
				// matched separately, so a period opening Friday 2200 and closing Saturday 0200
				// fills Friday's open button and Saturday's close button.
				for(Place.Period period: placeDetails.result.opening_hours.periods){
					// A period missing its open or close part stops the whole redraw here,
					// skipping later periods and the "Closed" pass.
					if(period != null && period.open != null && period.close != null){
						String openHoursStr = Utility.formatTime(period.open.time);
						String closeHoursStr = Utility.formatTime(period.close.time);
						
						if(period.open.day == 1){
							monSet = true;
							monOpenTime = period.open.time;
							// A time of -1 still marks the day as set but leaves "Set" on the
							// button; later periods for the same day overwrite earlier ones.
							if (period.open.time >= 0){
								monOpenButton.setText(openHoursStr);
							}							
						}else if(period.open.day == 2){
							tueSet = true;
							tueOpenTime = period.open.time;
							if (period.open.time >= 0){
								tueOpenButton.setText(openHoursStr);
							}							
						}else if(period.open.day == 3){
							wedSet = true;
							wedOpenTime = period.open.time;
							if (period.open.time >= 0){
								wedOpenButton.setText(openHoursStr);
							}							
						}else if(period.open.day == 4){
							thuSet = true;
							thuOpenTime = period.open.time;
							if(period.open.time >= 0){
								thuOpenButton.setText(openHoursStr);
							}							
						}else if(period.open.day == 5){
							friSet = true;
							friOpenTime = period.open.time;
							if(period.open.time >= 0){
								friOpenButton.setText(openHoursStr);
							}							
						}else if(period.open.day == 6){
							satSet = true;
							satOpenTime = period.open.time;
							if (period.open.time >= 0){
								satOpenButton.setText(openHoursStr);
							}
						}else if(period.open.day == 0){
							sunSet = true;
							sunOpenTime = period.open.time;
							if (period.open.time >= 0){
								sunOpenButton.setText(openHoursStr);
							}
						}
						
						if(period.close.day == 1){
							monPMSet = true;
							monCloseTime = period.close.time;
							if(period.close.time >= 0){
								monCloseButton.setText(closeHoursStr);
							}							
						}else if(period.close.day == 2){
							tuePMSet = true;
							tueCloseTime = period.close.time;
							if(period.close.time >= 0){
								tueCloseButton.setText(closeHoursStr);
							}							
						}else if(period.close.day == 3){
							wedPMSet = true;
							wedCloseTime = period.close.time;
							if(period.close.time >= 0){
								wedCloseButton.setText(closeHoursStr);
							}							
						}else if(period.close.day == 4){
							thuPMSet = true;
							thuCloseTime = period.close.time;
							if(period.close.time >= 0){
								thuCloseButton.setText(closeHoursStr);
							}							
						}else if(period.close.day == 5){
							friPMSet = true;
							friCloseTime = period.close.time;
							if(period.close.time >= 0){
								friCloseButton.setText(closeHoursStr);
							}							
						}else if(period.close.day == 6){
							satPMSet = true;
							satCloseTime = period.close.time;
							if(period.close.time >= 0){
								satCloseButton.setText(closeHoursStr);
							}
						}else if(period.close.day == 0){
							sunPMSet = true;
							sunCloseTime = period.close.time;
							if(period.close.time >= 0){
								sunCloseButton.setText(closeHoursStr);
							}
						}	
					}else{
						return;
					}
					
				}
				
				// A day is shown as "Closed" on both buttons unless some period opened on it and
				// some period closed on it.
				if(!monSet || !monPMSet){
					monOpenButton.setText("Closed");
					monCloseButton.setText("Closed");
				}
				if(!tueSet || !tuePMSet){
					tueOpenButton.setText("Closed");
					tueCloseButton.setText("Closed");
				}
				if(!wedSet || !wedPMSet){
					wedOpenButton.setText("Closed");
					wedCloseButton.setText("Closed");
				}
				if(!thuSet || !thuPMSet){
					thuOpenButton.setText("Closed");
					thuCloseButton.setText("Closed");
				}
				if(!friSet || !friPMSet){
					friOpenButton.setText("Closed");
					friCloseButton.setText("Closed");
				}
				if(!satSet || !satPMSet){
					satOpenButton.setText("Closed");
					satCloseButton.setText("Closed");
				}
				if(!sunSet || !sunPMSet){
					sunOpenButton.setText("Closed");
					sunCloseButton.setText("Closed");
				}
			}
		}

	}

	/**
	 * Records which day and side is being edited, splits the stored time into hour and minute and
	 * opens the time picker; the answer arrives as request code 3 in onActivityResult and is
	 * applied using dayPeriod and closeOpenCode.
	 */
	public void processTimeAndShowTimePicker(int time, final String day, int period, int closeOpen){
		dayPeriod = period;
		closeOpenCode = closeOpen;
		
		// -1 means no time set, so the picker opens at 0:00.
		if(time == -1)
			time = 0;
		String timeStr = Integer.toString(time);
		int length = timeStr.length();
		int hour = 0;
		int min = 0;

		// The last two digits are minutes and the rest the hour: 930 gives 9:30, 2359 gives 23:59,
		// and 45 (length 2) gives 0:45.
		if(length <= 2){
			hour = 0;
			min = Integer.parseInt(timeStr);
		}else{
			hour = Integer.parseInt(timeStr.substring(0, length-2));
			min = Integer.parseInt(timeStr.substring(length-2, timeStr.length()));
		}

		Intent intent = new Intent(context, DueTimePickerActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putInt("hour", hour);
		bundle.putInt("min", min);
		bundle.putString("title", day);
		bundle.putString("from","editShoppingList");
		intent.putExtras(bundle);

		startActivityForResult(intent, 3);
		
	}


	/**
	 * Fills in whatever part of the VO's place structure is missing, from PlaceDetails down to the
	 * period list, and adds one placeholder period per day (0 to 6, times -1) only when that list
	 * is empty.
	 */
	private void createPlaceDetailsObject(){
		if(shoppingListEditVO.placeDetails == null){
			shoppingListEditVO.placeDetails = new PlaceDetails();
		}
		if(shoppingListEditVO.placeDetails.result == null){
			shoppingListEditVO.placeDetails.result = new Place();
		}
		if(shoppingListEditVO.placeDetails.result.opening_hours == null){
			shoppingListEditVO.placeDetails.result.opening_hours = new OpeningHours();
		}
		if(shoppingListEditVO.placeDetails.result.opening_hours.periods == null){
			shoppingListEditVO.placeDetails.result.opening_hours.periods = new ArrayList<Period>();
		}
		if(shoppingListEditVO.placeDetails.result.opening_hours.periods.size() == 0){
			for(int i=0; i<7; i++){
				Open open = new Open();
				open.day = i;
				open.time = -1;
				Close close = new Close();
				close.day = i;
				close.time = -1;
				Period period = new Period();
				period.open = open;
				period.close = close;
				shoppingListEditVO.placeDetails.result.opening_hours.periods.add(period);
			}
		}
	}
	
	/**
	 * Writes hours * 100 + mins into the open or close time of the day in dayPeriod, as chosen by
	 * closeOpenCode; for example 18:00 on the close side of day 3 stores 1800 in close.time of
	 * each Wednesday period.
	 */
	private void updatePlaceDetailsObject(int hours, int mins){
		// Assumes placeDetails and its result already exist; only opening_hours and the period
		// list are created here, with the same seven placeholders createPlaceDetailsObject uses.
		if(shoppingListEditVO.placeDetails.result.opening_hours == null || shoppingListEditVO.placeDetails.result.opening_hours.periods == null){

			if(shoppingListEditVO.placeDetails.result.opening_hours == null){
				shoppingListEditVO.placeDetails.result.opening_hours = new OpeningHours();
			}
			if(shoppingListEditVO.placeDetails.result.opening_hours.periods == null){
				shoppingListEditVO.placeDetails.result.opening_hours.periods = new ArrayList<Period>();
			}
			if(shoppingListEditVO.placeDetails.result.opening_hours.periods.size() == 0){
				for(int i=0; i<7; i++){
					Open open = new Open();
					open.day = i;
					open.time = -1;
					Close close = new Close();
					close.day = i;
					close.time = -1;
					Period period = new Period();
					period.open = open;
					period.close = close;
					shoppingListEditVO.placeDetails.result.opening_hours.periods.add(period);
				}				
			}

		}

		boolean found = false;
		
		// Every matching period for the day is updated, not just the first, so a day with two
		// periods gets the same time on both.
		for(Period period: shoppingListEditVO.placeDetails.result.opening_hours.periods){
			if(closeOpenCode == 0){
				if(period.open != null && period.open.day == dayPeriod){
					period.open.time = (hours * 100)+ mins;
					found = true;
				}				
			}else{
				if(period.close != null && period.close.day == dayPeriod){
					period.close.time = (hours * 100) +  mins;
					found = true;
				}
			}
			
		}

		// When no period exists for the day, a new one is appended whose other side is -1, so the
		// day still shows "Closed" until both sides are set.
		if(!found){
			if(shoppingListEditVO.placeDetails.result.opening_hours.periods == null){
				shoppingListEditVO.placeDetails.result.opening_hours.periods = new ArrayList<Period>();
			}
			Open open = null;
			Close close = null;
			if(closeOpenCode == 0){
				open = new Open();
				open.day = dayPeriod;
				open.time = (hours * 100)+ mins;
			}else{
				open = new Open();
				open.day = dayPeriod;
				open.time = -1;
			}
			
			if(closeOpenCode == 1){
				close = new Close();
				close.day = dayPeriod;
				close.time = (hours * 100) +  mins;
			}else{
				close = new Close();
				close.day = dayPeriod;
				close.time = -1;
			}
			
			Period period = new Period();
			period.open = open;
			period.close = close;
			shoppingListEditVO.placeDetails.result.opening_hours.periods.add(period);
		}
	}
	
	/**
	 * Removes the first period whose open or close day equals dayPeriod; with no match nothing is
	 * removed, and other periods for the same day remain.
	 */
	public void deleteTimePeriod(){
		
		boolean found = false;
		int index = 0;
		
		if(shoppingListEditVO.placeDetails.result.opening_hours == null || shoppingListEditVO.placeDetails.result.opening_hours.periods == null){

			if(shoppingListEditVO.placeDetails.result.opening_hours == null){
				shoppingListEditVO.placeDetails.result.opening_hours = new OpeningHours();
			}
			if(shoppingListEditVO.placeDetails.result.opening_hours.periods == null){
				shoppingListEditVO.placeDetails.result.opening_hours.periods = new ArrayList<Period>();
			}
			if(shoppingListEditVO.placeDetails.result.opening_hours.periods.size() == 0){
				for(int i=0; i<7; i++){
					Open open = new Open();
					open.day = i;
					open.time = -1;
					Close close = new Close();
					close.day = i;
					close.time = -1;
					Period period = new Period();
					period.open = open;
					period.close = close;
					shoppingListEditVO.placeDetails.result.opening_hours.periods.add(period);
				}				
			}

		}

		// index counts the periods checked before the match, so it is the position to remove when
		// the loop breaks.
		for(Period period: shoppingListEditVO.placeDetails.result.opening_hours.periods){
			if(period.open != null && period.open.day == dayPeriod){
				found = true;
				break;
			}else if(period.close != null && period.close.day == dayPeriod){
				found = true;
				break;
			}
			index++;
		}

		if(found){
			shoppingListEditVO.placeDetails.result.opening_hours.periods.remove(index);
		}


	}	
    
    /**
     * Dismisses any dialog already showing under the same tag, then shows a new single-button
     * dialog under that tag.
     */
    public void showOneButtonDialogFragment(String title, String message, String buttonText, int buttonType){
		

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		DialogFragment prev = (DialogFragment)fm.findFragmentByTag("FragmentSingleButtonDialog");
		if (prev != null) {
			prev.getDialog().dismiss();
			fragmentTransaction.remove(prev);
		}
		fragmentTransaction.addToBackStack(null);
		FragmentSingleButtonDialog singleButtoneDialog = new FragmentSingleButtonDialog(title, message, buttonText, buttonType);
		singleButtoneDialog.show(fm, "FragmentSingleButtonDialog");
		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		 // Pass on the activity result to the helper for handling
		if(mHelper != null){
	        // Billing results are handed to the helper first; the switch below still runs for
	        // every request code.
	        mHelper.handleActivityResult(requestCode, resultCode, intent);
		}
			switch (requestCode) {
				// Result of the place search screen; it can hand off to the map picker, deliver a
				// place from the map, or deliver a chosen place for full display.
				case 1:

					if(resultCode == Activity.RESULT_OK){
						Bundle extras = intent.getExtras();
						String command = extras.getString("command");

						if(command != null){
							if(command.equalsIgnoreCase("openMapView")){
								String currentLatitude = intent.getStringExtra("user_latitude");
								String currentLongitude = intent.getStringExtra("user_longitude");
								PlacesList placeList = (PlacesList) intent.getSerializableExtra("near_places");
								Intent customMapIntent = new Intent(context, PickLocationMapActivity.class);
								customMapIntent.putExtra("user_latitude", currentLatitude);
								customMapIntent.putExtra("user_longitude", currentLongitude);
								customMapIntent.putExtra("near_places", placeList);
								// The map picker's result comes back as request code 2, which can
								// in turn reopen the search, so the user can move between the two
								// screens.
								startActivityForResult(customMapIntent, 2);							
							}else if(command.equalsIgnoreCase("processCustomData")){
								String currentLatitude = intent.getStringExtra("user_latitude");
								String currentLongitude = intent.getStringExtra("user_longitude");
								shoppingListEditVO.placeDetails = (PlaceDetails) extras.getSerializable("placeDetails");
								displayCustomMapSelectionDetails(shoppingListEditVO.placeDetails, currentLatitude, currentLongitude);
							}else{
								shoppingListEditVO.placeDetails = (PlaceDetails) extras.getSerializable("placeDetails");
								displayPlaceDetails(shoppingListEditVO.placeDetails);
							}
						}
					}
					break;
				// Result of the map picker; a result without a command is treated like a chosen
				// place and displayed in full.
				case 2:
					if(resultCode == Activity.RESULT_OK){
						Bundle extras = intent.getExtras();
						String command = extras.getString("command");

						if(command != null){
							if(command.equalsIgnoreCase("openSearchView")){
								Intent searchPlaceIntent = new Intent(context, PickLocationSearchActivity.class);
								Bundle extras2 = new Bundle();
								// The search starts from whatever list name is currently typed.
								extras2.putString("placeName", listNameEditText.getText().toString());
								searchPlaceIntent.putExtras(extras2);
								startActivityForResult(searchPlaceIntent, 1);							
							}else if(command.equalsIgnoreCase("processCustomData")){
								String currentLatitude = intent.getStringExtra("user_latitude");
								String currentLongitude = intent.getStringExtra("user_longitude");
								shoppingListEditVO.placeDetails = (PlaceDetails) extras.getSerializable("placeDetails");
								displayCustomMapSelectionDetails(shoppingListEditVO.placeDetails, currentLatitude, currentLongitude);
							}else{
								Bundle extras2 = intent.getExtras();
								shoppingListEditVO.placeDetails = (PlaceDetails) extras2.getSerializable("placeDetails"); 
								displayPlaceDetails(shoppingListEditVO.placeDetails);	
							}
						}else{
							Bundle extras2 = intent.getExtras();
							shoppingListEditVO.placeDetails = (PlaceDetails) extras2.getSerializable("placeDetails"); 
							displayPlaceDetails(shoppingListEditVO.placeDetails);	
						}
					}
					break;
				// Result of the time picker started by processTimeAndShowTimePicker; it applies to
				// the day and side stored then.
				case 3:
					if(resultCode == Activity.RESULT_OK){
						Bundle extras = intent.getExtras();
						int hour = extras.getInt("hour");
						int min = extras.getInt("min");
						boolean closed = extras.getBoolean("closed", false);
						boolean openAllDay = extras.getBoolean("openAllDay", false);
						if(closed){
							Log.d(TAG, "Deleting time period of day :" + dayPeriod);
							deleteTimePeriod();
						}else if(openAllDay){
							closeOpenCode = 0;
							updatePlaceDetailsObject(0,1);
							closeOpenCode = 1;
							updatePlaceDetailsObject(23,59);
						}else{
							updatePlaceDetailsObject(hour,min);
						}
						// Redrawn after every change so the buttons match the edited periods.
						displayPlaceDetails(shoppingListEditVO.placeDetails);
					}
					break;
					
				// The photo path is read from the VO; if it is null, the photo section is hidden
				// instead of starting a save.
				case 4:
					if(resultCode == Activity.RESULT_OK){
						imageLocation = shoppingListEditVO.getPhotoLocation();
						if(imageLocation != null){
							
							PhotoSaveTask pst = new PhotoSaveTask(this, this.context, imageLocation,shoppingListEditVO.getListId(),false);
							pst.execute(new Long[] { shoppingListEditVO.getListId() });
							
						}else{
							photoLayout.setVisibility(View.GONE);
							photoShadow.setVisibility(View.GONE);
						}
					}else{
						photoLayout.setVisibility(View.GONE);
						photoShadow.setVisibility(View.GONE);
					}
					break;
					
					
				// Result carrying a web image URL; the file is named after the list id, or after
				// the next "list" sequence value when the list has no id yet (id -1 or 0), so list
				// 17 downloads to "shop_17".
				case 99:

					if(resultCode == Activity.RESULT_OK){
						Bundle extrasClip = intent.getExtras();
						String imageURL = extrasClip.getString("imageURL"); 
				        String fileName = "";
				        
						if(shoppingListEditVO.getListId() != -1 && shoppingListEditVO.getListId() != 0){
							fileName = "shop_" + Long.toString(shoppingListEditVO.getListId());
						}else{
							long seq = shoppingListDAO.getNextSequence("list"); 
							fileName = "shop_" + Long.toString(seq);
						}
						
						// The task gets the activity's listId field as its item id while the file
						// name uses the VO's id or the sequence value.
						ImageDownloadTask task = new ImageDownloadTask(context, this.listId, imageURL, fileName, true, false, null);
						task.execute();
			        	
					}
					break;
					
				// Result of a picked image: Utility.getFilePathFromUri reports either a content
				// URI, which is copied by ImageDownloadTask, or a file path, which PhotoSaveTask
				// handles.
				case 100:
					if (resultCode == Activity.RESULT_OK) {
						Uri uri = intent.getData();

						// This local listId hides the field; the ImageDownloadTask below still
						// passes the field through this.listId, while the file name uses the local
						// value.
						long listId = -1;
						if(shoppingListEditVO.getListId() != -1 && shoppingListEditVO.getListId() != 0){
							listId = shoppingListEditVO.getListId();
						}else{
							listId = shoppingListDAO.getNextSequence("list"); 
						}
						
						Map<String, Object> returnValues = Utility.getFilePathFromUri(context, uri);
						boolean isUri = (Boolean)returnValues.get("isUri");
						
						if(isUri){
							Uri newUri = (Uri) returnValues.get("uri");
							ImageDownloadTask task = new ImageDownloadTask(context, this.listId, null, "shop_" + Long.toString(listId), true, true, newUri);
							task.execute();
						}else{
							String picturePath = (String) returnValues.get("filePath");
							
							PhotoSaveTask pst = new PhotoSaveTask(this, this.context, picturePath, listId, true);
							pst.execute(new Long[] { shoppingListEditVO.getListId() });

						}
						
						
					}
					break;

			}
	}
	
	/**
	 * Dispatches action bar actions by code: 1 opens the photo source menu, 3 and home close the
	 * screen, and 4 validates and saves; it returns true for every code.
	 */
	public boolean processActionItemEvent(int action, View view){
		switch(action){

		case 1:
			// The popup menu is used above API level 10 and a plain list dialog otherwise.
			if (Build.VERSION.SDK_INT > 10) {
				showPhotoPopupMenu(view);
			} else {
				showPhotoAlertMenu();
			}
			break;
		case 3:
			finish();
			break;
		case 4:
			String ListName = listNameEditText.getText().toString().trim();
			// A blank name after trimming shows a dialog and keeps the screen open without saving.
			if (ListName.equals("")) {
				ad = new AlertDialog.Builder(context)
						.setTitle(R.string.list_edit_name_required_title)
						.setMessage(R.string.list_edit_name_required_message)
						.setPositiveButton(R.string.general_okay,
								new NoOpDialogClickListener3(this)).create();
				ad.show();
			} else {
				if (mode != null && mode.equalsIgnoreCase("create")) {

					shoppingListEditVO.setName(ListName);
					shoppingListEditVO.setProximityAlert(proximityAlertCheckBox.isChecked()?"Y":"N");
					shoppingListEditVO.setDistanceFromPlace(proximityDistanceSelected);

					// createShoppingList returns the new list's id, which replaces the listId
					// field.
					listId = shoppingListDAO.createShoppingList(context, shoppingListEditVO);
					Utility.startPostNewSync(context);
					
			        Map<String, String> innerParams = new HashMap<String, String>();
			        innerParams.put("shoppingListName", shoppingListEditVO.getName());
			        innerParams.put("locationProxAlert", shoppingListEditVO.getProximityAlert());
			        innerParams.put("proxDistance", Integer.toString(shoppingListEditVO.getDistanceFromPlace()));
			        ErrorReporter.logEvent("EditShoppingListActivity: Shopping List Created", innerParams);
			        
					Intent intent = new Intent();
					// The create branch puts a string resource id in the toast extra, while the
					// edit branch below puts a literal String, so the receiver has to accept both.
					intent.putExtra("toastMessage", R.string.list_update_name_toast_created);
					setResult(RESULT_OK, intent);
				} else {
					if(newPhotoAddedResetOnline){
						shoppingListDAO.setShopPhotoLocallyAndResetOnline(listId);
					}

					// The list's existing proximity alert is removed before the update.
					disableProximityAlert(shoppingListEditVO.getListId());

					shoppingListEditVO.setName(ListName);
					shoppingListEditVO.setProximityAlert(proximityAlertCheckBox.isChecked()?"Y":"N");
					shoppingListEditVO.setDistanceFromPlace(proximityDistanceSelected);

					shoppingListDAO.updateList(context, shoppingListEditVO);
					Utility.startPostNewSync(context);
					
					Intent intent = new Intent();
					intent.putExtra("toastMessage", "Shopping List Updated");
					setResult(RESULT_OK, intent);
				}
				// The proximity service is started after both create and update unless the
				// "disableLocationProximity" preference is true.
				if(!prefs.getBoolean("disableLocationProximity", false)){
					Intent locationProximityServiceIntent = new Intent(context, LocationProximityService.class);
					context.startService(locationProximityServiceIntent);
				}
				
				finish();
			}
			break;
		case android.R.id.home:
			finish();
			break;
			
		}
		return true;
	}
    
    /**
     * Menu choices are handled by the menu item listener built with this activity.
     */
    private void showPhotoPopupMenu(View view) {
	   popupMenu = new PopupMenu(context, view);
	   MenuInflater inflater = popupMenu.getMenuInflater();
	   inflater.inflate(R.menu.shoppinglist_photo_options, popupMenu.getMenu());
	   popupMenu.setOnMenuItemClickListener(new ShopIconMenuItemClickListener(this));
	   popupMenu.show();
   }
   
    private void showPhotoAlertMenu(){
        // The options are shown in this order, so the dialog listener receives the chosen position
        // 0, 1 or 2.
        final CharSequence[] options = { "Use Camera", "Pick Photo From Library", "Search On Web" };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(options, new ShopIconDialogClickListener(this));
        
        alert = builder.create();
        alert.show();
    }
    
	/**
	 * Load the photo, cache it under the list id and set it on the imageView
	 * 
	 * @param listId
	 * @param imageView
	 * @param photoLocation
	 */

	public final void setPhotoOnImageView(long listId, ImageView imageView, String photoLocation) {

		Bitmap bitmap = null;
		// The bitmap is applied through the weak reference, so the view is only touched if it is
		// still reachable.
		WeakReference<ImageView> image = new WeakReference<ImageView>(
				imageView);
		bitmap = Utility.getBitmapFromImageView(context, photoLocation, imageView);
		if(bitmap != null){
			// Cached under the list id, not the photo path.
			addBitmapToMemoryCache(String.valueOf(listId), bitmap);
			if (bitmap != null) {
				imageView = image.get();
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
			}			

		}
	}
	
    /**
     * An existing entry is kept, so a new photo for the same list replaces the old one in the
     * cache only after evictAll, as ImageDownloadTask does.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }
  
    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    
	/**
	 * Removal only finds an alert registered with a broadcast PendingIntent of the same action and
	 * request code 0. List 42 uses the action com.ixnonix.ProximityAlert42.
	 */
	private void disableProximityAlert(long listId) {

		// Stores the location manager in the field as well as using it here.
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		
		Intent i = new Intent(PROX_ALERT_INTENT+listId);
		PendingIntent p = PendingIntent.getBroadcast(getApplicationContext(),
				0, i, 0);

		locationManager.removeProximityAlert(p);
	}

    /**
     * Precondition: shoppingLists must be filled before calling, since the loop iterates it
     * directly; the first entry with the given id decides the answer, and no match gives false.
     */
    public final boolean checkIfListContainsPriorityItems(long listId){
    	
    	boolean listContainsPriorityItems = false;

    	for (ShoppingListVO shoppingListVO : shoppingLists) {
			if(shoppingListVO.getId() == listId){
				
				if(shoppingListVO.getHighPriorityCount() > 0){
					listContainsPriorityItems = true;
				}
				break;
			}
		}
    	
    	return listContainsPriorityItems;
    }
		
	/**
	 * keyboardInputClass travels to the dialog and comes back in onFinishEditDialog, where 1 means
	 * address and 2 phone.
	 */
	public void showInputDialogFragment(String header, String editContent, String hint, int keyboardInputClass, boolean enableDisableSubmit){

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		DialogFragment prev = (DialogFragment)fm.findFragmentByTag("FragmentEditNameDialog");
		if (prev != null) {
			prev.getDialog().dismiss();
			fragmentTransaction.remove(prev);
		}
		fragmentTransaction.addToBackStack(null);
		FragmentEditNameDialog singleEditTextDialog = new FragmentEditNameDialog(header, editContent, hint, keyboardInputClass, enableDisableSubmit);
		singleEditTextDialog.show(fm, "FragmentEditNameDialog");
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	  super.onSaveInstanceState(savedInstanceState);
	  
	  // Read back by onCreate, so a rotation keeps unsaved edits instead of reloading from the
	  // database.
	  savedInstanceState.putSerializable("shoppingListEditVO", this.shoppingListEditVO);

	}
	
	@Override
	public void onResume() {
		super.onResume();

		Log.d(TAG, "In onResume *********************************************** ");
		
		// A new empty filter is created on each resume.
		mIntentFilter = new IntentFilter();

	}
	
	@Override
	public void onPause() {
		super.onPause();

		Log.d(TAG, "In onPause *********************************************** ");
		
	}
	
	@Override
	public void onFinishEditDialog(String inputText, int keyboardInputClass, boolean equalMatchRequired) {
		
		// Empty input is ignored so a blank entry cannot clear an existing phone number or
		// address; this assumes placeDetails and its result exist, which holds once a place has
		// been displayed.
		if(keyboardInputClass == 2){
			if (inputText != null && !inputText.equalsIgnoreCase("")) {
				shoppingListEditVO.placeDetails.result.formatted_phone_number = inputText;
				phoneText.setText(shoppingListEditVO.placeDetails.result.formatted_phone_number);
			}
		}else if(keyboardInputClass == 1){
			if (inputText != null && !inputText.equalsIgnoreCase("")) {
				shoppingListEditVO.placeDetails.result.formatted_address = inputText;
				addressText.setText(shoppingListEditVO.placeDetails.result.formatted_address);
			}
		}
	}

    
	@Override
	public void onIABSuccess(String orderId) {
		// The purchase is recorded only when "enableCurrency" is missing or "N"; any other value
		// leaves preferences unchanged.
		enableCurrency = prefs.getString("enableCurrency", null);
		Log.d("ShoppingListMainActivity", "IAB is a Success ***********************************************************, enableCurrency is :" + enableCurrency);

		if(enableCurrency == null || enableCurrency.equals("N")){
			// The editor is created once and then kept in the field for later writes.
			if(editor == null){
				editor = prefs.edit();
			}
			// "plc" is the flag onCreate reads into premiumApp on the next start.
			editor.putBoolean("plc", true);
			editor.putString("iabOrderId", orderId);
			editor.commit();
			
			// Asks the sync service to register or update the user profile after recording the
			// order.
			Intent customIntentService = new Intent(this, SyncManagerService.class);
			Bundle customBundle = new Bundle();
			customBundle.putString("action", "registerOrUpdateUserProfile");
			customIntentService.putExtras(customBundle); 
			this.startService(customIntentService);			
		}
	}
 

	@Override
	public void onIABFailure(String failureType) {
		Log.d("MainActivity", "Failure with In App Billing, failure type is :" + failureType);
	}


	@Override
	public void onIABValidation(boolean valid, String signature) {
		
	}


	@Override
	public void onGKUpgradePressed() {
		// Keeps the billing helper in mHelper so onActivityResult can pass it the purchase result.
		ActivityBillingHelper launcher = new ActivityBillingHelper(this);
		mHelper = launcher.helper;
		launcher.startSetup();
	}
    
	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK without saving; in create mode a slide-out animation is
		// applied.
		setResult(RESULT_OK);
		finish();
		if(!mode.equals("edit")){
			overridePendingTransition(R.anim.stay, R.anim.left_to_right_exit);
		}
		super.onBackPressed();
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  // Each visible period opens a reporting session here that onStop closes.
	  ErrorReporter.startSession   (this, "YOUR_ANALYTICS_API_KEY");
	}

	@Override
	public void onStop() {
	  super.onStop();
	  ErrorReporter.endSession(this);
	}

	/**
	 * Fetches a photo in the background, from a web URL or a content URI, into a file named
	 * newFileName and then updates this activity's VO and photo views.
	 */
	public class ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {

		public Context context;
		
		String onlinePhotoLocation, newFileName; 
		long itemId;
		boolean createSmallImage, isUri;
		Uri uri;
		
		public ImageDownloadTask(Context context, long itemId, String onlinePhotoLocation, String newFileName, boolean createSmallImage, boolean isUri, Uri uri) {

			super();
			
			this.context = context;
			this.onlinePhotoLocation = onlinePhotoLocation;
			this.newFileName = newFileName;
			this.createSmallImage = createSmallImage;
			this.itemId = itemId;
			this.isUri = isUri;
			this.uri = uri;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
		
		
		@Override
		protected Boolean doInBackground(Void...n) {
			boolean done = false;
			
			// isUri picks the source: false downloads onlinePhotoLocation, true copies from uri;
			// both receive the same file name and small-image flag.
			if(!isUri){
				done = Utility.downloadWebImage(context, onlinePhotoLocation, newFileName, createSmallImage);
			}else{
				done = Utility.downloadImageFromUri(context, uri, newFileName, createSmallImage);
			}

			return done;
		}
				
		@Override
		protected void onPostExecute(final Boolean success) {
			// A failed download changes nothing, leaving the previous photo state in place.
			if(success){
				
				newPhotoAddedResetOnline = true;
				Utility.startPostNewSync(context);
				// Clears the cache so the new bitmap can be stored under the list id key, which
				// would otherwise still hold the old photo.
				mMemoryCache.evictAll();
				// The VO path is built from the file name, for example "shop_17" becomes
				// "gk/.images/shop_17.jpg", and the photo is marked as present locally but not yet
				// online.
				shoppingListEditVO.setPhotoLocation("gk/.images/" + newFileName + ".jpg");
				shoppingListEditVO.setHasPhoto("Y");
				shoppingListEditVO.setHasPhotoLocally("Y");
				shoppingListEditVO.setHasPhotoOnline("N");

				photoLayout.setVisibility(View.VISIBLE);
				photoShadow.setVisibility(View.VISIBLE);
				
				setPhotoOnImageView(shoppingListEditVO.getListId(), photoImageView, "gk/.images/" + newFileName + ".jpg");
				
			}
		}
			
	}
	
}
