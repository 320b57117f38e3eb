/*
 * Lets the user create or edit one shopping list: its name, an attached place with address, phone
 * and weekly opening hours, a photo, and a proximity alert distance. onCreate reads the mode, list
 * id and name from the launching intent. It loads a ShoppingListEditVO from the DAO, or restores
 * it from saved state, and then builds the screen from it. All edits land on that one VO, which
 * onSaveInstanceState serializes. Results from the place search, map, time picker, camera,
 * gallery, web image search and Play services resolution all return through onActivityResult,
 * keyed by request code. processTimeAndShowTimePicker must run before a time picker result
 * arrives, because it records which day and which side that result belongs to. Saving (action item
 * 4) writes the VO through the DAO, starts a sync and may start LocationProximityService.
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
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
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
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.example.android.geofence.GeofenceRemover;
import com.example.android.geofence.GeofenceRequester;
import com.example.android.geofence.GeofenceUtils;
import com.example.android.geofence.SimpleGeofence;
import com.example.android.geofence.SimpleGeofenceStore;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionItem1ClickListener;
import unnamed.ActionItem3ClickListener;
import unnamed.ActionItemClickListener2;
import unnamed.AddLocationClickListener;
import unnamed.AddressDialogClickListener;
import unnamed.AddressInputClickListener;
import unnamed.BillingHelper;
import unnamed.BillingListener;
import unnamed.DatabaseManager;
import unnamed.DialPhoneClickListener;
import unnamed.ErrorReporter;
import unnamed.FinishActivityClickListener;
import unnamed.FinishActivityClickListener2;
import unnamed.FriCloseTimeClickListener;
import unnamed.FriOpenTimeClickListener;
import unnamed.BitmapMemoryCache;
import unnamed.MonCloseTimeClickListener;
import unnamed.MonOpenTimeClickListener;
import unnamed.NavigateToAddressClickListener;
import unnamed.NoOpDialogClickListener2;
import unnamed.PhoneDialogClickListener;
import unnamed.PhoneInputClickListener;
import unnamed.PhotoDeleteClickListener;
import unnamed.ProximityAlertCheckListener;
import unnamed.ProximityDistanceSelectedListener;
import unnamed.SatCloseTimeClickListener;
import unnamed.SatOpenTimeClickListener;
import unnamed.SavePhotoTask3;
import unnamed.ShoppingListDao;
import unnamed.ShopIconDialogListener;
import unnamed.ShopIconMenuListener;
import unnamed.SunCloseTimeClickListener;
import unnamed.SunOpenTimeClickListener;
import unnamed.ThuCloseTimeClickListener;
import unnamed.ThuOpenTimeClickListener;
import unnamed.TueCloseTimeClickListener;
import unnamed.TueOpenTimeClickListener;
import unnamed.ActivityBillingHelper;
import unnamed.Utility;
import unnamed.WedCloseTimeClickListener;
import unnamed.WedOpenTimeClickListener;
import android.content.BroadcastReceiver;
import android.text.TextUtils;
import android.os.AsyncTask;

/**
 * Screen that edits one list. Its public fields and methods are reachable by the listener objects
 * that receive this activity in their constructors, and by the nested static classes below.
 */
public class EditShoppingListActivity extends SherlockFragmentActivity implements LocationListener, FragmentEditNameDialog.FragmentEditNameDialogListener, GKPowerPackDialogFragment.GKPowerPackDialogListener, BillingListener {

	/**
	 * Log tag, also read by the nested receiver and listener classes through their activity
	 * reference.
	 */
	public String TAG = EditShoppingListActivity.class.getSimpleName();

	public Context context;

	long listId;
	String listName;
	/**
	 * Either "edit" or "create". It decides whether onCreate loads the list from the DAO and which
	 * title and visibility rules initilizeView applies.
	 */
	String mode;

	public EditText listNameEditText;

	public CheckBox proximityAlertCheckBox;
	/**
	 * Copied into the VO's distance from place when action item 4 saves the list.
	 */
	public int proximityDistanceSelected;

	Spinner distanceSpinner;

	// Location Proximity Fields
	private static final long POINT_RADIUS = 1000;
	private static final long PROX_ALERT_EXPIRATION = -1;
	/**
	 * Prefix of the broadcast action for a list's LocationManager proximity alert; the list id is
	 * appended to it.
	 */
	private static final String PROX_ALERT_INTENT = "com.ixnonix.ProximityAlert";
	
	private static final long MINIMUM_DISTANCECHANGE_FOR_UPDATE = 150;
	private static final long MINIMUM_TIME_BETWEEN_UPDATE = 3000;

	public Button addLocationButton;
	LinearLayout locationDetailsLayout;
	
	LinearLayout timingsDetailsLayout;
	ImageView bottomShadowImage;
	
	public LinearLayout distanceFromLocationLayout;

	public TextView addressText;
	public TextView phoneText;
	LinearLayout addressLayout;
	public LinearLayout photoLayout;
	LinearLayout phoneLayout;
	public ImageView photoShadow;
	ImageView photoDeleteButton;

	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	public ShoppingListDao shoppingListDAO;

	LinearLayout proximityLayout;
	
	LocationManager locationManager;

	public ShoppingListEditVO shoppingListEditVO;
	
	AlertDialog ad = null;

	/**
	 * Set to true by ImageDownloadTask after a photo is saved. On an edit-mode save it makes the
	 * DAO mark the photo as local and reset its online state.
	 */
	public boolean newPhotoAddedResetOnline = false;

	// Opening Hours

	public int monOpenTime = -1;
	/**
	 * Per-day state filled by displayPlaceDetails. The *OpenTime and *CloseTime fields hold HHMM
	 * integers (930 means 9:30, -1 means unset). *Set marks that an open entry was seen for that
	 * day and *PMSet marks a close entry. A day missing either entry is shown as Closed.
	 */
	boolean monSet = false;

	public int monCloseTime = -1;
	boolean monPMSet = false;

	public int tueOpenTime = -1;
	public int tueCloseTime = -1;
	boolean tueSet = false;
	boolean tuePMSet = false;

	public int wedOpenTime = -1;
	public int wedCloseTime = -1;
	boolean wedSet = false;
	boolean wedPMSet = false;

	public int thuOpenTime = -1;
	public int thuCloseTime = -1;
	boolean thuSet = false;
	boolean thuPMSet = false;

	public int friOpenTime = -1;
	public int friCloseTime = -1;
	boolean friSet = false;
	boolean friPMSet = false;

	public int satOpenTime = -1;
	public int satCloseTime = -1;
	boolean satSet = false;
	boolean satPMSet = false;

	public int sunOpenTime = -1;
	public int sunCloseTime = -1;
	boolean sunSet = false;
	boolean sunPMSet = false;

	/**
	 * Day chosen for the pending time picker, 0 for Sunday through 6 for Saturday, matching the
	 * day numbers used in displayPlaceDetails.
	 */
	int dayPeriod;
	/**
	 * Side of the pending time picker: 0 writes the opening time, any other value writes the
	 * closing time.
	 */
	int closeOpenCode;

	/**
	 * Bitmap cache keyed by string. It is created in initilizeView and cleared by
	 * ImageDownloadTask before a new photo is shown.
	 */
	LruCache<String, Bitmap> mMemoryCache;

	public ImageView photoImageView;

	/**
	 * Iterated by checkIfListContainsPriorityItems and by MyLocationListener.
	 */
	List<ShoppingListVO> shoppingLists = null;

	PopupMenu popupMenu = null;

	public File imageFile = null;

	/**
	 * Set from the VO's photo location when a camera result arrives (request code 4).
	 */
	public String imageLocation = null;

	ScrollView mainScrollView;

	String imageId = null;

	private AlertDialog alert = null;

	/**
	 * Loaded from the "plc" preference in onCreate; onIABSuccess writes true to that preference.
	 */
	public boolean premiumApp = false;
	
	/**
	 * Refreshed from preferences in onIABSuccess. A purchase is recorded only while this is null
	 * or "N".
	 */
	String enableCurrency = "N";
	
	/**
	 * Billing helper created by onGKUpgradePressed. When it is non-null, onActivityResult hands it
	 * every result before any of its own handling.
	 */
	BillingHelper mHelper = null;

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		setTheme(R.style.IxnoNixTheme);
		context = this;

		// The launching intent must carry extras with "mode", "listName" and "listId"; "mode" is
		// dereferenced right away.
		Bundle extras = getIntent().getExtras();
		mode = extras.getString("mode");
		listName = extras.getString("listName");
		listId = extras.getLong("listId");

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		premiumApp = prefs.getBoolean("plc", false);

		shoppingListDAO = DatabaseManager.getCategoryDao(context);

		// On a fresh start in edit mode the list is read from the DAO. After recreation the
		// serialized VO is used instead, so unsaved edits survive a rotation.
		if (mode.equals("edit")) {
			if (savedState == null) {
				shoppingListEditVO = shoppingListDAO.getShoppingListData(listId);

			} else {
				shoppingListEditVO = (ShoppingListEditVO) savedState.get("shoppingListEditVO");
			}

		} else {
			// In create mode with no saved state the VO stays null here; initilizeView sees the
			// null and builds an empty VO.
			if (savedState != null) {
				shoppingListEditVO = (ShoppingListEditVO) savedState.get("shoppingListEditVO");
			}

		}

		// Runs after the VO is resolved, because the view setup reads it straight away.
		initilizeView();
	}

	/**
	 * Builds the bitmap cache and action bar, finds every view, picks title and visibility by mode
	 * and VO state, and then attaches the click and selection listeners.
	 */
	private void initilizeView() {

		// Get memory class of this device, exceeding this amount will throw an
		// OutOfMemory exception.
		final int memClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = 1024 * 1024 * memClass / 8;

		// The size is 1024 * 1024 * memClass / 8. For a memory class of 64 that gives 8,388,608,
		// one eighth of the per-app heap in bytes. How entries are weighed against this limit is
		// up to BitmapMemoryCache.
		mMemoryCache = new BitmapMemoryCache(this, cacheSize);

		// Keeps the soft keyboard closed when the screen opens, even though the list name field
		// can take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		// Passing only DISPLAY_SHOW_CUSTOM replaces the whole option set, so the action bar shows
		// the custom view inflated from custom_action_bar_buttons.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.custom_action_bar_buttons);

		// The content view must be set before any findViewById below, or every lookup returns
		// null.
		setContentView(R.layout.activity_edit_shoppinglist);

		ImageView saveButton = (ImageView) findViewById(R.id.save_button);
		TextView cancelButton = (TextView) findViewById(R.id.cancel_button);
		ImageView photoButton = (ImageView) findViewById(R.id.photo_button);
		ImageView searchButton = (ImageView) findViewById(R.id.search_button);
		ImageView addButton = (ImageView) findViewById(R.id.add_button);

		// The photo, search and add buttons in the custom action bar get their own listener
		// objects. The save button and the text cancel button each get a separate finishing
		// listener.
		photoButton.setOnClickListener(new ActionItem1ClickListener(this));
		searchButton.setOnClickListener(new unnamed.ActionItem3ClickListener(this));
		addButton.setOnClickListener(new ActionItemClickListener2(this));

		saveButton.setOnClickListener(new FinishActivityClickListener(this));
		cancelButton.setOnClickListener(new FinishActivityClickListener2(this));

		listNameEditText = (EditText) findViewById(R.id.listName);

		addLocationButton = (Button) findViewById(R.id.addLocation);

		locationDetailsLayout = (LinearLayout) findViewById(R.id.locationDetails);
		proximityAlertCheckBox = (CheckBox) findViewById(R.id.locationProximityAlert);

		proximityLayout = (LinearLayout) findViewById(R.id.proximity_layout);
		distanceFromLocationLayout = (LinearLayout) this.findViewById(R.id.distanceFromLocationLayout);
		distanceSpinner = (Spinner) findViewById(R.id.distanceSpinner);
		
		timingsDetailsLayout = (LinearLayout) findViewById(R.id.distanceFromLocationLayout);
		
		bottomShadowImage = (ImageView) findViewById(R.id.bottom_shadow);

		ImageView callPhoneImageButton = (ImageView) findViewById(R.id.call_phone_details);
		ImageView navigateCarImageButton = (ImageView) findViewById(R.id.navigate_details);

		addressLayout = (LinearLayout) findViewById(R.id.address_layout);

		phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
		photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
		photoDeleteButton = (ImageView) findViewById(R.id.photo_delete_button);
		photoShadow = (ImageView) findViewById(R.id.photo_shadow_image);

		photoImageView = (ImageView) findViewById(R.id.photo_view);

		// The photo area starts visible, and each branch below hides it when no usable photo
		// exists.
		photoLayout.setVisibility(View.VISIBLE);

		// A create with a null VO is a brand-new list, so every location and photo section is
		// hidden. A non-null VO here came from saved state and is rendered like an edit.
		if (mode.equals("create")) {
			actionBar.setTitle("Create List");

			if (shoppingListEditVO == null) {
				shoppingListEditVO = new ShoppingListEditVO();

				locationDetailsLayout.setVisibility(View.GONE);
				proximityLayout.setVisibility(View.GONE);
				distanceFromLocationLayout.setVisibility(View.GONE);
				bottomShadowImage.setVisibility(View.GONE);

				photoLayout.setVisibility(View.GONE);
				photoShadow.setVisibility(View.GONE);

			} else {
				// A photo counts only when hasPhoto is non-null, not "N" and not blank. The file
				// must also exist on the device. Otherwise hasPhotoLocally is set to "N" and the
				// photo area is hidden.
				if (shoppingListEditVO.getHasPhoto() != null && !shoppingListEditVO.getHasPhoto().equals("N") && !shoppingListEditVO.getHasPhoto().trim().equalsIgnoreCase("")) {
					if (Utility.checkIfImageExists(context, shoppingListEditVO.getPhotoLocation())) {

						photoLayout.setVisibility(View.VISIBLE);
						photoShadow.setVisibility(View.VISIBLE);

						// The photo is decoded only when the cache has no bitmap under its path.
						if (getBitmapFromMemCache(shoppingListEditVO.getPhotoLocation()) == null) {
							setPhotoOnImageView(shoppingListEditVO.getListId(), photoImageView, shoppingListEditVO.getPhotoLocation());
						}

					} else {
						shoppingListEditVO.setHasPhotoLocally("N");

						photoLayout.setVisibility(View.GONE);
						photoShadow.setVisibility(View.GONE);
					}

				} else {

					photoLayout.setVisibility(View.GONE);
					photoShadow.setVisibility(View.GONE);
				}

				setupViewDetails();
			}
		} else {
			// Edit mode always has a VO here, loaded from the DAO or restored, so setupViewDetails
			// can render it directly.
			actionBar.setTitle("Edit List");

			setupViewDetails();

			if (shoppingListEditVO.getHasPhoto() != null && !shoppingListEditVO.getHasPhoto().equals("N") && !shoppingListEditVO.getHasPhoto().trim().equalsIgnoreCase("")) {
				if (Utility.checkIfImageExists(context, shoppingListEditVO.getPhotoLocation())) {

					photoLayout.setVisibility(View.VISIBLE);
					photoShadow.setVisibility(View.VISIBLE);

					if (getBitmapFromMemCache(shoppingListEditVO.getPhotoLocation()) == null) {
						setPhotoOnImageView(shoppingListEditVO.getListId(), photoImageView, shoppingListEditVO.getPhotoLocation());
					}

				} else {
					shoppingListEditVO.setHasPhotoLocally("N");

					photoLayout.setVisibility(View.GONE);
					photoShadow.setVisibility(View.GONE);
				}

			} else {

				photoLayout.setVisibility(View.GONE);
				photoShadow.setVisibility(View.GONE);
			}

			if (newPhotoAddedResetOnline) {
				shoppingListDAO.setShopPhotoLocallyAndResetOnline(listId);
			}
		}

		// Listeners are attached after the mode-specific setup, in both modes.
		distanceSpinner.setOnItemSelectedListener(new ProximityDistanceSelectedListener(this));

		proximityAlertCheckBox.setOnClickListener(new ProximityAlertCheckListener(this));

		addLocationButton.setOnClickListener(new AddLocationClickListener(this));

		callPhoneImageButton.setOnClickListener(new DialPhoneClickListener(this));
		navigateCarImageButton.setOnClickListener(new NavigateToAddressClickListener(this));

		photoDeleteButton.setOnClickListener(new PhotoDeleteClickListener(this));
	}

	/**
	 * Fills the name field and shows the location, proximity and opening-hours sections only when
	 * the VO has placeDetails and the add-location button shows non-blank text. Otherwise all of
	 * those sections are hidden.
	 */
	private void setupViewDetails() {

		listNameEditText.setText(shoppingListEditVO.getName());

		if (shoppingListEditVO.getPlaceDetails() == null || addLocationButton.getText().toString().trim().length() == 0) {
			locationDetailsLayout.setVisibility(View.GONE);
			proximityLayout.setVisibility(View.GONE);
			distanceFromLocationLayout.setVisibility(View.GONE);
			bottomShadowImage.setVisibility(View.GONE);
			
			timingsDetailsLayout.setVisibility(View.GONE);

		} else {
			String proximityAlert = shoppingListEditVO.getProximityAlert();

			// The alert is on only for exactly "Y". A null or any other value unchecks the box and
			// hides the distance row.
			if (proximityAlert != null && proximityAlert.equals("Y")) {
				proximityAlertCheckBox.setChecked(true);
				distanceFromLocationLayout.setVisibility(View.VISIBLE);

			} else {
				proximityAlertCheckBox.setChecked(false);
				distanceFromLocationLayout.setVisibility(View.GONE);
			}

			// The stored distance is matched by its text against the spinner's adapter entries:
			// 500 is looked up as "500". ArrayAdapter.getPosition returns -1 when no entry is
			// equal.
			String dist = Integer.toString(shoppingListEditVO.getDistanceFromPlace());

			int i = ((ArrayAdapter) distanceSpinner.getAdapter()).getPosition(dist);
			distanceSpinner.setSelection(i);

			displayPlaceDetails(shoppingListEditVO.placeDetails);
		}

	}

	/**
	 * Renders a place picked through the custom map path: the button shows only the place name,
	 * and no opening hours are set up. The address and phone rows get input listeners instead of
	 * the dialog listeners used by displayPlaceDetails.
	 */
	private void displayCustomMapSelectionDetails(PlaceDetails placeDetails, String latitude, String longitude) {
		addLocationButton.setText(placeDetails.result.name);

		locationDetailsLayout.setVisibility(View.VISIBLE);
		proximityLayout.setVisibility(View.VISIBLE);
		
		bottomShadowImage.setVisibility(View.VISIBLE);

		addressText = (TextView) findViewById(R.id.address_text);
		phoneText = (TextView) findViewById(R.id.phone_text);

		addressText.setOnClickListener(new AddressInputClickListener(this));
		phoneText.setOnClickListener(new PhoneInputClickListener(this));

	}

	/**
	 * Renders the place: address, phone, button label and the fourteen opening-hours buttons.
	 * Every caller passes shoppingListEditVO.placeDetails, so when createPlaceDetailsObject fills
	 * missing parts of the VO, it also fills the object this method is reading.
	 */
	private void displayPlaceDetails(PlaceDetails placeDetails) {

		// Flags are cleared first so days from a previously displayed place do not carry over into
		// this render.
		monSet = false;
		monPMSet = false;

		tueSet = false;
		tuePMSet = false;

		wedSet = false;
		wedPMSet = false;

		thuSet = false;
		thuPMSet = false;

		friSet = false;
		friPMSet = false;

		satSet = false;
		satPMSet = false;

		sunSet = false;
		sunPMSet = false;

		locationDetailsLayout.setVisibility(View.VISIBLE);

		addressText = (TextView) findViewById(R.id.address_text);
		phoneText = (TextView) findViewById(R.id.phone_text);

		proximityLayout.setVisibility(View.VISIBLE);

		addressText.setOnClickListener(new AddressDialogClickListener(this));
		phoneText.setOnClickListener(new PhoneDialogClickListener(this));

		if (placeDetails != null) {

			// A place without a result gets a blank Place built into the VO, so the field reads
			// below do not hit a null result.
			if (placeDetails.result == null) {
				createPlaceDetailsObject();
			}

			// Each row is shown only when its field is non-null. The shadow follows whichever
			// check runs last, so the phone check decides it: an address with no phone leaves the
			// shadow hidden.
			if (placeDetails.result.formatted_address != null) {
				addressLayout.setVisibility(View.VISIBLE);
				addressText.setText(placeDetails.result.formatted_address);
				bottomShadowImage.setVisibility(View.VISIBLE);
				
			} else {
				addressLayout.setVisibility(View.GONE);
				bottomShadowImage.setVisibility(View.GONE);
			}
			

			if (placeDetails.result.formatted_phone_number != null) {
				phoneLayout.setVisibility(View.VISIBLE);
				phoneText.setText(placeDetails.result.formatted_phone_number);
				bottomShadowImage.setVisibility(View.VISIBLE);
				
			} else {
				phoneLayout.setVisibility(View.GONE);
				bottomShadowImage.setVisibility(View.GONE);
			}


			if (placeDetails.result.vicinity != null) {
				// The label joins name and vicinity with a comma, for example "Corner Store, Main
				// St". Without a vicinity only the name is shown.
				addLocationButton.setText(placeDetails.result.name + ", " + placeDetails.result.vicinity);
			} else {
				addLocationButton.setText(placeDetails.result.name);
			}

			// Setup Opening Hours
			Button monToday = (Button) findViewById(R.id.monToggleButton);
			// Every button starts as "Set". A day keeps "Set" when it has entries whose time is
			// negative, and is changed to "Closed" below when it lacks an entry.
			monToday.setText("Set");
			Button monTodayClose = (Button) findViewById(R.id.monToggleButton_close);
			monTodayClose.setText("Set");

			Button tueToday = (Button) findViewById(R.id.tueToggleButton);
			tueToday.setText("Set");
			Button tueTodayClose = (Button) findViewById(R.id.tueToggleButton_close);
			tueTodayClose.setText("Set");

			Button wedToday = (Button) findViewById(R.id.wedToggleButton);
			wedToday.setText("Set");
			Button wedTodayClose = (Button) findViewById(R.id.wedToggleButton_close);
			wedTodayClose.setText("Set");

			Button thuToday = (Button) findViewById(R.id.thuToggleButton);
			thuToday.setText("Set");
			Button thuTodayClose = (Button) findViewById(R.id.thuToggleButton_close);
			thuTodayClose.setText("Set");

			Button friToday = (Button) findViewById(R.id.friToggleButton);
			friToday.setText("Set");
			Button friTodayClose = (Button) findViewById(R.id.friToggleButton_close);
			friTodayClose.setText("Set");

			Button satToday = (Button) findViewById(R.id.satToggleButton);
			satToday.setText("Set");
			Button satTodayClose = (Button) findViewById(R.id.satToggleButton_close);
			satTodayClose.setText("Set");

			Button sunToday = (Button) findViewById(R.id.sunToggleButton);
			sunToday.setText("Set");
			Button sunTodayClose = (Button) findViewById(R.id.sunToggleButton_close);
			sunTodayClose.setText("Set");

			// Listeners are attached again on every render; each new set replaces the previous
			// ones on the same buttons.
			monToday.setOnClickListener(new MonOpenTimeClickListener(this));
			monTodayClose.setOnClickListener(new MonCloseTimeClickListener(this));

			tueToday.setOnClickListener(new TueOpenTimeClickListener(this));
			tueTodayClose.setOnClickListener(new TueCloseTimeClickListener(this));

			wedToday.setOnClickListener(new WedOpenTimeClickListener(this));
			wedTodayClose.setOnClickListener(new WedCloseTimeClickListener(this));

			thuToday.setOnClickListener(new ThuOpenTimeClickListener(this));
			thuTodayClose.setOnClickListener(new ThuCloseTimeClickListener(this));

			friToday.setOnClickListener(new FriOpenTimeClickListener(this));
			friTodayClose.setOnClickListener(new FriCloseTimeClickListener(this));

			satToday.setOnClickListener(new SatOpenTimeClickListener(this));
			satTodayClose.setOnClickListener(new SatCloseTimeClickListener(this));

			sunToday.setOnClickListener(new SunOpenTimeClickListener(this));
			sunTodayClose.setOnClickListener(new SunCloseTimeClickListener(this));

			// A place with no opening hours is given seven seeded periods with time -1. Each day
			// then has both entries and keeps "Set" instead of showing "Closed".
			if (placeDetails.result.opening_hours == null) {
				createPlaceDetailsObject();
			}

			if (placeDetails.result.opening_hours != null && placeDetails.result.opening_hours.periods != null && placeDetails.result.opening_hours.periods.size() > 0) {

				// Open and close days are handled separately. A period that opens Monday and
				// closes Tuesday sets monSet and the Tuesday close fields, and leaves Monday's
				// close unset.
				for (Place.Period periods : placeDetails.result.opening_hours.periods) {

					if (periods != null && periods.open != null && periods.close != null) {

						// Only non-negative times replace the button text, so seeded -1 times
						// still show "Set".
						String openTime = Utility.formatTime(periods.open.time);
						String closeTime = Utility.formatTime(periods.close.time);

						if (periods.open.day == 1) {

							monSet = true;
							monOpenTime = periods.open.time;

							if (periods.open.time >= 0) {
								monToday.setText(openTime);
							}

						} else if (periods.open.day == 2) {
							tueSet = true;

							tueOpenTime = periods.open.time;

							if (periods.open.time >= 0) {
								tueToday.setText(openTime);
							}

						} else if (periods.open.day == 3) {
							wedSet = true;

							wedOpenTime = periods.open.time;

							if (periods.open.time >= 0) {
								wedToday.setText(openTime);
							}

						} else if (periods.open.day == 4) {
							thuSet = true;

							thuOpenTime = periods.open.time;

							if (periods.open.time >= 0) {
								thuToday.setText(openTime);
							}

						} else if (periods.open.day == 5) {
							friSet = true;

							friOpenTime = periods.open.time;

							if (periods.open.time >= 0) {
								friToday.setText(openTime);
							}

						} else if (periods.open.day == 6) {
							satSet = true;

							satOpenTime = periods.open.time;

							if (periods.open.time >= 0) {
								satToday.setText(openTime);
							}

						} else if (periods.open.day == 0) {
							sunSet = true;

							sunOpenTime = periods.open.time;

							if (periods.open.time >= 0) {
								sunToday.setText(openTime);
							}
						}

						if (periods.close.day == 1) {

							monPMSet = true;
							monCloseTime = periods.close.time;

							if (periods.close.time >= 0) {
								monTodayClose.setText(closeTime);
							}

						} else if (periods.close.day == 2) {
							tuePMSet = true;
							tueCloseTime = periods.close.time;

							if (periods.close.time >= 0) {
								tueTodayClose.setText(closeTime);
							}

						} else if (periods.close.day == 3) {
							wedPMSet = true;
							wedCloseTime = periods.close.time;

							if (periods.close.time >= 0) {
								wedTodayClose.setText(closeTime);
							}

						} else if (periods.close.day == 4) {
							thuPMSet = true;
							thuCloseTime = periods.close.time;

							if (periods.close.time >= 0) {
								thuTodayClose.setText(closeTime);
							}

						} else if (periods.close.day == 5) {
							friPMSet = true;
							friCloseTime = periods.close.time;

							if (periods.close.time >= 0) {
								friTodayClose.setText(closeTime);
							}

						} else if (periods.close.day == 6) {
							satPMSet = true;
							satCloseTime = periods.close.time;

							if (periods.close.time >= 0) {
								satTodayClose.setText(closeTime);
							}

						} else if (periods.close.day == 0) {
							sunPMSet = true;
							sunCloseTime = periods.close.time;

							if (periods.close.time >= 0) {
								sunTodayClose.setText(closeTime);
							}
						}

					} else {
						// A null period, or one missing its open or close part, ends the method at
						// once. Later periods are skipped, and so is the Closed pass below.
						return;
					}
				}

				// A day lacking an open or a close entry shows Closed on both of its buttons. With
				// one period opening Saturday and closing Sunday, Saturday lacks a close and
				// Sunday lacks an open, so both days show Closed.
				if (!monSet || !monPMSet) {
					monToday.setText("Closed");
					monTodayClose.setText("Closed");
				}

				if (!tueSet || !tuePMSet) {
					tueToday.setText("Closed");
					tueTodayClose.setText("Closed");
				}

				if (!wedSet || !wedPMSet) {
					wedToday.setText("Closed");
					wedTodayClose.setText("Closed");
				}

				if (!thuSet || !thuPMSet) {
					thuToday.setText("Closed");
					thuTodayClose.setText("Closed");
				}

				if (!friSet || !friPMSet) {
					friToday.setText("Closed");
					friTodayClose.setText("Closed");
				}

				if (!satSet || !satPMSet) {
					satToday.setText("Closed");
					satTodayClose.setText("Closed");
				}

				if (!sunSet || !sunPMSet) {
					sunToday.setText("Closed");
					sunTodayClose.setText("Closed");
				}
			}
		}
	}

	/**
	 * Splits an HHMM integer into hour and minute for the picker and remembers the day and side
	 * for the result. 930 becomes "930", so hour 9 and minute 30. 1705 gives 17 and 5. 45 has two
	 * digits, so hour 0 and minute 45. -1 (unset) is treated as 0, so 0:00.
	 */
	public void processTimeAndShowTimePicker(int time, String title, int dayPeriod, int closeOpen) {

		this.dayPeriod = dayPeriod;
		this.closeOpenCode = closeOpen;

		if (time == -1) {
			time = 0;
		}

		String timeStr = Integer.toString(time);

		int length = timeStr.length();

		int hour = 0;
		int min = 0;

		if (length > 2) {
			hour = Integer.parseInt(timeStr.substring(0, length - 2));
		}

		if (length <= 2) {
			min = Integer.parseInt(timeStr);

		} else {
			min = Integer.parseInt(timeStr.substring(length - 2, timeStr.length()));
		}

		Intent intent = new Intent(context, DueTimePickerActivity.class);

		Bundle bundle = new Bundle();

		bundle.putInt("hour", hour);
		bundle.putInt("min", min);
		bundle.putString("title", title);
		bundle.putString("from", "editShoppingList");

		intent.putExtras(bundle);

		// Request code 3 routes the picked time back to the time-picker branch of
		// onActivityResult, which uses the dayPeriod and closeOpenCode stored above.
		startActivityForResult(intent, 3);

	}

	/**
	 * Builds each missing level of the VO from placeDetails down to the periods list. Seven
	 * periods are seeded, days 0 to 6 with open and close times of -1, only when that list is
	 * empty.
	 */
	private void createPlaceDetailsObject() {

		if (shoppingListEditVO.placeDetails == null) {
			shoppingListEditVO.placeDetails = new PlaceDetails();
		}

		if (shoppingListEditVO.placeDetails.result == null) {
			shoppingListEditVO.placeDetails.result = new Place();
		}

		if (shoppingListEditVO.placeDetails.result.opening_hours == null) {
			shoppingListEditVO.placeDetails.result.opening_hours = new Place.OpeningHours();
		}

		if (shoppingListEditVO.placeDetails.result.opening_hours.periods == null) {
			shoppingListEditVO.placeDetails.result.opening_hours.periods = new ArrayList<Place.Period>();
		}

		if (shoppingListEditVO.placeDetails.result.opening_hours.periods.size() == 0) {
			for (int i = 0; i < 7; i++) {

				Place.Open open = new Place.Open();
				open.day = i;
				open.time = -1;

				Place.Close close = new Place.Close();
				close.day = i;
				close.time = -1;

				Place.Period period = new Place.Period();
				period.open = open;
				period.close = close;

				shoppingListEditVO.placeDetails.result.opening_hours.periods.add(period);
			}
		}
	}

	/**
	 * Writes hour*100+min into the open or close time (per closeOpenCode) of every period for
	 * dayPeriod; 17:05 becomes 1705. If no period matches, a new one is appended with the other
	 * side set to -1. placeDetails and its result must already be non-null. The seven-day seeding
	 * only runs when opening_hours or its period list is null.
	 */
	private void updatePlaceDetailsObject(int hour, int min) {
		boolean gotPeriod = false;

		if (shoppingListEditVO.placeDetails.result.opening_hours == null || shoppingListEditVO.placeDetails.result.opening_hours.periods == null) {
			if (shoppingListEditVO.placeDetails.result.opening_hours == null) {
				shoppingListEditVO.placeDetails.result.opening_hours = new Place.OpeningHours();
			}

			if (shoppingListEditVO.placeDetails.result.opening_hours.periods == null) {
				shoppingListEditVO.placeDetails.result.opening_hours.periods = new ArrayList<Place.Period>();
			}

			if (shoppingListEditVO.placeDetails.result.opening_hours.periods.size() == 0) {
				for (int i = 0; i < 7; i++) {

					Place.Open open = new Place.Open();
					open.day = i;
					open.time = -1;

					Place.Close close = new Place.Close();
					close.day = i;
					close.time = -1;

					Place.Period period = new Place.Period();
					period.open = open;
					period.close = close;

					shoppingListEditVO.placeDetails.result.opening_hours.periods.add(period);
				}
			}
		}

		// Every period whose chosen side matches the day is updated, not just the first. For a
		// period opening Monday and closing Tuesday, a close time is written into it only when
		// dayPeriod is 2.
		for (Place.Period periods : shoppingListEditVO.placeDetails.result.opening_hours.periods) {

			if (closeOpenCode == 0) {
				if (periods.open != null && periods.open.day == dayPeriod) {
					gotPeriod = true;
					periods.open.time = (hour * 100) + min;
				}
			} else {
				if (periods.close != null && periods.close.day == dayPeriod) {
					gotPeriod = true;
					periods.close.time = (hour * 100) + min;
				}
			}
		}

		if (!gotPeriod) {

			if (shoppingListEditVO.placeDetails.result.opening_hours.periods == null) {
				shoppingListEditVO.placeDetails.result.opening_hours.periods = new ArrayList<Place.Period>();
			}

			Place.Open open;

			if (closeOpenCode == 0) {
				open = new Place.Open();
				open.day = dayPeriod;
				open.time = (hour * 100) + min;
			} else {
				open = new Place.Open();
				open.day = dayPeriod;
				open.time = -1;
			}

			Place.Close close;

			if (closeOpenCode == 1) {
				close = new Place.Close();
				close.day = dayPeriod;
				close.time = (hour * 100) + min;
			} else {
				close = new Place.Close();
				close.day = dayPeriod;
				close.time = -1;
			}

			Place.Period period = new Place.Period();
			period.open = open;
			period.close = close;

			shoppingListEditVO.placeDetails.result.opening_hours.periods.add(period);
		}
	}

	/**
	 * Removes the first period whose open day or close day equals dayPeriod. The seeding step runs
	 * only when opening_hours or its period list is null.
	 */
	public void deleteTimePeriod() {
		boolean foundPeriod = false;

		if (shoppingListEditVO.placeDetails.result.opening_hours == null || shoppingListEditVO.placeDetails.result.opening_hours.periods == null) {
			if (shoppingListEditVO.placeDetails.result.opening_hours == null) {
				shoppingListEditVO.placeDetails.result.opening_hours = new Place.OpeningHours();
			}

			if (shoppingListEditVO.placeDetails.result.opening_hours.periods == null) {
				shoppingListEditVO.placeDetails.result.opening_hours.periods = new ArrayList<Place.Period>();
			}

			if (shoppingListEditVO.placeDetails.result.opening_hours.periods.size() == 0) {
				for (int i = 0; i < 7; i++) {

					Place.Open open = new Place.Open();
					open.day = i;
					open.time = -1;

					Place.Close close = new Place.Close();
					close.day = i;
					close.time = -1;

					Place.Period period = new Place.Period();
					period.open = open;
					period.close = close;

					shoppingListEditVO.placeDetails.result.opening_hours.periods.add(period);
				}
			}
		}

		int i = 0;
		// i stays at the matching index because of the break. Only one period is removed, so a
		// second period on the same day survives and is still displayed.
		for (Place.Period periods : shoppingListEditVO.placeDetails.result.opening_hours.periods) {

			if (periods.open != null && periods.open.day == dayPeriod) {
				foundPeriod = true;
				break;

			} else if (periods.close != null && periods.close.day == dayPeriod) {

				foundPeriod = true;
				break;
			}
			i++;
		}

		// When no other period covers that day, the next displayPlaceDetails finds no entry for it
		// and shows Closed.
		if (foundPeriod) {
			shoppingListEditVO.placeDetails.result.opening_hours.periods.remove(i);
		}

	}

	/**
	 * Shows a single-button dialog under a fixed tag. An earlier dialog under the same tag is
	 * dismissed first so that only one stays on screen.
	 */
	public void showOneButtonDialogFragment(String title, String message, String buttonText, int requestCode) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		DialogFragment overlappingDialog = (DialogFragment) fm.findFragmentByTag("FragmentSingleButtonDialog");
		if (overlappingDialog != null) {
			overlappingDialog.getDialog().dismiss();
			ft.remove(overlappingDialog);
		}

		ft.addToBackStack(null);
		FragmentSingleButtonDialog fdf = new FragmentSingleButtonDialog(title, message, buttonText, requestCode);
		fdf.show(fm, "FragmentSingleButtonDialog");
	}

	/**
	 * Codes used: 1 place search, 2 map picker, 3 time picker, 4 camera, 99 web image, 100
	 * gallery, 9000 Play services resolution. Any result other than RESULT_OK is ignored after the
	 * billing helper has seen it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Pass on the activity result to the helper for handling
        if (mHelper != null) {
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK) {
        	
    		switch (requestCode) {
    		
    		case 1:
    			
    			Bundle extras = data.getExtras();
    			String command = extras.getString("command");
    			
    			// A null command on the search result does nothing, unlike the map result below.
    			if (command != null) {
    				
    				// The search screen can hand off to the map and the map can hand off to
    				// search. Each relaunch uses the other request code, so the user can move
    				// between the two before a place comes back.
    				if (command.equalsIgnoreCase("openMapView")) {
    					String latitute = data.getStringExtra("user_latitude");
    					String longitude = data.getStringExtra("user_longitude");

    					PlacesList placeList = (PlacesList) data.getSerializableExtra("near_places");

    					Intent intent = new Intent(context, PickLocationMapActivity.class);
    					intent.putExtra("user_latitude", latitute);
    					intent.putExtra("user_longitude", longitude);
    					intent.putExtra("near_places", placeList);

    					startActivityForResult(intent, 2);
    					
    				} else if (command.equalsIgnoreCase("processCustomData")) {
    					String latitute = data.getStringExtra("user_latitude");
    					String longitude = data.getStringExtra("user_longitude");
    					
    					shoppingListEditVO.placeDetails = (PlaceDetails) extras.getSerializable("placeDetails");
    					
    					this.displayCustomMapSelectionDetails(shoppingListEditVO.placeDetails, latitute, longitude);
    					
    				} else {

    					// Get PlaceDetails object
    					shoppingListEditVO.placeDetails = (PlaceDetails) extras.getSerializable("placeDetails");

    					// Display Location(Place) Details on the view
    					this.displayPlaceDetails(shoppingListEditVO.placeDetails);
    				}


    			}
    			
    			break;

    		// On the map result, a null command is treated like a normal place selection.
    		case 2: // Places
    			Bundle placesData = data.getExtras();
    			String command2 = placesData.getString("command");
    			
    			if (command2 != null) {
    				
    				if (command2.equalsIgnoreCase("openSearchView")) {
    					Intent intent = new Intent(context, PickLocationSearchActivity.class);
    					Bundle bundle = new Bundle();
    	    			// The current list name is passed to the search screen as the place name
    	    			// to search for.
    	    			bundle.putString("placeName", listNameEditText.getText().toString());
    	    			intent.putExtras(bundle);
    	    			
    					startActivityForResult(intent, 1);
    					
    				} else if (command2.equalsIgnoreCase("processCustomData")) {
    					String latitute = data.getStringExtra("user_latitude");
    					String longitude = data.getStringExtra("user_longitude");
    					
    					shoppingListEditVO.placeDetails = (PlaceDetails) placesData.getSerializable("placeDetails");
    					
    					this.displayCustomMapSelectionDetails(shoppingListEditVO.placeDetails, latitute, longitude);
    					
    				} else {
    					Bundle bundle = data.getExtras();
    					// Get PlaceDetails object
    					shoppingListEditVO.placeDetails = (PlaceDetails) bundle.getSerializable("placeDetails");

    					// Display Location(Place) Details on the view
    					this.displayPlaceDetails(shoppingListEditVO.placeDetails);
    				}
    				
    			} else {
    				Bundle bundle = data.getExtras();
    				// Get PlaceDetails object
    				shoppingListEditVO.placeDetails = (PlaceDetails) bundle.getSerializable("placeDetails");

    				// Display Location(Place) Details on the view
    				this.displayPlaceDetails(shoppingListEditVO.placeDetails);
    			}
    			
    			break;
    			
    		case 3: // Time Picker
    			Bundle timePickerExtras = data.getExtras();
    			int openHour = timePickerExtras.getInt("hour");
    			int openMin = timePickerExtras.getInt("min");
    			// "closed" takes precedence over "openAllDay". The hour and minute extras are used
    			// only when neither flag is set.
    			boolean closedAllDay = timePickerExtras.getBoolean("closed", false);
    			boolean openAllDay = timePickerExtras.getBoolean("openAllDay", false);

    			if (closedAllDay) {
    				Log.d(TAG, "Deleting time period of day :" + dayPeriod);
    				this.deleteTimePeriod();

    			} else if (openAllDay) {
    				// Open all day is stored as open 0:01 (1) and close 23:59 (2359).
    				// closeOpenCode is overwritten for each call, so the side chosen when the
    				// picker opened no longer applies.
    				closeOpenCode = 0;
    				this.updatePlaceDetailsObject(0, 1);

    				// Close All day
    				closeOpenCode = 1;
    				this.updatePlaceDetailsObject(23, 59);

    			} else {
    				this.updatePlaceDetailsObject(openHour, openMin);
    			}

    			// The place is shown again so the buttons reflect the changed periods.
    			this.displayPlaceDetails(shoppingListEditVO.placeDetails);
    			
    			break;
    			
    			// Take picture from Camera
    		case 4:

    			if (resultCode == Activity.RESULT_OK) {
    				// The camera result carries no path. The photo location already stored on the
    				// VO is used, and the photo area is hidden when it is null.
    				imageLocation = shoppingListEditVO.getPhotoLocation();

    				if (imageLocation != null) {
    					// Create and Save Image
    					new SavePhotoTask3(this, context, imageLocation, shoppingListEditVO.getListId(), false).execute(shoppingListEditVO.getListId());
    				} else {
    					photoLayout.setVisibility(View.GONE);
    					photoShadow.setVisibility(View.GONE);
    				}

    			} else {
    				photoLayout.setVisibility(View.GONE);
    				photoShadow.setVisibility(View.GONE);
    			}

    			break;

    			// Image picked from a web search
    		case 99:
    			if (resultCode == Activity.RESULT_OK) {
    				String imageURL = data.getExtras().getString("imageURL");

    				// Uses the list's own id when it has a real one (not -1 or 0), otherwise the
    				// DAO's next "list" sequence. List 42 gives "shop_42".
    				String newFileName = shoppingListEditVO.getListId() != -1 && shoppingListEditVO.getListId() != 0
    						? "shop_" + Long.toString(shoppingListEditVO.getListId())
    						: "shop_" + Long.toString(shoppingListDAO.getNextSequence("list"));

    				// A web result is downloaded from its URL with a small image requested. On
    				// success the task stores the photo path on the VO.
    				new EditShoppingListActivity.ImageDownloadTask(this, context, listId, imageURL, newFileName, true, false, null).execute();
    			}
    			break;

    			// Select picture from the Media Gallery

    		case 100:
    			if (resultCode == Activity.RESULT_OK) {
    				Uri selectedImage = data.getData();

    				long imageId2 = 0L;
    				// The file name id is chosen by the same rule as the web image branch: the
    				// list id, or the next sequence for a list not saved yet.
    				if (shoppingListEditVO.getListId() != -1 && shoppingListEditVO.getListId() != 0) {
    					imageId2 = shoppingListEditVO.getListId();

    				} else {
    					imageId2 = shoppingListDAO.getNextSequence("list");
    				}

    				Map<String, Object> properties = Utility.getFilePathFromUri(context, selectedImage);

    				// Utility.getFilePathFromUri reports whether the selection is only reachable
    				// as a content Uri. If so it is copied through ImageDownloadTask; otherwise
    				// the local file path goes to SavePhotoTask3.
    				if ((Boolean) properties.get("isUri")) {
    					Uri uri = (Uri) properties.get("uri");

    					new EditShoppingListActivity.ImageDownloadTask(this, context, listId, null, "shop_" + Long.toString(imageId2), true, true, uri).execute();

    				} else {
    					String imagePath = (String) properties.get("filePath");
    					// Create and Save Image
    					new SavePhotoTask3(this, context, imagePath, imageId2, true).execute(shoppingListEditVO.getListId());
    				}
    			}
    			break;

    		case 9000:
    			switch (resultCode) {
    			case Activity.RESULT_OK:
    				// After Play services resolves a problem, the pending operation is retried: an
    				// add sends the current geofences again, and a removal is retried by intent or
    				// by id, depending on the recorded remove type.
    				if (GeofenceUtils.REQUEST_TYPE.ADD == mRequestType) {
    					// Toggle the flag and continue
    					mGeofenceRequester.setInProgressFlag(false);
    					// Restart the process of adding the current geofences
    					Log.d(TAG, "Restart the process of adding the current geofences, addGeofences");
    					mGeofenceRequester.addGeofences(mCurrentGeofences);
    					
    				} else if (GeofenceUtils.REQUEST_TYPE.REMOVE == mRequestType) {
    					
    					// Toggle the removal flag and send the request to remove Geofences
    					mGeofenceRemover.setInProgressFlag(false);
    					// If the removal was by Intent
    					if (GeofenceUtils.REMOVE_TYPE.INTENT == mRemoveType) {
    						Log.d(TAG, "removeGeofencesByIntent");
    						mGeofenceRemover.removeGeofencesByIntent(mGeofenceRequester.getRequestPendingIntent());
    					} else {
    						Log.d(TAG, "removeGeofencesById");
    						mGeofenceRemover.removeGeofencesById(mGeofenceIdsToRemove);
    					}

    				}
    				break;
    			default:
    				// If any other result was returned by Google Play services
    				Log.d(TAG, getString(R.string.no_resolution));
    				break;
    			}
    			break;

    			// If any other request code was received
    		default:
    			break;
    		}
        } 
	}

	/**
	 * Handles the action items: 1 opens the photo source menu, 3 and home close without saving, 4
	 * validates and saves. Every id returns true.
	 */
	public boolean processActionItemEvent(int itemId, View v) {
		switch (itemId) {
		case 1:

			// PopupMenu exists only from API 11, so older devices get a plain list dialog with the
			// same three choices.
			if (Build.VERSION.SDK_INT > 10) {
				this.showPhotoPopupMenu(v);

			} else {
				this.showPhotoAlertMenu();
			}

			break;

		case 3:
			finish();

			break;

		case 4:

			String listName = listNameEditText.getText().toString().trim();

			// A blank or whitespace-only name shows a validation dialog and saves nothing; the
			// screen stays open.
			if (listName.equals("")) {
				ad = new AlertDialog.Builder(context).setTitle(R.string.validation_error).setMessage(R.string.no_list_name_validation_message)
						.setPositiveButton(R.string.ok_label, new NoOpDialogClickListener2(this)).create();
				ad.show();

			} else {

				if (mode != null && mode.equalsIgnoreCase("create")) {

					shoppingListEditVO.setName(listName);
					shoppingListEditVO.setProximityAlert(proximityAlertCheckBox.isChecked() ? "Y" : "N");
					shoppingListEditVO.setDistanceFromPlace(proximityDistanceSelected);

					// The DAO returns the new row id, which replaces listId for the rest of this
					// method.
					listId = shoppingListDAO.createShoppingList(context, shoppingListEditVO);

					Utility.startPostNewSync(context);

					Map<String, String> params = new HashMap<String, String>();
					params.put("shoppingListName", shoppingListEditVO.getName());
					params.put("locationProxAlert", shoppingListEditVO.getProximityAlert());
					params.put("proxDistance", Integer.toString(shoppingListEditVO.getDistanceFromPlace()));

					ErrorReporter.logEvent("EditShoppingListActivity: Shopping List Created", params);

					Intent intent = new Intent();
					// Create mode passes a string resource id as the toast message, while edit
					// mode passes literal text. A caller reading "toastMessage" must handle both
					// an int and a String.
					intent.putExtra("toastMessage", R.string.create_list_success);
					setResult(Activity.RESULT_OK, intent);

				} else {

					if (newPhotoAddedResetOnline) {
						shoppingListDAO.setShopPhotoLocallyAndResetOnline(listId);
					}

					// The old LocationManager alert for the list is removed before the update.
					this.disableProximityAlert(shoppingListEditVO.getListId());

					shoppingListEditVO.setName(listName);
					shoppingListEditVO.setProximityAlert(proximityAlertCheckBox.isChecked() ? "Y" : "N");
					shoppingListEditVO.setDistanceFromPlace(proximityDistanceSelected);

					shoppingListDAO.updateList(context, shoppingListEditVO);

					Utility.startPostNewSync(context);

					Intent intent = new Intent();
					intent.putExtra("toastMessage", "Shopping List Updated");
					setResult(Activity.RESULT_OK, intent);
				}
				
			    // The proximity service is started after either save unless the
			    // "disableLocationProximity" preference is true.
			    if (!prefs.getBoolean("disableLocationProximity", false)) {
			    	context.startService(new Intent(context, LocationProximityService.class)); 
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

	private void showPhotoPopupMenu(View v) {
		popupMenu = new PopupMenu(context, v);
		MenuInflater menuInflater = popupMenu.getMenuInflater();
		menuInflater.inflate(R.menu.edit_priority_list_shop_img_menu, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new ShopIconMenuListener(this));
		popupMenu.show();
	}

	private void showPhotoAlertMenu() {

		final CharSequence[] items = { "Use Camera", "Pick Photo From Library", "Search On Web" };

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, new ShopIconDialogListener(this));

		alert = builder.create();
		alert.show();
	}

	/**
	 * Decodes the image through Utility, caches it under the list id as a string, and sets it on
	 * the view if the view is still referenced.
	 */
	public final void setPhotoOnImageView(long listId, ImageView imageView, String imagePath) {

		// Get a reference to the ImageView set with the drawable
		final WeakReference<ImageView> imageViewReference = new WeakReference<ImageView>(imageView);

		Bitmap bitmap = Utility.getBitmapFromImageView(context, imagePath, imageView);

		if (bitmap != null) {

			this.addBitmapToMemoryCache(String.valueOf(listId), bitmap);

			if (bitmap != null) {
				final ImageView imageView2 = imageViewReference.get();

				if (imageView2 != null) {
					imageView2.setImageBitmap(bitmap);
				}
			}
		}

	}

	/**
	 * The first bitmap stored under a key stays, and later puts for that key are skipped.
	 * ImageDownloadTask clears the whole cache before showing a new photo so that the new bitmap
	 * is stored.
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
	 * Rebuilds the PendingIntent with action PROX_ALERT_INTENT + listId (e.g.
	 * "com.ixnonix.ProximityAlert42") and request code 0. Removal only finds an alert
	 * registered with a matching intent.
	 */
	private void disableProximityAlert(long listId) {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Intent intent = new Intent(PROX_ALERT_INTENT + listId);
		PendingIntent proximityIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);

		locationManager.removeProximityAlert(proximityIntent);
	}

	/**
	 * Creates a new GeofenceRequester on each call and asks it right away to add mCurrentGeofences
	 * through onRegisterGeofence.
	 */
	private void processLocationProximityChanges() {
		// Instantiate a Geofence requester
		mGeofenceRequester = new GeofenceRequester(this);

		// Start the request
		this.onRegisterGeofence();
	}

	/**
	 * Returns true only when Play services reports SUCCESS. Any other code is logged, and callers
	 * then skip their geofence request without showing a resolution dialog.
	 */
	private boolean servicesConnected() {

		// Check that Google Play services is available
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		// If Google Play services is available
		if (ConnectionResult.SUCCESS == resultCode) {

			// Log the status
			Log.d(TAG, getString(R.string.play_services_available));

			// Continue
			return true;
		} else {

			Log.e(TAG, "Google Play services was not available for some reason");

			return false;
		}
	}

	// Removes the Geofence registered for the given list id
	public void onUnregisterGeofence(long listId) {

		Log.d(TAG, "Un-Registering Geo Fence, id is :" + listId);

		// The geofence id is the list id in decimal, so list 42 is removed as "42". The LIST
		// remove type recorded next makes a 9000 result retry the removal by id.
		mGeofenceIdsToRemove = Collections.singletonList(Long.toString(listId));

		// Record the removal as remove by list
		mRemoveType = GeofenceUtils.REMOVE_TYPE.LIST;

		// If Google Play services is available
		if (servicesConnected()) {
			try {

				// Remove the geofence by using the geofence ID
				mGeofenceRemover.removeGeofencesById(mGeofenceIdsToRemove);

			} catch (IllegalArgumentException e) {
				// An invalid id list is only printed. A request still running raises
				// UnsupportedOperationException, which shows a toast instead.
				e.printStackTrace();

			} catch (UnsupportedOperationException e) {
				// Notify user that previous request hasn't finished.
				Toast.makeText(this, R.string.remove_geofences_already_requested_error, Toast.LENGTH_LONG).show();
			}
		}
	}

	// Adds the current Geofences
	public void onRegisterGeofence() {

		// Record the request as an ADD
		mRequestType = GeofenceUtils.REQUEST_TYPE.ADD;

		// If Google Play services is available
		if (servicesConnected()) {
			// The request type is recorded as ADD before the call, so a resolution result under
			// code 9000 knows to retry the add.
			try {
				// Pass the geofences to Location Services
				mGeofenceRequester.addGeofences(mCurrentGeofences);

			} catch (UnsupportedOperationException e) {
				// Notify user that previous request hasn't finished.
				Toast.makeText(this, R.string.add_geofences_already_requested_error, Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * Linear search of shoppingLists by id. Returns true when the matching list has at least one
	 * high-priority item, and false when it has none or the id is absent.
	 */
	public final boolean checkIfListContainsPriorityItems(long listId) {
		for (ShoppingListVO shoppingListVO : shoppingLists) {
			if (shoppingListVO.getId() == listId) {
				return shoppingListVO.getHighPriorityCount() > 0;
			}
		}

		return false;
	}

	/**
	 * Shows the edit-name style input dialog under a fixed tag, replacing any earlier one. The
	 * entered text comes back through onFinishEditDialog with the same request code.
	 */
	public void showInputDialogFragment(String title, String label, String inputField, int requestCode, boolean selectText) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		DialogFragment overlappingDialog = (DialogFragment) fm.findFragmentByTag("FragmentEditNameDialog");
		if (overlappingDialog != null) {
			overlappingDialog.getDialog().dismiss();
			ft.remove(overlappingDialog);
		}

		ft.addToBackStack(null);

		FragmentEditNameDialog fdf = new FragmentEditNameDialog(title, label, inputField, requestCode, selectText);
		fdf.show(fm, "FragmentEditNameDialog");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Stored under the key onCreate reads back, so unsaved edits to the name, place and hours
		// survive recreation.
		outState.putSerializable("shoppingListEditVO", shoppingListEditVO);
	}

	// Store a receiver field
	private EditShoppingListActivity.GeofenceSampleReceiver mBroadcastReceiver;

	// Store the list of geofences to remove
	private List<String> mGeofenceIdsToRemove;

	// An intent filter for the broadcast receiver
	private IntentFilter mIntentFilter;

	/**
	 * Last geofence request type, read by the 9000 result branch to decide which operation to
	 * retry.
	 */
	private GeofenceUtils.REQUEST_TYPE mRequestType;

	// Store a handle to a Geofence and a location request
	private SimpleGeofence mUIGeofence1;
	/**
	 * Geofences passed to the requester on add and on the 9000 retry.
	 */
	List<Geofence> mCurrentGeofences;
	private LocationRequest mLocationRequest;

	// Persistent storage for Geofences
	private SimpleGeofenceStore mPrefs;

	// Store the current type of removal
	private GeofenceUtils.REMOVE_TYPE mRemoveType;

	private boolean mUpdatesRequested;

	private GeofenceRequester mGeofenceRequester;
	private GeofenceRemover mGeofenceRemover;

	@Override
	public void onResume() {
		// The receiver is registered in onResume and unregistered in onPause, so geofence status
		// broadcasts reach this screen only while it is in the foreground.
		super.onResume();

		Log.d(TAG, "In onResume *********************************************** ");
		// Register the broadcast receiver to receive status updates
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.example.android.geofence.ACTION_GEOFENCES_ADDED");
		mIntentFilter.addAction("com.example.android.geofence.ACTION_GEOFENCES_DELETED");
		mIntentFilter.addAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR");
		// Only local broadcasts that carry one of these actions and this category reach the
		// receiver.
		mIntentFilter.addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES");
		mBroadcastReceiver = new EditShoppingListActivity.GeofenceSampleReceiver(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, mIntentFilter);
	}

	@Override
	public void onPause() {

		super.onPause();

		Log.d(TAG, "In onPause *********************************************** ");
		// When the Activity pauses, stop getting status
		LocalBroadcastManager.getInstance(context).unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Request code 1 is the address and 2 is the phone number. Null or empty input leaves the old
	 * value, and placeDetails.result must already exist.
	 */
	@Override
	public void onFinishEditDialog(String inputText, int requestCode, boolean calledClearGroup) {

		if (requestCode == 1) {

			if (inputText != null && !inputText.equalsIgnoreCase("")) {
				shoppingListEditVO.placeDetails.result.formatted_address = inputText;
				addressText.setText(shoppingListEditVO.placeDetails.result.formatted_address);
			}

		} else if (requestCode == 2) {

			if (inputText != null && !inputText.equalsIgnoreCase("")) {
				shoppingListEditVO.placeDetails.result.formatted_phone_number = inputText;
				phoneText.setText(shoppingListEditVO.placeDetails.result.formatted_phone_number);
				
			}
		}
	}

	
	@Override
	public void onIABSuccess(String orderId) {
		// The premium flag and order id are stored only while enableCurrency is null or "N". Then
		// the sync service is asked to register or update the user profile.
		enableCurrency = prefs.getString("enableCurrency", null);
		
		Log.d("ShoppingListMainActivity", "IAB is a Success ***********************************************************, enableCurrency is :" + enableCurrency);

		if (enableCurrency == null || enableCurrency.equals("N")) {

			editor = prefs.edit();
			editor.putBoolean("plc", true);
			editor.putString("iabOrderId", orderId);
			// commit writes synchronously, so the flag is in place before the service starts and
			// reads preferences.
			editor.commit();

			Intent SyncServiceIntent = new Intent(this, SyncManagerService.class);
			Bundle extras = new Bundle();
			extras.putString("action", "registerOrUpdateUserProfile");

			SyncServiceIntent.putExtras(extras);
			startService(SyncServiceIntent);

		}
	}

	@Override
	public void onIABFailure(String failureType) {
		Log.d("MainActivity", "Failure with In App Billing, failure type is :" + failureType);
	}

	@Override
	public void onIABValidation(boolean valid, String failureReason) {
	}

	/**
	 * The helper is kept in mHelper before setup starts, so the purchase result that arrives in
	 * onActivityResult can be passed to it.
	 */
	@Override
	public void onGKUpgradePressed() {
		ActivityBillingHelper upgradeFlow= new ActivityBillingHelper(this);
		mHelper = upgradeFlow.helper;
		upgradeFlow.startSetup();
	}
	
	/**
	 * Returns RESULT_OK with no data. The slide-out animation is applied only outside edit mode.
	 */
	@Override
	public void onBackPressed() {

		setResult(Activity.RESULT_OK);
		finish();
		
		if (!mode.equals("edit")) {
			this.overridePendingTransition(R.anim.pull_in_from_left, R.anim.push_out_to_right);
		}

		super.onBackPressed();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Only logs the new position; nothing on the screen changes.
		Log.d(TAG, "Location changed ***************************, new location, lat :" + location.getLatitude() + ", lng :" + location.getLongitude());

	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Starts an analytics session that onStop ends, so the two calls stay paired with the
		// visible lifetime.
		ErrorReporter.startSession(this, "YOUR_ANALYTICS_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		ErrorReporter.endSession(this);
	}

	/*
	 * Intent filter broadcast receiver for Geofence transitions. Implementations should call LocalBroadcastManager.registerReceiver()
	 */
	public static class GeofenceSampleReceiver extends BroadcastReceiver {
	    /**
	     * Strong reference to the activity, used for its log tag and string resources.
	     */
	    final EditShoppingListActivity     activity;

	    public GeofenceSampleReceiver( EditShoppingListActivity activity1 ) {
	        super();
	        activity = activity1;
	    }

	    @Override
	    public void onReceive( Context context, Intent intent ) {
	        // Check the action code and determine what to do
	        String action = intent.getAction();

	        Log.d( activity.TAG, "GeofenceSampleReceiver::onReceive , action is **************** " + action );

	        // Intent contains information about errors in adding or removing geofences
	        if ( TextUtils.equals( action, "com.example.android.geofence.ACTION_GEOFENCES_ERROR" ) ) {
	            Toast.makeText( context, "GeoFences encountered error adding or removing **************** ", Toast.LENGTH_LONG ).show();

	            Log.d( activity.TAG, "GeoFences encountered error adding or removing **************** " );
	            handleGeofenceError( context, intent );

	            // Intent contains information about successful addition or removal of geofences
	        }
	        else if ( TextUtils.equals( action, "com.example.android.geofence.ACTION_GEOFENCES_ADDED" ) || TextUtils.equals( action, "com.example.android.geofence.ACTION_GEOFENCES_DELETED" ) ) {

	            Toast.makeText( context, "GeoFences added or removed **************** ", Toast.LENGTH_LONG ).show();

	            Log.d( activity.TAG, "GeoFences added or removed **************** " );
	            handleGeofenceStatus( context, intent );

	            // Intent contains information about a geofence transition
	        }
	        else if ( TextUtils.equals( action, "com.example.android.geofence.ACTION_GEOFENCE_TRANSITION" ) ) {

	            Toast.makeText( context, "Transition occurred **************** ", Toast.LENGTH_LONG ).show();
	            Log.d( activity.TAG, "Transition occurred **************** " );

	            handleGeofenceTransition( context, intent );

	            // The Intent contained an invalid action
	        }
	        else {
	            Log.d( activity.TAG, activity.getString( R.string.invalid_action_detail, action ) );
	            Toast.makeText( context, R.string.invalid_action, Toast.LENGTH_LONG ).show();
	        }
	    }

	    /**
	     * Report addition or removal of geofences. Currently, the Activity has nothing to do .
	     */
	    private void handleGeofenceStatus( Context context, Intent intent ) {
	        Log.d( activity.TAG, "Adding or removing of geo fences occurred *****************************" );

	    }

	    /**
	     * Report that a transition occurred between a geofence and the device's location. Currently, it is only logged.
	     */
	    private void handleGeofenceTransition( Context context, Intent intent ) {
	        Log.d( activity.TAG, "Geo Fence transition occurred *****************************" );

	    }

	    /**
	     * If adding or removing geofences failed, log and display the error message
	     */
	    private void handleGeofenceError( Context context, Intent intent ) {
	        // The error text comes from the status extra and is both logged and shown as a toast.
	        String msg = intent.getStringExtra( "com.example.android.geofence.EXTRA_GEOFENCE_STATUS" );
	        Log.e( activity.TAG, msg );
	        Toast.makeText( context, msg, Toast.LENGTH_LONG ).show();
	    }
	}

	/***
	 * 
	 * Below Task Performs :
	 ******
	 * 1. Image download from web or copy from a Uri in background
	 * 2. Showing the saved image on the activity
	 * 
	 */
	public static class ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {
	    /**
	     * Copies a photo into app storage from a web URL or a content Uri, off the main thread,
	     * and then attaches it to the activity's VO and image view.
	     */
	    final EditShoppingListActivity     activity;
	    boolean                            createSmallImage;
	    public Context                     context;
	    boolean                            isUri;
	    long                               itemId;

	    String                             newFileName;
	    String                             onlinePhotoLocation;

	    Uri                                uri;

	    public ImageDownloadTask( EditShoppingListActivity instance, Context context, long itemId, String onlinePhotoLocation, String newFileName,
	            boolean createSmallImage, boolean isUri, Uri uri ) {

	        super();
	        activity = instance;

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
	    protected Boolean doInBackground( Void... params ) {

	        // isUri selects the source: false downloads from onlinePhotoLocation, true copies from
	        // uri. Both save under newFileName and return whether it worked.
	        if ( !isUri ) {
	            return Utility.downloadWebImage( context, onlinePhotoLocation, newFileName, createSmallImage );

	        }
	        else {
	            return Utility.downloadImageFromUri( context, uri, newFileName, createSmallImage );
	        }
	    }

	    @Override
	    protected void onPostExecute( Boolean result ) {

	        // On failure nothing changes, and the VO keeps its previous photo fields.
	        if ( result ) {

	            activity.newPhotoAddedResetOnline = true;

	            Utility.startPostNewSync( context );

	            // The cache is cleared because the new photo is cached under the same list id key
	            // as the old one, and addBitmapToMemoryCache would otherwise keep the old bitmap.
	            activity.mMemoryCache.evictAll();

	            // The saved path is built from the file name, so "shop_42" becomes
	            // "gk/.images/shop_42.jpg". The photo is marked as present locally and not yet
	            // online.
	            activity.shoppingListEditVO.setPhotoLocation( "gk/.images/" + newFileName + ".jpg" );
	            activity.shoppingListEditVO.setHasPhoto( "Y" );
	            activity.shoppingListEditVO.setHasPhotoLocally( "Y" );
	            activity.shoppingListEditVO.setHasPhotoOnline( "N" );

	            activity.photoLayout.setVisibility( View.VISIBLE );
	            activity.photoShadow.setVisibility( View.VISIBLE );
	            activity.setPhotoOnImageView( activity.shoppingListEditVO.getListId(), activity.photoImageView, "gk/.images/" + newFileName + ".jpg" );
	        }

	    }

	}

	/**
	 * Location callback that reports the straight-line distance from the device to every list with
	 * a proximity alert on.
	 */
	public static class MyLocationListener implements LocationListener {
	    final EditShoppingListActivity activity;

	    public MyLocationListener( EditShoppingListActivity instance ) {
	        super();
	        activity = instance;
	    }

	    @Override
	    public void onLocationChanged( Location location ) {
	        Log.d( activity.TAG, "onLocationChanged " );

	        for ( ShoppingListVO shoppingListVO : activity.shoppingLists ) {

	            if ( shoppingListVO.getProximityAlert() != null && shoppingListVO.getProximityAlert().equals( "Y" ) ) {

	                String latitude = shoppingListVO.getLat();
	                String longitude = shoppingListVO.getLng();

	                // Lists whose latitude or longitude is null or does not parse as a double are
	                // skipped.
	                if ( latitude != null && Utility.isDouble( latitude ) && longitude != null && Utility.isDouble( longitude ) ) {

	                    Location pointLocation = new Location( shoppingListVO.getName() );
	                    pointLocation.setLatitude( Double.parseDouble( latitude ) );
	                    pointLocation.setLongitude( Double.parseDouble( longitude ) );

	                    // Location.distanceTo returns metres, which are shown in the toast for
	                    // each qualifying list.
	                    float distance = location.distanceTo( pointLocation );

	                    Toast.makeText( activity.context, "Distance to " + shoppingListVO.getName() + " is : " + distance + "mts", Toast.LENGTH_LONG ).show();
	                }
	            }
	        }
	    }

	    public void onStatusChanged( String provider, int status, Bundle extras ) {
	        Log.d( activity.TAG, "onStatusChanged : " + provider );
	    }

	    public void onProviderDisabled( String provider ) {
	        Log.d( activity.TAG, "onProviderDisabled : " + provider );
	    }

	    public void onProviderEnabled( String provider ) {
	        Log.d( activity.TAG, "onProviderEnabled : " + provider );
	    }

	}
}
