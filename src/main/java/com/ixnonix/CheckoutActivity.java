/*
 * Shows a receipt-style checkout screen for one shopping list, built from a CheckoutSummary (cs)
 * taken from saved state or the launching Intent. initilizeView fills totals, date and time,
 * barcode and photo state, then adds one row and divider per item. A new checkout (checkoutId -1)
 * lists the list's checked items, and a stored one lists its history items. Action bar items
 * capture a receipt photo or scan a receipt barcode for premium users, or else show an upgrade
 * dialog; results return through onActivityResult and are written into cs. Save inserts or updates
 * the checkout, starts a sync and finishes, and in-app purchase callbacks set the premium flag.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixnonix.model.CartVO;
import com.ixnonix.model.CheckoutSummary;
import com.ixnonix.services.SyncManagerService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.londatiga.android.QuickAction;

import unnamed.ApiKeys;
import unnamed.BitmapMemoryCache;
import unnamed.ReceiptPhotoClickListener;
import unnamed.ScrollToTopRunnable;
import unnamed.SavePhotoTask;
import unnamed.GroceryDao;
import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;
import unnamed.Logger;
import unnamed.Utility;
import unnamed.ActivityBillingHelper;
import unnamed.BillingListener;
import unnamed.BillingHelper;
import unnamed.ErrorReporter;

public class CheckoutActivity extends SherlockFragmentActivity implements GKPowerPackDialogFragment.GKPowerPackDialogListener,BillingListener{

	public String TAG = "CheckoutActivity";

	private ShoppingListDao shoppingListDAO = null;
	private GroceryDao commonDAO = null;
	public Context context = null;
	/**
	 * Copied from cs in initilizeView and used to load items and link saved history.
	 */
	private long shoppingListId = -1L;
	/**
	 * -1 marks a checkout that is not yet stored; initilizeView and the Save action both branch on
	 * it.
	 */
	private long checkoutId = -1L;

	private String action;
	private ImageView genericIcon = null;
	private String genericName;
	private String iconName;
	private String fileId;
	private String hasIcon;
	/**
	 * Prints money with exactly two decimals, e.g. 3.5 as "3.50"; the two quantity formats below
	 * drop trailing zeros, so 2.0 prints "2" and 2.5 prints "2.5".
	 */
	private DecimalFormat df ;
	private DecimalFormat dfQuantity ;
	private DecimalFormat dfNoMinFractionDigits;
	private ProgressDialog pd = null;
	private SharedPreferences prefs;
	private Dialog settingsDialog;

	private boolean newImageAttached = false;
	float brightnessLevel = 25.0f;
	float originalScreenBrightness = 1.0f;
	File imageFile=null;
	ImageView tempPhotoImage = null;
	CartVO photoEditCartVO = null;
	String barcode = null;
	String barcodeType = null;
	List<Bitmap> bitmapList = new ArrayList();
	String shoppingListName;
	private AlertDialog ad = null;
	Window window = null;
	WindowManager.LayoutParams lp = null;
	LinearLayout barcodeImageLinearLayout = null;
	ImageView barcodeImageView = null;
	LinearLayout barcodeLabelLayout = null;
	TextView barcodeLabel = null;
	public Button attachPhotoButton;
	public CheckoutSummary cs;
	private List<CartVO> checkedItemsList;
	public ScrollView mainScrollView;
	String currencySymbol="";
	private QuickAction menuAction = null;
	
	private final static int BLACK = 0xFF000000;
	private final static int WHITE = 0xFFFFFFFF;
	public String imageLocation;

	/**
	 * Holds barcode bitmaps, sized in initilizeView from the device memory class.
	 */
	private LruCache<String, Bitmap> mMemoryCache;
	/**
	 * Request codes checked in onActivityResult; the camera intent is started with
	 * viewReceiptImage.
	 */
	final static int scanReceiptBarcode = 1;
	final static int captureReceiptImage = 2;
	final static int viewReceiptImage = 3;
	/**
	 * Mirrors the "plc" preference, which onIABSuccess sets to true; it is re-read on every menu
	 * selection, so a purchase takes effect without recreating the screen.
	 */
	boolean premiumApp = false;
	String enableCurrency = "N";
	/**
	 * Stays null until onGKUpgradePressed; onActivityResult forwards results to it only once set.
	 */
	BillingHelper mHelper = null;
	SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(2131558534);
		context = (Context)this;
		
		df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		
		dfQuantity = new DecimalFormat("0.00000");
		dfQuantity.setMinimumFractionDigits(0);
		dfQuantity.setMaximumFractionDigits(2);
		
		dfNoMinFractionDigits = new DecimalFormat("0.00000");
		dfNoMinFractionDigits.setMinimumFractionDigits(0);
		dfNoMinFractionDigits.setMaximumFractionDigits(2);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle("Checkout");
		
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
        currencySymbol = prefs.getString("currencySymbol", "");
        premiumApp = prefs.getBoolean("plc",false);

		// Saved state is preferred over the Intent, so a recreated screen keeps a barcode or photo
		// path added since launch; initilizeView dereferences cs at once, so a null summary throws
		// there.
		if (savedInstanceState != null) {
			cs = (CheckoutSummary) savedInstanceState.getSerializable("CheckoutSummary");
		} else {
            cs =(CheckoutSummary)this.getIntent().getSerializableExtra("CheckoutSummary");
		}
		
        initilizeView();
	}

	/**
	 * Builds the whole receipt from cs and the DAO; the item rows are added here rather than in
	 * the layout, so calling it again would rebuild the content view.
	 */
	public void initilizeView(){
		final int memClass = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // memClass is in megabytes, so this is one eighth of it in bytes: a memory class of 64
        // gives 1024*1024*64/8 = 8,388,608.
        final int cacheSize = 1024 * 1024 * memClass / 8;
        mMemoryCache = new BitmapMemoryCache(this,cacheSize);

        // Must run before any findViewById call below, which would otherwise return null.
        setContentView(2130903073);

		checkoutId = cs.getCheckoutId();
		shoppingListId = cs.getShoppingListId();
		shoppingListName = cs.getShoppingListName();
		Logger.logInfo(TAG, "checkoutId : "+checkoutId+", shoppingListId :" +shoppingListId + ", shoppingListName :"+shoppingListName);
		shoppingListDAO = DatabaseManager.getCategoryDao(context);

		barcodeImageLinearLayout = (LinearLayout)findViewById(R.id.barcode_imageview_layout);
		barcodeImageView  = (ImageView)findViewById(R.id.barcode_imageview);
		barcodeLabelLayout = (LinearLayout)findViewById(R.id.list_barcode_layout);
		barcodeLabel  = (TextView)findViewById(R.id.list_barcode);
		// Both barcode sections start hidden and are shown below only when cs carries a barcode
		// type.
		barcodeImageLinearLayout.setVisibility(View.GONE);
		barcodeLabelLayout.setVisibility(View.GONE);

		TextView quantity = (TextView) findViewById(R.id.total_quantity);
		TextView subTotal  = (TextView) findViewById(R.id.sub_total);
		TextView taxes  = (TextView) findViewById(R.id.taxes);
		TextView savings  = (TextView) findViewById(R.id.savings);
		TextView total  = (TextView) findViewById(R.id.total);
		attachPhotoButton  = (Button) findViewById(R.id.attach_photo);
		TextView totalQuantityText  = (TextView) findViewById(R.id.total_quantity_text);
		TextView subTotalText  = (TextView) findViewById(R.id.sub_total_text);
		TextView taxesText  = (TextView) findViewById(R.id.taxes_text);
		TextView savingsText  = (TextView) findViewById(R.id.savings_text);
		TextView totalText  = (TextView) findViewById(R.id.total_text);
		TextView listNameTextView  = (TextView) findViewById(R.id.list_name);
		TextView dateTextView  = (TextView) findViewById(R.id.date_shopped);
		TextView timeTextView  = (TextView) findViewById(R.id.time_shopped);
		final LinearLayout receiptLayout = (LinearLayout)findViewById(R.id.receipt_contents_layout);
		mainScrollView = (ScrollView)findViewById(R.id.checkout_main_scroll_view);

		Typeface courier = Typeface.createFromAsset(getAssets(), "fonts/Dark_Courier.ttf");
		Typeface courierBold = Typeface.createFromAsset(getAssets(), "fonts/Courier_Bold.ttf");

		listNameTextView.setTypeface(courierBold);
		quantity.setTypeface(courier);
		subTotal.setTypeface(courier);
		taxes.setTypeface(courier);
		savings.setTypeface(courier);
		dateTextView.setTypeface(courier);
		timeTextView.setTypeface(courier);
		subTotalText.setTypeface(courier);
		taxesText.setTypeface(courier);
		savingsText.setTypeface(courier);
		totalQuantityText.setTypeface(courier);
		totalText.setTypeface(courierBold);
		total.setTypeface(courierBold);

		listNameTextView.setText(shoppingListName.toUpperCase());
		
		// A new checkout stamps the current date and time into both the view and cs, so Save
		// stores what the user saw; a stored checkout shows its recorded values instead.
		if(checkoutId == -1l){
			Calendar now = Calendar.getInstance();
			// Gives a short month name, a two-digit day and a four-digit year joined by hyphens.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM-dd-yyyy");
			String nowDate = simpleDateFormat.format(now.getTime());
			dateTextView.setText(nowDate);
			cs.setDateShopped(nowDate);
			
			// Calendar.HOUR runs 0 to 11. An hour of 0 is shown as 12, so 12:05 in the afternoon
			// reads "12:05pm".
			int hourOfDay = now.get(Calendar.HOUR);
			int minute = now.get(Calendar.MINUTE);
			int amPm = now.get(Calendar.AM_PM);
			String twoDigitAmPm;
			String twoDigitMinute;
			
			// Pads single-digit minutes, so 7 becomes "07".
			if(minute < 10){
				twoDigitMinute = "0"+minute;
			} else {
				twoDigitMinute = minute+""; 
			}
			
			if(hourOfDay == 0){
				hourOfDay = 12;
			}
			
			// Calendar.AM_PM is 0 for the morning and 1 for the afternoon.
			if(amPm ==0){
				twoDigitAmPm = "am";
			} else {
				twoDigitAmPm = "pm";
			}
			
			// For 3 hours, 7 minutes in the afternoon this yields "3:07pm".
			String amPmTime = hourOfDay+":"+twoDigitMinute+twoDigitAmPm;
			timeTextView.setText(amPmTime);
			cs.setTimeShopped(amPmTime);
			
			// A fresh checkout has no receipt photo yet, so the photo button stays hidden until a
			// capture succeeds.
			attachPhotoButton.setVisibility(View.GONE);
			barcodeLabelLayout.setVisibility(View.GONE);
			// Only checked items appear on a new receipt; a stored checkout loads the items
			// recorded under its checkout id.
			checkedItemsList = shoppingListDAO.getCheckedItems(shoppingListId);
		} else {
			dateTextView.setText(cs.getDateShopped());
			timeTextView.setText(cs.getTimeShopped());
			checkedItemsList = shoppingListDAO.getHistoryItems(shoppingListId,checkoutId);
		}

		// A non-empty barcode type is the trigger; the bitmap is rendered at 425 by 110 dp only
		// when the memory-cache lookup for this barcode misses.
		if(cs.getReceiptBarcodeType()!= null && !cs.getReceiptBarcodeType().equals("")){
			barcode = cs.getReceiptBarcode();
			barcodeType = cs.getReceiptBarcodeType();
			barcodeLabelLayout.setVisibility(View.VISIBLE);
			barcodeImageLinearLayout.setVisibility(View.VISIBLE);
			if(getBitmapFromMemCache(barcode) == null){
				setBarcodeOnImageView(checkoutId,barcodeImageView, barcode, barcodeType,425,110);
			}
			barcodeLabel.setText(barcode);
		} else {
			barcodeLabelLayout.setVisibility(View.GONE);
		}
		Logger.logInfo(TAG," receipt photolocation is ******************* :"+cs.getReceiptPhotoLocation());
		// A recorded photo path shows the button only if the file is found on the device; a
		// missing file is marked "N" for hasPhotoLocally in cs, which Save later hands to the DAO.
		if(cs.getReceiptPhotoLocation() != null && !cs.getReceiptPhotoLocation().equals("")){
			if(Utility.checkIfImageExists(context, cs.getReceiptPhotoLocation())){
				attachPhotoButton.setVisibility(View.VISIBLE);
			} else {
				attachPhotoButton.setVisibility(View.GONE);
				cs.setHasPhotoLocally("N");
			}
		} else {
			attachPhotoButton.setVisibility(View.GONE);
		}

		quantity.setText(dfQuantity.format(cs.getTotalQuantity()));
		subTotal.setText(df.format(cs.getSubTotal()));
		taxes.setText(df.format(cs.getTaxes()));
		// Savings print as a negative, so 1.5 shows "-1.50"; only the total carries the currency
		// symbol.
		savings.setText("-"+df.format(cs.getSavings()));
		total.setText(currencySymbol+df.format(cs.getTotal()));
		attachPhotoButton.setOnClickListener(new ReceiptPhotoClickListener(this));
		
		Logger.logInfo(TAG, "Size of checkedItemList is *************************************** :"+checkedItemsList.size());
		// Each item becomes a horizontal row of quantity, name and price, followed by a 2 dp
		// divider; the name's weight of 1 lets it take the width left over by the other two.
		for (CartVO listItem : checkedItemsList) {
			LinearLayout itemLayout = new LinearLayout(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.leftMargin =(int) Utility.dpToPx(8f, context);
		    lp.rightMargin = (int) Utility.dpToPx(8f, context);
		    lp.gravity = Gravity.CENTER;
		    itemLayout.setLayoutParams(lp); 
		    
			TextView qntyTextView = new TextView(context);
		    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.gravity = Gravity.LEFT;
			lp1.weight = 0.0F;
			qntyTextView.setLayoutParams(lp1);
			qntyTextView.setText(dfNoMinFractionDigits.format(listItem.getQuantity()));
			qntyTextView.setTypeface(courier);
			
			TextView nameTextView = new TextView(context);
		    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp2.gravity = Gravity.LEFT;
			lp2.leftMargin =(int) Utility.dpToPx(12f, context);
			lp2.rightMargin =(int) Utility.dpToPx(8f, context);
			lp2.weight = 1F;
			nameTextView.setLayoutParams(lp2);
			// A coupon value of "N" shows just the name; otherwise a second line describes the
			// coupon.
			if(listItem.getCoupon().equalsIgnoreCase("N")){
				nameTextView.setText(listItem.getItemName());
			} else {
				String couponComment = "";
				int couponTypeId = (int)listItem.getCouponTypeId();
				float couponTypeValue = listItem.getCouponValue();
				// Type ids 1 to 5 with a positive value get a description, e.g. type 1 with value
				// 20 gives "(coupon : 20.00% off)"; a positive id outside 1 to 5 leaves the second
				// line empty, and a non-positive id or value shows "Coupon".
				if(couponTypeId > 0 && couponTypeValue > 0){
					if(couponTypeId == 1){
						couponComment = "(coupon : "+df.format(couponTypeValue)+"% off)";
					} else if(couponTypeId == 2){
						couponComment = "(coupon : "+df.format(couponTypeValue)+currencySymbol+" off)";
					} else if(couponTypeId == 3){
						couponComment = "(coupon : "+df.format(couponTypeValue)+currencySymbol+" off per unit)";
					} else if(couponTypeId == 4){
						couponComment = "(coupon : "+df.format(couponTypeValue)+currencySymbol+" on sale)";
					} else if(couponTypeId == 5){
						couponComment = "(coupon : buy one get "+df.format(couponTypeValue)+" free)";
					}
					
				} else {
					couponComment = "Coupon";
				}
				
				nameTextView.setText(listItem.getItemName()+"\n"+couponComment);
			}
			
			nameTextView.setTypeface(courier);
			nameTextView.setMaxLines(4);
			nameTextView.setEllipsize(TextUtils.TruncateAt.END);
			
			
			TextView priceTextView = new TextView(context);
		    LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp3.gravity = Gravity.RIGHT;
			lp3.weight = 0.0F;
			priceTextView.setLayoutParams(lp3);
			// The display price wins when it is positive; otherwise the unit price is shown, so a
			// display price of 0 falls back to the unit price.
			if(listItem.getDisplayPrice() > 0){
				priceTextView.setText(df.format(listItem.getDisplayPrice()));
			} else {
				priceTextView.setText(df.format(listItem.getUnitPrice()));
			}
			
			priceTextView.setTypeface(courier);
			itemLayout.addView(qntyTextView);
			itemLayout.addView(nameTextView);
			itemLayout.addView(priceTextView);
			
			receiptLayout.addView(itemLayout);
			
			View view = new View(context);
			  
		    LinearLayout.LayoutParams divider_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) Utility.dpToPx(2f, context));
		    divider_lp.gravity = Gravity.CENTER;
		    divider_lp.leftMargin = (int) Utility.dpToPx(8f, context);
		    divider_lp.rightMargin = (int) Utility.dpToPx(8f, context);
		    divider_lp.bottomMargin = (int) Utility.dpToPx(7f, context);
		    divider_lp.weight = 1;
		    view.setLayoutParams(divider_lp); 
		    view.setBackgroundResource(Utility.getDrawableId(context,"coupon_divider_translucent"));
		    receiptLayout.addView(view);
		    
			Logger.logInfo(TAG, "added checked item *************************************** :"+listItem.getItemName());
		}
		
		// Queued on the scroll view so it runs after this method returns and the new rows are in
		// place, not during view building.
		mainScrollView.post(new ScrollToTopRunnable(this));
	}

	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 
		 // Four actions with ids FIRST to FIRST+3, always shown in the bar; onOptionsItemSelected
		 // switches on these ids.
		 menu.add(Menu.NONE, Menu.FIRST, Menu.FIRST, "Camera").setIcon(2130838585).setShowAsAction(
			        MenuItem.SHOW_AS_ACTION_ALWAYS);
		 menu.add(Menu.NONE, Menu.FIRST+1, Menu.FIRST, "Barcode").setIcon(2130838579).setShowAsAction(
			        MenuItem.SHOW_AS_ACTION_ALWAYS);
		 menu.add(Menu.NONE, Menu.FIRST+2, Menu.FIRST, "Cancel").setIcon(2130838586).setShowAsAction(
			        MenuItem.SHOW_AS_ACTION_ALWAYS);
		 menu.add(Menu.NONE, Menu.FIRST+3, Menu.FIRST, "Save").setIcon(2130838652).setShowAsAction(
			        MenuItem.SHOW_AS_ACTION_ALWAYS);

	        return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	// Re-read here so a purchase completed while this screen is open unlocks the camera
	    	// and scan actions.
	    	premiumApp = prefs.getBoolean("plc",false);
	    	switch (item.getItemId()) {
			case Menu.FIRST:
				if(premiumApp){
					String uniqueFileId;
					
					// A stored checkout names the file after its own id, e.g. 42 gives
					// "checkout_42"; a new one (id 0 or -1) uses the next "checkout" value from
					// the DAO.
					if(cs.getCheckoutId() != 0 && cs.getCheckoutId() != -1){
						uniqueFileId =  "checkout_"+Long.toString(cs.getCheckoutId());
					} else {
						uniqueFileId = "checkout_" + Long.toString(shoppingListDAO.getNextSequence("checkout"));
					}
					
					ContentValues values = new ContentValues();
					values.put(Images.Media.TITLE, uniqueFileId);
					values.put(Images.Media.DESCRIPTION,"Image capture by camera");

					// Only resultCode 1 yields a file and a relative path; the path goes into cs,
					// which survives recreation through onSaveInstanceState while the plain fields
					// do not.
					Map filePaths = Utility.createImageFileEntry(context,uniqueFileId);
					if (filePaths != null){
						if(((Integer)filePaths.get("resultCode") == 1)){
							imageFile = (File)filePaths.get("file");
							imageLocation = (String)filePaths.get("relativePath");
							Logger.logInfo(TAG," relative path to the image is ************************ :"+imageLocation);
							cs.setReceiptPhotoLocation(imageLocation);
						}
					}   
					// EXTRA_OUTPUT makes the camera write the full image to imageFile; the result
					// comes back under viewReceiptImage.
					if(imageFile != null){
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
						intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile)); 
						intent.putExtra(android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 0);
						startActivityForResult(intent, viewReceiptImage);
					}
				} else {
					FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
					GKPowerPackDialogFragment pickDialog = new GKPowerPackDialogFragment("Attaching a recept photo feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
					pickDialog.show(fm, "gkPowerPackDialogFragment");
				}
				break;
				
			case Menu.FIRST+1:
				if(premiumApp){
					// Starts any app that handles this scan action; if none is installed,
					// ActivityNotFoundException is turned into a toast rather than a crash.
					Intent intentScan = new Intent("com.google.zxing.client.android.SCAN");
				    try {
				    	startActivityForResult(intentScan, scanReceiptBarcode);
				    } catch (ActivityNotFoundException e) {
				    	Toast.makeText(this, "No barcode scanner app found", Toast.LENGTH_LONG).show();
				    }
				} else {
					FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
					GKPowerPackDialogFragment pickDialog = new GKPowerPackDialogFragment("Scan and save actual receipt barcode is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
					pickDialog.show(fm, "gkPowerPackDialogFragment");
				}
				break;
			case Menu.FIRST+2:
				finish();
				break;
			case Menu.FIRST+3:
				Logger.logInfo(TAG, "Checkout id before saving list history is ******************* :"+checkoutId);

				// A new checkout is inserted first, and its returned id links the list's history
				// rows; then a summary event is logged with counts, total, date, time and photo
				// and barcode flags.
				if(checkoutId == -1l){
					long cId = shoppingListDAO.addCheckoutDetails(cs);
					Logger.logInfo(TAG, "Checkout id before saving list history is ******************* :"+checkoutId);
					shoppingListDAO.saveListHistory(cId,shoppingListId,context);
					if(cs != null ){
						Map<String, String> params = new HashMap<String, String>();
			
						params.put("listName", cs.getShoppingListName());
						params.put("totalItems", Integer.toString(cs.getTotalItems()));
						params.put("totalQuantity", Float.toString(cs.getTotalQuantity()));
						params.put("totalPrice", Float.toString(cs.getTotal()));
						params.put("dateOfPurchase", cs.getDateShopped());
						params.put("timeOfPurchase", cs.getTimeShopped());
						params.put("hasPhoto", cs.getHasPhoto());
						
						boolean hasBarcode = false;
						// A barcode of only spaces counts as none, so "   " logs "N".
						if(cs.getReceiptBarcode() != null && cs.getReceiptBarcode().trim().length()>0){
							hasBarcode = true;
						}
						
						if(hasBarcode){
							params.put("hasBarcode", "Y");
						} else {
							params.put("hasBarcode", "N");
						}
						
						ErrorReporter.logEvent("CheckoutActivity: List Checked Out", params);
					}
				}	else {
					// A stored checkout is updated in place from cs, with no new history rows or
					// event.
					shoppingListDAO.updateCheckoutDetails(cs);
				}
				
				// RESULT_OK tells the caller the checkout was saved; Cancel and home finish
				// without setting a result.
				Utility.startPostNewSync(context);
				this.setResult(RESULT_OK);
				this.finish();
				break;
			case android.R.id.home:
				finish();
				break;
			default:
				break;
			}

	        return true;
	    }
	    
	    @Override
	    public void onActivityResult(int requestCode, 
	            int resultCode, Intent data) {
	    	// Every result goes to the billing helper first when an upgrade flow has set it up,
	    	// then is matched against this screen's own request codes.
	    	if (mHelper != null) mHelper.handleActivityResult(requestCode, resultCode, data);

	    	if(requestCode == scanReceiptBarcode){
	    		if (resultCode == Activity.RESULT_OK) {
	    	        // The scanner returns the value and its format as these extras; both go into
	    	        // cs even when blank, so Save stores whatever came back.
	    	        barcode = data.getStringExtra("SCAN_RESULT");
	    	        barcodeType = data.getStringExtra("SCAN_RESULT_FORMAT");
	    	       
	    	        cs.setReceiptBarcode(barcode);
	    	        cs.setReceiptBarcodeType(barcodeType);

	    			// A blank value hides both barcode sections; a value without a format shows
	    			// the text only, and a value with a format also renders the image at 425 by
	    			// 160 dp.
	    			if(barcode == null || barcode.trim().equalsIgnoreCase("")){
	    				barcodeLabelLayout.setVisibility(View.GONE);
	    				barcodeImageLinearLayout.setVisibility(View.GONE);
	    			} else {
	    				barcodeLabelLayout.setVisibility(View.VISIBLE);
	    				barcodeLabel.setText(barcode);
	    				if(barcodeType == null || barcodeType.trim().equalsIgnoreCase("")){
	    					barcodeImageLinearLayout.setVisibility(View.GONE);
	    				} else {
	    					barcodeImageLinearLayout.setVisibility(View.VISIBLE);
	    					if(getBitmapFromMemCache(barcode) == null){
		    					setBarcodeOnImageView(-1l, barcodeImageView, barcode, barcodeType,425,160);
		    				}
	    					barcodeLabel.setText(barcode);
	    				}
	    				
	    			}
	    	        
	    	    } 
	    	} else if(requestCode == viewReceiptImage){
	    		if (resultCode == Activity.RESULT_OK) {
	    			// The path is read back from cs rather than from imageLocation, because cs is
	    			// restored after the activity is recreated during the camera visit and the
	    			// field is not.
	    			imageLocation = cs.getReceiptPhotoLocation();
					Logger.logInfo(TAG, "in onActivityResult *********, imageLocation is :"+imageLocation);
					
					if(imageLocation != null){
						SavePhotoTask savePhotoTask = new SavePhotoTask(this,context,imageLocation);
						savePhotoTask.execute(cs.getCheckoutId());
					} else {
						attachPhotoButton.setVisibility(View.GONE);
					}

	    		} else {
	    			// A cancelled or failed capture leaves no photo to view, so the button is
	    			// hidden.
	    			attachPhotoButton.setVisibility(View.GONE);
	    		}
	    	}
	    }
	    
		
		/**
		 * Converts the dp size to pixels, renders the bitmap, caches it under the checkout id and
		 * sets it on the view if that view is still reachable; a null bitmap hides the view
		 * instead.
		 */
		private void setBarcodeOnImageView(long checkoutId, ImageView imageView, String barcodeValue,String barcodeType, int width, int height){
			WeakReference<ImageView> imageViewReference = new WeakReference<ImageView>(imageView);
	        
			Bitmap bitmap = ApiKeys.encodeAsBitmap(barcodeValue, barcodeType, ((int)Utility.dpToPx(width, context)),((int)Utility.dpToPx(height, context)));
			if(bitmap != null){
				addBitmapToMemoryCache(String.valueOf(checkoutId), bitmap);
				if(null != bitmap){
					final ImageView imageViewNew = imageViewReference.get();
					if(null != imageViewNew){
						imageViewNew.setImageBitmap(bitmap);
					}
				} 
			} else {
				imageView.setVisibility(View.GONE);
			}
			
		}
		
		/**
		 * Keeps the first bitmap stored under a key; later puts for the same key are ignored.
		 */
		public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		    if (getBitmapFromMemCache(key) == null) {
		        mMemoryCache.put(key, bitmap);
		    }
		}
		public Bitmap getBitmapFromMemCache(String key) {
		    return mMemoryCache.get(key);
		}
		
		 @Override
		    public void onSaveInstanceState(Bundle outState) {
		        super.onSaveInstanceState(outState); 
		        // Uses the same key onCreate reads, so edits to cs survive rotation and process
		        // recreation.
		        outState.putSerializable("CheckoutSummary", cs); 
		}
	       
		@Override
		public void onStart(){
			super.onStart();
			// Opens a reporting session each time the screen starts; onStop closes it, so sessions
			// pair with visibility.
			ErrorReporter.startSession(this, "YOUR_API_KEY");
		}
		@Override
		public void onStop(){
			super.onStop();
			ErrorReporter.endSession(this);
		}
		
	    @Override
	    public void onDestroy() {
			super.onDestroy();
			// Walks the view tree under the scroll view to detach drawable callbacks and drop
			// child views so they can be freed; any exception during the walk is ignored.
			unbindDrawables(findViewById(R.id.checkout_main_scroll_view));
			System.gc();
	    }
	    private void unbindDrawables(View view) {
	        try{
	        	if(view!=null && view.getBackground() != null) {
		            view.getBackground().setCallback(null);
		        }
		        if(view!=null && view instanceof ViewGroup) {
		            for(int i=0;i<((ViewGroup) view).getChildCount();i++) {
		                unbindDrawables(((ViewGroup) view).getChildAt(i));
		            }
		            // AdapterView does not support removeAllViews and throws
		            // UnsupportedOperationException, so its children are left in place.
		            if (!(view instanceof AdapterView<?>)) {
		            	((ViewGroup) view).removeAllViews();	
		            }
		        }
	        } catch(Exception e){
	        	
	        }
	        
	    }

		@Override
		public void onIABSuccess(String orderId) {
			// Acts only when enableCurrency is missing or "N": it stores the premium flag and
			// order id, then asks SyncManagerService to register or update the user profile. Any
			// other value leaves preferences unchanged.
			enableCurrency = prefs.getString("enableCurrency", null);
			
			if (enableCurrency == null || enableCurrency.equals("N")) {
				prefs = PreferenceManager.getDefaultSharedPreferences(context);
				editor = prefs.edit();
				editor.putBoolean("plc",true);
				editor.putString("iabOrderId",orderId);
				editor.commit();
				
				// ask the sync service to register or update the user profile
				Intent syncIntent = new Intent(this, SyncManagerService.class);
				Bundle extras = new Bundle();
				extras.putString("action", "registerOrUpdateUserProfile");
				syncIntent.putExtras(extras);
				startService(syncIntent);
			}
			
		}

		@Override
		public void onIABFailure(String failureType) {
			Logger.logInfo("MainActivity", "Failure with In App Billing, failure type is :"+failureType);
			
		}

		@Override
		public void onIABValidation(boolean isValidated, String dev_payload) {
		}

		@Override
		public void onGKUpgradePressed() {
			// The helper is kept in mHelper so the purchase result reaching onActivityResult is
			// forwarded to it; setup begins only after that.
			ActivityBillingHelper sup = new ActivityBillingHelper(this);
			mHelper = sup.helper;
			sup.startSetup();
		}

}
