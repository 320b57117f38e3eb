/*
 * Lets the user create or edit one stored card of type "reward", "gift" or "coupon", showing only
 * the input rows that type uses. onCreate reads the launch extras, and initilizeView builds the
 * screen, loads the card from the DAO or from saved state, and fills the widgets from a shared
 * RewardCardVO. Scanner, photo, date and alert screens report back through onActivityResult, which
 * writes their values into that same RewardCardVO and updates the matching buttons and rows.
 * Saving validates the input, then inserts or updates the card, queues a sync, schedules an expiry
 * alarm through AlarmManager and finishes. Bitmaps for barcodes and photos go into an LruCache
 * sized from the device memory class, which is emptied in onDestroy.
 */
package com.ixnonix;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ixnonix.model.RewardCardVO;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ApiKeys;
import unnamed.BitmapMemoryCache;
import unnamed.ZoomPhotoClickListener2;
import unnamed.BarcodeClickListener;
import unnamed.FrontPhotoClickListener;
import unnamed.BackPhotoClickListener;
import unnamed.NoOpRewardDialogListener;
import unnamed.NoOpRewardDialogListener2;
import unnamed.NoOpRewardDialogListener3;
import unnamed.NoOpRewardDialogListener4;
import unnamed.RewardPhotoMenuClickListener;
import unnamed.RewardPhotoDialogClickListener;
import unnamed.ActionItemOneClickListener2;
import unnamed.ActionItemTwoClickListener2;
import unnamed.ActionItemThreeClickListener;
import unnamed.ActionItemFourClickListener;
import unnamed.CloseActivityClickListener;
import unnamed.RewardExpiryDateClickListener;
import unnamed.RewardStartDateClickListener;
import unnamed.RewardAlertClickListener;
import unnamed.BackPhotoSaveTask;
import unnamed.FrontPhotoSaveTask;
import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;
import unnamed.Logger;
import unnamed.Utility;
import unnamed.ErrorReporter;

/**
 * The click listeners and photo save tasks below are all constructed with this activity instance,
 * and the editing state they work with lives in the fields that follow.
 */
public class EditRewardsActivity extends SherlockFragmentActivity {
	
	/**
	 * Log tag used by most Log.d calls in this activity.
	 */
	public String TAG = "EditRewardCardActivity";
	
	
	/**
	 * The card being edited. Every picker result and the save step read and write this one object,
	 * and it is serialized under "rewardCardVO" so initilizeView can restore it after recreation.
	 */
	public RewardCardVO rewardCardVO;
	/**
	 * Obtained in initilizeView before the card is loaded. Edit mode reads the card through it,
	 * create mode inserts through it, and the update path runs raw SQL on its database field.
	 */
	public ShoppingListDao shoppingListDAO;
	/**
	 * Holds the last validation dialog built by the save step.
	 */
	AlertDialog ad = null;
	/**
	 * Holds the photo-choice dialog used on API levels that lack PopupMenu.
	 */
	private AlertDialog alert = null;
	
	/**
	 * Assigned to this in onCreate before initilizeView runs, because the DAO lookup and every
	 * dialog builder use it.
	 */
	public Context context;
	
	// widgets
	EditText cardNameEditText;
	/**
	 * Typed card id. It is saved as the barcode value only while no scanned barcode type is
	 * present.
	 */
	public EditText cardIdEditText;
	EditText couponValueEditText;
	EditText couponOfferCodeEditText;
	EditText giftCardBalanceEditText;
	EditText giftCardPinCodeEditText;
	
	// null if not created
	public String barcode = null;
	/**
	 * When this is non-blank, the scanned code wins. The typed-id row is hidden, and save stores
	 * barcode and barcodeType instead of the typed text.
	 */
	public String barcodeType = null;
	public File imageFile = null;
	String imageId = null;
	/**
	 * Only processAlertData assigns this, so the alarm extras carry an empty string whenever that
	 * method has not run in this activity.
	 */
	String alertNotificationMessage = "";
	
	DecimalFormat df = new DecimalFormat("#.##");
	
	
	/**
	 * Front photo path. Save validation accepts a non-blank path as an alternative to a barcode or
	 * typed id.
	 */
	public String rewardCardPhotoLocation;
	
	public ImageView rewardImageView;
	public ImageView barcodeImageView;
	EditText noteEditText;
	public LinearLayout photoLayout;
	public ImageView photoShadow;
	public ImageView barcodeDeleteButton;
	
	PopupMenu popupMenu;
	
	public TextView barcodeValueTextView;
	
	/**
	 * Only "create" selects the new-card flow; any other value, including null, edits an existing
	 * card. The expiry and alert picker results call equals on it, so it must be non-null there.
	 */
	String mode;
	
	/**
	 * Must be one of "reward", "gift" or "coupon". Any other value hides no rows and saves no
	 * type-specific fields.
	 */
	public String cardType;
	
	
	
	LinearLayout cardNameLinearLayout;
	public LinearLayout cardIdLinearLayout;
	LinearLayout couponValueLinearLayout;
	LinearLayout couponOfferCodeLinearLayout;
	LinearLayout expiryLinearLayout;
	LinearLayout alertLinearLayout;
	LinearLayout validityLinearLayout;
	LinearLayout giftCardBalanceLinearLayout;
	LinearLayout giftCardPinCodeLinearLayout;
	LinearLayout noteLinearLayout;
    
	
	Button startDateButton;
	
	//Store selected dates (dialogs handle this)
    int startDateYear;
    int startDateMonth;
    int startDateDay;
    String startFormattedDate;
    
    /**
     * Expiry date fields filled from the expiry picker result (request code 4).
     */
    int expiryDateYear;
    int expiryDateMonth;
    int expiryDateDay;
    String expiryFormattedDate;
    
    int alertDays;
    int alertHours;
    int alertMinutes;
    String formattedAlertDate;
    
    /**
     * These are overwritten with the card's expiry date by processExpiryData, processAlertData,
     * setAlarm and removeAlert. The values go straight into Calendar.set, so month is zero-based
     * (0 is January).
     */
    public int year;
	public int month;
	public int day;
	
	public long rewardCardId = -1L;
	
    Button expiryButton;
    Button alertButton;
    
    /**
     * Comes from the extras; Bundle.getLong yields 0 when the key is absent. Edit mode loads the
     * card with this id.
     */
    long rewardId;
    /**
     * When "barcode", initilizeView launches the scanner at once. Restored instances force
     * "manual" so a rotation does not relaunch it.
     */
    String action;
    
    public LinearLayout backPhotoLayout;	
	public ImageView backPhotoShadow;	
	public ImageView backImageView;
	
	

	/**
	 * Back photo path, read from the card and refreshed after the back-photo result.
	 */
	public String backPhotoLocation;
	ImageView deleteFrontPhotoButton;
	ImageView deleteBackPhotoButton;
	
	
	public EditRewardsActivity() {
	}

	/**
	 * Requires the launch intent to carry extras containing cardType and action, because
	 * initilizeView calls equals on both. A missing extras bundle or a missing key fails with an
	 * exception.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before initilizeView inflates any layout, so the action bar and
		// views pick up the Sherlock styling.
		setTheme(R.style.Theme_Sherlock);
		
		context = this;
		Bundle extras = getIntent().getExtras(); 
		mode = extras.getString("mode");
		cardType = extras.getString("cardType");
		rewardId = extras.getLong("rewardId");
		action = extras.getString("action");
		
		// All setup, including restoring from savedInstanceState, happens in this one call.
		initilizeView(savedInstanceState);
        
    }
	
	
	/**
	 * The order matters. The cache and DAO are created first because the card load and bitmap
	 * lookups use them. The action bar views are wired before setContentView, then the layout
	 * widgets are bound, the type-specific rows are hidden, the card is loaded or restored, and
	 * the barcode and photos are shown. Listeners are attached last, and the scanner may be
	 * launched at the very end.
	 */
	private void initilizeView(Bundle savedInstanceState) {
		// Get memory class of this device, exceeding this amount will throw an
		// OutOfMemory exception.
		final int memClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = 1024 * 1024 * memClass / 8;

		// The LruCache field is declared near the end of the class. It stays null until this line,
		// so no cache lookup may run before initilizeView.
		mMemoryCache = new BitmapMemoryCache(this, cacheSize);
		
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		
		// Setting only DISPLAY_SHOW_CUSTOM replaces the home flags set just above and shows the
		// custom action bar layout, whose icons are looked up next.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.custom_actionbar);
		
        // These lookups run before setContentView, so they can only find views already attached,
        // such as the custom action bar layout. The variable names do not match the ids; the ids
        // decide which icon gets which listener.
        ImageView logoImageView = (ImageView)findViewById(R.id.pin);
        findViewById(2131231010);
        ImageView cameraImageView = (ImageView)findViewById(R.id.clear);
        ImageView scanImageView = (ImageView)findViewById(R.id.camera);
        ImageView uncheckImageView = (ImageView)findViewById(R.id.uncheck);
        ImageView saveImageView = (ImageView)findViewById(R.id.save);
		
		cameraImageView.setOnClickListener(new ActionItemOneClickListener2(this));
		scanImageView.setOnClickListener( new ActionItemTwoClickListener2(this));
		uncheckImageView.setOnClickListener(new ActionItemThreeClickListener(this));
		saveImageView.setOnClickListener( new ActionItemFourClickListener(this));
		logoImageView.setOnClickListener(new CloseActivityClickListener(this));
		// The edit_rewards layout must be set before any of the lookups below, or they would
		// return null.
		setContentView(R.layout.edit_rewards);
		
		cardNameEditText = (EditText) findViewById(R.id.nameEditText);
		cardIdEditText = (EditText) findViewById(R.id.barcodeValueEditText);
		noteEditText = (EditText)findViewById(R.id.noteEditText);
		barcodeImageView = (ImageView) findViewById(R.id.barcodeImageView);
		barcodeValueTextView = (TextView)findViewById(R.id.barcodeValueTextView);
		photoLayout = (LinearLayout)findViewById(R.id.imageLinearLayout);
		backPhotoLayout = (LinearLayout)findViewById(R.id.imageLinearLayout2);		
		photoShadow = (ImageView)findViewById(R.id.photoShadow);
		backPhotoShadow = (ImageView)findViewById(R.id.photoShadow2);
		rewardImageView = (ImageView)findViewById(R.id.rewardImageView);
		backImageView = (ImageView)findViewById(R.id.rewardImageView2);
		
		
		cardNameLinearLayout = (LinearLayout)findViewById(R.id.cardNameLinearLayout);
		cardIdLinearLayout = (LinearLayout)findViewById(R.id.cardIdLinearLayout);
		couponValueLinearLayout = (LinearLayout)findViewById(R.id.couponValueLinearLayout);
		couponOfferCodeLinearLayout = (LinearLayout)findViewById(R.id.couponOfferCodeLinearLayout);
		expiryLinearLayout = (LinearLayout)findViewById(R.id.expiryDateLinearLayout);
		alertLinearLayout = (LinearLayout)findViewById(R.id.alertLinearLayout);
		validityLinearLayout = (LinearLayout)findViewById(R.id.validityLinearLayout);
		giftCardBalanceLinearLayout = (LinearLayout)findViewById(R.id.giftCardBalanceLinearLayout);
		giftCardPinCodeLinearLayout = (LinearLayout)findViewById(R.id.giftCardPinCodeLinearLayout);
		noteLinearLayout = (LinearLayout)findViewById(R.id.noteLinearLayout);
		
		couponValueEditText =(EditText)findViewById(R.id.couponValueEditText);
		couponOfferCodeEditText = (EditText)findViewById(R.id.couponOfferCodeEditText);
		giftCardBalanceEditText = (EditText)findViewById(R.id.giftCardBalanceEditText);
		giftCardPinCodeEditText = (EditText)findViewById(R.id.giftCardPinCodeEditText);
		
		expiryButton = (Button)findViewById(R.id.expiryDateButton);
		alertButton = (Button)findViewById(R.id.alertButton);
		startDateButton = (Button)findViewById(R.id.startDateButton);
		barcodeDeleteButton = (ImageView) findViewById(R.id.barcodeDeleteButton);		
		deleteFrontPhotoButton = (ImageView)findViewById(R.id.deletePhotoButton);
		deleteBackPhotoButton = (ImageView)findViewById(R.id.deleteBackPhotoButton);
		
        
		// Example: "reward" hides the coupon, expiry, alert, start-date and gift rows. "gift"
		// hides only the coupon and start-date rows. "coupon" hides the card id and gift rows.
		if (cardType.equals("reward")) {
			
			couponValueLinearLayout.setVisibility(View.GONE);
			couponOfferCodeLinearLayout.setVisibility(View.GONE);
			expiryLinearLayout.setVisibility(View.GONE);
			alertLinearLayout.setVisibility(View.GONE);
			validityLinearLayout.setVisibility(View.GONE);
			giftCardBalanceLinearLayout.setVisibility(View.GONE);
			giftCardPinCodeLinearLayout.setVisibility(View.GONE);
			
		} else if (cardType.equals("gift")) {
			
			couponValueLinearLayout.setVisibility(View.GONE);
			couponOfferCodeLinearLayout.setVisibility(View.GONE);
			validityLinearLayout.setVisibility(View.GONE);
			
		}
		else if (cardType.equals("coupon")) {
			
			cardIdLinearLayout.setVisibility(View.GONE);
			giftCardBalanceLinearLayout.setVisibility(View.GONE);
			giftCardPinCodeLinearLayout.setVisibility(View.GONE);
			
		}
		
		// Create mode. A restore takes the serialized card and photo path from the bundle. A fresh
		// start uses an empty card and hides the barcode widgets until a scan arrives.
		if (mode != null && mode.equals("create")) {
			if (savedInstanceState != null) {
					// Prevents the scanner launch near the end of initilizeView from firing again
					// after recreation.
					action = "manual";
					rewardCardPhotoLocation = savedInstanceState.getString("imageLocation");
					rewardCardVO = (RewardCardVO) savedInstanceState.getSerializable("rewardCardVO");
					
		   		
			} else {
				actionBar.setTitle("Create Card");
				rewardCardVO = new RewardCardVO();
				
				barcodeImageView.setVisibility(View.GONE);
				barcodeValueTextView.setVisibility(View.GONE);
				barcodeDeleteButton.setVisibility(View.GONE);
			}
		} else {
			// Edit mode. The text fields are refilled from the card in both sub-branches. In
			// create mode after a restore they are not, and the EditTexts keep whatever text the
			// framework restored for them.
			actionBar.setTitle("Edit Card");
			
			if (savedInstanceState != null) {
				action = "manual";  // saved instances happen only in manual mode
				rewardCardVO = (RewardCardVO) savedInstanceState.getSerializable("rewardCardVO");
			}
			else {
				// Loads the stored card by the rewardId extra.
				rewardCardVO = shoppingListDAO.getRewardCard(rewardId);
			}
			
			if (cardType.equals("reward")) {
				
				
				cardNameEditText.setText(rewardCardVO.getName());
				cardIdEditText.setText(rewardCardVO.getBarcode());
				if (rewardCardVO.getNote() != null) {
					noteEditText.setText(rewardCardVO.getNote());
				}
				
			} else if (cardType.equals("gift")) {
				
				
				cardNameEditText.setText(rewardCardVO.getName());
				cardIdEditText.setText(rewardCardVO.getBarcode());
				if (rewardCardVO.getNote() != null) {
					noteEditText.setText(rewardCardVO.getNote());
				}
				
				// Float.toString renders 25.5f as "25.5" and 20f as "20.0".
				giftCardBalanceEditText.setText(Float.toString(rewardCardVO.getGiftCardBalance()));
				giftCardPinCodeEditText.setText(rewardCardVO.getGiftCardPin());
				
			}
			else if (cardType.equals("coupon")) {
				
				
				cardNameEditText.setText(rewardCardVO.getName());
				cardIdEditText.setText(rewardCardVO.getBarcode());
				if (rewardCardVO.getNote() != null) {
					noteEditText.setText(rewardCardVO.getNote());
				}
				
				couponValueEditText.setText(rewardCardVO.getCouponValue());
				couponOfferCodeEditText.setText(rewardCardVO.getCouponOfferCode());
				
			}
			
			
			// Only edit mode renders stored expiry, start and alert values onto their buttons; a
			// new card starts with the layout defaults.
			processExpiryData();
			
				
		}
		
		// Set in every mode, so save and processAlertData, which reads getCardType, see the type
		// this screen was opened with.
		rewardCardVO.setCardType(cardType);
		
		barcode = rewardCardVO.getBarcode();
		barcodeType = rewardCardVO.getBarcodeType();
		
		
		// A non-blank barcodeType means a scanned code. The barcode image and its value are shown
		// and the typed-id row is hidden. When no cached bitmap is found, the barcode is rendered
		// at 260 x 125 dp.
		if(barcodeType != null && !barcodeType.trim().equals("")){
			barcodeImageView.setVisibility(View.VISIBLE);
			barcodeDeleteButton.setVisibility(View.VISIBLE);
			barcodeValueTextView.setVisibility(View.VISIBLE);
			barcodeValueTextView.setText(barcode);
			
			Bitmap bm = getBitmapFromMemCache("barcode_" + String.valueOf(rewardCardVO.getId()));
			if (bm == null) {
				setBarcodeOnImageView(rewardCardVO.getId(), barcodeImageView, barcode, barcodeType, 260, 125);
			}
			cardIdLinearLayout.setVisibility(View.GONE);
			
		}else{
			barcodeImageView.setVisibility(View.GONE);
			barcodeDeleteButton.setVisibility(View.GONE);
			barcodeValueTextView.setVisibility(View.GONE);
			// Coupons keep the id row hidden, as set during the type-specific hiding above.
			if (cardType.equals("gift") || cardType.equals("reward")) {
				cardIdLinearLayout.setVisibility(View.VISIBLE);
			} 
		}
		
		
		
		rewardCardPhotoLocation = rewardCardVO.getPhotoLocation();
		Log.d(TAG, " ************** :rewardCardPhotoLocation is "+rewardCardPhotoLocation);
		// getHasPhoto is dereferenced first, so it must not return null. The photo shows only when
		// the flag is not "N" and the path is non-blank.
		if(rewardCardVO.getHasPhoto().equals("N") || rewardCardPhotoLocation == null || rewardCardPhotoLocation.trim().equals("")){
			photoLayout.setVisibility(View.GONE);
			photoShadow.setVisibility(View.GONE);
		}else{
			photoLayout.setVisibility(View.VISIBLE);
			photoShadow.setVisibility(View.VISIBLE);
			
			Bitmap bm = getBitmapFromMemCache("photo_" + String.valueOf(rewardCardVO.getId()));
			Log.d(TAG, "bm ****************************** " +bm);
			if (bm == null) {
				Log.d(TAG, "Setting reward card photo during startup ************** :rewardCardPhotoLocation is "+rewardCardPhotoLocation);
				setPhotoOnImageView(rewardCardVO.getId(), rewardImageView, rewardCardPhotoLocation);
			}
		}
		
		// Same rule for the back photo, using the back-photo flag and path.
		backPhotoLocation = rewardCardVO.getBackPhotoLocation();
		if(rewardCardVO.getHasBackPhoto().equals("N") || backPhotoLocation == null || backPhotoLocation.trim().equals("")){
			backPhotoLayout.setVisibility(View.GONE);
			backPhotoShadow.setVisibility(View.GONE);
		}else{
			backPhotoLayout.setVisibility(View.VISIBLE);
			backPhotoShadow.setVisibility(View.VISIBLE);
			
			Bitmap bm = getBitmapFromMemCache("photo_" + String.valueOf(rewardCardVO.getId()));
			Log.d(TAG, "bm ****************************** " +bm);
			if (bm == null) {
				Log.d(TAG, "Setting back photo during startup ************** :backPhotoLocation is "+backPhotoLocation);
				setPhotoOnImageView(rewardCardVO.getId(), backImageView, backPhotoLocation);
			}
		}
		
		expiryButton.setOnClickListener(new RewardExpiryDateClickListener(this)); 
		startDateButton.setOnClickListener(new RewardStartDateClickListener(this));
		alertButton.setOnClickListener(new RewardAlertClickListener(this));
		
        
        // action must be non-null here. Request code 1 is the one onActivityResult treats as a
        // scan result, and the toast covers devices with no app handling the ZXing scan intent.
        if (action.equals("barcode")) {
        	Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			try {
				startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "No barcode scanner app found", Toast.LENGTH_LONG).show();
			}
        }
        
        // Only the front photo gets a zoom listener.
        rewardImageView.setOnClickListener(new ZoomPhotoClickListener2(this)); 
        
        barcodeDeleteButton.setOnClickListener(new BarcodeClickListener(this));
        deleteFrontPhotoButton.setOnClickListener(new FrontPhotoClickListener(this));
        deleteBackPhotoButton.setOnClickListener(new BackPhotoClickListener(this));
        
	}

	/**
	 * Only gift and coupon cards have expiry rows; a reward card passes through untouched. A gift
	 * card with no expiry hides the alert row and leaves the expiry button text as it is, while a
	 * coupon also resets it to "Pick Expiry Date". Coupons additionally show their start date.
	 */
	private void processExpiryData() {
		/* if no expiry is set, hide alertlayout
		 * if expiry is set, display the alert layout according to values saved
		 * Format the alert date and display it */
		if (cardType.equals("gift")) {
			if(rewardCardVO.getExpirySet().equals("N")) {
				alertLinearLayout.setVisibility(View.GONE);
						
			} else {  // expiry date is set, check if alert is set
				
				year = rewardCardVO.getExpiryYear();
				month = rewardCardVO.getExpiryMonth();
				day = rewardCardVO.getExpiryDay();
				
				Calendar c = Calendar.getInstance(); 
				// The "dd MMM yyyy" pattern shows only day, month and year, so the time set here
				// and the milliseconds left from getInstance do not affect the text.
				c.set(year, month, day, 0, 0, 0);
				Date dateRepresentation = c.getTime();

				SimpleDateFormat dt1 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
				expiryButton.setText(dt1.format(dateRepresentation));
				alertLinearLayout.setVisibility(View.VISIBLE);
				
				
				if (rewardCardVO.getAlertSet().equals("N")) {  // alert not set
					alertButton.setText("Pick Alert Date");
						
				} else { // alert is set
					
					processAlertData();
				}
			}
			
		}else if (cardType.equals("coupon")) {
			
			if(rewardCardVO.getExpirySet().equals("N")) {
				alertLinearLayout.setVisibility(View.GONE);
				expiryButton.setText("Pick Expiry Date");
						
			} else {  // expiry date is set, check if alert is set
				
				year = rewardCardVO.getExpiryYear();
				month = rewardCardVO.getExpiryMonth();
				day = rewardCardVO.getExpiryDay();
				
				Calendar c = Calendar.getInstance(); 
				c.set(year, month, day, 0, 0, 0);
				Date dateRepresentation = c.getTime();

				SimpleDateFormat dt1 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
				expiryButton.setText(dt1.format(dateRepresentation));
				alertLinearLayout.setVisibility(View.VISIBLE);
				
				
				if (rewardCardVO.getAlertSet().equals("N")) {  // alert not set
					alertButton.setText("Pick Alert Date");
						
				} else { // alert is set
					
					processAlertData();
				}
				
			}
			
			// With no start date the start button keeps its layout text.
			if (rewardCardVO.getStartDtSet().equals("N")) {  // start date not set 
				
			} else {
				
				int startYear = rewardCardVO.getStartYear();
				int startMonth = rewardCardVO.getStartMonth();
				int startDay = rewardCardVO.getStartDay();
				
				Calendar startDtC = Calendar.getInstance(); 
				startDtC.set(startYear, startMonth, startDay, 0, 0, 0);
				Date startDtRepresentation = startDtC.getTime();
				
				
				SimpleDateFormat dt1 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
				startDateButton.setText(dt1.format(startDtRepresentation));
					
				
			}
		}
	}

	/**
	 * Computes the alert moment as the expiry date and time minus the stored days, hours and
	 * minutes, and builds a readable offset for the button and the alarm message. Example: expiry
	 * at 10:00 with 1 day, 2 hours, 0 minutes gives an alert at 08:00 the day before. The parts
	 * become "1 day ", ", 2 hours " and "", so the button reads "(1 day , 2 hours before due)".
	 */
	private void processAlertData() {
		// These locals shadow the fields of the same names, so those fields are not changed here.
		int alertDays = rewardCardVO.getAlertDays();
		int alertHours = rewardCardVO.getAlertHours();
		int alertMinutes = rewardCardVO.getAlertMinutes();

		// calculate formatted alert time and display it
		
		// get expiry date first
		year = rewardCardVO.getExpiryYear();
		month = rewardCardVO.getExpiryMonth();
		day = rewardCardVO.getExpiryDay();
		int hour =  rewardCardVO.getExpiryHour();
		int minute = rewardCardVO.getExpiryMinute();
		
		Calendar alertDtC = Calendar.getInstance(); 
		alertDtC.set(year, month, day, hour, minute, 0);
		// compensate alert time difference 
		alertDtC.add(Calendar.DATE, -alertDays);
		alertDtC.add(Calendar.HOUR_OF_DAY, -alertHours);
		alertDtC.add(Calendar.MINUTE, -alertMinutes);
		
		Date alertDtRepresentation = alertDtC.getTime();
						
		SimpleDateFormat dt2 = new SimpleDateFormat("dd MMM, yyyy, h:mm aa", Locale.getDefault());
		
		// This local day shadows the field day assigned just above, so from here on day means the
		// alert's day offset.
		int day = rewardCardVO.getAlertDays();
		int hour2 = rewardCardVO.getAlertHours();
		int minute2 = rewardCardVO.getAlertMinutes();
		
		
		String days = "";
		
		if (day == 1) {
			days = day + " day ";
		} else if (day > 1) {
			days = day + " days ";
		} else if (day == 0) {
			days = "";
		} else {
			days = "days";
		}
		// The first non-empty part gets no leading comma and later parts get ", ". Example: 0
		// days, 3 hours and 1 minute give "", " 3 hours " and ", 1 minute ".
		String hours = "";
		if (hour2 == 1) {
			if (days.equals("")) {
				hours = hour2 + " hour ";
			} else {
				hours = ", " + hour2 + " hour ";
			}
		} else if (hour2 > 1) {
			if (days.equals("")) {
				hours = " " + hour2 + " hours ";
			} else {
				hours = ", " + hour2 + " hours ";
			}
		} else if (hour2 == 0) {
			hours = "";
		} else {
			hours = "hours";
		}
		
		String minutes = null;
		if (minute2 == 1) {
			minutes = (days.equals("") && hours.equals("")) ? minute2
					+ " minute " : ", " + minute2 + " minute ";
		} else if (minute2 > 1) {
			minutes = (days.equals("") && hours.equals("")) ? " " + minute2
					+ " minutes " : ", " + minute2 + " minutes ";
		} else if (minute2 == 0) {
			minutes = "";
		}
		// This local shadows the cardType field. Anything that is not a coupon, including a
		// reward, is labelled "Gift Card ".
		String cardType = "";
		if (rewardCardVO.getCardType().equals("coupon")) {
			cardType = "Coupon ";
		} else {
			cardType = "Gift Card ";
		}
		
		String notificationDetailForButton = "";
		// An all-zero offset means the alert fires at the expiry time itself, so the message says
		// the card has expired.
		if (hour2 == 0 && day == 0 && minute2 == 0) {
			notificationDetailForButton = "(Alert on expiry date)";
			alertNotificationMessage = 	cardType + rewardCardVO.getName() + " has expired.";

		} else {
			notificationDetailForButton = "(" + days + hours + minutes + "before due)";
			alertNotificationMessage = 	cardType + rewardCardVO.getName() + " will be expiring in " + days
				+ hours + minutes;
		}
		
		
		// The alert date and time go on the first line of the button and the offset on the second.
		alertButton.setText(dt2.format(alertDtRepresentation) + "\n" + notificationDetailForButton);
	}
	
	
	/*****************************SET ALARM ********************************************/
	
	
	private void setAlarm(RewardCardVO rewardCardVO) {
		if (rewardCardVO.getAlertSet().equals("Y")) {  // check if alert is set

			int days = rewardCardVO.getAlertDays();
			int hours = rewardCardVO.getAlertHours();
			int minutes = rewardCardVO.getAlertMinutes();

			// get current date and compare against scheduled date
			
			year = rewardCardVO.getExpiryYear();
			month = rewardCardVO.getExpiryMonth();
			day = rewardCardVO.getExpiryDay();
			
			Calendar scheduledCalendar = Calendar.getInstance(); 
			scheduledCalendar.set(year, month, day, 7, 30, 0);
			scheduledCalendar.add(Calendar.DATE, -days);
			scheduledCalendar.add(Calendar.HOUR_OF_DAY, -hours);
			scheduledCalendar.add(Calendar.MINUTE, -minutes);
			Calendar todayCalendar = Calendar.getInstance();
			// compareTo > 0 means strictly later than now.
			if (scheduledCalendar.compareTo(todayCalendar) > 0) {

				Log.d(TAG,"setting alert ****************************");
				
				Intent intent = new Intent(context, RewardsEventReceiver.class);
				Bundle bundle = new Bundle();
				bundle.putLong("rewardId", rewardCardVO.getId());
				
				bundle.putInt("expiryMonth", month);
				bundle.putInt("expiryDay", day);
				bundle.putInt("expiryHour", 7);
				bundle.putInt("expiryMinute", 30);
				
				
				bundle.putInt("alertDays", days);
				bundle.putInt("alertHours", hours);
				bundle.putInt("alertMinutes", minutes);
				
				bundle.putLong("itemId", this.rewardCardVO.getId());
				bundle.putString("itemName", this.rewardCardVO.getName());
				bundle.putString("cardType", this.rewardCardVO.getCardType());
				
				bundle.putString("alertNotificationMessage", alertNotificationMessage);
				bundle.putString("notificationType", "alert");
				
				intent.putExtras(bundle);
				
				 // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
				 // The (int) cast truncates the long id before 1000001 is added.
				 PendingIntent sender = PendingIntent.getBroadcast(this, (int)this.rewardCardVO.getId()+1000001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				
                // Get the AlarmManager service
                AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
                am.cancel(sender);
                // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm
                // fires.
                am.set(AlarmManager.RTC_WAKEUP, scheduledCalendar.getTimeInMillis(), sender);
			}
		}
	}

	/**
	 * Rebuilds a PendingIntent with the same receiver class and the same request code as setAlarm,
	 * which is what AlarmManager matches on. Extras are ignored by Intent.filterEquals, so the
	 * differing expiryHour and expiryMinute extras do not stop the cancel from matching.
	 */
	private void removeAlert(RewardCardVO rewardCardVO) {

		int days = rewardCardVO.getAlertDays();
		int hours = rewardCardVO.getAlertHours();
		int minutes = rewardCardVO.getAlertMinutes();

		// get current date and compare against scheduled date
		
		year = rewardCardVO.getExpiryYear();
		month = rewardCardVO.getExpiryMonth();
		day = rewardCardVO.getExpiryDay();
		int hour =  rewardCardVO.getExpiryHour();
		int minute = rewardCardVO.getExpiryMinute();
		
		Calendar scheduledCalendar = Calendar.getInstance(); 
		// This uses the same 07:30 time as setAlarm. The cancel below runs only when the
		// computed time is still later than now.
		scheduledCalendar.set(year, month, day, 7, 30, 0);
		scheduledCalendar.add(Calendar.DATE, -days);
		scheduledCalendar.add(Calendar.HOUR_OF_DAY, -hours);
		scheduledCalendar.add(Calendar.MINUTE, -minutes);
		
		Calendar todayCalendar = Calendar.getInstance(); 
		
		
		
		if (scheduledCalendar.compareTo(todayCalendar) > 0) {

			Log.d(TAG,"setting alert ****************************");
			
			Intent intent = new Intent(context, RewardsEventReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putLong("rewardId", rewardCardVO.getId());
            
            bundle.putInt("expiryMonth", month);
            bundle.putInt("expiryDay", day);
            bundle.putInt("expiryHour", hour);
			bundle.putInt("expiryMinute", minute);
            
            bundle.putInt("alertDays", days);
            bundle.putInt("alertHours", hours);
            bundle.putInt("alertMinutes", minutes);
            
            bundle.putLong("itemId", this.rewardCardVO.getId());
			bundle.putString("itemName", this.rewardCardVO.getName());
			bundle.putString("cardType", this.rewardCardVO.getCardType());
			
			bundle.putString("alertNotificationMessage", alertNotificationMessage);
			bundle.putString("notificationType", "alert");

            intent.putExtras(bundle);
            
            PendingIntent sender = PendingIntent.getBroadcast(this, (int)rewardCardVO.getId()+1000001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
            // Get the AlarmManager service
            AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
            // Only cancels; nothing is rescheduled.
            am.cancel(sender);
		}
	}

	/**
	 * Item 1 opens the photo menu, 2 launches the scanner, 3 and android.R.id.home close the
	 * screen, and 4 validates and saves. Every path returns true.
	 */
	public boolean processActionItemEvent(int itemId, View view) {
		String title = "";
		String message = "";
		switch (itemId) {
    	case 1:
    		// PopupMenu exists from API 11, so levels 10 and below fall back to an AlertDialog
    		// list.
    		if(android.os.Build.VERSION.SDK_INT>10) {
				//Use Popup Menu
				showPhotoPopupMenu(view);
			} else{
				//Show alert dialog
				showPhotoAlertMenu();
			}
            return true;
    	case 2:
    		// Uses request code 1, the code onActivityResult reads as a scan result.
    		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			try {
				startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "No barcode scanner app found", Toast.LENGTH_LONG).show();
			}
			return true;
       case 3:
    		finish();
    		return true;
       case 4:
    	  
    	   
    	   
    	   /*=========================== Save Method ============================*/
    	    
       		String name = cardNameEditText.getText().toString().trim();
       		String barcodeValue = cardIdEditText.getText().toString();
       		
       		// Validation runs in order: name, then an identifier, then for coupons that the start
       		// date is not after the expiry date. Each failure shows a dialog and returns true
       		// without saving.
       		if (name.equals("")) {
       			
       			if (cardType.equals("coupon")) {
       				title = "Coupon Name Empty";
       				message = "Coupon Name cannot be empty, please enter a name";
       			} else {
       				
       				title = "Card Name Empty";
       				message = "Card Name cannot be empty, please enter a name";
       			}
    			ad = new AlertDialog.Builder(context)
    	    	    .setTitle(title)
    	    	    .setMessage(message)
    	    	    .setPositiveButton(R.string.ok, new NoOpRewardDialogListener(this))
    	    	    .create();
    	    		ad.show();
    			return true;		
    		}
       		
       		// Reward and gift cards need one of a scanned barcode type, a front photo path or a
       		// typed id. Example: no scan, no photo and an id of "  " trims to "" and triggers the
       		// dialog.
       		if (!cardType.equals("coupon")) {
       			if ((barcodeType == null || barcodeType.trim()
    					.equalsIgnoreCase(""))
    					&& (rewardCardPhotoLocation == null || rewardCardPhotoLocation
    							.trim().equals("")) && barcodeValue.trim().equals("")) {
    				
    				
       			if (cardType.equals("gift")) {
       				
       				title = "Gift card ID blank";
       				message = "To create a gift card, enter either a gift card id or scan barcode found on the gift card";
       				
       			} else {
       				title = "Card Name Empty";
       				message = "To create a card, enter either a card id or scan a barcode";
       			}
    				ad = new AlertDialog.Builder(context)
        	    	    .setTitle(title)
        	    	    .setMessage(message)
        	    	    .setPositiveButton(R.string.ok, new NoOpRewardDialogListener2(this))
        	    	    .create();
        	    		ad.show();
                	return true;
                	
                	
                	
    				
    				
    			}
       			
       		} else {
       			// coupon
       			
       			if (((barcodeType == null || barcodeType.trim()
    					.equalsIgnoreCase(""))
    					&& (rewardCardPhotoLocation == null || rewardCardPhotoLocation
    							.trim().equals(""))) && couponOfferCodeEditText.getText().toString().trim().equals("") ) {

    				ad = new AlertDialog.Builder(context)
        	    	    .setTitle("Coupon offer code/barcode blank")
        	    	    .setMessage("To create a coupon, enter either a coupon offer code or scan barcode from the coupon")
        	    	    .setPositiveButton(R.string.ok, new NoOpRewardDialogListener3(this))
        	    	    .create();
        	    		ad.show();
        	    		
                	return true;
    				
    			} else if (rewardCardVO.getStartDtSet().equals("Y") && rewardCardVO.getExpirySet().equals("Y")) {
    				
    				int expiryYear = rewardCardVO.getExpiryYear();
    				int expiryMonth = rewardCardVO.getExpiryMonth();
    				int expiryDay = rewardCardVO.getExpiryDay();
    				
    				Calendar expiryDtC = Calendar.getInstance(); 
    				expiryDtC.set(expiryYear, expiryMonth, expiryDay, 23, 59, 59);
    				Date expiryDtRepresentation = expiryDtC.getTime();
    				
    				
    				int startYear = rewardCardVO.getStartYear();
    				int startMonth = rewardCardVO.getStartMonth();
    				int startDay = rewardCardVO.getStartDay();
    				
    				Calendar startDtC = Calendar.getInstance(); 
    				startDtC.set(startYear, startMonth, startDay, 0, 0, 0);
    				Date startDtRepresentation = startDtC.getTime();
    					
    				if(startDtRepresentation.after(expiryDtRepresentation)) {

    					ad = new AlertDialog.Builder(context)
            	    	    .setTitle("Start date invalid")
            	    	    .setMessage("Start date cannot be later than expiry date.")
            	    	    .setPositiveButton(R.string.ok, new NoOpRewardDialogListener4(this))
            	    	    .create();
            	    		ad.show();
            	    		
                    	return true;
    				}
    			}
    		}
    		
    		
       		
       		// equalsIgnoreCase here accepts "Create" as well, unlike the equals check in
       		// initilizeView.
       		if (mode != null && mode.equalsIgnoreCase("create")) {
    			
    			rewardCardVO.setName(cardNameEditText.getText().toString());
    			rewardCardVO.setNote(noteEditText.getText().toString());
    			
    			// With no scanned type, the typed id becomes the barcode with a null type;
    			// otherwise the scanned values override anything typed.
    			if(barcodeType == null || barcodeType.trim()
    					.equalsIgnoreCase("")){
    				rewardCardVO.setBarcode(cardIdEditText.getText().toString());
    				rewardCardVO.setBarcodeType(null); // expecting comes from barcode scanner
    			} else {
    				rewardCardVO.setBarcode(barcode);
    				rewardCardVO.setBarcodeType(barcodeType);
    			}
    			
    			if (cardType.equals("coupon")) {
    				rewardCardVO.setCouponValue(couponValueEditText.getText().toString());
    				rewardCardVO.setCouponOfferCode(couponOfferCodeEditText.getText().toString());
    			} else if (cardType.equals("gift")) {
    				giftCardBalanceEditText = (EditText)findViewById(R.id.giftCardBalanceEditText);
    				giftCardPinCodeEditText = (EditText)findViewById(R.id.giftCardPinCodeEditText);
    				// The balance and PIN are stored only when Utility.isFloat accepts the balance
    				// text. Otherwise both keep the values already in the card.
    				if (Utility.isFloat(giftCardBalanceEditText.getText().toString())) {
    					rewardCardVO.setGiftCardBalance(Float.parseFloat(giftCardBalanceEditText.getText().toString()));
    					rewardCardVO.setGiftCardPin(giftCardPinCodeEditText.getText().toString());
    				}
    			}
    			
    			// The new row id is stored in the card before setAlarm, so the alarm's request
    			// code and extras use the real id.
    			long id = this.shoppingListDAO.createRewardCard(rewardCardVO);
    			rewardCardVO.setId(id);
    			
    			
    			Utility.startPostNewSync(context);
    			setAlarm(rewardCardVO);
    			
    			// Summary of the created card sent to ErrorReporter.logEvent.
    			Map<String, String> params = new HashMap<String, String>();
    			
    			params.put("cardType", rewardCardVO.getCardType());
    			params.put("cardName", rewardCardVO.getName());
    			params.put("expirySet", rewardCardVO.getExpirySet());
    			params.put("startDtSet", rewardCardVO.getStartDtSet());
    			params.put("alertSet", rewardCardVO.getAlertSet());
    			params.put("alertPeriod", rewardCardVO.getAlertDays() + ":" + rewardCardVO.getAlertHours() + ":" + rewardCardVO.getAlertMinutes());
    			
    			params.put("hasPhoto", rewardCardVO.getHasPhoto());
    			params.put("hasBackPhoto", rewardCardVO.getHasBackPhoto());
    			
    			ErrorReporter.logEvent("EditRewardsActivity: Card Created", params);
    			
    			// RESULT_OK tells the calling screen that a card was written.
    			setResult(RESULT_OK);
    			finish();
    			
    		} else {
    			
    			
    			rewardCardVO.setName(cardNameEditText.getText().toString());
    			rewardCardVO.setNote(noteEditText.getText().toString());
    			if(barcodeType == null || barcodeType.trim()
    					.equalsIgnoreCase("")){
    				rewardCardVO.setBarcode(cardIdEditText.getText().toString());
    				rewardCardVO.setBarcodeType(null); // expecting comes from barcode scanner
    			} else {
    				rewardCardVO.setBarcode(barcode);
    				rewardCardVO.setBarcodeType(barcodeType);
    			}
    			
    			if (cardType.equals("coupon")) {
    				rewardCardVO.setCouponValue(couponValueEditText.getText().toString());
    				rewardCardVO.setCouponOfferCode(couponOfferCodeEditText.getText().toString());
    			} else if (cardType.equals("gift")) {
    				giftCardBalanceEditText = (EditText)findViewById(R.id.giftCardBalanceEditText);
    				giftCardPinCodeEditText = (EditText)findViewById(R.id.giftCardPinCodeEditText);
    				if (Utility.isFloat(giftCardBalanceEditText.getText().toString())) {
    					rewardCardVO.setGiftCardBalance(Float.parseFloat(giftCardBalanceEditText.getText().toString()));
    					rewardCardVO.setGiftCardPin(giftCardPinCodeEditText.getText().toString());
    				}
    			}
    			
    			// update the card and queue it for sync
    			ShoppingListDao dao = this.shoppingListDAO;
    			try {
    				Object[] args = {Utility.encryptString(rewardCardVO.getBarcode()), rewardCardVO.getBarcodeType(),
    						rewardCardVO.getName(), rewardCardVO.getNote(), rewardCardVO.getPhotoLocation(),
    						rewardCardVO.getHasPhoto(), rewardCardVO.getHasPhotoLocally(),
    						rewardCardVO.getHasPhotoOnline(), rewardCardVO.getCouponValue(),
    						rewardCardVO.getCouponOfferCode(), rewardCardVO.getExpirySet(),
    						rewardCardVO.getExpiryYear(), rewardCardVO.getExpiryMonth(),
    						rewardCardVO.getExpiryDay(), Utility.encryptString(rewardCardVO.getGiftCardId()),
    						rewardCardVO.getGiftCardBalance(), rewardCardVO.getGiftCardPin(),
    						rewardCardVO.getCardType(), rewardCardVO.getStartDtSet(),
    						rewardCardVO.getStartYear(), rewardCardVO.getStartMonth(),
    						rewardCardVO.getStartDay(), rewardCardVO.getHasBackPhoto(),
    						rewardCardVO.getBackPhotoLocation(), rewardCardVO.getHasBackPhotoLocally(),
    						rewardCardVO.getAlertSet(), rewardCardVO.getAlertDays(),
    						rewardCardVO.getAlertHours(), rewardCardVO.getAlertMinutes(), rewardCardVO.getId()};
    				dao.database.execSQL("update gk_reward_card set barcode_value = ?, barcode_type_id = ?, name = ?, note = ?, photo_location = ?, has_photo = ?, has_photo_locally = ?, has_photo_online = ?, coupon_value = ?, coupon_offer_code = ?, expiry_set = ?, expiry_year = ?, expiry_month = ?, expiry_day = ?, gift_card_id = ?, gift_card_balance = ?, gift_card_pin = ?, card_type = ? , start_dt_set = ?, start_year = ?, start_month = ?, start_day = ?, has_back_photo = ?, back_photo_location = ?, has_back_photo_locally = ?, alert_set = ?, alert_days = ?, alert_hours = ?, alert_minutes = ?  where _id = ?;",
    						args);
    				// Queues the card for sync with fetched 'N'. The id is a long, so
    				// concatenating it needs no quoting.
    				dao.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('reward',"
    						+ rewardCardVO.getId() + ",'N');");
    			} catch (Exception e) {
    				Logger.error("ShoppingListDAO", "Exception caught calling updateRewardCard" + e);
    				ErrorReporter.logError("ShoppingListDAO:" + "updateRewardCard", e.toString(), "ShoppingListDAO");
    			}
    			Utility.startPostNewSync(context);
    			
    			setAlarm(rewardCardVO);
    			setResult(RESULT_OK);
    			finish();
    		}
       		
			finish();

    		return true;
        
            // The action bar home id shares this switch with the numbered items.
            case android.R.id.home:
            	finish();
          	  return true;
        }
		
		return true;
		
	}
	
	/**
	 * PopupMenu needs API 11, and this is only called when SDK_INT is above 10. Choices are
	 * handled by RewardPhotoMenuClickListener.
	 */
	@TargetApi(11)
	private void showPhotoPopupMenu(View view) {
		popupMenu = new PopupMenu(context, view);
		popupMenu.getMenuInflater().inflate(R.menu.reward_photo_menu, popupMenu.getMenu());			
		popupMenu.setOnMenuItemClickListener(new RewardPhotoMenuClickListener(this));			 
		popupMenu.show();
	}
	
	
	/**
	 * Index 0 is the front side and index 1 the back side; RewardPhotoDialogClickListener receives
	 * the chosen index.
	 */
	private void showPhotoAlertMenu() {
		
		String edit = "Capture Front Side";
		String back = "Capture Back Side";
		
		final CharSequence[] items = {edit, back };
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, new RewardPhotoDialogClickListener(this));
		alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Only RESULT_OK is handled; a cancelled picker leaves the card and widgets unchanged. Request
	 * codes: 1 scan, 3 front photo, 4 expiry, 5 start date, 6 back photo, 10 alert.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
		
    	if(resultCode == RESULT_OK){
    		
    		Log.d(TAG, " request code is :" + requestCode);
    		
    		switch(requestCode){
    		
            // for barcode	
    		case 1:
    			// SCAN_RESULT is the decoded text and SCAN_RESULT_FORMAT its ZXing format name,
    			// such as "QR_CODE".
    			barcode = intent.getStringExtra("SCAN_RESULT");
        		barcodeType = intent.getStringExtra("SCAN_RESULT_FORMAT");
    			rewardCardVO.setBarcodeType(barcodeType);
    			rewardCardVO.setBarcode(barcode);
    			barcodeValueTextView.setText(barcode);
    			
    			
    			// The display metrics are computed only for logging.
    			int displayWidth2 = getResources().getDisplayMetrics().widthPixels;
    			int displayHeight2 = getResources().getDisplayMetrics().heightPixels;
    			Log.d("EditRewardsActivity", "onActivityResult Screen actual pixes : width :" + displayWidth2 + ", height :" + displayHeight2 + ", density :" + getResources().getDisplayMetrics().density);
    			Log.d("EditRewardsActivity", "onActivityResult Screen dp scale : width :" + Utility.pxToDp(displayWidth2, context) + ", height :" + Utility.pxToDp(displayHeight2, context));
    			
    			
    			
    			// The lookup key is the barcode text itself. On a miss, the barcode is rendered at
    			// 260 x 125 dp.
    			Bitmap bm = getBitmapFromMemCache(barcode);
    			if (bm == null) {
    				setBarcodeOnImageView(rewardCardVO.getId(), barcodeImageView, barcode, barcodeType, 260, 125);
    			}
    			
    			
    			barcodeImageView.setVisibility(View.VISIBLE);
    			barcodeDeleteButton.setVisibility(View.VISIBLE);
    			barcodeValueTextView.setVisibility(View.VISIBLE);
    			
    			// A scanned code replaces the typed-id row.
    			cardIdLinearLayout.setVisibility(View.GONE);
    			
    		break;
    		case 3:  // from edit front photo activity
    			// The location is read back from the card rather than from the result intent. With
    			// a path, FrontPhotoSaveTask runs with the card id; without one, the photo rows
    			// are hidden.
    			rewardCardPhotoLocation = rewardCardVO.getPhotoLocation();
            	Log.d(TAG, "in onActivityResult *********, rewardCardPhotoLocation is :"+rewardCardPhotoLocation);
            	if (rewardCardPhotoLocation != null) {
                	new FrontPhotoSaveTask(this, context, rewardCardPhotoLocation).execute(rewardCardVO.getId());
            	}
            	else {
            		photoLayout.setVisibility(View.GONE);
            		photoShadow.setVisibility(View.GONE);
            	}
            	break;
            	
            case 5: // start date
            	
            	if(resultCode == RESULT_OK){
                	
                	Bundle extras = intent.getExtras(); 
                	// "Y" clears the start date and "N" stores the picked one. A missing or other
                	// value changes nothing.
                	String delete = extras.getString("delete");
                	if (delete != null && delete.equals("Y")) {  // delete startDt
                		rewardCardVO.setStartDtSet("N");
                		startDateButton.setText("Pick Start Date");
                	} else if (delete != null && delete.equals("N")) {
                    	startDateYear = extras.getInt("year");
                    	startDateMonth = extras.getInt("month");
                    	startDateDay = extras.getInt("day");
                    	
                    	startFormattedDate = extras.getString("formattedDate");
                    	rewardCardVO.setStartYear(startDateYear);
                		rewardCardVO.setStartMonth(startDateMonth);
                		rewardCardVO.setStartDay(startDateDay);
                		rewardCardVO.setStartDtSet("Y");

                		Log.d(TAG, "selected startDateYear is :" + startDateYear + ", startDateMonth is :" + startDateMonth + ", startDateDay :" + startDateDay+ ", formattedDate :" + startFormattedDate);

                		startDateButton.setText(startFormattedDate);

                	}
            	}
            	break;
            	
            case 4: // expiry date
            	
            	if(resultCode == RESULT_OK){
                	
                	Bundle extras = intent.getExtras(); 
                	String delete = extras.getString("delete");
                	if (delete != null && delete.equals("Y")) {  // delete expiry
                		rewardCardVO.setExpirySet("N");
                		expiryButton.setText("Pick Expiry Date");
                		// Only mode "update" cancels an alarm, since save is what schedules one.
                		// removeAlert still reads the alert offsets, and the alert flag is cleared
                		// afterwards. processExpiryData then hides the alert row for gift and
                		// coupon cards.
                		if (rewardCardVO.getAlertSet().equals("Y") && mode.equals("update")) {
                			removeAlert(rewardCardVO);
                		}
                		rewardCardVO.setAlertSet("N");
                		
                		processExpiryData();
                		
                	} else if (delete != null && delete.equals("N")) {
                    	// Storing a new expiry shows the alert row, but an existing alert's button
                    	// text is not recomputed against the new date.
                    	expiryDateYear = extras.getInt("year");
                    	expiryDateMonth = extras.getInt("month");
                    	expiryDateDay = extras.getInt("day");
                    	
                    	expiryFormattedDate = extras.getString("formattedDate");
                    	rewardCardVO.setExpiryYear(expiryDateYear);
                		rewardCardVO.setExpiryMonth(expiryDateMonth);
                		rewardCardVO.setExpiryDay(expiryDateDay);
                		rewardCardVO.setExpirySet("Y");

                		Log.d(TAG, "selected expiryDateYear is :" + expiryDateYear + ", expiryDateMonth is :" + expiryDateMonth + ", expiryDateDay :" + expiryDateDay+ ", formattedDate :" + expiryFormattedDate);

                		expiryButton.setText(expiryFormattedDate);
                		alertLinearLayout.setVisibility(View.VISIBLE);
                	}
            	}
            	break;
            	
            case 10: // alert date
            	if(resultCode == RESULT_OK){
                	
                	Bundle extras = intent.getExtras(); 
                	String delete = extras.getString("delete");
                	
                	Log.d(TAG, "delete is ********************** :" + delete);
                	// Deleting only acts when an alert was set; otherwise nothing changes.
                	if (delete != null && delete.equals("Y")) {
                		Log.d(TAG, "rewardCardVO.getAlertSet() is ********************** :" + rewardCardVO.getAlertSet() + ", mode is :" + mode);
                		if (rewardCardVO.getAlertSet().equals("Y")) {
                			// remove alert
                			rewardCardVO.setAlertSet("N");
                    		if (mode.equals("update")) {
                    			removeAlert(rewardCardVO);
                    			
                    			
                    		}
                    		alertButton.setText("Pick Alert Date");
                		}
                		
                	} else if (delete != null && delete.equals("N")) {
                    	// These locals shadow the alert fields. The button shows the picker's own
                    	// formatted text rather than a processAlertData rendering.
                    	int alertDays = extras.getInt("days");
                    	int alertHours = extras.getInt("hours");
                    	int alertMinutes = extras.getInt("minutes");
                    	
                    	formattedAlertDate = extras.getString("formattedAlertDate");
                    	rewardCardVO.setAlertDays(alertDays);
                		rewardCardVO.setAlertHours(alertHours);
                		rewardCardVO.setAlertMinutes(alertMinutes);
                		rewardCardVO.setAlertSet("Y");

                		Log.d(TAG, "selected alertDays is :" + alertDays + ", alertHours is :" + alertHours + ", alertMinutes :" + alertMinutes+ ", formattedAlertDate :" + formattedAlertDate);

                		alertButton.setText(formattedAlertDate);
                	}
            	}
            	break;
            	
            case 6: // back photo
            	// Same flow as the front photo, using BackPhotoSaveTask and the back-photo rows.
            	backPhotoLocation = rewardCardVO.getBackPhotoLocation();
            	Log.d(TAG, "in onActivityResult *********, backPhotoLocation is :"+backPhotoLocation);
            	if (backPhotoLocation != null) {
                	new BackPhotoSaveTask(this, context, backPhotoLocation).execute(rewardCardVO.getId());
            	}
            	else {
            		backPhotoLayout.setVisibility(View.GONE);
            		backPhotoShadow.setVisibility(View.GONE);
            	}
            	break;
            	
            	
    		}
    	}
	}
	/**
	 * Dismisses and removes any dialog shown under the "FragmentSingleButtonDialog" tag, then
	 * shows a new one under that tag, so repeated calls replace the visible dialog rather than
	 * stacking them.
	 */
	public void showOneButtonDialogFragment(String title, String message, String buttonText, int actionId){

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment prev = fragmentManager.findFragmentByTag("FragmentSingleButtonDialog");
		    if (prev != null) {
		    	DialogFragment oldFragment = (DialogFragment) prev;
		    	oldFragment.getDialog().dismiss();
		    	ft.remove(prev);
		    }
		    ft.addToBackStack(null);

		    DialogFragment newFragment = new FragmentSingleButtonDialog(title, message, buttonText, actionId);
		    
		    newFragment.show(fragmentManager, "FragmentSingleButtonDialog");
	}
	
	
 	
	
	
	/**
	 * Converts the dp size to pixels, renders with ApiKeys.encodeAsBitmap and caches the result
	 * under the bare id. If no bitmap is produced, the given image view is hidden.
	 */
	private void setBarcodeOnImageView(long id, ImageView imageView, String barcode, String barcodeType, int widthInDP, int heightInDP){
		
		final WeakReference<ImageView> imageViewReference = new WeakReference<ImageView>(imageView);
		
		int width = (int)Utility.dpToPx(widthInDP, context);
		int height = (int)Utility.dpToPx(heightInDP, context);
		
		Bitmap bitmap = ApiKeys.encodeAsBitmap(barcode, barcodeType, width, height);
		if (bitmap != null) {
			Log.d("EditRewardsActivity","setBarcodeOnImageView : bitmap is : " + bitmap + ", id is : " + id);
			// save to in memory cache
			addBitmapToMemoryCache(String.valueOf(id), bitmap);
			if (bitmap != null) {
				if (imageViewReference != null) {
					ImageView savedImageView = imageViewReference.get();
	                if (savedImageView != null) {
	                	Log.d("EditRewardsActivity","setBarcodeOnImageView: savedImageView is not null");
	                	savedImageView.setImageBitmap(bitmap);
	                }
				}
			}
		}
		else {
			imageView.setVisibility(View.GONE);
		}
		
	}
	
	
/**
 * Copies screen-only values into the card before serializing it, so initilizeView restores them. A
 * scanned barcode wins over typed text, and a blank photo path does not overwrite the one already
 * in the card.
 */
@Override
public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    
    if (barcode != null && !barcode.trim().equalsIgnoreCase("")) {
    	rewardCardVO.setBarcode(barcode);
    	rewardCardVO.setBarcodeType(barcodeType); 
    } else {
    	// Without a scan, the typed id becomes the card's barcode. The barcode type is left as the
    	// card already had it.
    	savedInstanceState.putString("barcodeValueEditText", cardIdEditText.getText().toString());
    	rewardCardVO.setBarcode(cardIdEditText.getText().toString());
    }
    
    if (rewardCardPhotoLocation != null && rewardCardPhotoLocation.trim().length() > 0) {
    	rewardCardVO.setPhotoLocation(rewardCardPhotoLocation);
    }
    
    if (backPhotoLocation != null && backPhotoLocation.trim().length() > 0) {
    	rewardCardVO.setBackPhotoLocation(backPhotoLocation);
    }
    
    savedInstanceState.putSerializable("rewardCardVO", rewardCardVO);
}
@Override
public void onResume() {
	super.onResume();
}
	

@Override
public void onPause() {
	super.onPause();
}
	
	
/**
 * Starts an ErrorReporter session each time the screen becomes visible; onStop ends it, keeping
 * the calls paired.
 */
@Override
public void onStart(){
	super.onStart();
	
	// The activity is about to become visible.
	ErrorReporter.startSession(this, "YOUR_ANALYTICS_API_KEY");
}
@Override
public void onStop(){
	super.onStop();
	
	ErrorReporter.endSession(this);
}

/**
 * Created in initilizeView and emptied in onDestroy.
 */
private LruCache<String, Bitmap> mMemoryCache;

/**
 * An existing entry is kept, so the first bitmap stored under a key stays until it is evicted.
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
 * Loads the image with Utility.getBitmapFromImageView and caches it under the bare id, the same
 * key form setBarcodeOnImageView uses. Because addBitmapToMemoryCache keeps an existing entry,
 * only the first bitmap stored for an id is cached.
 */
public final void setPhotoOnImageView(long categoryId, ImageView imageView, String imageLocation) {
	
	final WeakReference<ImageView> imageViewReference = new WeakReference<ImageView>(imageView);
	Bitmap photoBitmap = Utility.getBitmapFromImageView(context, imageLocation, imageView);
	
	if (photoBitmap != null) {

		// save to in memory cache
		addBitmapToMemoryCache(String.valueOf(categoryId), photoBitmap);
		if (photoBitmap != null){
			if (imageViewReference != null) {
				ImageView savedImageView = imageViewReference.get();
	            if (savedImageView != null) {
	            	// Example: density 1.5 gives a corner radius of (int)(18*1.5+0.5) = 27 px and
	            	// a margin of (int)(10*1.5+0.5) = 15 px.
	            	float densityScale = context.getResources().getDisplayMetrics().density;
		        	mCornerRadius = (int)((CORNER_RADIUS * densityScale) + 0.5f);
		        	mMargin = (int)((MARGIN * densityScale) + 0.5f);
	            	savedImageView.setImageBitmap(photoBitmap);
	            }
			}
		}
	}
}

/**
 * Corner radius and margin in dp, scaled to pixels in setPhotoOnImageView.
 */
private static final int CORNER_RADIUS = 18;
private static final int MARGIN = 10;

private int mCornerRadius;
private int mMargin;

/**
 * Empties the bitmap cache, then detaches drawables and child views from the root layout so they
 * can be collected; System.gc only requests a collection.
 */
@Override
public void onDestroy() {
	super.onDestroy();
	if (mMemoryCache != null) {
		mMemoryCache.evictAll();
	}
	unbindDrawables(findViewById(R.id.edit_rewards_layout));
	System.gc();
}	



/**
 * Recurses depth-first. Each view's background callback is cleared so the drawable no longer
 * refers to the view, and each group is emptied after its children are processed. AdapterView is
 * skipped because its removeAllViews throws UnsupportedOperationException, and any other exception
 * is swallowed.
 */
private void unbindDrawables(View view) {
	
	try {
	      if (view != null) {
	        if (view.getBackground() != null) {
	          view.getBackground().setCallback(null);
	        }
	      }
	      if (view != null && view instanceof ViewGroup) {
	        // No child is removed inside this loop, so the child count stays stable while the loop
	        // runs.
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	          unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        if (!(view instanceof AdapterView)) ( (ViewGroup) view ).removeAllViews();
	      }
	} catch (Exception e) {
		// ignored
	}
	
	
}
	
}
