/*
 * Shows the product data that a barcode lookup left in ProductLookupService.shoppingFeed:
 * candidate names, descriptions and photo URLs that the user pages through, plus a list of
 * retailer prices. onCreate reads the launch extras, sets the action bar title and hides rows
 * according to the "type" extra, copies the feed's lists into arrays and shows entry 0 of each.
 * The arrow click listeners call updateNameCounter, updateDescriptionCounter and
 * updateImageCounter, which move the shared counters and refresh the views. setupListAdapter runs
 * from onCreate and again from every onResume, so the price list and its height are rebuilt each
 * time the screen returns. The Save action starts ScanImageSaveTask, and onDestroy cancels pending
 * downloads and detaches drawables from the view tree.
 */
package com.ixnonix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.api.client.searchforshopping.v1.model.PriceVO;
import com.google.api.client.searchforshopping.v1.model.SearchForShoppingFeed;
import com.ixnonix.services.ProductLookupService;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.LargeTextViewFactory;
import unnamed.TouchAreaExpander;
import unnamed.PriceComparator;
import unnamed.SmallTextViewFactory;
import unnamed.PreviousNameClickListener;
import unnamed.NextNameClickListener;
import unnamed.PreviousDescriptionClickListener;
import unnamed.NextDescriptionClickListener;
import unnamed.ScrollToTopRunnable2;
import unnamed.PreviousImageClickListener;
import unnamed.NextImageClickListener;
import unnamed.ScanImageSaveTask;
import unnamed.ScanResultPriceAdapter;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ShoppingListDao;
import unnamed.TypefaceCache;
import unnamed.Utility;
import unnamed.ImageDownloader;
import com.androidquery.callback.AjaxCallback;
import unnamed.DatabaseManager2;
import com.androidquery.util.AQUtility;

public class ScanResultActivity extends SherlockFragmentActivity {

	public String TAG = "ScanResultActivity";
	public Context context = null;
	
	public String barcodeType = null;
	public String barcodeValue = null;
	
	/**
	 * Stays -1 only when the activity starts with no extras at all; with extras but no such key,
	 * Bundle.getLong yields 0.
	 */
	public long defaultListId = -1;
	String defaultListName = null;
	long defaultCategoryId = -1;
	
	/**
	 * Compared case-insensitively with "edit", "add" and "price" in onCreate; any other value
	 * leaves every row visible and sets no title.
	 */
	public String type = null;
	
	public String from;
	String mode;
	public long itemId;
	String itemName;
	public long categoryId;
	public String categoryName;
	long subCategoryId;
	public String isInCart;
	/**
	 * Prefix for every formatted price, read from the "currencySymbol" preference and empty when
	 * that is unset.
	 */
	public String priceSymbol;
	public Typeface tfLight;
	public Typeface tfBold;
	/**
	 * Always formats with exactly two decimals, so 3.5 becomes "3.50" and 2.999 becomes "3.00".
	 */
	public DecimalFormat dfPrice;

 
	List<String> itemNames = null;
	List<String> itemDescriptions = null;
	List<Map<String,String>> itemPhotos = null;
	
	/**
	 * Refilled from the feed on each setupListAdapter call and sorted in place before the adapter
	 * is built with this activity.
	 */
	public List<PriceVO> itemPrices = null;
	
	String priceHeaderText = "";
	TextView itemPriceHeader = null;
	
	
	SearchForShoppingFeed shoppingFeed = null;
	/**
	 * Stays null when the feed has no photos; updateImageCounter and the Save action both check
	 * for that.
	 */
	public String[] myRemoteImages = null;
	
	public TextSwitcher scanItemName = null;
	public TextSwitcher scanItemDescription = null;
	
	/**
	 * Indexes into itemNamesArray, itemDescriptionArray and myRemoteImages; the update methods
	 * keep each within 0 to length-1 of its array.
	 */
	public int nameCounter = 0;
	public int descriptionCounter = 0;
	public int imageCounter = 0;
	
	public String[] itemNamesArray = null;
	public String[] itemDescriptionArray = null;
	
	ImageView previousItem = null;
	ImageView nextItem = null;
	
	ImageView previousDescription = null;
	ImageView nextDescription = null;
	
	ImageView  previousImage = null;
	ImageView  nextImage = null;
	ImageView itemPhotoImageView = null;
	
	/**
	 * One entry per price, the retailer name joined directly to the price type, in feed order
	 * before sorting.
	 */
	public String [] listNmArray = null;
		
	public LinearLayout imageLayout = null;
	ListView listView = null;
	int checkedCount = 0;
	final int ALREADY_CHECKED_DIALOG = 1;
	
	
	SharedPreferences prefs;
	public boolean hideListProperties;

	public ScrollView scrollView = null;
	
	ItemDao itemDAO;
	
	TextView viewTitle = null;
	
	/**
	 * Both come from extras; pantryId is replaced by the default pantry when it is 0.
	 */
	public boolean fromPantry = false;
	public long pantryId;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	
		// The theme is set before setContentView below so the inflated layout uses it.
		setTheme(R.style.GKTheme);
    	// Keeps the display awake for this window when the "keepScreenOn" preference is on.
    	if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("keepScreenOn", false)) {
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	}
    	
    	final ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(true);
		ab.setDisplayUseLogoEnabled(false);
		ab.setDisplayShowHomeEnabled(false);
	
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    	  priceSymbol = sharedPrefs.getString("currencySymbol", "");
    	
    	  dfPrice = new DecimalFormat("");
    	  dfPrice.setMinimumFractionDigits(2);
    	  dfPrice.setMaximumFractionDigits(2);
    	  
    	  // The database must be initialized before the DAOs are fetched.
    	  DatabaseManager.initialize(context);
    	  itemDAO = DatabaseManager.getShoppingDao(context);
    	  ShoppingListDao categoryDao = DatabaseManager.getCategoryDao(context);
		
		
		setContentView(R.layout.barcode_searchresult);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			defaultListId = extras.getLong("defaultListId");
			defaultListName = extras.getString("defaultListName");
			
			barcodeType = extras.getString("barcodeType");
			barcodeValue = extras.getString("barcodeValue");
			
			type = extras.getString("type");

			from = extras.getString("from");
			mode = extras.getString("mode");
			itemId = Long.valueOf(extras.getLong("itemId"));
			itemName = extras.getString("itemName");
			
			categoryId = Long.valueOf(extras.getLong("categoryId"));
			categoryName = extras.getString("categoryName");
			subCategoryId = Long.valueOf(extras.getLong("subCategoryId"));
			isInCart = extras.getString("isInList");
			
			// The feed is taken from a static field, not from the extras, so it must be filled
			// before this activity starts; the list reads below dereference it.
			shoppingFeed = ProductLookupService.shoppingFeed;
			fromPantry = extras.getBoolean("fromPantry", false);
			pantryId = extras.getLong("pantryId");
			hideListProperties = extras.getBoolean("hideListProperties", false);
		}
		
		// 0 means the key was missing or no extras came, so the category DAO supplies the default
		// pantry.
		if(pantryId == 0) {
			pantryId = categoryDao.getDefaultPantry();
		}
		
		Log.d(TAG, "pantry Id is ******************** :" + pantryId + ", fromPantry :" + fromPantry);
    	  
		 tfLight = TypefaceCache.getTypeface(context, "Light");
	     tfBold = TypefaceCache.getTypeface(context, "Bold");
	     
	     sharedPrefs.getBoolean("legal", true);
	  
		
		scanItemName = (TextSwitcher) findViewById(R.id.scanItemName);
		scanItemName.setFactory(new LargeTextViewFactory(this));
		        
		scanItemDescription = (TextSwitcher) findViewById(R.id.scanItemDescription);
		scanItemDescription.setFactory(new SmallTextViewFactory(this));
		
	
		scrollView = (ScrollView) findViewById(R.id.barcodeSearchResultScrollView);
		
		itemPriceHeader = (TextView) findViewById(R.id.itemPriceHeader);
		itemPhotoImageView = (ImageView) findViewById(R.id.itemPhotoImageView);
		imageLayout = (LinearLayout) findViewById(R.id.imageLayout);
		listView = (ListView) this.findViewById(R.id.searchResultListView);
		
		TableRow categoryRow = (TableRow) findViewById(R.id.categoryRow);
		TableRow subCategoryRow = (TableRow) findViewById(R.id.subCategoryRow);
		
		TableRow addToListRow = (TableRow) findViewById(R.id.addListRow);
		TableRow isInCartRow = (TableRow) findViewById(R.id.isInCartRow);

		TableRow addToCartRow = (TableRow) findViewById(R.id.addCartRow);
		TableRow basketRow = (TableRow) findViewById(R.id.basketRow);
		
		// "price" mode hides six rows: category, subcategory, both list rows and both cart rows.
		if(type.equalsIgnoreCase("edit")){
			ab.setTitle("Barcode Lookup");
		}else if(type.equalsIgnoreCase("add")){
			ab.setTitle("Scan Result");
		}else if(type.equalsIgnoreCase("price")){
			ab.setTitle("Price Lookup");
			categoryRow.setVisibility(View.GONE);
			subCategoryRow.setVisibility(View.GONE);

			addToListRow.setVisibility(View.GONE);
			isInCartRow.setVisibility(View.GONE);

			addToCartRow.setVisibility(View.GONE);
			basketRow.setVisibility(View.GONE);
		}
		
		previousItem = (ImageView) findViewById(R.id.scanPreviousName);
		previousItem.setOnClickListener(new PreviousNameClickListener(ScanResultActivity.this));
		
		nextItem = (ImageView) findViewById(R.id.scanNextName);
		nextItem.setOnClickListener(new NextNameClickListener(ScanResultActivity.this));
		
		previousDescription = (ImageView) findViewById(R.id.scanPreviousDescription);
		previousDescription.setOnClickListener(new PreviousDescriptionClickListener(ScanResultActivity.this));
		
		nextDescription = (ImageView) findViewById(R.id.scanNextDescription);
		nextDescription.setOnClickListener(new NextDescriptionClickListener(ScanResultActivity.this));
		
		
		// Scrolls to the top now, and the posted runnable repeats the work after the view has been
		// laid out.
		scrollView.fullScroll(ScrollView.FOCUS_UP);
		scrollView.pageScroll(ScrollView.FOCUS_UP);

		scrollView.post(new ScrollToTopRunnable2(ScanResultActivity.this));
		
		itemNames = shoppingFeed.getItemNames();
		itemDescriptions = shoppingFeed.getItemDescriptions();
		itemPhotos = shoppingFeed.getPhotoURLs();
		
		// Copied into an array so the update methods can index it by nameCounter.
		itemNamesArray = new String[itemNames.size()];
		for(int a=0; a< itemNames.size(); a++) {
		    itemNamesArray[a]=( itemNames.get(a));
		}
		
		// Only the first name is shown initially; nameCounter starts at 0 to match.
		if(itemNamesArray != null && itemNamesArray.length > 0){
			scanItemName.setText(itemNamesArray[0]);
		}
		
		if(itemNamesArray != null && (itemNamesArray.length == 0 || itemNamesArray.length == 1)){
			previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
			nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));		
		}else{
			previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
			nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));
		}
		
		itemDescriptionArray = new String[itemDescriptions.size()];
		for(int b=0; b < itemDescriptions.size(); b++) {
			itemDescriptionArray[b]=( itemDescriptions.get(b));
		}
		
		if(itemDescriptionArray != null && itemDescriptionArray.length > 0){
			scanItemDescription.setText(itemDescriptionArray[0]);
		}
		
		if(itemDescriptionArray != null && (itemDescriptionArray.length == 0 || itemDescriptionArray.length == 1)){
			previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent_olive));	
			nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled_olive));
		}else{
			previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent_olive));	
			nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled_olive));
		}
		
		// Each photo map contributes its "image" value; the array keeps the feed's order, so index
		// 0 is the feed's first photo.
		if(itemPhotos != null && itemPhotos.size() > 0) {
			myRemoteImages = new String[itemPhotos.size()];
			for(int y=0; y < itemPhotos.size(); y++) {
				Map<String,String> imageMap = itemPhotos.get(y);
				String image = imageMap.get("image");
				myRemoteImages[y]=( image);
			}
		} 
		
		
		// Only the first URL is loaded now; the other photos load one at a time as the arrows move
		// imageCounter.
		if(myRemoteImages != null && myRemoteImages.length > 0){
			ImageDownloader aqueryItemImage = new ImageDownloader(imageLayout);
			ImageDownloader itemImage = aqueryItemImage.id(R.id.itemPhotoImageView);
			itemImage.image(myRemoteImages[0], false, true, 0, R.drawable.ic_broken_image, null, -1);
		}
		
		previousImage = (ImageView) findViewById(R.id.scanPreviousImage);
		previousImage.setOnClickListener(new PreviousImageClickListener(ScanResultActivity.this));
		nextImage = (ImageView) findViewById(R.id.scanNextImage);	
		nextImage.setOnClickListener(new NextImageClickListener(ScanResultActivity.this));
		
		
		// Hands the photo view, the next-image arrow and 100 to expandTouchArea.
		expandTouchArea(itemPhotoImageView, nextImage, 100);
		
		// First build of the price list; onResume builds it again right after.
		setupListAdapter("retailer");
	    	      
	}
	
	/**
	 * Posting onto bigView's queue makes TouchAreaExpander run after the pending layout, once both
	 * views have their sizes.
	 */
	public void expandTouchArea(final View bigView, final View smallView, final int extraPadding) {
	    bigView.post(new TouchAreaExpander(this, smallView, extraPadding, bigView));
	}
			
			
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 2000 closes this screen with RESULT_OK whatever resultCode came back; other
		// request codes are ignored.
		switch(requestCode) {
			case 2000:
				setResult(RESULT_OK);
				finish();
			break;
		}
	}
	
	private void setupListAdapter(final String sortType) {
		
		itemPrices = shoppingFeed.getPricingData();
		
		// Built before the sort below, so its order follows the feed rather than the sorted list.
		listNmArray = new String[itemPrices.size()];
		for(int y=0; y < itemPrices.size(); y++) {
			PriceVO priceVO = itemPrices.get(y);
			listNmArray[y] = priceVO.getRetailerName() + priceVO.getPriceType();
		}
		
		Collections.sort(itemPrices, new PriceComparator(this));
		
		// The header shows the first and last prices after sorting; with symbol "$", first 2.5 and
		// last 10 it reads "RETAILER PRICE ($2.50 - $10.00)". With no prices the header keeps its
		// previous text, initially empty.
		if(itemPrices != null && itemPrices.size() > 0){
				
			priceHeaderText = "RETAILER PRICE ("+priceSymbol+dfPrice.format(itemPrices.get(0).getPrice())+ " - "+priceSymbol+dfPrice.format(itemPrices.get(itemPrices.size()-1).getPrice())+")";		
		}
		
		itemPriceHeader.setText(priceHeaderText);
		// A new adapter is created on every call and the list is registered for a context menu
		// each time.
		listView.setAdapter(new ScanResultPriceAdapter(this, this));	
		registerForContextMenu(listView);
		
		// The list's height is fixed at 56dp per row so that, inside the scroll view, every row is
		// laid out; four prices give 224dp, converted to pixels.
		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		layoutParams.height = (int) Utility.dpToPx(itemPrices.size() * 56, context);
		listView.setLayoutParams(layoutParams);
	}
	
	
	/**
	 * "next" in any case moves forward and any other flag moves back. At either end the current
	 * name is shown again and the counter stays put: with three names and nameCounter 2, "next"
	 * leaves it at 2. The array must hold at least one name.
	 */
	public final void updateNameCounter(String flag) {
	    if(flag.equalsIgnoreCase("next")) {
	        if (nameCounter == itemNamesArray.length-1) {
	        	scanItemName.setText(itemNamesArray[nameCounter]);
	        	previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
				nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));
	            return;
	        }
	        // Increment before reading, so the shown name is the new index.
	        nameCounter++;
	        scanItemName.setText(itemNamesArray[nameCounter]);
	        if(nameCounter == itemNamesArray.length-1){
	        	previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
				nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));
			}else{
				previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
				nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));
			}
	    } else {
	    	if (nameCounter == 0) {
	    		scanItemName.setText(itemNamesArray[0]);
	    		previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
				nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));
	            return;
	        }
	        // Decrement before reading; the check above keeps the index from going below 0.
	        nameCounter--;
	        scanItemName.setText(itemNamesArray[nameCounter]);
	        if(nameCounter == 0){
	        	previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
				nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));
			}else{
				previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
				nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));
			}
	    }
	}
	
	
	/**
	 * Same paging rules as updateNameCounter, applied to descriptionCounter and
	 * itemDescriptionArray with the olive arrow images.
	 */
	public final void updateDescriptionCounter(String flag) {
	    if(flag.equalsIgnoreCase("next")) {
	        if (descriptionCounter == itemDescriptionArray.length-1) {
	        	scanItemDescription.setText(itemDescriptionArray[descriptionCounter]);
	        	previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent_olive));
				nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled_olive));
	            return;
	        }
	        descriptionCounter++;
	        scanItemDescription.setText(itemDescriptionArray[descriptionCounter]);
	        if(descriptionCounter == itemDescriptionArray.length-1){
	        	previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent_olive));
				nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled_olive));
			}else{
				previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent_olive));
				nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled_olive));
			}
	    } else {
	        if (descriptionCounter == 0) {
	        	scanItemDescription.setText(itemDescriptionArray[0]);
	        	previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent_olive));
				nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled_olive));
	            return;
	        }
	        descriptionCounter--;
	        scanItemDescription.setText(itemDescriptionArray[descriptionCounter]);
	        if(descriptionCounter == 0){
				previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent_olive));
				nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled_olive));
			}else{
				previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent_olive));
				nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled_olive));
			}
	    }
	}
	
	/**
	 * Pages through myRemoteImages like the other counters, but returns at once when no photos
	 * exist, and reloads the photo view on every step, including at the ends.
	 */
	public final void updateImageCounter(String flag) {
	    
		if(flag.equalsIgnoreCase("next")) {
	        
			if(myRemoteImages == null){
	        	return;
	        }
			
	    	// At the last photo the current image is reloaded and imageCounter stays unchanged.
	    	if (imageCounter == myRemoteImages.length-1) {
	    		ImageDownloader aqueryItemImage2 = new ImageDownloader(imageLayout);
				ImageDownloader itemImage2 = aqueryItemImage2.id(R.id.itemPhotoImageView);
				itemImage2.image(myRemoteImages[imageCounter], false, true, 0,  R.drawable.ic_photo, null, -1);
				previousImage.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
				nextImage.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));
	            return;
	        }
	    	
	    	imageCounter++;
	    	ImageDownloader aqueryItemImage3 = new ImageDownloader(imageLayout);
			ImageDownloader itemImage3 = aqueryItemImage3.id(R.id.itemPhotoImageView);
			itemImage3.image(myRemoteImages[imageCounter], false, true, 0, R.drawable.ic_photo, null, -1);
	       
	        if(imageCounter == myRemoteImages.length-1){
	        	previousImage.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
				nextImage.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));
			}else{
				previousImage.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
				nextImage.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));
			}
	    } else {
	    	if(myRemoteImages == null){
	        	return;
	        }
	    	
	        // At the first photo, index 0 is reloaded and the counter stays at 0.
	        if (imageCounter == 0 ){
	        	ImageDownloader aqueryItemImage4 = new ImageDownloader(imageLayout);
	    		ImageDownloader itemImage4 = aqueryItemImage4.id(R.id.itemPhotoImageView);
	    		itemImage4.image(myRemoteImages[0], false, true, 0, R.drawable.ic_photo, null, -1);
	    		previousImage.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
				nextImage.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));
	            return;
	        }
	        imageCounter--;
	    	ImageDownloader aqueryItemImage5 = new ImageDownloader(imageLayout);
			ImageDownloader itemImage5 = aqueryItemImage5.id(R.id.itemPhotoImageView);
			itemImage5.image(myRemoteImages[imageCounter], false, true, 0, R.drawable.ic_photo, null, -1);
	       
	        if(imageCounter == 0){
	        	previousImage.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
				nextImage.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));
			}else{
				previousImage.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_left_arrow_transparent));
				nextImage.setImageDrawable(context.getResources().getDrawable(R.drawable.g2_right_arrow_enabled));
			}
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 1 (Cancel) is always added; onOptionsItemSelected switches on these ids.
		menu.add(0, 1, 1, "Cancel")
				.setIcon(R.drawable.ic_cancel)
				.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		// Save (id 2) is left out only when mode is exactly "noSave".
		if(mode == null || !mode.equals("noSave")){
		menu.add(0, 2, 1, "Save")
				.setIcon(R.drawable.ic_save)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		
		
		return true;
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Defaults to true, so home, Cancel and a Save with no photos all report the item as
		// handled.
		boolean result = true;
		
		switch (item.getItemId()) {
		
	    case android.R.id.home: 
	    	finish();
	    	break;
		case 1:
			finish();
			break;
		case 2:
			// Save does work only when there is at least one photo URL; it then starts
			// ScanImageSaveTask and returns false.
			if(myRemoteImages != null && myRemoteImages.length > 0){
				ScanImageSaveTask task = new ScanImageSaveTask(ScanResultActivity.this);
				task.execute();
				result = false;
			}
			
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
				
		return result;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Runs after onCreate too, so on first display the price list is built twice; later
		// resumes rebuild it from the current feed.
		DatabaseManager.initialize(context);
		setupListAdapter("online");
	}
		
	@Override
	public void onStart() {
		super.onStart();	    
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels outstanding image requests and starts an asynchronous cache cleanup before the
		// view tree is detached.
		AjaxCallback.cancel();
		AQUtility.cleanCacheAsync(this);
		
		unbindDrawables(findViewById(R.id.barcodeSearchResultRoot));
		System.gc();
	}

	@Override
	public void onLowMemory() {
		DatabaseManager2.clearMemoryCache();
    }
 
    /**
     * Walks the tree depth-first, clearing each background's callback and then emptying each
     * ViewGroup; any exception during the walk is caught and ignored.
     */
    private void unbindDrawables(View view) {
    	try {
	        if (view != null && view.getBackground() != null) {
	            view.getBackground().setCallback(null);
	        }
	        if (view != null && view instanceof ViewGroup) {
	            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	                unbindDrawables(((ViewGroup) view).getChildAt(i));
	            }
	            // AdapterView subclasses throw UnsupportedOperationException from removeAllViews,
	            // so their children are left in place.
	            if(!(view instanceof AdapterView)){
	            	((ViewGroup) view).removeAllViews();
	            }
	        }
	    } catch(Exception e) {}
    }

	
}
