/*
 * Hosts the form that creates or edits one shopping item. onCreate reads the launch extras and
 * fills editItemVO from saved state, a DAO query or the intent, and only then calls initilizeView,
 * which reads that object to fill widgets and show or hide sections. The mode, from, isInList,
 * fromPantry and editModeBasic flags decide which sections appear. editItemVO is the shared edit
 * state: the listener objects built with this activity, the input dialogs (onFinishEditDialog) and
 * activity results (onActivityResult) all update it. Action 4 in processActionItemEvent validates
 * the fields, copies them into editItemVO, prices the item with setFinalPrice, saves it through
 * the DAOs, returns a result and finishes.
 */
package com.ixnonix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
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
import com.ixnonix.model.CategoryVO;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.PantryVO;
import com.ixnonix.model.SettingsVO;
import com.ixnonix.model.UnitVO;
import com.ixnonix.services.SyncManagerService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ApiKeys;
import unnamed.BitmapMemoryCache;
import unnamed.FavouriteToggleListener;
import unnamed.AddAisleClickListener2;
import unnamed.PhotoRemoveClickListener;
import unnamed.BarcodeRemoveClickListener;
import unnamed.OverflowMenuClickListener;
import unnamed.QuantityIncrementListener;
import unnamed.QuantityDecrementListener;
import unnamed.CouponToggleListener;
import unnamed.CouponTypeSelectedListener;
import unnamed.CategorySelectedListener;
import unnamed.ActionItemOneClickListener;
import unnamed.UnitSelectedListener;
import unnamed.TaxRateSelectedListener;
import unnamed.TaxRate2SelectedListener;
import unnamed.ListItemTagSelectedListener;
import unnamed.ItemTagSelectedListener;
import unnamed.PrioritySelectedListener;
import unnamed.CouponMenuClickListener;
import unnamed.Tax1ToggleListener;
import unnamed.Tax2ToggleListener;
import unnamed.TaxRateInputClickListener;
import unnamed.ActionItemTwoClickListener;
import unnamed.Tax2RateInputClickListener;
import unnamed.ListItemTagToggleListener;
import unnamed.ItemTagToggleListener;
import unnamed.AisleTagInputClickListener;
import unnamed.TagNameInputClickListener;
import unnamed.EditListItemTagClickListener;
import unnamed.EditItemTagClickListener;
import unnamed.BasicAdvancedToggleListener;
import unnamed.PriceTextWatcher;
import unnamed.SizeMenuItemClickListener;
import unnamed.ActionItemClickListener;
import unnamed.SizeDialogClickListener;
import unnamed.FloatStringComparator;
import unnamed.FloatStringReverseComparator;
import unnamed.CouponMenuItemClickListener;
import unnamed.PhotoMenuItemClickListener;
import unnamed.PhotoDialogClickListener;
import unnamed.ActionItemSecondClickListener;
import unnamed.FinishClickListener;
import unnamed.FinishSecondClickListener;
import unnamed.ClearCouponCommentClickListener;
import unnamed.ClearCouponExpiryClickListener;
import unnamed.SavePhotoTask2;
import unnamed.GroceryDao;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ShoppingListDao;
import unnamed.TimedText;
import unnamed.Logger;
import unnamed.Utility;
import unnamed.ActivityBillingHelper;
import unnamed.BillingListener;
import unnamed.BillingHelper;
import unnamed.ErrorReporter;
import android.os.AsyncTask;

/**
 * Besides the lifecycle, the activity takes three kinds of callback: date picks for the coupon
 * expiry (onDateSet), text from the shared input dialog (onFinishEditDialog, told apart by
 * dialogType), and the upgrade and in-app billing callbacks. The billing callbacks only change
 * preferences.
 */
public class EditItemActivity extends SherlockFragmentActivity implements
		DatePickerDialog.OnDateSetListener, FragmentEditNameDialog.FragmentEditNameDialogListener,
		GKPowerPackDialogFragment.GKPowerPackDialogListener, BillingListener {

	public String TAG = "EditItemActivity";
	/**
	 * A string-keyed bitmap cache created in initilizeView and emptied in onDestroy and after a
	 * photo download. setBarcodeOnImageView and setPhotoOnImageView store their bitmaps under
	 * String.valueOf(itemId); the coupon barcode uses itemId + 1, so it is stored apart from the
	 * item barcode.
	 */
	LruCache<String, Bitmap> mMemoryCache;
	private AlertDialog alert = null;
	AlertDialog ad = null;
	public String barcode = null;
	public String barcodeType = null;
	/**
	 * The state of the item being edited. onCreate replaces it, and onSaveInstanceState writes it
	 * under "editItemVO", so a recreated activity restores unsaved edits instead of reloading from
	 * the database.
	 */
	public EditItemVO editItemVO = new EditItemVO();
	public List<UnitVO> unitData = null;

	ImageView addCategoryButton;
	/* UI Elements */
	public EditText itemNameEditText, sizeEditText, qtyEditText, itemNoteEditText,
			listNoteEditText, couponValueEditText,
			priceEditText;

	public TextView couponCommentTextView, couponExpiryTextView;
	TextView couponBarcodeValueTextView,
			barcodeValueTextView, priorityLabel, favLabel;

	CheckBox taxCheckBox, tax2CheckBox, couponCheckBox, itemTagCheckBox, listItemTagCheckBox;

	public ImageView barcodeShadow, couponShadow,
			taxShadow, editItemTagButton, addItemTagButton, editListItemTagButton, addListItemTagButton,
			photoShadow, couponMenuButton, addTaxButton,
			addTax2Button, favImageView, photoImageView;
	ImageView listShadow, barcodeDeleteButton, photoDeleteButton, couponExpiryRemoveButton,
			couponCommentRemoveButton, couponBarcodeImageView, barcodeImageView;

	PopupMenu popupMenu = null;
	public File imageFile = null;
	public String imageLocation = null;
	String imageId = null;
	/**
	 * Formats a number with at most two decimals and no trailing zeros: 2.50 shows as "2.5" and
	 * 3.0 as "3". Size, quantity and coupon value use it. The tax spinners also use it to turn a
	 * stored rate into the text they look up in the adapter, so 8.25 is looked up as "8.25" and
	 * 7.0 as "7".
	 */
	public DecimalFormat df = new DecimalFormat("#.##");
	/**
	 * The pattern allows five decimals, but onCreate caps both the minimum and maximum fraction
	 * digits at 2, so prices always show exactly two: 3.5 becomes "3.50" and 0 becomes "0.00".
	 */
	DecimalFormat dfPrice = new DecimalFormat("0.00000");

	public Spinner taxSpinner, tax2Spinner, itemTagSpinner, listItemTagSpinner,
			couponTypeSpinner;
	Spinner categorySpinner, unitSpinner, prioritySpinner;

	public Button toggleBasicAdvancedButton;
	Button pickFractionQtyButton;

	public LinearLayout barcodeLayout, photoLayout, couponCommentLayout,
			couponExpiryLayout, itemTagHeaderLayout, itemTagLayout, listItemTagHeaderLayout,
			listItemTagLayout, couponMainLayout, taxMainLayout, tax2Layout;
	LinearLayout couponBarcodeLayout, priorityNoteLayout, listMainLayout;
	LinearLayout qtyLinearLayout;
	public TextView itemNoteLabel, listNoteLabel;

	public boolean editModeBasic;
	ImageView quantityMinus, quantityPlus;
	public SharedPreferences.Editor editor;
	public Activity context;
	public String from, isInList;
	/**
	 * Both are overwritten in onCreate by extras.getLong, which returns 0 when the key is absent.
	 * A categoryId of 0 makes initilizeView force a fixed default category id on editItemVO in the
	 * non-list edit path and in the plain create path.
	 */
	long checkoutId = -1, categoryId = 0;
	boolean fromPantry = false;
	/* DAO */
	GroceryDao commonDAO;
	public ShoppingListDao shoppingListDAO;
	ItemDao itemDAO;
	long itemId, pantryId;
	public long listId;
	public List<TimedText> listTags = null, itemTags = null;
	public List<String> listTagNames = new ArrayList<String>(), itemTagNames = new ArrayList<String>();
	ArrayAdapter<String> taxAdapter, listItemTagAdapter, itemTagAdapter;
	String taxRates, mode;
	public String current;
	public List<String> taxRatesArray;
	public List<CategoryVO> aisleDataList;
	SettingsVO settingsVO;
	/**
	 * ImageDownloadTask sets this to true after it saves a photo. When an existing item is saved,
	 * a true value makes the DAO reset the item's online photo state.
	 */
	public boolean newPhotoAddedResetOnline = false;
	boolean autoSubtractInventoryStock = false;
	public boolean premiumApp = false;
	public SharedPreferences prefs;
	/**
	 * Set by the new-category result in onActivityResult and returned to the caller in the result
	 * extras, together with the category id.
	 */
	public boolean newCatCreated = false;
	long newCatCreatedId = -1;
	String enableCurrency = "N";
	ScrollView mainScrollView;
	BillingHelper mHelper = null;
	String listName= "";
	TextView listTitleTextView;
	LinearLayout listTitleLayout;
	boolean inMultipleLists = false;
	boolean hideListProperties = false;
	/**
	 * Read from the "bankATMStylePriceEntry" preference, true by default. When true, initilizeView
	 * attaches a PriceTextWatcher to the price field after it has filled that field.
	 */
	boolean atmStylePriceField = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			// The theme must be set before initilizeView calls setContentView, because the layout
			// takes the theme in force when it is inflated.
			setTheme(R.style.Theme_Base_Dark);

		context = this;
		// These override the five decimals in the pattern. See the field comment for the effect.
		dfPrice.setMinimumFractionDigits(2);
		dfPrice.setMaximumFractionDigits(2);
		// get Prefs
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editModeBasic = prefs.getBoolean("editModeBasic", false);
		autoSubtractInventoryStock = prefs.getBoolean(
				"autoSubtractInventoryStock", false);
		atmStylePriceField = prefs.getBoolean("bankATMStylePriceEntry", true);

		// One shared editor. In this class only onIABSuccess writes through it and commits.
		editor = prefs.edit();
		premiumApp = prefs.getBoolean("plc", false);
		// Setting for Keep screen on:
		if (prefs.getBoolean("keepScreenOn", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		Intent i = getIntent();
		Bundle extras = i.getExtras();
		// The launching intent must carry extras, and "mode" and "from" must be non-null, because
		// both are compared with equals throughout without a null check. The numeric extras
		// default to 0 when missing.
		mode = extras.getString("mode");
		listId = extras.getLong("listId");
		itemId = extras.getLong("itemId");
		isInList = extras.getString("isInList");
		listName = extras.getString("listName");
		inMultipleLists = extras.getBoolean("inMultipleLists");
		// A missing isInList is treated as "N", so the later equals("Y") tests do not throw and
		// the list sections stay hidden.
		if (isInList == null) {
			isInList = "N";
		}

		from = extras.getString("from");
		checkoutId = extras.getLong("checkoutId");
		categoryId = extras.getLong("categoryId");
		fromPantry = extras.getBoolean("fromPantry", false);
		pantryId = extras.getLong("pantryId");
		hideListProperties = extras.getBoolean("hideListProperties", false);
		Log.d(TAG, "fromPantry is ************************** " + fromPantry);
		Log.d(TAG, "fromPantry is ************************** " + isInList);
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		itemDAO = DatabaseManager.getShoppingDao(context);
		commonDAO = DatabaseManager.getGroceryDao(context);
		// Edit mode. Saved state wins, so a rotation keeps what the user typed. Otherwise the
		// source screen picks the query: history uses the checkout id, fav has its own query, and
		// scan or lookup loads the stored record and then overlays the name, barcode, photo and
		// category passed in the intent's editItemVO.
		if (mode.equals("edit")) {
			if (savedInstanceState != null) {
				editItemVO = (EditItemVO) savedInstanceState
						.getSerializable("editItemVO");
			} else if (from.equals("history")) {
				editItemVO = itemDAO.getHistoryEditItemData(itemId, listId,
						checkoutId);
			} else if (from.equals("fav")) {
				editItemVO = itemDAO.getFavEditItemData(itemId, listId);
			} else if (from.equals("scan") || from.equals("lookup")) {
				editItemVO = itemDAO.getEditItemDialogData(itemId, listId);
				EditItemVO editItemVOFromIntent = (EditItemVO) extras
						.getSerializable("editItemVO");
				editItemVO.setItemName(editItemVOFromIntent.getItemName());
				editItemVO.setBarcodeTxt(editItemVOFromIntent.getBarcodeTxt());
				editItemVO.setBarcodeType(editItemVOFromIntent.getBarcodeType());
				editItemVO.setHasPhoto(editItemVOFromIntent.getHasPhoto());
				editItemVO.setPhotoLocation(editItemVOFromIntent
						.getPhotoLocation());
				editItemVO.setCategoryId(editItemVOFromIntent.getCategoryId());
			} else {
				editItemVO = itemDAO.getEditItemDialogData(itemId, listId);
			}
		} else {
			if (savedInstanceState != null) {
				editItemVO = (EditItemVO) savedInstanceState
						.getSerializable("editItemVO");
			} else if (from.equals("scan") || from.equals("lookup")) {
				editItemVO = (EditItemVO) extras.getSerializable("editItemVO");
			} else if (from.equals("itemView")) {
				editItemVO = (EditItemVO) extras.getSerializable("editItemVO");
			} else {
				editItemVO = (EditItemVO) extras.getSerializable("editItemVO");
			}
		}
		// This overrides any inList value from the database or the intent with the launch flag, so
		// the VO and the visible list sections agree.
		editItemVO.setInList(isInList);

		// Must run after editItemVO is assigned, because nearly every widget value and visibility
		// below comes from it.
		initilizeView();

	}

	private void initilizeView() {

		// Memory cache
		final int memClass = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

		// This calculates an acceptable memory
		final int cacheSize = 1024 * 1024 * memClass / 8;
		mMemoryCache = new BitmapMemoryCache(this, cacheSize);

		// setDisplayOptions replaces the whole option mask, so after the next call only the
		// custom-view option is set and the action bar shows the custom layout inflated below.
		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(
				R.layout.action_bar);

		// Every findViewById lookup below depends on this layout being set first. The action-bar
		// buttons are looked up from the activity because they live in the custom action bar view
		// set just above.
		setContentView(R.layout.activity_edittem);

		ImageView finishButton = (ImageView) findViewById(R.id.actionBarFinishImageView);
		TextView finishLabel = (TextView) findViewById(R.id.actionBarFinishLabel);
		ImageView actionOneButton = (ImageView) findViewById(R.id.actionBarActionOneImageView);
		ImageView actionTwoButton = (ImageView) findViewById(R.id.actionBarActionTwoImageView);
		ImageView actionThreeButton = (ImageView) findViewById(R.id.actionBarActionThreeImageView);
		ImageView actionFourButton = (ImageView) findViewById(R.id.actionBarActionFourImageView);

		// The four action buttons and the finish button and label each get their own listener
		// object. Each listener gets this activity, which gives it access to the public fields and
		// methods such as processActionItemEvent.
		actionOneButton.setOnClickListener(new ActionItemOneClickListener(this));
		actionTwoButton.setOnClickListener(new ActionItemTwoClickListener(this));
		actionThreeButton.setOnClickListener(new ActionItemClickListener(this));
		actionFourButton.setOnClickListener(new ActionItemSecondClickListener(this));
		finishButton.setOnClickListener(new FinishClickListener(this));
		finishLabel.setOnClickListener(new FinishSecondClickListener(this));

		itemNameEditText = (EditText) findViewById(R.id.itemNameEditText);

		categorySpinner = (Spinner) findViewById(R.id.categorySpinner);
		addCategoryButton = (ImageView) findViewById(R.id.addCategoryImageView);

		sizeEditText = (EditText) findViewById(R.id.sizeEditText);
		pickFractionQtyButton = (Button) findViewById(R.id.pickFractionQtyButton);

		unitSpinner = (Spinner) findViewById(R.id.unitSpinner);

		quantityMinus = (ImageView) findViewById(R.id.quantityMinusImageView);
		quantityPlus = (ImageView) findViewById(R.id.quantityPlusImageView);
		qtyEditText = (EditText) findViewById(R.id.qtyEditText);
		qtyLinearLayout = (LinearLayout) findViewById(R.id.qtyLinearLayout);
		priceEditText = (EditText) findViewById(R.id.priceEditText);
		priorityLabel = (TextView) findViewById(R.id.priorityLabel);
		prioritySpinner = (Spinner) findViewById(R.id.prioritySpinner);
		favLabel = (TextView) findViewById(R.id.favLabel);
		favImageView = (ImageView) findViewById(R.id.favImageView);

		itemNoteEditText = (EditText) findViewById(R.id.itemNoteEditText);
		listNoteEditText = (EditText) findViewById(R.id.listNoteEditText);

		couponMenuButton = (ImageView) findViewById(R.id.couponMenuImageView);

		couponCheckBox = (CheckBox) findViewById(R.id.couponCheckBox);
		couponValueEditText = (EditText) findViewById(R.id.couponValueEditText);
		couponTypeSpinner = (Spinner) findViewById(R.id.couponTypeSpinner);

		couponExpiryTextView = (TextView) findViewById(R.id.couponExpiryTextView);
		couponExpiryRemoveButton = (ImageView) findViewById(R.id.couponExpiryRemoveButton);

		couponCommentTextView = (TextView) findViewById(R.id.couponCommentTextView);
		couponCommentRemoveButton = (ImageView) findViewById(R.id.couponCommentRemoveButton);

		couponBarcodeImageView = (ImageView) findViewById(R.id.couponBarcodeImageView);
		couponBarcodeValueTextView = (TextView) findViewById(R.id.couponBarcodeValueTextView);

		taxCheckBox = (CheckBox) findViewById(R.id.taxCheckBox);
		taxSpinner = (Spinner) findViewById(R.id.taxSpinner);
		addTaxButton = (ImageView) findViewById(R.id.addTaxImageView);

		tax2CheckBox = (CheckBox) findViewById(R.id.tax2CheckBox);
		tax2Spinner = (Spinner) findViewById(R.id.tax2Spinner);
		addTax2Button = (ImageView) findViewById(R.id.addTax2ImageView);

		barcodeImageView = (ImageView) findViewById(R.id.barcodeImageView);
		barcodeValueTextView = (TextView) findViewById(R.id.barcodeValueTextView);
		photoImageView = (ImageView) findViewById(R.id.photoImageView);
		priorityNoteLayout = (LinearLayout) findViewById(R.id.priorityNoteLayout);

		listMainLayout = (LinearLayout) findViewById(R.id.listMainLayout);
		couponMainLayout = (LinearLayout) findViewById(R.id.couponMainLayout);
		taxMainLayout = (LinearLayout) findViewById(R.id.taxMainLayout);
		tax2Layout = (LinearLayout) findViewById(R.id.tax2Layout);

		listItemTagCheckBox = (CheckBox) findViewById(R.id.listItemTagCheckBox);
		listItemTagSpinner = (Spinner) findViewById(R.id.listItemTagSpinner);
		addListItemTagButton = (ImageView) findViewById(R.id.addListItemTagImageView);
		editListItemTagButton = (ImageView) findViewById(R.id.editListItemTagImageView);
		
		itemTagCheckBox = (CheckBox) findViewById(R.id.itemTagCheckBox);
		itemTagSpinner = (Spinner) findViewById(R.id.itemTagSpinner);
		addItemTagButton = (ImageView) findViewById(R.id.addItemTagImageView);
		editItemTagButton = (ImageView) findViewById(R.id.editItemTagImageView);

		barcodeLayout = (LinearLayout) findViewById(R.id.barcodeLayout);
		photoLayout = (LinearLayout) findViewById(R.id.photoLayout);
		couponCommentLayout = (LinearLayout) findViewById(R.id.couponCommentLayout);
		couponExpiryLayout = (LinearLayout) findViewById(R.id.couponExpiryLayout);
		couponBarcodeLayout = (LinearLayout) findViewById(R.id.couponBarcodeLayout);

		mainScrollView = (ScrollView) findViewById(R.id.EditItemMainScrollView);
		couponBarcodeLayout = (LinearLayout) findViewById(R.id.couponBarcodeLayout);

		itemNoteLabel = (TextView) findViewById(R.id.noteLabel);
		itemNoteEditText = (EditText) findViewById(R.id.itemNoteEditText);
		itemTagLayout = (LinearLayout) findViewById(R.id.itemTagLayout);
		itemTagHeaderLayout = (LinearLayout) findViewById(R.id.itemTagHeaderLayout);

		listNoteLabel = (TextView) findViewById(R.id.listNoteLabel);
		listNoteEditText = (EditText) findViewById(R.id.listNoteEditText);
		listItemTagHeaderLayout = (LinearLayout) findViewById(R.id.listItemTagHeaderLayout);
		listItemTagLayout = (LinearLayout) findViewById(R.id.listItemTagLayout);


		toggleBasicAdvancedButton = (Button) findViewById(R.id.toggleBasicAdvancedButton);

		barcodeDeleteButton = (ImageView) findViewById(R.id.barcodeDeleteButton);
		photoDeleteButton = (ImageView) findViewById(R.id.photoDeleteButton);

		listShadow = (ImageView) findViewById(R.id.listShadow);
		couponShadow = (ImageView) findViewById(R.id.couponShadow);
		taxShadow = (ImageView) findViewById(R.id.taxShadow);
		barcodeShadow = (ImageView) findViewById(R.id.barcodeShadow);
		photoShadow = (ImageView) findViewById(R.id.photoShadow);
		listTitleLayout = (LinearLayout) findViewById(R.id.listTitleLayout);
		listTitleTextView = (TextView) findViewById(R.id.listTitleTextView);
				
		// Loaded once and kept. The tax spinners read its comma-separated rates, and
		// onFinishEditDialog adds new rates to it and saves it back.
		settingsVO = commonDAO.getSettings();

		// set Photo Layout always to visible.
		photoLayout.setVisibility(View.VISIBLE);

		// show/hide Favourite layout and imageButton
		if (from.equals("fav")) {
			favLabel.setVisibility(View.GONE);
			favImageView.setVisibility(View.GONE);
		}

		couponCommentRemoveButton
				.setOnClickListener(new ClearCouponCommentClickListener(this));
		couponExpiryRemoveButton
				.setOnClickListener(new ClearCouponExpiryClickListener(this));

		favImageView.setOnClickListener(new FavouriteToggleListener(this));

		addCategoryButton.setOnClickListener(new AddAisleClickListener2(this));

		photoDeleteButton.setOnClickListener(new PhotoRemoveClickListener(this));
		barcodeDeleteButton
				.setOnClickListener(new BarcodeRemoveClickListener(this));

		pickFractionQtyButton
				.setOnClickListener(new OverflowMenuClickListener(this));

		quantityPlus.setOnClickListener(new QuantityIncrementListener(this));
		quantityMinus.setOnClickListener(new QuantityDecrementListener(this));

		couponCheckBox.setOnCheckedChangeListener(new CouponToggleListener(this));

		couponTypeSpinner.setOnItemSelectedListener(new CouponTypeSelectedListener(this));
		categorySpinner.setOnItemSelectedListener(new CategorySelectedListener(this));
		unitSpinner.setOnItemSelectedListener(new UnitSelectedListener(this));
		taxSpinner.setOnItemSelectedListener(new TaxRateSelectedListener(this));
		tax2Spinner.setOnItemSelectedListener(new TaxRate2SelectedListener(this));
		listItemTagSpinner.setOnItemSelectedListener(new ListItemTagSelectedListener(this));
		itemTagSpinner.setOnItemSelectedListener(new ItemTagSelectedListener(this));
		prioritySpinner.setOnItemSelectedListener(new PrioritySelectedListener(this));

		couponMenuButton.setOnClickListener(new CouponMenuClickListener(this));

		taxCheckBox.setOnCheckedChangeListener(new Tax1ToggleListener(this));
		tax2CheckBox.setOnCheckedChangeListener(new Tax2ToggleListener(this));

		addTaxButton.setOnClickListener(new TaxRateInputClickListener(this));
		addTax2Button.setOnClickListener(new Tax2RateInputClickListener(this));

		listItemTagCheckBox.setOnCheckedChangeListener(new ListItemTagToggleListener(this));
		itemTagCheckBox.setOnCheckedChangeListener(new ItemTagToggleListener(this));
		addListItemTagButton.setOnClickListener(new AisleTagInputClickListener(this));
		addItemTagButton.setOnClickListener(new TagNameInputClickListener(this));
		editListItemTagButton.setOnClickListener(new EditListItemTagClickListener(this));
		editItemTagButton.setOnClickListener(new EditItemTagClickListener(this));
		
		// For an item that belongs to a list, the list, coupon and tax sections and their shadows
		// are shown. The title row is shown only when a list name was passed. Later branches and
		// the basic/advanced block can hide these again.
		if (isInList.equals("Y")) {
			listMainLayout.setVisibility(View.VISIBLE);
			couponMainLayout.setVisibility(View.VISIBLE);
			taxMainLayout.setVisibility(View.VISIBLE);

			listShadow.setVisibility(View.VISIBLE);
			taxShadow.setVisibility(View.VISIBLE);
			couponShadow.setVisibility(View.VISIBLE);
			
			if(this.listName != null) {
				listTitleLayout.setVisibility(View.VISIBLE);
			}
			

			prioritySpinner.getAdapter();
			// Priority is 1-based and spinner positions are 0-based, so priority 1 selects
			// position 0 and priority 3 selects position 2.
			prioritySpinner.setSelection(editItemVO.getPriority() - 1);

		}

		itemNoteEditText.setText(editItemVO.getItemNote());
		listNoteEditText.setText(editItemVO.getListNote());

		// Set Config Checkboxes:
		String taxable = editItemVO.getTaxable();
		if (taxable != null && taxable.equalsIgnoreCase("Y")) {
			taxCheckBox.setChecked(true);
			taxSpinner.setVisibility(View.VISIBLE);
			addTaxButton.setVisibility(View.VISIBLE);
		} else {
			taxCheckBox.setChecked(false);
			taxSpinner.setVisibility(View.GONE);
			addTaxButton.setVisibility(View.GONE);
			tax2Layout.setVisibility(View.GONE);
		}

		// The second tax row's controls follow taxable2 on their own, but this block never makes
		// tax2Layout visible again once the first tax has hidden it.
		String taxable2 = editItemVO.getTaxable2();
		Log.d(TAG, "taxable2 ******************************* :" + taxable2);
		if (taxable2 != null && taxable2.equalsIgnoreCase("Y")) {
			tax2CheckBox.setChecked(true);
			tax2Spinner.setVisibility(View.VISIBLE);
			addTax2Button.setVisibility(View.VISIBLE);
		} else {
			tax2CheckBox.setChecked(false);
			tax2Spinner.setVisibility(View.GONE);
			addTax2Button.setVisibility(View.GONE);
		}
		
		// Load ItemTAg Options
		setItemTagSpinner(true);

		// There are three main paths: edit (split into in-list and not-in-list), create from scan
		// or lookup, and any other create. Each fills the fields and decides which photo, barcode
		// and list sections appear.
		if (mode.equals("edit")) {
			finishLabel.setText("Edit");
			itemNameEditText.setText(editItemVO.getItemName());
			// A size of 0 leaves the field empty, so the hint shows; a size of 1.5 shows as "1.5".
			if (editItemVO.getItemSize() != 0.0f) {
				sizeEditText.setText(df.format(editItemVO.getItemSize()));
			}

			qtyEditText.setText(df.format(editItemVO.getQuantity()));

			priceEditText.setText(dfPrice.format(editItemVO.getListPrice()));
			setCategorySpinners(true);
			setUnitSpinner(true);
			// getFavourite must be non-null here. The star drawable is looked up by resource name
			// through Utility.getDrawableId.
			if (editItemVO.getFavourite().equals("N")) {
				favImageView.setImageResource(Utility.getDrawableId(context,
						"ic_action_star_0"));
			} else {
				favImageView.setImageResource(Utility.getDrawableId(context,
						"ic_action_star_10"));
			}

			Log.d(TAG, "photoLocation from editItemVO is : "
					+ editItemVO.getPhotoLocation());
			// A photo is shown only when hasPhoto is non-null, not "N" and not blank, and the file
			// is found on the device. If it is marked but missing, hasPhotoLocally is set to "N"
			// and the section is hidden.
			if (editItemVO.getHasPhoto() != null
					&& !editItemVO.getHasPhoto().equals("N")
					&& !editItemVO.getHasPhoto().trim().equalsIgnoreCase("")) {

				if (Utility.checkIfImageExists(context, editItemVO.getPhotoLocation())) {
					photoLayout.setVisibility(View.VISIBLE);
					photoShadow.setVisibility(View.VISIBLE);
					// The cache is checked with the photo location, and the image is decoded only
					// on a miss. setPhotoOnImageView stores the decoded bitmap under the item id.
					Bitmap bitmap = getBitmapFromMemCache(editItemVO
							.getPhotoLocation());
					if (bitmap == null) {
						setPhotoOnImageView(editItemVO.getItemId(),
								photoImageView, editItemVO.getPhotoLocation());
					}

				} else {
					editItemVO.setHasPhotoLocally("N");
					photoLayout.setVisibility(View.GONE);
					photoShadow.setVisibility(View.GONE);
				}

			} else {
				photoLayout.setVisibility(View.GONE);
				photoShadow.setVisibility(View.GONE);
			}

			barcode = editItemVO.getBarcodeTxt();
			barcodeType = editItemVO.getBarcodeType();

			// The barcode section appears only when a barcode type is present. The image is
			// generated at 200 by 80 dp, and the value is shown as text under it.
			if (barcodeType != null && !barcodeType.trim().equals("")) {

				barcodeLayout.setVisibility(View.VISIBLE);
				barcodeShadow.setVisibility(View.VISIBLE);
				Bitmap bitmap = getBitmapFromMemCache(barcode);

				if (bitmap == null) {
					setBarcodeOnImageView(editItemVO.getItemId(),
							barcodeImageView, barcode, barcodeType, 200, 80);
				}

				barcodeValueTextView.setText(barcode);
			}

			itemNoteEditText.setText(editItemVO.getItemNote());
			listNoteEditText.setText(editItemVO.getListNote());

			if (isInList.equals("Y")) {

				prioritySpinner.setSelection(editItemVO.getPriority() - 1);

				// Both tax spinners and the list tag spinner are built only on paths where those
				// sections can show. Each builds its adapter from the stored data and selects the
				// VO's current value.
				setTaxSpinner(true);
				setTax2Spinner(true);
				
				setListItemTagSpinner(true);
				
				// The title depends on the source. From pantry, several lists give a generic
				// title, one list gives its name, and no name hides the row. Other sources show
				// the name or hide the row.
				if(from.equals("pantry")){
					if(inMultipleLists){
						listTitleTextView.setText("List Properties For Multiple Lists");
					}
					else if(this.listName != null) {
						listTitleTextView.setText("List Properties For " + listName);
					} 
					else {
						listTitleLayout.setVisibility(View.GONE);
					}
				} else if(this.listName != null) {
					listTitleTextView.setText("List Properties For " + listName);
				} 
				else {
					listTitleLayout.setVisibility(View.GONE);
				}

				// getCoupon must be non-null, because equals is called on it. The coupon type id
				// from the VO is used directly as the spinner position.
				String coupon = editItemVO.getCoupon();
				float couponValue = editItemVO.getCouponValue();
				int couponTypeIndex = (int) editItemVO.getCouponTypeId();

				String couponComment = editItemVO.getCouponComment();
				String couponExpiryDt = editItemVO.getCouponExpiryDt();
				String couponApplyTaxAfterDiscount = editItemVO
						.getCouponApplyTaxAfterDiscount();
				String couponBarcode = editItemVO.getCouponBarcode();
				String couponBarcodeType = editItemVO.getCouponBarcodeType();

				// "N" hides every coupon detail. Otherwise the type spinner is shown and set. Type
				// 0 hides the value field, while other types show the value formatted with df, for
				// example 1.5 as "1.5".
				if (coupon.equals("N")) {
					couponCommentLayout.setVisibility(View.GONE);
					couponExpiryLayout.setVisibility(View.GONE);
					couponTypeSpinner.setVisibility(View.GONE);
					couponMenuButton.setVisibility(View.GONE);
					couponCheckBox.setChecked(false);
				} else {
					couponCheckBox.setChecked(true);
					couponMenuButton.setVisibility(View.VISIBLE);
					couponTypeSpinner.setVisibility(View.VISIBLE);
					couponTypeSpinner.setSelection(couponTypeIndex);

					if (couponTypeIndex == 0) {
						couponValueEditText.setVisibility(View.GONE);
					} else {
						couponValueEditText.setVisibility(View.VISIBLE);
						couponValueEditText.setText(df.format(couponValue));
					}

					// The comment and expiry rows appear only when they hold text. The clear
					// buttons wired in initilizeView can empty them later.
					if (couponComment != null && !couponComment.equals("")) {
						couponCommentLayout.setVisibility(View.VISIBLE);
						couponCommentTextView.setText(editItemVO
								.getCouponComment());
					}

					if (couponExpiryDt != null && !couponExpiryDt.equals("")) {
						couponExpiryLayout.setVisibility(View.VISIBLE);
						couponExpiryTextView.setText(editItemVO
								.getCouponExpiryDt());
					}
				}

				// The coupon barcode is drawn larger, at 245 by 110 dp, and cached under itemId +
				// 1, so it is stored apart from the item barcode under itemId.
				if (couponBarcodeType != null
						&& !couponBarcodeType.trim().equals("")) {
					couponBarcodeLayout.setVisibility(View.VISIBLE);

					Bitmap bitmap = getBitmapFromMemCache(couponBarcode);

					if (bitmap == null) {
						setBarcodeOnImageView(editItemVO.getItemId() + 1,
								couponBarcodeImageView, couponBarcode,
								couponBarcodeType, 245, 110);

					}

					couponBarcodeValueTextView.setText(couponBarcode);

				}

			} else {

				// For an item not yet in a list, opened from the item view, the list and tax
				// properties are shown but the coupon section and quantity row are not. Other
				// sources hide all list sections.
				if (from.equals("itemView")) {
					listMainLayout.setVisibility(View.VISIBLE);
					listTitleLayout.setVisibility(View.VISIBLE);
					listTitleTextView.setText("List Properties For " + listName);
					couponMainLayout.setVisibility(View.GONE);
					taxMainLayout.setVisibility(View.VISIBLE);

					listShadow.setVisibility(View.VISIBLE);
					taxShadow.setVisibility(View.VISIBLE);
					couponShadow.setVisibility(View.GONE);
					qtyLinearLayout.setVisibility(View.GONE);
					priorityNoteLayout.setVisibility(View.VISIBLE);
					listItemTagHeaderLayout.setVisibility(View.VISIBLE);
					listItemTagLayout.setVisibility(View.VISIBLE);
					setListItemTagSpinner(true);
					setTaxSpinner(true);
					setTax2Spinner(true);

				} else {
					listMainLayout.setVisibility(View.GONE);
					listTitleLayout.setVisibility(View.GONE);
					couponMainLayout.setVisibility(View.GONE);
					taxMainLayout.setVisibility(View.GONE);

					listShadow.setVisibility(View.GONE);
					couponShadow.setVisibility(View.GONE);
					taxShadow.setVisibility(View.GONE);

				}

				prioritySpinner.setSelection(editItemVO.getPriority() - 1);

				// A categoryId of 0 from the intent forces a fixed default category id; any other
				// value leaves the VO's category as it is. This must come before
				// setCategorySpinners, which selects the VO's category.
				if (categoryId == 0) {
					editItemVO.setCategoryId(24);
				} else {
					editItemVO.setCategoryId(editItemVO.getCategoryId());
				}

				setCategorySpinners(true);

				setUnitSpinner(true);

				// A quantity of 0 shows as "1". Other values use Float.toString, so 2 shows as
				// "2.0", unlike the df formatting used in edit mode.
				if (editItemVO.getQuantity() == 0) {
					qtyEditText.setText("1");

				} else
					qtyEditText.setText(Float.toString(editItemVO.getQuantity()));

				priceEditText.setText(dfPrice.format(editItemVO.getListPrice()));
				if (editItemVO.getHasPhoto() != null
						&& !editItemVO.getHasPhoto().equals("N")
						&& !editItemVO.getHasPhoto().trim()
								.equalsIgnoreCase("")) {

					if (Utility.checkIfImageExists(context, editItemVO.getPhotoLocation())) {
						photoLayout.setVisibility(View.VISIBLE);
						photoShadow.setVisibility(View.GONE);
						Bitmap bitmap = getBitmapFromMemCache(editItemVO
								.getPhotoLocation());
						if (bitmap == null) {
							setPhotoOnImageView(editItemVO.getItemId(),
									photoImageView, editItemVO.getPhotoLocation());
						}

					} else {
						editItemVO.setHasPhotoLocally("N");
						photoLayout.setVisibility(View.GONE);
						photoShadow.setVisibility(View.GONE);
					}

				} else {
					photoLayout.setVisibility(View.GONE);
					photoShadow.setVisibility(View.GONE);
				}

				barcode = editItemVO.getBarcodeTxt();
				barcodeType = editItemVO.getBarcodeType();

				if (barcodeType != null && !barcodeType.trim().equals("")) {

					barcodeLayout.setVisibility(View.VISIBLE);
					barcodeShadow.setVisibility(View.VISIBLE);
					Bitmap bitmap = getBitmapFromMemCache(barcode);

					if (bitmap == null) {
						setBarcodeOnImageView(editItemVO.getItemId(),
								barcodeImageView, barcode, barcodeType, 200, 80);
					}

					barcodeValueTextView.setText(barcode);
				} else {
					barcodeLayout.setVisibility(View.GONE);
					barcodeShadow.setVisibility(View.GONE);
				}

				if (editItemVO.getItemSize() != 0.0f) {
					sizeEditText.setText(df.format(editItemVO.getItemSize()));

				}
			}

		} else {

			// When creating from pantry, or when the caller asks for it, all list sections are
			// hidden. Otherwise the tag and tax spinners are built so the sections can be filled.
			if (fromPantry || hideListProperties) {
				listMainLayout.setVisibility(View.GONE);
				listTitleLayout.setVisibility(View.GONE);
				couponMainLayout.setVisibility(View.GONE);
				taxMainLayout.setVisibility(View.GONE);

				listShadow.setVisibility(View.GONE);
				couponShadow.setVisibility(View.GONE);
				taxShadow.setVisibility(View.GONE);

			} else {
				// Tax Spinner:
				setListItemTagSpinner(true);
				setTaxSpinner(true);
				setTax2Spinner(true);
			}

			// Creating from a scan or lookup always starts with quantity "1" and no coupon. Name,
			// photo, barcode, size and price come from the VO passed in the intent.
			if (from.equals("scan") || from.equals("lookup")) {

				finishLabel.setText("Create");

				listTitleLayout.setVisibility(View.GONE);
				setCategorySpinners(true);
				setUnitSpinner(true);

				couponCheckBox.setChecked(false);

				qtyEditText.setText("1");

				prioritySpinner.setSelection(editItemVO.getPriority() - 1);

				itemNameEditText.setText(editItemVO.getItemName());
				Log.d(TAG, "photoLocation from editItemVO is : "
						+ editItemVO.getPhotoLocation());
				if (editItemVO.getHasPhoto() != null
						&& !editItemVO.getHasPhoto().equals("N")
						&& !editItemVO.getHasPhoto().trim()
								.equalsIgnoreCase("")) {

					if (Utility.checkIfImageExists(context, editItemVO.getPhotoLocation())) {
						photoLayout.setVisibility(View.VISIBLE);
						photoShadow.setVisibility(View.VISIBLE);
						Bitmap bitmap = getBitmapFromMemCache(editItemVO
								.getPhotoLocation());

						if (bitmap == null) {
							setPhotoOnImageView(editItemVO.getItemId(),
									photoImageView, editItemVO.getPhotoLocation());
						}

					} else {
						editItemVO.setHasPhotoLocally("N");
						photoLayout.setVisibility(View.GONE);
						photoShadow.setVisibility(View.GONE);
					}

				} else {
					photoLayout.setVisibility(View.GONE);
					photoShadow.setVisibility(View.GONE);
				}

				barcode = editItemVO.getBarcodeTxt();
				barcodeType = editItemVO.getBarcodeType();

				if (barcodeType != null && !barcodeType.trim().equals("")) {

					barcodeLayout.setVisibility(View.VISIBLE);
					barcodeShadow.setVisibility(View.VISIBLE);

					Bitmap bitmap = getBitmapFromMemCache(barcode);

					if (bitmap == null) {

						setBarcodeOnImageView(editItemVO.getItemId(),
								barcodeImageView, barcode, barcodeType, 200, 80);
					}

					barcodeValueTextView.setText(barcode);
				}

				if (editItemVO.getItemSize() != 0.0f) {
					sizeEditText.setText(df.format(editItemVO.getItemSize()));

				}

				priceEditText.setText(dfPrice.format(editItemVO.getListPrice()));
				
			} else {
				// Any other create: a blank or missing name leaves the field empty so the hint
				// shows.
				String itemName = editItemVO.getItemName();
				if (itemName != null && itemName.trim().length() > 0) {
					itemNameEditText.setText(itemName);
				}
				if (from.equals("itemView")) {
					listMainLayout.setVisibility(View.VISIBLE);
					listTitleLayout.setVisibility(View.VISIBLE);
					listTitleTextView.setText("List Properties For " + listName);
					couponMainLayout.setVisibility(View.GONE);
					taxMainLayout.setVisibility(View.VISIBLE);

					listShadow.setVisibility(View.VISIBLE);
					taxShadow.setVisibility(View.VISIBLE);
					couponShadow.setVisibility(View.GONE);
					qtyLinearLayout.setVisibility(View.GONE);
					priorityNoteLayout.setVisibility(View.VISIBLE);
					listItemTagHeaderLayout.setVisibility(View.VISIBLE);
					listItemTagLayout.setVisibility(View.VISIBLE);

				} 
				finishLabel.setText("Create");
				if (categoryId == 0) {
					editItemVO.setCategoryId(24);
				} else {
					editItemVO.setCategoryId(editItemVO.getCategoryId());
				}
				setCategorySpinners(true);
				setUnitSpinner(true);

				if (editItemVO.getQuantity() == 0) {
					qtyEditText.setText("1");
				} else {
					qtyEditText.setText(Float.toString(editItemVO.getQuantity()));
				}

				priceEditText.setText(dfPrice.format(editItemVO.getListPrice()));
				if (editItemVO.getHasPhoto() != null
						&& !editItemVO.getHasPhoto().equals("N")
						&& !editItemVO.getHasPhoto().trim()
								.equalsIgnoreCase("")) {

					if (Utility.checkIfImageExists(context, editItemVO.getPhotoLocation())) {
						photoLayout.setVisibility(View.VISIBLE);
						photoShadow.setVisibility(View.VISIBLE);
						Bitmap bitmap = getBitmapFromMemCache(editItemVO
								.getPhotoLocation());

						if (bitmap == null) {
							setPhotoOnImageView(editItemVO.getItemId(),
									photoImageView, editItemVO.getPhotoLocation());
						}

					} else {
						editItemVO.setHasPhotoLocally("N");
						photoLayout.setVisibility(View.GONE);
						photoShadow.setVisibility(View.GONE);
					}

				} else {
					photoLayout.setVisibility(View.GONE);
					photoShadow.setVisibility(View.GONE);
				}

				barcode = editItemVO.getBarcodeTxt();
				barcodeType = editItemVO.getBarcodeType();

				if (barcodeType != null && !barcodeType.trim().equals("")) {

					barcodeLayout.setVisibility(View.VISIBLE);
					barcodeShadow.setVisibility(View.VISIBLE);

					Bitmap bitmap = getBitmapFromMemCache(barcode);

					if (bitmap == null) {

						setBarcodeOnImageView(editItemVO.getItemId(),
								barcodeImageView, barcode, barcodeType, 200, 80);
					}

					barcodeValueTextView.setText(barcode);
				} else {
					barcodeLayout.setVisibility(View.GONE);
					barcodeShadow.setVisibility(View.GONE);
				}

				if (editItemVO.getItemSize() != 0.0f) {
					sizeEditText.setText(df.format(editItemVO.getItemSize()));

				}
				prioritySpinner.setSelection(editItemVO.getPriority() - 1);
			}

		}
		
		// Set after every spinner is built. The checkbox state comes from the VO's tag flags, and
		// the spinner and its add/edit buttons are shown only when the flag is set.
		if (editItemVO.isItemTagExists()) {
			itemTagCheckBox.setChecked(true);
			itemTagSpinner.setVisibility(View.VISIBLE);
			addItemTagButton.setVisibility(View.VISIBLE);
			editItemTagButton.setVisibility(View.VISIBLE);
		} else {
			itemTagCheckBox.setChecked(false);
			itemTagSpinner.setVisibility(View.GONE);
			addItemTagButton.setVisibility(View.GONE);
			editItemTagButton.setVisibility(View.GONE);
		}
		
		if (editItemVO.isListItemTagExists()) {
			listItemTagCheckBox.setChecked(true);
			listItemTagSpinner.setVisibility(View.VISIBLE);
			addListItemTagButton.setVisibility(View.VISIBLE);
			editListItemTagButton.setVisibility(View.VISIBLE);
		} else {
			listItemTagCheckBox.setChecked(false);
			listItemTagSpinner.setVisibility(View.GONE);
			addListItemTagButton.setVisibility(View.GONE);
			editListItemTagButton.setVisibility(View.GONE);
		}

		// Runs last, so it overrides the visibility set above. Basic mode hides notes, tags, tax
		// and coupon. Advanced mode shows notes and tags, shows tax and coupon only for in-list
		// items, and shows tax for the item view.
		if (editModeBasic) {
			// Basic mode

			toggleBasicAdvancedButton.setBackgroundResource(Utility.getDrawableId(
					context, "edit_toggle_button"));

			itemNoteLabel.setVisibility(View.GONE);
			itemNoteEditText.setVisibility(View.GONE);
			itemTagLayout.setVisibility(View.GONE);
			itemTagHeaderLayout.setVisibility(View.GONE);

			listNoteLabel.setVisibility(View.GONE);
			listNoteEditText.setVisibility(View.GONE);
			listItemTagHeaderLayout.setVisibility(View.GONE);
			listItemTagLayout.setVisibility(View.GONE);

			taxMainLayout.setVisibility(View.GONE);
			taxShadow.setVisibility(View.GONE);

			couponShadow.setVisibility(View.GONE);
			couponMainLayout.setVisibility(View.GONE);
		} else {
			// Advanced mode

			toggleBasicAdvancedButton.setBackgroundResource(Utility.getDrawableId(
					context, "edit_toggle_adv_button"));

			itemNoteLabel.setVisibility(View.VISIBLE);
			itemNoteEditText.setVisibility(View.VISIBLE);
			itemTagLayout.setVisibility(View.VISIBLE);
			itemTagHeaderLayout.setVisibility(View.VISIBLE);

			listNoteLabel.setVisibility(View.VISIBLE);
			listNoteEditText.setVisibility(View.VISIBLE);
			listItemTagHeaderLayout.setVisibility(View.VISIBLE);
			listItemTagLayout.setVisibility(View.VISIBLE);

			if (isInList.equals("Y")) {
				taxMainLayout.setVisibility(View.VISIBLE);
				taxShadow.setVisibility(View.VISIBLE);
				couponShadow.setVisibility(View.VISIBLE);
				couponMainLayout.setVisibility(View.VISIBLE);
			}
			if (from.equals("itemView")) {
				taxMainLayout.setVisibility(View.VISIBLE);
				taxShadow.setVisibility(View.VISIBLE);
			}
		}

		toggleBasicAdvancedButton
				.setOnClickListener(new BasicAdvancedToggleListener(this));
		
		// The watcher is added after the price text is filled, so the setText calls above are not
		// passed through it.
		if(atmStylePriceField){
			priceEditText.addTextChangedListener(new PriceTextWatcher(this));
		}
		

	}

	/**
	 * PopupMenu needs API 11, hence the lint suppression. The menu is kept in popupMenu, and
	 * SizeMenuItemClickListener handles the chosen fraction.
	 */
	@SuppressLint("NewApi")
	public final void showFractionsOverflowPopupMenu(View displayView) {

		popupMenu = new PopupMenu(context, displayView);
		popupMenu.getMenuInflater().inflate(R.menu.fraction_menu,
				popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new SizeMenuItemClickListener(this));
		popupMenu.show();

	}

	/**
	 * The dialog version of the fraction chooser, for older platforms. The click listener receives
	 * the index into these nine labels, so 0 is "1/8" and 8 is "7/8".
	 */
	public final void showFractionsOverflowAlertMenu() {

		final CharSequence[] items = { "1/8", "1/4", "1/3", "3/8", "1/2",
				"5/8", "2/3", "3/4", "7/8" };

		AlertDialog.Builder ab = new AlertDialog.Builder(context);

		ab.setItems(items, new SizeDialogClickListener(this));

		alert = ab.create();
		alert.show();
	}

	/**
	 * Builds the category spinner from the categories the DAO returns for this list and the
	 * current category. Spinner positions match aisleDataList indexes, which the save path in
	 * processActionItemEvent relies on. The first category whose id matches the VO is selected;
	 * with no match the selection stays at the adapter's default.
	 */
	private void setCategorySpinners(boolean setToCurrent) {
		List<String> categories = new ArrayList<String>();
		aisleDataList = itemDAO.getAisleCategories(listId, editItemVO.getCategoryId());
		for (CategoryVO aisle : aisleDataList) {
			categories.add(aisle.getCategoryName());
		}

		ArrayAdapter<String> aisles = new ArrayAdapter<String>(context,
				R.layout.custom_spinner_dark, categories);

		categorySpinner.setAdapter(aisles);
		if (setToCurrent) {
			int pos = 0;
			for (CategoryVO aisle : aisleDataList) {
				if (aisle.getCategoryId() == editItemVO.getCategoryId()) {
					categorySpinner.setSelection(pos);
					return;
				}
				pos++;

			}
		}
	}

	/**
	 * Splits the saved rates on commas, removes duplicates through a HashSet, and sorts them with
	 * FloatStringComparator; for example "5,8.25,5" gives two entries. Entries are not trimmed, so
	 * " 5" and "5" stay separate. A VO rate of 0 selects the "defaultTaxRate" preference or
	 * position 0. taxAdapter and taxRatesArray are shared with setTax2Spinner, so whichever ran
	 * last owns them.
	 */
	private void setTaxSpinner(boolean setToCurrent) {
		taxRates = settingsVO.getTaxRates();
		Set<String> s = new HashSet<String>(Arrays.asList(taxRates.split(",")));
		String[] taxRatesStr = s.toArray(new String[0]);

		taxRatesArray = new ArrayList<String>(Arrays.asList(taxRatesStr));
		Collections.sort(taxRatesArray, new FloatStringComparator(this));

		int position = 0;
		taxAdapter = new ArrayAdapter<String>(context,
				R.layout.custom_spinner_dark, taxRatesArray);

		this.taxSpinner.setAdapter(taxAdapter);
		if (setToCurrent) {

			if (editItemVO.getTaxRate() == 0.0f) {
				String current = prefs.getString("defaultTaxRate", null);
				if (current == null) {
					position = 0;
				} else {
					// ArrayAdapter.getPosition returns -1 when the text is not in the list, for
					// example when the preference holds a rate no longer in the settings.
					position = taxAdapter.getPosition(current);
				}
			} else {
				position = taxAdapter
						.getPosition(df.format(editItemVO.getTaxRate()));
			}
			Log.d(TAG, " Spinner Position is :" + position);
		} else {
			String current = prefs.getString("defaultTaxRate", null);
			if (current == null) {
				position = 0;
			} else {
				position = taxAdapter.getPosition(current);
			}
		}

		this.taxSpinner.setSelection(position);
	}

	/**
	 * Builds the same rate list as setTaxSpinner, sorted with FloatStringReverseComparator, for
	 * the second rate. It also overwrites the shared taxAdapter and taxRatesArray fields, which is
	 * why onFinishEditDialog calls it right before reading taxAdapter for the second rate.
	 */
	private void setTax2Spinner(boolean setToCurrent) {
		taxRates = settingsVO.getTaxRates();
		Set<String> s = new HashSet<String>(Arrays.asList(taxRates.split(",")));
		String[] taxRatesStr = s.toArray(new String[0]);
		taxRatesArray = new ArrayList<String>(Arrays.asList(taxRatesStr));
		Collections.sort(taxRatesArray, new FloatStringReverseComparator(this));

		int position = 0;
		taxAdapter = new ArrayAdapter<String>(context,
				R.layout.custom_spinner_dark, taxRatesArray);

		this.tax2Spinner.setAdapter(taxAdapter);
		if (setToCurrent) {
			if (editItemVO.getTaxRate2() == 0.0f) {
				String current = prefs.getString("defaultTaxRate", null);
				if (current == null) {
					position = 0;
				} else {
					position = taxAdapter.getPosition(current);
				}
			} else {
				position = taxAdapter
						.getPosition(df.format(editItemVO.getTaxRate2()));
			}

		} else {
			String current = prefs.getString("defaultTaxRate", null);
			if (current == null) {
				position = 0;
			} else {
				position = taxAdapter.getPosition(current);
			}
		}

		this.tax2Spinner.setSelection(position);
	}
	
	/**
	 * Rebuilds listTags and listTagNames in the same order, so a spinner position can be used as
	 * an index into listTags. The timestamp field serves as the tag id: the position whose
	 * timestamp equals the VO's tag is remembered, and the last match wins. A tag id of 0, or
	 * setToCurrent false, selects position 0. With no tags, the edit button is hidden.
	 */
	private void setListItemTagSpinner(boolean setToCurrent) {
		int position = 0, selectedposition =0;
		listTags = shoppingListDAO.getListTags();
		listTagNames = new ArrayList<String>();
		if(listTags != null){
			for (TimedText aisleTag : listTags) {
				listTagNames.add(aisleTag.text);
				if(aisleTag.timestamp == editItemVO.getListItemTag()){
					selectedposition = position;
				}
				position++;
			}
		}
		if(listTags == null || listTags.size() == 0)
			editListItemTagButton.setVisibility(View.GONE);


		position = 0;
		listItemTagAdapter = new ArrayAdapter<String>(context,
				R.layout.custom_spinner_dark, listTagNames);

		this.listItemTagSpinner.setAdapter(listItemTagAdapter);
		if (setToCurrent) {
			 
			Log.d(TAG, "Selected list tag name is : " + editItemVO
					.getListItemTag());
			if(editItemVO.getListItemTag() != 0){
				
				position = selectedposition;
			}
		}

		this.listItemTagSpinner.setSelection(position);
	}
	
	/**
	 * Does the same for item tags. It also keeps itemTags and itemTagNames index-aligned, which
	 * the edit and delete paths in onFinishEditDialog depend on. Without setToCurrent it always
	 * selects the first tag.
	 */
	private void setItemTagSpinner(boolean setToCurrent) {
		int position = 0, selectedposition =0;
		
		itemTags = shoppingListDAO.getItemTags();
		itemTagNames = new ArrayList<String>();
		if(itemTags != null){
			for (TimedText itemTag : itemTags) {
				itemTagNames.add(itemTag.text);
				Log.d(TAG, "ItemTAg is :" + itemTag.text + ", selectedItemTAg :" + editItemVO.getItemTag() + ", item tag id :" + itemTag.timestamp);
				if(itemTag.timestamp == editItemVO.getItemTag()){
					selectedposition = position;
				}
				position++;
			}
		}

		if(itemTags == null || itemTags.size() == 0)
			editItemTagButton.setVisibility(View.GONE);

		position = 0;
		itemTagAdapter = new ArrayAdapter<String>(context,
				R.layout.custom_spinner_dark, itemTagNames);

		this.itemTagSpinner.setAdapter(itemTagAdapter);
		if (setToCurrent) {
			 
			Log.d(TAG, "Selected item tag name is : " + editItemVO
					.getItemTag());
			if(editItemVO.getItemTag() != 0){
				position = selectedposition;
			}
			Log.d(TAG, "Setting itemTagSpinner to position : " + position);
			this.itemTagSpinner.setSelection(position);
			
		} else {
			this.itemTagSpinner.setSelection(0);
		}

	}

	/**
	 * Lists the unit names from the DAO and selects the VO's unit by its full name, or "Each" when
	 * that name is blank. getPosition gives -1 when the name is not among the units.
	 */
	private void setUnitSpinner(boolean setToCurrent) {
		List<String> units = new ArrayList<String>();
		unitData = itemDAO.getUnits();
		for (UnitVO unitVO : unitData) {
			units.add(unitVO.getUnitName());
		}
		ArrayAdapter<String> unitSpinnerAdapter = new ArrayAdapter<String>(
				context, R.layout.custom_spinner_dark, units);
		unitSpinner.setAdapter(unitSpinnerAdapter);
		if (setToCurrent) {
			Log.d(TAG,
					"Selected unit type is : " + editItemVO.getUnitFullName());
			int position;
			if (editItemVO.getUnitFullName() != null
					&& !editItemVO.getUnitFullName().trim().equals("")) {
				position = unitSpinnerAdapter.getPosition(editItemVO
						.getUnitFullName());
			} else {
				position = unitSpinnerAdapter.getPosition("Each");
			}
			unitSpinner.setSelection(position);
		}
	}

	private void setCouponSpinner(boolean setToCurrent) {

	}

	/**
	 * Dispatches the action-bar ids. Home cancels. 1 opens the photo chooser. 2 launches the
	 * barcode scanner with request code 1. 3 finishes without setting a result. 4 validates and
	 * saves. Only a failed validation returns false.
	 */
	public boolean processActionItemEvent(int itemId, View menuItemView) {

		switch (itemId) {
		case android.R.id.home:
			setResult(RESULT_CANCELED);
			finish();
			return true;
		case 1:
			// SDK_INT above 10 means API 11 or later, where PopupMenu exists; older platforms get
			// the list dialog.
			if (Build.VERSION.SDK_INT >10) { 
				showPhotoPopupMenu(menuItemView);
			} else { 
				showPhotoAlertMenu(); 
			} 
			return true;
		case 2:
			// This is the public ZXing scan intent action. Its result arrives in onActivityResult
			// as SCAN_RESULT and SCAN_RESULT_FORMAT. If no app handles the action,
			// startActivityForResult throws ActivityNotFoundException, which is shown as a toast.
			Intent intent = new Intent(
					"com.google.zxing.client.android.SCAN");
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
			int buildVersion = Build.VERSION.SDK_INT;

			// Checks run in a fixed order: name, blank quantity, zero quantity, then price or
			// coupon value depending on the coupon type, then size. The first failure marks the
			// field, shakes it and returns false, so the screen stays open. API 10 and below get a
			// bare "!" as the error text.
			if (itemNameEditText.getText().toString().trim().equals("")) {

				if (buildVersion > 10) {
					itemNameEditText.setError("Name cannot be blank");
				} else {
					itemNameEditText.setError("!");
				}
				mainScrollView.scrollTo(0, 0);
				Animation errorShake = AnimationUtils.loadAnimation(context,
						R.anim.error_shake);
				itemNameEditText.startAnimation(errorShake);
				return false;
			}

			if (qtyEditText.getText().toString().trim().length() == 0) {

				if (buildVersion > 10) {
					qtyEditText.setError("Quantity cannot be blank");
				} else {
					qtyEditText.setError("!");
				}

				Animation errorShake = AnimationUtils.loadAnimation(context,
						R.anim.error_shake);
				qtyEditText.startAnimation(errorShake);
				return false;
			}

			// "0" and "0.0" are rejected. Text that does not parse as a float passes this check
			// and is simply not copied into the VO below.
			if (Utility.isFloat(qtyEditText.getText().toString())
					&& Float.parseFloat(qtyEditText.getText().toString()) == 0) {

				if (buildVersion > 10) {
					qtyEditText.setError("Quantity cannot be 0");
				} else {
					qtyEditText.setError("!");
				}

				Animation errorShake = AnimationUtils.loadAnimation(context,
						R.anim.error_shake);
				qtyEditText.startAnimation(errorShake);
				return false;
			}

			// Coupon types 0 and 1 need a price. Higher types need a coupon value instead, and
			// because the coupon fields sit at the end of the form, the scroll view jumps to the
			// bottom of its content so the error is visible.
			if (editItemVO.getCouponTypeId() <= 1) {
				if (priceEditText.getText().toString().trim().length() == 0) {

					if (buildVersion > 10) {
						priceEditText.setError("Price cannot be blank");
					} else {
						priceEditText.setError("!");
					}

					Animation errorShake = AnimationUtils.loadAnimation(
							context, R.anim.error_shake);
					priceEditText.startAnimation(errorShake);
					return false;
				}

			} else {
				if (couponValueEditText.getText().toString().trim().length() == 0) {

					if (buildVersion > 10) {
						couponValueEditText.setError("Coupon cannot be blank");
					} else {
						couponValueEditText.setError("!");
					}

					int bottomY = mainScrollView.getChildAt(0).getHeight();
					mainScrollView.scrollTo(0, bottomY);

					Animation errorShake = AnimationUtils.loadAnimation(
							context, R.anim.error_shake);
					couponValueEditText.startAnimation(errorShake);
					return false;
				}

			}

			// Size is required only for coupon types 0 and 1, the same condition that requires a
			// price.
			if (editItemVO.getCouponTypeId() <= 1) {

				if (sizeEditText.getText().toString().trim().length() == 0) {
					if (buildVersion > 10) {
						sizeEditText.setError("Size cannot be blank");
					} else {
						sizeEditText.setError("!");
					}

					Animation errorShake = AnimationUtils.loadAnimation(
							context, R.anim.error_shake);
					sizeEditText.startAnimation(errorShake);
					return false;
				}
			}

			// Copies the form into the VO. Quantity, size and coupon value are set only when they
			// parse as floats, otherwise the VO keeps its earlier value. The price goes through
			// Utility.parseCurrency and is stored only when the result is 0 or more.
			editItemVO.setItemName(itemNameEditText.getText().toString());
			if (Utility.isFloat(qtyEditText.getText().toString())) {
				editItemVO.setQuantity(Float.parseFloat(qtyEditText.getText()
						.toString()));
			}

			if (Utility.isFloat(sizeEditText.getText().toString())) {
				editItemVO.setItemSize(Float.parseFloat(sizeEditText.getText()
						.toString()));
			}

			float lp = Utility.parseCurrency(priceEditText.getText()
					.toString(), context);
			if (lp >= 0) {
				editItemVO.setListPrice(lp);
			}

			editItemVO.setItemNote(itemNoteEditText.getText().toString());
			editItemVO.setListNote(listNoteEditText.getText().toString());

			if (Utility.isFloat(couponValueEditText.getText().toString())) {
				editItemVO.setCouponValue(Float
						.parseFloat(couponValueEditText.getText().toString()));
			}

			// Calculate Item Final Price:
			setFinalPrice();

			if (mode.equals("create")) {

				// addItem returns the new item id, and 0 skips linking the item to a cart or
				// pantry. Shopping list and scan add it to the list's cart unless it came from the
				// pantry; the item view uses the simpler cart insert. A pantry item gets a pantry
				// row with quantity 1.
				long itemV1Id = itemDAO.addItem(editItemVO);

				// Event tracking:
				Map<String, String> itemParameters = new HashMap<String, String>();
				itemParameters.put("itemName", editItemVO.getItemName());
				itemParameters.put("itemCategory", editItemVO.getCategoryNm());
				itemParameters.put("itemHasPhoto", editItemVO.getHasPhoto());
				itemParameters.put("itemBarcode", editItemVO.getBarcodeTxt());
				itemParameters.put("itemBarcodeType",
						editItemVO.getBarcodeType());
				itemParameters.put("itemUnit", editItemVO.getUnitFullName());

				ErrorReporter.logEvent("EditItemActivity: Item Created",
						itemParameters);

				if (itemV1Id != 0) {
					if (from.equals("shoppingList") || from.equals("scan")) {
						if (fromPantry) {

							// Nothing to do.
						} else {
							editItemVO.setItemId(itemV1Id);
							shoppingListDAO.addEditItemToCart(editItemVO,
									listId, autoSubtractInventoryStock);
						}
					} else if (from.equals("itemView")) {
						editItemVO.setItemId(itemV1Id);
						shoppingListDAO.addEditItemToCartSimple(editItemVO,
								listId);
					}

					// Add Item to Pantry:
					if (fromPantry) {

						PantryVO pantryVO = new PantryVO();
						pantryVO.setPantryId(pantryId);
						pantryVO.setItemId(itemV1Id);
						pantryVO.setQuantityInPantry(1);

						itemDAO.savePantryItem(pantryVO, false);
					}
				}

				// Add to Fav if necessary
				if (editItemVO.getFavourite().equals("Y")) {

					if (from.equals("shoppingList") || from.equals("scan")) {
						shoppingListDAO.addToFavs(listId, itemV1Id);
					} else if (from.equals("itemView")) {
						shoppingListDAO.addToFavsFromItemView(listId, itemV1Id);
					}

				} else {
					shoppingListDAO.removeFavItem(listId, itemV1Id);
				}
				Utility.startPostNewSync(context);

			} else {
				// Editing an existing item. History edits save against the checkout, and
				// favourites edits save in the favourites store. Other sources save the list item
				// and then refresh the item's base list price in the other lists, before the
				// favourite add or remove.
				if (newPhotoAddedResetOnline) {

					itemDAO.setItemPhotoLocallyResetOnline(this.itemId);
				}
				if (from.equals("history")) {
					itemDAO.saveItemInCheckout(listId, editItemVO,
							checkoutId);

					// Add to Fav if necessary
					if (editItemVO.getFavourite().equals("Y")) {

						shoppingListDAO.addToFavsFromHistory(listId,
								editItemVO.getItemId(), checkoutId);
					} else {
						shoppingListDAO.removeFavItem(listId,
								editItemVO.getItemId());
					}
				} else if (from.equals("fav")) {

					itemDAO.saveItemInFavourites(listId,
							editItemVO);

				} else {
					itemDAO.saveShoppingListItem(listId, editItemVO, fromPantry);

					shoppingListDAO.updateBaseListPriceForOtherLists(editItemVO.getItemId(), listId);
					
					// Add to Fav if necessary
					if (editItemVO.getFavourite().equals("Y")) {

						if (from.equals("shoppingList") || from.equals("scan")) {
							shoppingListDAO.addToFavs(listId,
									editItemVO.getItemId());
						} else if (from.equals("itemView")) {
							shoppingListDAO.addToFavsFromItemView(listId,
									editItemVO.getItemId());
						}

					} else {
						shoppingListDAO.removeFavItem(listId,
								editItemVO.getItemId());
					}
				}

				String resultError = null;

				Log.d(TAG, "item updated successfully, resultError :"
						+ resultError);

				Utility.startPostNewSync(context);
			}

			// The result carries the pantry id, the category name read from aisleDataList at the
			// spinner's selected position, whether a category was created, and the VO's category
			// id.
			Intent intent2 = new Intent();

			Bundle extras = new Bundle();
			extras.putLong("pantryId", pantryId);

			// Add extra to send category name back
			String cat = aisleDataList.get(
					categorySpinner.getSelectedItemPosition())
					.getCategoryName();

			extras.putString("categoryName", cat);
			extras.putBoolean("newCatCreated", newCatCreated);
			extras.putLong("newCategoryId", editItemVO.getCategoryId());
			intent2.putExtras(extras);
			setResult(RESULT_OK, intent2);
			finish();
			return true;

		default:
			break;
		}
		return true;
	}

	/**
	 * The coupon options popup, kept in popupMenu. CouponMenuItemClickListener handles the chosen
	 * item.
	 */
	@SuppressWarnings("unchecked")
	public final void showCouponPopupMenu(View displayView) {

		popupMenu = new PopupMenu(context, displayView);
		popupMenu.getMenuInflater().inflate(R.menu.coupon_menu,
				popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new CouponMenuItemClickListener(this));
		popupMenu.show();

	}

	@SuppressWarnings("unchecked")
	@SuppressLint("NewApi")
	private void showPhotoPopupMenu(View displayView) {

		popupMenu = new PopupMenu(context, displayView);
		popupMenu.getMenuInflater()
				.inflate(R.menu.photo_menu, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new PhotoMenuItemClickListener(this));
		popupMenu.show();

	}

	/**
	 * Dialog fallback for the photo menu on older platforms. PhotoDialogClickListener receives the
	 * index: 0 camera, 1 library, 2 web search.
	 */
	private void showPhotoAlertMenu() {

		final CharSequence[] items = { "Use Camera", "Pick Photo From Library",
				"Search On Web" };

		AlertDialog.Builder ab = new AlertDialog.Builder(context);

		ab.setItems(items, new PhotoDialogClickListener(this));

		alert = ab.create();
		alert.show();
	}

	/**
	 * Billing results go to mHelper first when an upgrade is in progress. The request codes used
	 * are: 1 item barcode scan, 2 coupon barcode scan, 3 camera photo, 100 library photo, 99 web
	 * image, 4 new category.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (mHelper != null) { mHelper.handleActivityResult(requestCode, resultCode, intent); }

		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// Stores the scanned item barcode in the VO and shows it. On a cache miss the
				// image is generated at 210 by 110 dp and cached under the item id.
				barcode = intent.getStringExtra("SCAN_RESULT");
				barcodeType = intent.getStringExtra("SCAN_RESULT_FORMAT");
				editItemVO.setBarcodeType(barcodeType);
				editItemVO.setBarcodeTxt(barcode);
				barcodeValueTextView.setText(barcode);

				int width = getResources().getDisplayMetrics().widthPixels;
				int height = getResources().getDisplayMetrics().heightPixels;
				float density = getResources().getDisplayMetrics().density;

				Bitmap bitmap = getBitmapFromMemCache(barcode);

				if (bitmap == null) {

					setBarcodeOnImageView(editItemVO.getItemId(),
							barcodeImageView, barcode, barcodeType,
							210, 110);
				}
				barcodeLayout.setVisibility(View.VISIBLE);
				barcodeShadow.setVisibility(View.VISIBLE);

				barcodeImageView.setVisibility(View.VISIBLE);
				barcodeValueTextView.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				// The coupon scan also writes the barcode and barcodeType fields before storing
				// the values as the coupon barcode. The image is cached under itemId + 1.
				barcode = intent.getStringExtra("SCAN_RESULT");
				barcodeType = intent.getStringExtra("SCAN_RESULT_FORMAT");
				editItemVO.setCouponBarcodeType(barcodeType);
				editItemVO.setCouponBarcode(barcode);
				couponBarcodeValueTextView.setText(barcode);

				int width = getResources().getDisplayMetrics().widthPixels;
				int height = getResources().getDisplayMetrics().heightPixels;
				float density = getResources().getDisplayMetrics().density;

				Bitmap bitmap = getBitmapFromMemCache(barcode);

				if (bitmap == null) {

					setBarcodeOnImageView(editItemVO.getItemId() + 1,
							couponBarcodeImageView, barcode, barcodeType,
							200, 80);
				}
				couponBarcodeLayout.setVisibility(View.VISIBLE);

			}
			break;
		case 3:
			// The camera path reads the target file from the VO's photo location, which must be
			// set before the camera is launched, and then SavePhotoTask2 processes that file. A
			// missing location or a cancelled capture hides the photo section.
			if (resultCode == RESULT_OK) {
					imageLocation = editItemVO.getPhotoLocation();
					if (imageLocation != null) {
						SavePhotoTask2 spt = new SavePhotoTask2(this, context,
								imageLocation, editItemVO.getItemId(), false);
						spt.execute(editItemVO.getItemId());
					} else {

						photoLayout.setVisibility(View.GONE);
						photoShadow.setVisibility(View.GONE);
					}

			} else {
				// User must have cancelled.
				photoLayout.setVisibility(View.GONE);
				photoShadow.setVisibility(View.GONE);

			}
			break;
		case 100:
			if (resultCode == RESULT_OK) {
				Uri selectedImage = intent.getData();
				Logger.logInfo(TAG, "selectedImage URI is **************** :"
						+ selectedImage);

				long itemId;
				// The photo file is named after the item id. A new item (id -1 or 0) reserves the
				// next "item" sequence value instead. Note that ImageDownloadTask receives the
				// activity's itemId field, while the file name uses this local id.
				if (editItemVO.getItemId() != -1
						&& editItemVO.getItemId() != 0) {
					itemId = editItemVO.getItemId();
				} else {
					itemId = shoppingListDAO.getNextSequence("item");
				}

				// Utility.getFilePathFromUri returns a map with "isUri", "uri" and "filePath". A
				// URI result is copied through ImageDownloadTask in URI mode, an http path is
				// downloaded, and any other path is handed to SavePhotoTask2.
				Map<String, Object> m = Utility.getFilePathFromUri(context,
						selectedImage);

				boolean isUri = (Boolean) m.get("isUri");
				Logger.logInfo(TAG, "isUri **************** :" + isUri);

				if (isUri) {
					Uri uri = (Uri) m.get("uri");
					ImageDownloadTask imageDownloadTask = new ImageDownloadTask(
							this, context, this.itemId, null,
							Long.toString(itemId), true, true, uri);
					imageDownloadTask.execute();
				} else {
					String imagePath = (String) m.get("filePath");

					Logger.logInfo(TAG, "filePath **************** :"
							+ imagePath);

					if (imagePath != null
							&& imagePath.toLowerCase().startsWith("http")) {
						Uri uri = (Uri) m.get("uri");
						ImageDownloadTask imageDownloadTask = new ImageDownloadTask(
								this, context, this.itemId, imagePath,
								Long.toString(itemId), true, false, uri);
						imageDownloadTask.execute();
					} else {

						SavePhotoTask2 spt = new SavePhotoTask2(this, context,
								imagePath, itemId, true);
						spt.execute(editItemVO.getItemId());
					}
				}

			}
			break;

		case 99:
			if (resultCode == RESULT_OK) {
				// A web-search pick returns an "imageURL" extra, which is downloaded in URL mode
				// under a name built from the item id the same way.
				String imageURL = intent.getExtras().getString("imageURL");
				long itemId;
				if (editItemVO.getItemId() != -1
						&& editItemVO.getItemId() != 0) {
					itemId = editItemVO.getItemId();
				} else {
					itemId = shoppingListDAO.getNextSequence("item");
				}

				ImageDownloadTask imageDownloadTask = new ImageDownloadTask(
						this, context, this.itemId, imageURL,
						Long.toString(itemId), true, false, null);
				imageDownloadTask.execute();

			}
			break;

		case 4:
			if (resultCode == RESULT_OK) {
				// A newly created category becomes the VO's category, and the spinner is rebuilt
				// with it selected. The flags are returned to the caller when the item is saved.
				Long newCatId = intent.getExtras().getLong("newCatId");
				editItemVO.setCategoryId(newCatId);
				setCategorySpinners(true);
				newCatCreated = true;
				newCatCreatedId = newCatId;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Computes the total into displayPrice and the price per base unit. getTaxable must be
	 * non-null. The first rate counts only when taxable is "Y" and the rate is non-zero, and the
	 * second rate is added only on top of a counted first rate. For example, 5 and 3 give 8
	 * percent. When the item is taxable, getTaxable2 must also be non-null.
	 */
	private void setFinalPrice() {

		boolean hasTax = false, hasTax2 = false, itemTaxable = false;
		float itemTaxRate = 0, itemTaxRate2 = 0, finalItemPrice = 0;

		if (editItemVO.getTaxable().equalsIgnoreCase("Y")) {
			hasTax = true;
		}

		itemTaxRate = editItemVO.getTaxRate();

		if (itemTaxRate == 0) {
			hasTax = false;
		}

		if (hasTax) {
			if (editItemVO.getTaxable2().equalsIgnoreCase("Y")) {
				hasTax2 = true;
			}

			itemTaxRate2 = editItemVO.getTaxRate2();

			if (itemTaxRate2 == 0) {
				hasTax2 = false;
			}

			if (hasTax2) {
				itemTaxRate = itemTaxRate + itemTaxRate2;
			}

			itemTaxable = true;
		} else {
			itemTaxable = false;
		}

		float qty = editItemVO.getQuantity();
		String hasCoupon = editItemVO.getCoupon();
		long couponTypeId = editItemVO.getCouponTypeId();
		float couponTypeValue = editItemVO.getCouponValue();
		float lp = editItemVO.getListPrice();

		// Despite the local name, "Y" from this getter makes the branches below add tax first and
		// subtract the coupon afterwards. It must be non-null for coupon types 1 to 3 when the
		// item is taxable.
		String couponTaxBefrDisc = editItemVO
				.getCouponApplyTaxAfterDiscount();

		Logger.logInfo("ShoppingListDAO", "ItemName :"
				+ editItemVO.getItemName() + ", price :"
				+ lp + ", qty :" + qty + ", hasCoupon :" + hasCoupon
				+ ", couponTypeId :" + couponTypeId
				+ ", couponTypeValue :" + couponTypeValue
				+ ", couponTaxBefrDisc:" + couponTaxBefrDisc
				+ ", itemTaxable:" + itemTaxable + ", itemTaxRate : "
				+ itemTaxRate);

		// Coupon types by arithmetic: 0 has no discount. 1 subtracts couponValue percent of the
		// total. 2 subtracts couponValue once. 3 subtracts couponValue per unit. 4 prices each
		// unit at couponValue. 5 charges for about half the units. Any other type gives 0.
		// Example: qty 2, price 10, tax 8, type 2, value 5 gives 21.6 - 5 = 16.6 with tax first,
		// and (20 - 5) * 1.08 = 16.2 otherwise.
		if (hasCoupon != null && hasCoupon.equalsIgnoreCase("Y")) {
			if (couponTypeId == 0) {
				finalItemPrice = qty * lp;
				if (itemTaxable) {
					finalItemPrice = finalItemPrice + finalItemPrice
							* itemTaxRate / 100;
				}

			} else if (couponTypeId == 1) {
				finalItemPrice = qty * lp;

				// For type 1 the order does not change the result: qty 2, price 10, tax 8, value
				// 25 gives 16.2 either way, because a percentage and tax both scale the total.
				if (couponTypeValue > 0) {
					if (itemTaxable) {
						if (couponTaxBefrDisc.equals("Y")) {
							finalItemPrice = finalItemPrice + finalItemPrice
									* itemTaxRate / 100;
							finalItemPrice = finalItemPrice
									- (finalItemPrice * couponTypeValue / 100);
						} else {
							finalItemPrice = finalItemPrice
									- (finalItemPrice * couponTypeValue / 100);
							finalItemPrice = finalItemPrice + finalItemPrice
									* itemTaxRate / 100;
						}
					} else {
						finalItemPrice = finalItemPrice
								- (finalItemPrice * couponTypeValue / 100);
					}
				} else {
					if (itemTaxable) {
						finalItemPrice = finalItemPrice + finalItemPrice
								* itemTaxRate / 100;
					}
				}
			} else if (couponTypeId == 2) {
				finalItemPrice = qty * lp;

				if (couponTypeValue > 0) {
					if (itemTaxable) {
						if (couponTaxBefrDisc.equals("Y")) {
							finalItemPrice = finalItemPrice + finalItemPrice
									* itemTaxRate / 100;
							finalItemPrice = finalItemPrice - couponTypeValue;

						} else {
							finalItemPrice = finalItemPrice - couponTypeValue;
							finalItemPrice = finalItemPrice + finalItemPrice
									* itemTaxRate / 100;

						}
					} else {
						finalItemPrice = finalItemPrice - couponTypeValue;

					}
				} else {
					if (itemTaxable) {
						finalItemPrice = finalItemPrice + finalItemPrice
								* itemTaxRate / 100;
					}
				}

			} else if (couponTypeId == 3) {

				if (itemTaxable) {
					if (couponTaxBefrDisc.equals("Y")) {
						finalItemPrice = (lp * qty);
						finalItemPrice = finalItemPrice + finalItemPrice
								* itemTaxRate / 100;
						finalItemPrice = finalItemPrice - (qty * couponTypeValue);
					} else {
						finalItemPrice = (lp - couponTypeValue) * qty;
						finalItemPrice = finalItemPrice + finalItemPrice
								* itemTaxRate / 100;
					}
				} else {
					finalItemPrice = (lp - couponTypeValue) * qty;

				}

			} else if (couponTypeId == 4) {

				finalItemPrice = (couponTypeValue * qty);

				if (itemTaxable) {
					finalItemPrice = finalItemPrice + finalItemPrice
							* itemTaxRate / 100;
				}
			}else if (couponTypeId == 5) {
				// Type 5 charges for the integer half of the quantity plus the remainder mod 2.
				// Quantity 3 gives 1 + 1 = 2 units, quantity 4 gives 2, and quantity 2.5 gives 1 +
				// 0.5 = 1.5.
				float bogoQty = ((int)(qty / 2)) + (qty % 2);
				finalItemPrice = bogoQty * lp;
				if (itemTaxable) {
					finalItemPrice = finalItemPrice + finalItemPrice
							* itemTaxRate / 100;
				}
			} else {
				finalItemPrice = 0.0f;
			}
		} else {
			finalItemPrice = qty * lp;

			if (itemTaxable) {
				finalItemPrice = finalItemPrice + finalItemPrice * itemTaxRate
						/ 100;
			}
		}

		editItemVO.setDisplayPrice(finalItemPrice);
		
		// The unit is looked up by the VO's unit type id to get its base unit and multiplier, and
		// the DAO must return a unit for that id.
		UnitVO unitVO = shoppingListDAO.getUnit(editItemVO.getItemUnitTypeId());
	  	editItemVO.setUsaBaseUnit(unitVO.getBaseUnitUSA());
	  	editItemVO.setUsaBaseUnitMultiplicationFactor(unitVO.getBaseUnitMultiplierUSA());
	  	
		
	  	// Divides the total by the amount in base units. For example, a total of 16.2 with qty 2,
	  	// size 500 and multiplier 0.001 gives 16.2 / 1.0 = 16.2. A size or multiplier of 0 makes
	  	// Java float division return Infinity, or NaN when the total is also 0.
	  	float pricePerBaseUnit = finalItemPrice / (qty*editItemVO.getItemSize() *  editItemVO.getUsaBaseUnitMultiplicationFactor());
	  	
	  	editItemVO.setPricePerBaseUnit(pricePerBaseUnit);
	  	editItemVO.setBaseUnit(editItemVO.getUsaBaseUnit());
	  	
	  	Log.d(TAG, "********************** pricePerBaseUnit is : " + pricePerBaseUnit
	  			+ ", base unit is :" + editItemVO.getUsaBaseUnit());
	  	
	  	Log.d(TAG, "********************** finalItemPrice is : " + finalItemPrice
	  			+ ", qty is :" + qty + ", editItemVO.getItemSize() :" + editItemVO.getItemSize()
	  			+ ", editItemVO.getUsaBaseUnitMultiplicationFactor(): " + editItemVO.getUsaBaseUnitMultiplicationFactor());
	  	
	}

	/**
	 * Any dialog already showing under the "FragmentEditNameDialog" tag is dismissed before the
	 * new one is shown under that tag. The typed text comes back through onFinishEditDialog with
	 * the same dialogType and showDelete values.
	 */
	public void showInputDialogFragment(String Title, String Label,
			String Hint, int dialogType, boolean showDelete) {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("FragmentEditNameDialog");
		if (prev != null) {
			DialogFragment df = (DialogFragment) prev;
			df.getDialog().dismiss();
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragment retryDlgFrag = new FragmentEditNameDialog(Title, Label,
				Hint, dialogType, showDelete);
		retryDlgFrag.show(fm, "FragmentEditNameDialog");
	}

	/**
	 * Same as the overload above, plus the isNumeric flag passed to the dialog for numeric input
	 * such as tax rates.
	 */
	public void showInputDialogFragment(String Title, String Label,
			String Hint, int dialogType, boolean showDelete, boolean isNumeric) {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("FragmentEditNameDialog");
		if (prev != null) {
			DialogFragment df = (DialogFragment) prev;
			df.getDialog().dismiss();
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragment retryDlgFrag = new FragmentEditNameDialog(Title, Label,
				Hint, dialogType, showDelete, isNumeric);
		retryDlgFrag.show(fm, "FragmentEditNameDialog");
	}

	/**
	 * Generates the barcode bitmap at the requested size, converting dp to pixels first, and
	 * caches it under the given id. If no bitmap can be made, the image view is hidden. Only the
	 * text stays visible.
	 */
	private void setBarcodeOnImageView(long itemId, ImageView imageView,
			String barcode, String barCodeType, int resizeWidth,
			int resizeHeight) {

		WeakReference<ImageView> imageViewReference = new WeakReference<ImageView>(
				imageView);

		Bitmap prelimBitmap = ApiKeys.encodeAsBitmap(barcode,
				barCodeType, (int) Utility.dpToPx(resizeWidth, context),
				(int) Utility.dpToPx(resizeHeight, context));

		if (prelimBitmap != null) {
			addBitmapToMemoryCache(String.valueOf(itemId), prelimBitmap);
			if (prelimBitmap != null) {
				final ImageView imageView2 = imageViewReference.get();

				if (imageView2 != null) {
					imageView2.setImageBitmap(prelimBitmap);
				}
			}
		} else {
			imageView.setVisibility(View.GONE);
		}

	}

	/**
	 * Decodes the photo through Utility, scaled for the target view, then caches it under the item
	 * id and sets it. A null bitmap leaves the view unchanged.
	 */
	public final void setPhotoOnImageView(long itemId, ImageView thumbView,
			String imagePath) {

		WeakReference<ImageView> imageViewReference = new WeakReference<ImageView>(
				thumbView);
		Bitmap prelimBitmap = Utility.getBitmapFromImageView(context, imagePath, thumbView);

		if (prelimBitmap != null) {
			addBitmapToMemoryCache(String.valueOf(itemId), prelimBitmap);
			if (prelimBitmap != null) {
				final ImageView imageView = imageViewReference.get();

				if (imageView != null) {
					imageView.setImageBitmap(prelimBitmap);
				}
			}
		}

	}

	/**
	 * Stores a bitmap only when the key is empty, so the first bitmap for an id is kept.
	 * ImageDownloadTask empties the whole cache before showing a new photo, so the new photo can
	 * replace the old one under the same id.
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
		// Saves the edit state so onCreate can restore it in place of the database or intent copy.
		outState.putSerializable("editItemVO", editItemVO);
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
	 * The dialogType values are: 1 coupon comment, 2 first tax rate, 3 second tax rate, 4 new list
	 * item tag, 5 new item tag, 6 rename or delete the selected list item tag, 7 the same for item
	 * tags. For 6 and 7, showDelete true means delete. A sync is started after every result,
	 * including ignored input.
	 */
	@Override
	public void onFinishEditDialog(String inputText, int dialogType,
			boolean showDelete) {
		
		if (dialogType == 1) {
			couponCommentTextView.setText(inputText);
			editItemVO.setCouponComment(inputText);
			couponCommentLayout.setVisibility(View.VISIBLE);

		} else if (dialogType == 2) {
			// A new numeric rate is added to the settings string, for example "5,8.25" plus "7"
			// gives "5,8.25,7", and saved. Either way, the spinner is rebuilt, the rate is
			// selected, and it is stored on the VO. The lookup uses the trimmed text, so "7" is
			// found only if the settings hold "7" exactly.
			if (inputText != null && inputText.length() > 0
					&& Utility.isFloat(inputText.trim())) {
				String newTaxRate = inputText.trim();
				if (!checkIfTaxRateDuplicate(newTaxRate)) {
					this.settingsVO.setTaxRates(this.settingsVO.getTaxRates()
							+ "," + newTaxRate);
					this.commonDAO.saveSettings(this.settingsVO);
					setTaxSpinner(false);
					int position = taxAdapter.getPosition(newTaxRate);
					this.taxSpinner.setSelection(position);
					editItemVO.setTaxRate(Float.parseFloat(newTaxRate));
				} else {
					setTaxSpinner(false);
					int position = taxAdapter.getPosition(newTaxRate);
					this.taxSpinner.setSelection(position);
					editItemVO.setTaxRate(Float.parseFloat(newTaxRate));

				}
			}

		} else if (dialogType == 3) {
			if (inputText != null && inputText.length() > 0) {
				String newTaxRate = inputText.trim();
				if (Utility.isFloat(newTaxRate)) {
					if (!checkIfTaxRateDuplicate(newTaxRate)) {
						this.settingsVO.setTaxRates(this.settingsVO
								.getTaxRates() + "," + newTaxRate);
						this.commonDAO.saveSettings(this.settingsVO);
						setTax2Spinner(false);
						// setTax2Spinner has just replaced taxAdapter, so this position comes from
						// the second spinner's own ordering.
						int position = taxAdapter.getPosition(newTaxRate);
						this.tax2Spinner.setSelection(position);
						editItemVO.setTaxRate2(Float.parseFloat(newTaxRate));
					} else {
						setTax2Spinner(false);
						int position = taxAdapter.getPosition(newTaxRate);
						this.tax2Spinner.setSelection(position);
						editItemVO.setTaxRate2(Float.parseFloat(newTaxRate));
					}
				}
			}

		} else if (dialogType == 4) {
			if (inputText != null && !inputText.equalsIgnoreCase("")) {
				// The tag flag is set before the save, whatever its result. Only an id above 0
				// becomes the VO's tag, and that tag is then selected by name in the rebuilt
				// spinner.
				editItemVO.setListItemTagExists(true);
				long insertedAisleTagId = shoppingListDAO.saveListItemTag(inputText);
				if(insertedAisleTagId >0){
					editItemVO.setListItemTag(insertedAisleTagId);
					setListItemTagSpinner(false);
					int position = listItemTagAdapter.getPosition(inputText);
					this.listItemTagSpinner.setSelection(position);
				}
			}

		} else if (dialogType == 5) {
			if (inputText != null && !inputText.equalsIgnoreCase("")) {
				Log.d(TAG, "inputText is ***************** :" + inputText);
				editItemVO.setItemTagExists(true);
				long insertedItemTagId = shoppingListDAO.saveItemTag(inputText);
				if(insertedItemTagId >0){
					editItemVO.setItemTag(insertedItemTagId);
					setItemTagSpinner(false);
					int position = itemTagAdapter.getPosition(inputText);
					this.itemTagSpinner.setSelection(position);
					Log.d(TAG, "setting spinner position is ***************** :" + position);
				}
			}
		} else if (dialogType == 6) {
			Log.d(TAG, "in Edit List Item Tag, inputText :" + inputText);
			if (inputText != null && !inputText.equalsIgnoreCase("")) {
				// The spinner's selected position indexes listTags, which works because
				// setListItemTagSpinner builds the names and tags in the same order. A rename
				// updates the row and queues it for sync. A delete goes through the DAO and clears
				// the VO's tag before the spinner is rebuilt.
				long listItemTagId = listTags.get(listItemTagSpinner.getSelectedItemPosition()).timestamp;
				if(!showDelete){
					this.shoppingListDAO.database.execSQL("update gk_list_item_tag set name = ? where _id = ?;",
							new Object[] { inputText, listItemTagId });
					this.shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('listitemtag',"
							+ listItemTagId + ",'N');");
					setListItemTagSpinner(false);
					int position = listItemTagAdapter.getPosition(inputText);
					this.listItemTagSpinner.setSelection(position);
				} else {
					Log.d(TAG, "Deleting Aisle Tag");
					this.shoppingListDAO.deleteListItemTag(listItemTagId);
					editItemVO.setListItemTag(0);
					setListItemTagSpinner(false);
				}
			}
		} else if (dialogType == 7) {
			if (inputText != null && !inputText.equalsIgnoreCase("")) {
				// The item tag is found the same way, by spinner position in itemTags, and a
				// rename works as for list tags.
				long itemTagId = itemTags.get(itemTagSpinner.getSelectedItemPosition()).timestamp;
				if(!showDelete){
					this.shoppingListDAO.database.execSQL("update gk_item_tag set name = ? where _id = ?;",
							new Object[] { inputText, itemTagId });
					this.shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('itemtag',"
							+ itemTagId + ",'N');");
					setItemTagSpinner(false);
					int position = itemTagAdapter.getPosition(inputText);
					this.itemTagSpinner.setSelection(position);
				} else {
					try {
						// A delete first queues every item using the tag for sync, because that
						// select filters on item_tag_id and must run before the next statement
						// clears it. It then marks those items as modified, soft-deletes the tag
						// and queues the tag. A failure is logged, and the VO's tag is reset
						// either way.
						this.shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) select 'item', _id , 'N' from gk_item where item_tag_id = "
								+ itemTagId + ";");
						this.shoppingListDAO.database.execSQL("update gk_item set user_modified = 'Y', item_tag_id = null where item_tag_id = "
								+ itemTagId + ";");
						this.shoppingListDAO.database.execSQL("update gk_item_tag set deleted = ? where _id = ?;",
								new Object[] { "Y", itemTagId });
						this.shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('itemtag',"
								+ itemTagId + ",'N');");
					} catch (Exception e) {
						Logger.logInfo(this.shoppingListDAO.logTag, "Exception caught in deleteItemTag : " + e);
					}
					editItemVO.setItemTag(0);
					setItemTagSpinner(false);
				}
			}
		}

		Utility.startPostNewSync(context);
	}

	/**
	 * Compares each trimmed entry of the most recent taxRatesArray with the new rate as exact
	 * text, so "7" and "7.0" count as different rates.
	 */
	private boolean checkIfTaxRateDuplicate(String newTaxRate) {
		boolean retVal = false;
		for (String s : taxRatesArray) {
			if (s.trim().equals(newTaxRate)) {
				retVal = true;
				break;
			}
		}

		return retVal;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// monthOfYear is 0-based and indexes the short month names of the default locale. In an
		// English locale, 2 and 5 give "Mar-5-" followed by the year, and that text is both shown
		// and stored.
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] months = dfs.getShortMonths();
		String monthName = months[monthOfYear];
		String expiryDt = monthName + "-" + dayOfMonth + "-" + year;
		couponExpiryTextView.setText(expiryDt);
		editItemVO.setCouponExpiryDt(expiryDt);
		couponExpiryLayout.setVisibility(View.VISIBLE);
	
		
	}

	
	/**
	 * Shows a one-button dialog under the caller's tag, first dismissing any dialog already
	 * showing under that tag.
	 */
	public void showOneButtonDialogFragment(String title, String tag, String message, int buttonName) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.getDialog().dismiss();
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment retryDlgFrag = new FragmentSingleButtonDialog(title, tag, message, buttonName);
        retryDlgFrag.show(fm, tag);
    }

	@Override
	public void onStart() {
		super.onStart();
		// Reporting is started in onStart and stopped in onStop, so the two calls stay paired over
		// the visible lifetime.
		ErrorReporter.start(this, "YOUR_ANALYTICS_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		ErrorReporter.stop(this);
	}

	@Override
	public void onDestroy() {
		// Empties the bitmap cache and detaches drawables from the whole form tree before asking
		// the runtime to collect garbage.
		super.onDestroy();
		if (this.mMemoryCache != null)
			this.mMemoryCache.evictAll();
		unbindDrawables(findViewById(R.id.EditItemMainScrollView));
		System.gc();
	}

	/**
	 * Walks the view tree depth-first, clearing each background's callback and then removing each
	 * group's children. AdapterView is skipped because its removeAllViews throws
	 * UnsupportedOperationException. Any exception is swallowed, so teardown always finishes.
	 */
	private void unbindDrawables(View view) {
		try {
			if (view != null) {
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
		} catch (Exception e) {
		}
	}

	@Override
	public void onIABSuccess(String orderId) {
		 // Only when the "enableCurrency" preference is missing or "N": it stores the premium flag
		 // and order id, commits them, and starts the sync service with the profile action.
		 // Otherwise the purchase is only logged.
		 enableCurrency = prefs.getString(
				"enableCurrency", null);
		Logger.logInfo("ShoppingListMainActivity",
				"IAB is a Success ***********************************************************, enableCurrency is :" + enableCurrency);
	if (enableCurrency == null || enableCurrency.equals("N")) {
			editor.putBoolean("plc", true);
			editor.putString("iabOrderId", orderId);
			editor.commit();
			premiumApp = true;
			
			Intent serviceIntent = new Intent(this, SyncManagerService.class);
	        Bundle extras = new Bundle();
	        extras.putString("action", "registerOrUpdateUserProfile");
	        serviceIntent.putExtras(extras);
	        startService(serviceIntent);
		}
	}

	@Override
	public void onIABFailure(String reason) {
		Logger.logInfo("MainActivity", "Failure with In App Billing, failure type is :" + reason);
	}

	@Override
	public void onIABValidation(boolean validationStatus, String reason) {
		
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	

	/**
	 * Keeps the billing helper in mHelper so onActivityResult can pass purchase results to it, and
	 * then starts billing setup.
	 */
	@Override
	public void onGKUpgradePressed() {
		ActivityBillingHelper bs = new ActivityBillingHelper(this);
		mHelper = bs.helper;
		bs.startSetup();
	}

	/**
	 * Copies a photo in the background from a web URL or a content URI into a file named
	 * newFileName. On success it updates the activity's photo fields and view. It keeps a strong
	 * reference to the activity for the whole task.
	 */
	public static class ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {

		boolean createSmallImage;
		long itemId;
		final EditItemActivity activity;
	
		public ImageDownloadTask(EditItemActivity activity, Context context, long itemId, 
				String onlinePhotoLocation, String newFileName, boolean createSmallImage, 
				boolean isUri, Uri uri){
			this.activity = activity;
			this.context = context;
			this.onlinePhotoLocation = onlinePhotoLocation;
			this.newFileName = newFileName;
			this.createSmallImage = createSmallImage;
			this.itemId = itemId;
			this.isUri = isUri;
			this.uri = uri;
		}
	
		public Context context;
		String onlinePhotoLocation, newFileName;
		boolean isUri;
		Uri uri;
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			Boolean success;
		
			// isUri picks the source: false downloads from onlinePhotoLocation, true copies from
			// uri. Either way the file gets the given name, and the small-image flag is passed
			// through.
			if(!isUri){
				success = Utility.downloadWebImage(context, onlinePhotoLocation, newFileName, createSmallImage);
			}else{
			
				Logger.logInfo(activity.TAG, "URI from which to download the image is :" + uri);
			
				success = Utility.downloadImageFromUri(context, uri, newFileName, createSmallImage);
			}
		
			return success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
		
			// Runs on the UI thread. Only success changes anything: it flags the photo for an
			// online reset, starts a sync and points the VO at the new local file.
			if(result){
		   
				activity.newPhotoAddedResetOnline = true;
			
				Utility.startPostNewSync(context);
		     
				// just created a new photo, so clear caches
				activity.mMemoryCache.evictAll();
		     
				// The photo is marked present locally but not online, and the section is shown
				// with the new image decoded from the same relative path.
				activity.editItemVO.setPhotoLocation("gk/.images/" + newFileName + ".jpg");
				activity.editItemVO.setHasPhoto("Y");
				activity.editItemVO.setHasPhotoLocally("Y");
				activity.editItemVO.setHasPhotoOnline("N");
						
				activity.photoLayout.setVisibility(View.VISIBLE);
				activity.photoShadow.setVisibility(View.VISIBLE);
	
				activity.setPhotoOnImageView(activity.editItemVO.getItemId(), activity.photoImageView, "gk/.images/" + newFileName + ".jpg");
		     
		
			}
    	
		}
	
	
	
	}
}
