/*
 * Shows the favourite items of one shopping list, whose id and name arrive in the launching
 * intent's extras, and lets the user search, sort, tag, price and attach photos to them.
 * setupListAdapter loads rows through shoppingListDAO into shoppingLists and binds a
 * FavListAdapter. refreshLocalData turns those rows into a display list with section headers and a
 * computed price per item. The many listener classes receive this activity and call back into its
 * public methods and fields. Results from other screens, and finished image downloads, reload the
 * adapter while keeping the scroll offset, and sync broadcasts are only received between onResume
 * and onPause.
 */
package com.ixnonix;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.ixnonix.model.BaseListPriceVO;
import com.ixnonix.model.CartVO;
import com.ixnonix.model.FavVO;
import com.ixnonix.model.FavVO.SortParameter;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.AppMessage;
import unnamed.BitmapMemoryCache;
import unnamed.BitmapWorkerTask;
import unnamed.DatabaseManager;
import unnamed.EditModeClickListener;
import unnamed.ErrorReporter;
import unnamed.FavDialogShowListener;
import unnamed.FavItemDialogClickListener;
import unnamed.FavItemLongClickListener;
import unnamed.FavItemMenuListener;
import unnamed.FavListAdapter;
import unnamed.FavListDialogShowListener;
import unnamed.FavMenuItemClickListener;
import unnamed.FavTagMenuClickListener;
import unnamed.FavVoiceSearchClickListener;
import unnamed.FloatStringComparator2;
import unnamed.GroceryDao;
import unnamed.ImageSaveTask;
import unnamed.ImageSourceDialogListener;
import unnamed.ItemDao;
import unnamed.ListRefreshReceiver;
import unnamed.PhotoClickForwarder;
import unnamed.PipeTokenizer;
import unnamed.RefreshAfterDismissClickListener;
import unnamed.RefreshOnDismissClickListener;
import unnamed.RestoreListPositionRunnable;
import unnamed.SearchAddClickListener;
import unnamed.SearchCategoryClickListener;
import unnamed.SearchCloseClickListener;
import unnamed.SearchCloseClickListener2;
import unnamed.SearchDismissTouchListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchItemClickListener;
import unnamed.SearchModeClickListener;
import unnamed.SearchPrioClickListener;
import unnamed.SearchQtyClickListener;
import unnamed.SearchSizeClickListener;
import unnamed.SearchSuggestionAdapter;
import unnamed.SearchTextWatcher;
import unnamed.SearchUnitClickListener;
import unnamed.ShoppingListDao;
import unnamed.SortButtonClickListener;
import unnamed.SortDialogClickListener;
import unnamed.SortMenuItemClickListener;
import unnamed.TaxRateChoiceClickListener;
import unnamed.ThumbnailClickForwarder;
import unnamed.Utility;
import unnamed.TimedText;
import unnamed.TopMenuClickListener;
import unnamed.TypefaceCache;
import unnamed.WorkerBitmapDrawable;
import unnamed.AssignTagConfirmClickListener;
import unnamed.ActionMenuItemClickListener;
import unnamed.EmptyLayoutHideClickListener;
import android.os.AsyncTask;
import android.widget.TextView;

/**
 * Implements the edit-dialog callback so onFinishEditDialog gets the text typed into an
 * EditTextNumberDialog; the many listener classes are handed this activity and work through its
 * public fields and methods.
 */
public class FavViewActivity extends SherlockListActivity implements
		EditTextNumberDialog.EditNameDialogListener {
	/**
	 * Holds the activity itself, assigned first thing in onCreate so every later call that needs a
	 * Context can use it.
	 */
	public Context context;
	public String TAG = "FavViewActivity";
	/**
	 * Filled by setupListAdapter from getFavData; the menu and dialog methods index it directly
	 * with the "position" value in their params map, and several loops skip entries flagged as
	 * header elements.
	 */
	public List<FavVO> shoppingLists;

	public ShoppingListDao shoppingListDAO = null;
	public AlertDialog alert = null;
	public boolean editMode = false;
	public LinearLayout optionsToolBar;
	public Button sizeButton;
	public Button prioButton;
	public Button qtyButton;
	public Button categoryButton;
	public Button unitButton;

	public RelativeLayout sizeButtonLayout;
	public RelativeLayout prioButtonLayout;
	public RelativeLayout qtyButtonLayout;
	public RelativeLayout categoryButtonLayout;
	public RelativeLayout unitButtonLayout;

	/**
	 * Starts as "Category" but is replaced by the stored "favSortType" preference in onCreate
	 * before the first load; refreshLocalData compares it ignoring case, showSortPopupMenu
	 * case-sensitively.
	 */
	public String sortType = "Category";
	public String currencySymbol = "";

	public Button doneButton;

	/**
	 * Created in setupSearchContainer and emptied whenever a photo changes, so rows decode their
	 * images again instead of showing a stale cached bitmap.
	 */
	public LruCache<String, Bitmap> mMemoryCache;
	public RelativeLayout emptyLayout;
	/**
	 * Always formats to exactly two decimals, since the fraction-digit limits override the
	 * pattern: 3.5 becomes "3.50".
	 */
	public DecimalFormat df;
	/**
	 * Keeps zero to two decimals: 3.5 becomes "3.5" and 2.0 becomes "2".
	 */
	public DecimalFormat dfSize;
	public File imageFile = null;

	/**
	 * Gets "name" appended in setupSearchContainer; each call of that method would append another
	 * copy.
	 */
	public List<String> searchTypeList = new ArrayList<String>();
	public String searchType = "name";

	public CartVO searchSelectedCartVO = null;
	public ItemDao itemDAO = null;
	SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	public LinearLayout searchContainer;
	public LinearLayout actionContainer;
	
	public MyAutoCompleteTextView searchTextView;
	public List<String> listItemNameList;
	public String searchStringToAppend = "";
	public String imageLocation;
	private PopupMenu popupMenu = null;
	public boolean inSearchAddMode = false;
	public boolean scrollEnabled = false;
	public Button searchDoneButton;
	String favSortType = "Category";
	public String searchSortType = "Name";
	public boolean showSearchKeyboard = true;

	public List<TimedText> listTags = null;
	private CharSequence[] listNames = null;
	private CharSequence[] listTagNames = null;
	public CharSequence[] itemNames;
	public boolean[] selections;
	public List<Long> itemSelections;
	public AlertDialog ad = null;

	private GroceryDao commonDAO = null;
	boolean premiumApp = false;

	Location myLocation = null;
	public static final String sortByChecked = "Checked";
	public static final String sortByItemName = "ItemName";
	public static final String sortByPriority = "Priority";
	public static final String sortByTag = "Tag";
	public static final String sortByCategory = "Category";
	public boolean searchFinish = false;
	public AppMessage appMsg = null;
	private String listName;
	/**
	 * Taken from the intent extras, then replaced by the saved value when the activity is
	 * recreated; every DAO query and the remove-all SQL are scoped by it.
	 */
	public long listId;
	SearchDismissTouchListener myGestureListener;
	public View empty;
	private Typeface tf;

	private FavListAdapter adapter;
	public boolean searchAddButtonPressed;
	/**
	 * The item that image results 100 and 101 in onActivityResult attach a photo to.
	 */
	public long selectedItemId;
	public boolean autoSubtractInventoryStock=false;
	public Typeface tfLight;
	public Typeface tfBold;
	public Typeface tfRegular;
	
  	ImageView searchAddButton;
	public ImageView addImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;
		// The theme is applied here, after super.onCreate but before setContentView, so the layout
		// inflated below picks it up.
		setTheme(R.style.Theme_Sherlock_Light);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The launching intent must carry extras; getExtras returns null otherwise and the next
		// line would throw.
		Bundle getBundle = getIntent().getExtras();

		// getLong yields 0 when the "listId" key is absent.
		listId = getBundle.getLong("listId");
		listName = getBundle.getString("listName");


		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle("Favs");
		actionBar.setSubtitle(listName);

		setContentView(R.layout.fav_view);

		ImageView editImageView = (ImageView) findViewById(R.id.favListEditImageView);
		ImageView searchImageView = (ImageView) findViewById(R.id.favListSearchModeImageView);
		ImageView sortImageView = (ImageView) findViewById(R.id.favListSortImageView);
		ImageView advancedImageView = (ImageView) findViewById(R.id.favListAdvancedImageView);
		Button favListPhotoButton = (Button) findViewById(R.id.favListPhotoButton);
		
		
		emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayoutView);

		searchContainer = (LinearLayout) findViewById(R.id.searchContainer);
		actionContainer = (LinearLayout) findViewById(R.id.actionContainer);

		// The screen opens with the action row showing and the search row hidden; the search-mode
		// listener swaps them.
		actionContainer.setVisibility(View.VISIBLE);
		searchContainer.setVisibility(View.INVISIBLE);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		editor = prefs.edit();
		// Each stored setting falls back to the field's current default when absent, for example
		// "Name" for the search sort.
		searchSortType = prefs.getString("searchSortType", searchSortType);
		currencySymbol = prefs.getString("currencySymbol", "");
		showSearchKeyboard = prefs.getBoolean("showSearchKeyboard", true);
		autoSubtractInventoryStock = prefs.getBoolean("autoSubtractInventoryStock", false);

		df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);

		dfSize = new DecimalFormat("0.00000");
		dfSize.setMinimumFractionDigits(0);
		dfSize.setMaximumFractionDigits(2);
		
		
		// Only the light face goes through TypefaceCache; bold and regular are loaded from the
		// asset fonts each time onCreate runs.
		tfLight = TypefaceCache.getTypeface(context,"Light");
		tfBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		tfRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"); 

		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		itemDAO = DatabaseManager.getShoppingDao(context);
		commonDAO = DatabaseManager.getGroceryDao(context);

		// On recreation the saved list id, written by onSaveInstanceState with putLong, overrides
		// the intent value; the cast matches that boxed long.
		if (savedInstanceState != null) {
			listId = (Long) savedInstanceState.get("listId");
			
		}
		
		editImageView.setOnClickListener(new EditModeClickListener(this,
				editImageView));

		advancedImageView.setOnClickListener(new TopMenuClickListener(this));

		searchImageView.setOnClickListener(new SearchModeClickListener(
				this));
		
		// Each forwarder is paired with a second view: the generic add-photo icon with the item
		// photo, and the item photo with the search-mode icon.
		ImageView favListItemPhoto = (ImageView) findViewById(R.id.favListItemPhoto);
		favListItemPhoto.setOnClickListener(new ThumbnailClickForwarder(this,
				searchImageView));
	
		ImageView addPhotoGeneric = (ImageView) findViewById(R.id.favItemCellAddPhotoImageView);
		addPhotoGeneric.setOnClickListener(new ThumbnailClickForwarder(this,
				favListItemPhoto));
		

		favListPhotoButton.setOnClickListener(new PhotoClickForwarder(this,
				searchImageView));
		
		sortImageView.setOnClickListener(new SortButtonClickListener(
				this));

	
		// A single gesture listener is shared by the list, the empty layout and, later, the list's
		// empty view; it must exist before setupListAdapter, which attaches it to the empty view.
		myGestureListener = new SearchDismissTouchListener(this, context);
		
		getListView().setOnTouchListener(myGestureListener);
		emptyLayout.setOnTouchListener(myGestureListener);
		
		// sortType has to be set before setupListAdapter, which passes it to getFavData.
		sortType = prefs.getString("favSortType", "Category");
		setupListAdapter();
		 setupSearchContainer();
		 
		 ErrorReporter.enableForScreen("FavViewActivity", true);
		 
		// premiumApp is read only after the first setupListAdapter call, so that call still sees
		// false; the lines below then set the list's bottom margin to zero for this first pass.
		premiumApp = prefs.getBoolean("plc", false);
		 
			ListView listView =  getListView();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			listView.setLayoutParams(layoutParams);

	}

	

	/**
	 * Reloads rows from the DAO, rebuilds the name list used by search, binds a fresh adapter and
	 * sets the list's margins and empty-view touch handling; callers that want to keep their
	 * scroll position use the overload below.
	 */
	private void setupListAdapter() {

		shoppingLists = shoppingListDAO.getFavData(listId, sortType);
		listItemNameList = getListItemNames();
		adapter = new FavListAdapter(this, this);
		setListAdapter(adapter);

		ListView listView = getListView();
		
        listView.setDivider(null);
        listView.setDividerHeight(0);
        

        // The empty layout is made visible when there are no rows, but this method never hides it
        // again.
        if (shoppingLists==null || shoppingLists.size()==0)
        {
        	emptyLayout.setVisibility(View.VISIBLE);
        }

		// This first margin block is superseded by the one after the long-click listener, which
		// runs unconditionally and decides the final margin.
		if (!premiumApp) {
			if (shoppingLists==null || shoppingLists.size()==0)
			{
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, 0);
				listView.setLayoutParams(layoutParams);
			}
			else
			{
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, (int)Utility.dpToPx(50,context));
				listView.setLayoutParams(layoutParams);
			}
		} else {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			listView.setLayoutParams(layoutParams);
		}
	
		
		listView.setOnItemLongClickListener(new FavItemLongClickListener(this));

			// Final margin: non-premium gets a 50 dp bottom margin, converted to pixels by
			// Utility.dpToPx, and premium gets none.
			if (!premiumApp) {
				
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, (int)Utility.dpToPx(50,context));
				listView.setLayoutParams(layoutParams);
				
			} else {
				
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, 0);
				listView.setLayoutParams(layoutParams);
			}
    	
   
			// ListActivity binds a view with id android.R.id.empty as the list's empty view when
			// content is set; without one in the layout this returns null and the next line
			// throws.
			empty = (View) listView
					.getEmptyView();

			empty.setOnTouchListener(myGestureListener);
		
	}

	/**
	 * Reloads, then scrolls so row index sits top pixels from the list's top edge; callers pass
	 * the first visible position and its child's getTop() to keep the view steady across a reload.
	 */
	public final void setupListAdapter(int index, int top) {
		setupListAdapter();
		getListView().setSelectionFromTop(index, top);
	}

	/**
	 * Looks up the search row's views, builds the bitmap cache, gives the autocomplete field a
	 * suggestion adapter and wires every search control to its listener; called once from
	 * onCreate.
	 */
	private void setupSearchContainer() {
		searchTypeList.add("name");
		
		searchTextView =  (MyAutoCompleteTextView)findViewById(R.id.favListMyAutoSearchEditText);
		 searchTextView.setTokenizer(new PipeTokenizer(this, (byte) 0));
		addImageView = (ImageView) findViewById(R.id.favAddImageView);
		searchDoneButton = (Button) findViewById(R.id.favSearchDoneButton);
		categoryButton = (Button) findViewById(R.id.favSearchCategoryButton);
		qtyButton = (Button) findViewById(R.id.favSearchQtyButton);
		prioButton = (Button) findViewById(R.id.favSearchPrioButton);
		sizeButton = (Button) findViewById(R.id.favSearchSizeButton);
		unitButton = (Button) findViewById(R.id.favSearchUnitButton);

		categoryButtonLayout = (RelativeLayout) findViewById(R.id.favSearchCategoryButtonLayout);
		qtyButtonLayout = (RelativeLayout) findViewById(R.id.favSearchQtyButtonLayout);
		prioButtonLayout = (RelativeLayout) findViewById(R.id.favSearchPrioButtonLayout);
		sizeButtonLayout = (RelativeLayout) findViewById(R.id.favSearchSizeButtonLayout);
		unitButtonLayout = (RelativeLayout) findViewById(R.id.favSearchUnitButtonLayout);

		optionsToolBar = (LinearLayout) findViewById(R.id.favListSearchToolBar);
		doneButton = (Button) findViewById(R.id.favBulkEditOptionsDoneButton);

		
		// getMemoryClass reports the per-app heap limit in megabytes, so this is one eighth of it
		// in bytes: a memClass of 64 gives 1024*1024*64/8 = 8,388,608.
		final int memClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
			    .getMemoryClass();

		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = 1024 * 1024 * memClass / 8;

		mMemoryCache = new BitmapMemoryCache(this, cacheSize);
		
		Cursor memoryCursor = itemDAO.searchItemsForList("Tom", listId, searchType, searchSortType);
		SearchSuggestionAdapter adapter1 = new SearchSuggestionAdapter(this, context,	memoryCursor, 0);
		searchTextView.setAdapter(adapter1);
		// A threshold of 1 starts suggestions after the first typed character.
		searchTextView.setThreshold(1);
		memoryCursor.close();
		
		
		// set click interfaces
		doneButton.setVisibility(View.GONE);
		// Both done buttons start hidden and only close search mode when clicked.
		doneButton.setOnClickListener(new SearchCloseClickListener(this));
		searchDoneButton.setVisibility(View.GONE);
		searchDoneButton.setOnClickListener(new SearchCloseClickListener2(this));
		searchTextView.setOnClickListener(new EmptyLayoutHideClickListener(this));
		searchTextView.setOnItemClickListener(new SearchItemClickListener(this));

		
		// The Enter key code is used as the IME action id, so SearchEditorActionListener receives
		// that value when the "Add" action is pressed.
		searchTextView.setImeActionLabel("Add", KeyEvent.KEYCODE_ENTER);
		searchTextView.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		addImageView.setOnClickListener(new SearchAddClickListener(this));
		findViewById(R.id.favVoiceSearchImageView).setOnClickListener(new FavVoiceSearchClickListener(this));
		categoryButton.setOnClickListener(new SearchCategoryClickListener(this));
		qtyButton.setOnClickListener(new SearchQtyClickListener(this));
		prioButton.setOnClickListener(new SearchPrioClickListener(this));
		sizeButton.setOnClickListener(new SearchSizeClickListener(this));
		unitButton.setOnClickListener(new SearchUnitClickListener(this));
		
		searchTextView.addTextChangedListener(new SearchTextWatcher(this));
		

	}

	/**
	 * Re-enables all five criterion buttons together with their layouts, for example when search
	 * text is cleared.
	 */
	public final void enableAllSearchOptionButtons() {
		categoryButton.setEnabled(true);
		categoryButtonLayout.setEnabled(true);
		prioButton.setEnabled(true);
		prioButtonLayout.setEnabled(true);
		qtyButton.setEnabled(true);
		qtyButtonLayout.setEnabled(true);
		sizeButton.setEnabled(true);
		sizeButtonLayout.setEnabled(true);
		unitButton.setEnabled(true);
		unitButtonLayout.setEnabled(true);
	}

	/**
	 * Disables a criterion button once its marker is already in the text, so each criterion is
	 * entered at most once: "~" quantity, "#" size, "!" priority, "^" category, "@" unit. For
	 * "Milk ~2 #1" the quantity and size buttons are disabled and the other three enabled.
	 */
	public final void setupSearchCriteriaButtons(String text) {
		int s1 = text.indexOf("~");
		int s2 = text.indexOf("#");
		int s3 = text.indexOf("!");
		int s4 = text.indexOf("^");
		int s5 = text.indexOf("@");

		if (s1 != -1) {
			qtyButton.setEnabled(false);
			qtyButtonLayout.setEnabled(false);
		} else {
			qtyButton.setEnabled(true);
			qtyButtonLayout.setEnabled(true);

		}

		if (s2 != -1) {
			sizeButton.setEnabled(false);
			sizeButtonLayout.setEnabled(false);
		} else {
			sizeButton.setEnabled(true);
			sizeButtonLayout.setEnabled(true);

		}

		if (s3 != -1) {
			prioButton.setEnabled(false);
			prioButtonLayout.setEnabled(false);
		} else {
			prioButton.setEnabled(true);
			prioButtonLayout.setEnabled(true);

		}

		if (s4 != -1) {
			categoryButton.setEnabled(false);
			categoryButtonLayout.setEnabled(false);
		} else {
			categoryButton.setEnabled(true);
			categoryButtonLayout.setEnabled(true);

		}

		if (s5 != -1) {
			unitButton.setEnabled(false);
			unitButtonLayout.setEnabled(false);
		} else {
			unitButton.setEnabled(true);
			unitButtonLayout.setEnabled(true);
		}

	}
	

	/**
	 * Returns an empty list when shoppingLists is null; header entries are not filtered out here.
	 */
	private List<String> getListItemNames() {
		List<String> itemList = new ArrayList<String>();
		if (shoppingLists != null) {
			for (FavVO item : shoppingLists) {
				itemList.add(item.getItemName());
			}

			return itemList;
		}

		return itemList;
	}

	/**
	 * Rebuilds the display list with section headers for the current sort
	 * type and computes the display price of each item.
	 * 
	 * @return
	 */
	public final List<FavVO> refreshLocalData() {

		// localCategoryList holds the header keys seen so far and is kept sorted, so
		// Collections.binarySearch can tell whether a key already has a header.
		List<FavVO> tempShoppingList = new ArrayList<FavVO>();
		List<String> localCategoryList = new ArrayList<String>();

		DecimalFormat df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);

		HashMap<String, Float> subTotalMap = new HashMap<String, Float>();

		// Old header rows are dropped first so that rebuilding never duplicates them; only real
		// items are sorted and regrouped.
		List<FavVO> s = new ArrayList<FavVO>();

		// shoppingLists must be non-null here, since this loop runs outside the try block.
		for (FavVO item : shoppingLists) {
			if (!item.isHeaderElement()) {
				s.add(item);
			}
		}

		try {
			// Each sort groups items by the same key that is used for headers below, so every
			// group is contiguous and its header is inserted right before its first item. An
			// unrecognised sortType leaves the loaded order and adds no headers.
			if (sortType.equalsIgnoreCase(FavViewActivity.sortByItemName)) {
				Collections.sort(s, FavVO
						.getComparator(FavVO.SortParameter.ITEM_NAME_SORT_ASC));
			} else if (sortType.equalsIgnoreCase(FavViewActivity.sortByCategory)) {
				Collections.sort(s, FavVO
						.getComparator(FavVO.SortParameter.CAT_POS_ASC,
								FavVO.SortParameter.CAT_NAME_ASC,
								FavVO.SortParameter.ITEM_NAME_SORT_ASC));

			} else if (sortType.equalsIgnoreCase(FavViewActivity.sortByPriority)) {
				Collections.sort(s, FavVO
						.getComparator(FavVO.SortParameter.ITEM_PRIORITY_ASC,
								FavVO.SortParameter.CAT_NAME_ASC));
			} else if (sortType.equalsIgnoreCase(FavViewActivity.sortByTag)) {
				Collections
						.sort(s,
								FavVO.getComparator(FavVO.SortParameter.ITEM_TAG,
										FavVO.SortParameter.CAT_NAME_ASC,
										FavVO.SortParameter.ITEM_NAME_SORT_ASC));
			}

			for (FavVO item : s) {

				String itemName = item.getItemName();
				String categoryName = item.getCategoryName();

				int priority = item.getPriority();
				String priorityString = "";

				// For name sorting the header key is the upper-cased first letter: "apple",
				// "Avocado", "bread" yield header "A", apple, Avocado, header "B", bread.
				if (sortType.equalsIgnoreCase(FavViewActivity.sortByItemName)) {
					// An empty item name makes substring throw; the catch at the end then returns
					// whatever was built before that item.
					String firstLetterOfItem = itemName.substring(0, 1)
							.toUpperCase();

					int idx = Collections.binarySearch(localCategoryList,
							firstLetterOfItem);

					// A negative index means the key is new; the list is re-sorted after adding it
					// so later binary searches stay valid.
					if (idx < 0) {
						localCategoryList.add(firstLetterOfItem);
						Collections.sort(localCategoryList); // sort list
																// for
																// categories
						FavVO shoppingListLocal = new FavVO();
						shoppingListLocal.setHeaderName(firstLetterOfItem);
						shoppingListLocal.setHeaderElement(true);
						shoppingListLocal.setShowDivider(false);

						// The row just before a new header loses its divider so none is drawn
						// directly above the header.
						if (!tempShoppingList.isEmpty()) {
							tempShoppingList.get(tempShoppingList.size() - 1)
									.setShowDivider(false);

						}

						tempShoppingList.add(shoppingListLocal);
					}
				} else if (sortType
						.equalsIgnoreCase(FavViewActivity.sortByCategory)) {
					int idx = Collections.binarySearch(localCategoryList,
							categoryName);

					if (idx < 0) {
						localCategoryList.add(categoryName);
						Collections.sort(localCategoryList); // sort list
																// for
																// categories
						FavVO shoppingListLocal = new FavVO();
						shoppingListLocal.setHeaderName(categoryName);
						shoppingListLocal.setHeaderElement(true);
						shoppingListLocal.setShowDivider(false);
						if (!tempShoppingList.isEmpty()) {
							tempShoppingList.get(tempShoppingList.size() - 1)
									.setShowDivider(false);

						}
						tempShoppingList.add(shoppingListLocal);
					}
				} else if (sortType
						.equalsIgnoreCase(FavViewActivity.sortByPriority)) {
					// Priorities 1 to 3 map to named groups; any other value, including 0, falls
					// into "No Priority".
					if (priority == 1)
						priorityString = "High Priority";
					else if (priority == 2)
						priorityString = "Medium Priority";
					else if (priority == 3)
						priorityString = "Low Priority";
					else
						priorityString = "No Priority";

					int idx = Collections.binarySearch(localCategoryList,
							priorityString);

					if (idx < 0) {
						localCategoryList.add(priorityString);
						Collections.sort(localCategoryList); // sort list
																// for
																// categories
						FavVO shoppingListLocal = new FavVO();
						shoppingListLocal.setHeaderName(priorityString);
						shoppingListLocal.setHeaderElement(true);
						shoppingListLocal.setShowDivider(false);

						if (!tempShoppingList.isEmpty()) {
							tempShoppingList.get(tempShoppingList.size() - 1)
									.setShowDivider(false);

						}

						tempShoppingList.add(shoppingListLocal);
					}
				} else if (sortType.equalsIgnoreCase(FavViewActivity.sortByTag)) {
					String tagName;
					// A tag id above 0 means the item has a tag; otherwise it is grouped under "No
					// Tag".
					if (item.getListItemTag() > 0) {
						tagName = item.getListItemTagName();
					} else
						tagName = "No Tag";

					int idx = Collections.binarySearch(localCategoryList,
							tagName);

					if (idx < 0) {
						localCategoryList.add(tagName);
						Collections.sort(localCategoryList); // sort list
																// for
																// categories
						FavVO shoppingListLocal = new FavVO();
						shoppingListLocal.setHeaderName(tagName);
						shoppingListLocal.setHeaderElement(true);
						shoppingListLocal.setShowDivider(false);

						if (!tempShoppingList.isEmpty()) {
							tempShoppingList.get(tempShoppingList.size() - 1)
									.setShowDivider(false);

						}

						tempShoppingList.add(shoppingListLocal);
					}
				}

				// Items in s are never headers, so every item gets a display price.
				if (!item.isHeaderElement()) {
					float cp = 0;
					float itemQty = 0;
					float itemCost = 0;
					float taxRate = 0;
					String coupon;
					float couponTypeId = 0;
					float couponValue = 0;
					String couponTaxBefrDisc;
					float ti2 = 0;
					int isTaxable = 0;

					// A null taxable flag or tax-order flag counts as not "Y". A tax
					// rate of 0 turns tax off even when taxable is "Y".
					if ("Y".equalsIgnoreCase(item.getTaxable()))
						isTaxable = 1;

					taxRate = item.getTaxRate();
					if (taxRate == 0)
						isTaxable = 0;

					itemQty = item.getQuantity();
					coupon = item.getCoupon();
					couponTypeId = item.getCouponTypeId();
					couponValue = item.getCouponValue();
					itemCost = item.getListPrice();
					couponTaxBefrDisc = item.getCouponTaxBefrDisc();

					// Without a "Y" coupon the price is cost times quantity plus tax: cost 2.00,
					// qty 3, taxable at 10% gives 6.00 + 0.60 = 6.60. A "Y" coupon whose type id
					// is not 0 to 5 leaves the price at 0.
					if (coupon != null
							&& coupon.equalsIgnoreCase("Y")) {

						// Type 0 prices the line exactly like having no coupon.
						if (couponTypeId == 0) {
							cp = itemCost * itemQty;

							if (isTaxable == 1) {
								ti2 = cp * taxRate / 100;
								cp = cp + ti2;
							}
						} else if (couponTypeId == 1) // PERCENTAGE OFF
						{

							// The percentage applies to the line total. Cost 10, qty 2, 25% off,
							// 8% tax: taxing first gives 21.60 - 5.40 = 16.20; discounting first
							// gives 15 + 1.20 = 16.20. Untaxed it is 15. couponTaxBefrDisc is
							// matched case-sensitively, unlike the taxable flag.
							cp = itemCost * itemQty;

							if (couponValue > 0) {

								if (isTaxable == 1) {

									if ("Y"
											.equals(couponTaxBefrDisc)) {
										ti2 = cp * taxRate / 100;
										ti2 = cp + ti2;
										cp = ti2 - ti2 * couponValue / 100;
									} else {
										cp = cp - cp * couponValue / 100;
										ti2 = cp * taxRate / 100;
										cp = cp + ti2;
									}
								} else {
									cp = cp - cp * couponValue / 100;
								}

							} else {

								if (isTaxable == 1) {
									ti2 = cp * taxRate / 100;
									cp = cp + ti2;
								}

							}
						} else if (couponTypeId == 2) // AMT OFF PER LINE
						{
							// One fixed amount is taken off the whole line, only when the price is
							// positive and the amount is at most the unit price; otherwise the
							// price stays 0. Cost 4, qty 3, 2 off, 10% tax: tax first 13.20 - 2 =
							// 11.20; discount first 10 + 1.00 = 11.00.
							if (itemCost > 0 && couponValue <= itemCost) {
								cp = itemCost * itemQty;

								if (couponValue > 0) {

									if (isTaxable == 1) {

										if ("Y"
												.equals(couponTaxBefrDisc)) {
											ti2 = cp * taxRate / 100;
											ti2 = cp + ti2;
											cp = ti2 - couponValue;
										} else {
											cp = cp - couponValue;
											ti2 = cp * taxRate / 100;
											cp = cp + ti2;
										}
									} else {
										cp = cp - couponValue;
									}

								} else {

									if (isTaxable == 1) {
										ti2 = cp * taxRate / 100;
										cp = cp + ti2;
									}

								}
							}
						} else if (couponTypeId == 3) // AMT OFF PER ITEM
						{
							// The amount is taken off each unit and must be strictly below the
							// unit price, else the price stays 0. Cost 4, qty 3, 1 off, 10% tax:
							// tax first 13.20 - 3 = 10.20; discount first (4 - 1) * 3 = 9 then
							// 9.90; untaxed 9.
							if (itemCost > 0 && couponValue < itemCost) {

								if (isTaxable == 1) {

									if ("Y"
											.equals(couponTaxBefrDisc)) {
										ti2 = itemCost * itemQty;
										ti2 = ti2 + ti2 * taxRate / 100;
										cp = ti2 - itemQty * couponValue;
									} else {
										cp = (itemCost - couponValue) * itemQty;
										ti2 = cp * taxRate / 100;
										cp = cp + ti2;
									}
								} else {

									cp = (itemCost - couponValue) * itemQty;
								}

							}
						} else if (couponTypeId == 4) // FIXED PRICE
						{

							// The coupon value replaces the unit price: 1.50 for each of 4 units
							// is 6.00, or 6.60 with 10% tax.
							cp = couponValue * itemQty;

							if (isTaxable == 1) {
								ti2 = cp * taxRate / 100;
								cp = cp + ti2;
							}

						} else if (couponTypeId == 5) // BUY N GET M FREE
						{
							if (isTaxable == 1) {
								// Only ceil(qty / (1 + couponValue)) units are charged: qty 5 with
								// couponValue 1 charges ceil(2.5) = 3 units, so at cost 2.00 the
								// line is 6.00 before tax.
								ti2 = itemQty / (1 + couponValue);
								ti2 = (float) Math.ceil(ti2);
								cp = ti2 * itemCost;

								ti2 = cp * taxRate / 100;
								cp = cp + ti2;
							} else {
								ti2 = itemQty / (1 + couponValue);
								ti2 = (float) Math.ceil(ti2);
								cp = ti2 * itemCost;
							}

						}

					} else {
						cp = itemCost * itemQty;

						if (isTaxable == 1) {
							ti2 = cp * taxRate / 100;
							cp = cp + ti2;
						}

					}
					// The price is stored on the same FavVO objects that shoppingLists holds, so
					// it remains there after this call.
					item.setDisplayPrice(cp);
				}

				tempShoppingList.add(item);
			}
		} catch (Exception e) {
			Log.d(TAG, "Exception caught in shoppingLists, *******************"
					+ e);
		}

		return tempShoppingList;
	}


	/**
	 * Anchors the top menu to the tapped view; the chosen item is handled by
	 * ActionMenuItemClickListener.
	 */
	public final void topPopupMenu(View v) {
		popupMenu = new PopupMenu(context, v);
		popupMenu.getMenuInflater().inflate(R.menu.list_top_menu,
				popupMenu.getMenu());

		Menu menu = popupMenu.getMenu();

		popupMenu.setOnMenuItemClickListener(new ActionMenuItemClickListener(
				this));

		popupMenu.show();

	}
	
	/**
	 * Dialog variant of the top menu; FavTagMenuClickListener gets the index of the chosen label.
	 */
	public final void topAlertMenu(View v) {
	
		CharSequence[] items = {"Create Aisle Tag", "Bulk Assign Item Tag", "Bulk Assign Tax Rate"};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setItems(items, new FavTagMenuClickListener(this));
		
		alert = builder.create();
		
		alert.show();

	
	}

	/**
	 * Entries are copied in order; null names are skipped, which leaves trailing null slots
	 * because the array is sized to the whole list.
	 */
	public final CharSequence[] getItemNamesAsArrayForAssignTaxRate() {
		List<String> itemNameList = getItemNamesForAssignTaxRate();
		CharSequence[] cs = new CharSequence[itemNameList.size()];
		int i = 0;
		for (String item : itemNameList) {
			if (item != null) {
				cs[i] = item;
				i++;
			}
		}
		return cs;
	}
	
		/**
		 * Label order matches the non-header order used by extractSelectionsIntoItemData. Only
		 * items taxable as exactly "Y" with a positive rate show it, e.g. "Milk(\n5.0 %)".
		 */
		private List<String> getItemNamesForAssignTaxRate()
	{
		List<String> itemNameList = new ArrayList<String>();

		for(FavVO item: shoppingLists)
		{
		 if (!item.isHeaderElement()) {	
			 if (item.getTaxable()!=null && item.getTaxable().equals("Y") && item.getTaxRate()>0)
			 {
				 itemNameList.add(item.getItemName() + "(\n" + item.getTaxRate() + " %)");
			 }
			 else
			 {
				 itemNameList.add(item.getItemName());
			 }
		 	} 
		}
		
		return itemNameList;
	}
	
	/**
	 * listTags2 must be non-null; each tag's text goes in at the same index.
	 */
	private final CharSequence[] getListTagNames(List<TimedText> listTags2) {

		CharSequence[] listTags = new CharSequence[listTags2.size()];
		int count = 0;
		for (TimedText st : listTags2) {

			listTags[count++] = st.text;

		}

		return listTags;

	}
	
	public final CharSequence[] getItemNamesAsArrayForAssignAisleTags() {
		List<String> itemNameList = getListItemNamesForAssignAisleTags();
		CharSequence[] cs = new CharSequence[itemNameList.size()];
		int i = 0;
		for (String item : itemNameList) {
			if (item != null) {
				cs[i] = item;
				i++;
			}
		}
		return cs;
	}
	
	/**
	 * j counts only non-header rows, so selections2[k] refers to the k-th real item, the same
	 * order in which the name arrays are built. For rows [header, A, B] and selections {false,
	 * true} the result holds only B's id; selections2 must be at least as long as the number of
	 * real items.
	 */
	public final List<Long> extractSelectionsIntoItemData(boolean[] selections2) {
		List<Long> itemSelected = new ArrayList<Long>();

		int j = 0;
		for (FavVO item : shoppingLists) {
			if (!item.isHeaderElement()) {
				if (selections2[j])
					itemSelected.add(item.getItemId());

				j++;
			}
		}

		return itemSelected;
	}
	
	
	/**
	 * A tagged item shows its tag under its name, e.g. "Milk\n(Dairy)"; untagged items show the
	 * bare name.
	 */
	private List<String> getListItemNamesForAssignAisleTags()
	{
		List<String> itemNameList = new ArrayList<String>();

		for(FavVO item: shoppingLists)
		{
		 if (!item.isHeaderElement()) {	
			 if (item.getListItemTagName()!=null)
			 {
				 itemNameList.add(item.getItemName() + "\n(" + item.getListItemTagName() + ")");
			 }
			 else
			 {
				 itemNameList.add(item.getItemName());
			 }
		 	} 
		}
		
		return itemNameList;
	}
	
	/**
	 * listTags must already be loaded; the first tag is preselected, and selections is resized to
	 * the tag count.
	 */
	public final void showListSelectionsDialogToAssignAisleTags() {

		listTagNames = getListTagNames(listTags);
		selections = new boolean[listTags.size()];
		
		alert = new AlertDialog.Builder(context)
	    .setTitle("Assign Aisle Tag :")
	    .setSingleChoiceItems(listTagNames, 0, null)
	    .setPositiveButton("Assign", new AssignTagConfirmClickListener(this))
	    .setNegativeButton("Cancel", new RefreshAfterDismissClickListener(this))
	    .create();

		alert.setOnShowListener(new FavListDialogShowListener(this));
	
		alert.show();

	}
	
	/**
	 * The settings hold a comma-separated rate list that is sorted with FloatStringComparator2
	 * before display. Arrays.asList is backed by the split array, so sorting in place works, and
	 * selections is sized to include the extra "No Tax" entry.
	 */
	public final void showListSelectionsDialogToAssignTaxRate() {
		String taxRates = commonDAO.getSettings().getTaxRates();
		List<String> taxRates2 = Arrays.asList(taxRates.split(","));
		Collections.sort(taxRates2, new FloatStringComparator2(this));
		CharSequence[] taxrates = getTaxRatesAsCharSequence(taxRates2);
		selections = new boolean[taxrates.length];
		
		alert = new AlertDialog.Builder(context)
	    .setTitle("Assign Tax Rate :")
	    .setSingleChoiceItems(taxrates, 0, null)
	    .setPositiveButton("Assign", new TaxRateChoiceClickListener(this, taxrates))
	    .setNegativeButton("Cancel", new RefreshOnDismissClickListener(this))
	    .create();
		
		alert.setOnShowListener(new FavDialogShowListener(this));
	
		alert.show();

	}
	
	
	/**
	 * The position in params indexes shoppingLists, and the chosen entry is handled together with
	 * that item.
	 */
	public final void showPhotoPopupMenu(View v, Map<String, Object> params) {
		popupMenu = new PopupMenu(context, v);
		popupMenu.getMenuInflater().inflate(2131689496,
				popupMenu.getMenu());
		
		FavVO item = shoppingLists.get((Integer) params.get("position"));
				
		Menu menu = popupMenu.getMenu();
		
		Object v2 = params.get("view");
		

		popupMenu.setOnMenuItemClickListener(new FavMenuItemClickListener(this,
				item));
		
		popupMenu.show();

	}

	/**
	 * Index 0 is always "No Tax" and rate i sits at i + 1: ["5", "8.25"] becomes ["No Tax", "5",
	 * "8.25"].
	 */
	private final CharSequence[] getTaxRatesAsCharSequence(List<String> taxRates2) {

		CharSequence[] taxRates = new CharSequence[taxRates2.size() + 1];
		taxRates[0] = "No Tax";
		int count = 0;

		for (String i : taxRates2) {
			taxRates[count + 1] = i;
			count++;
		}

		return taxRates;

	}

	
	
	
	/**
	 * Offers three photo sources for the item at params' position; ImageSourceDialogListener gets
	 * the chosen index along with that item.
	 */
	public final void showPhotoAlertMenu(Map<String, Object> params) {
		
		FavVO item = shoppingLists.get((Integer) params.get("position"));
		final CharSequence[] items = {"Use Camera", "Pick Photo From Library", "Search On Web"};

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setItems(items, new ImageSourceDialogListener(this, item));
		
		alert = builder.create();
		
		alert.show();

		
	}
	
	/**
	 * The menu omits the sort already in use. Matching here is case-sensitive, so any other value,
	 * including a differently cased one, removes the priority entry.
	 */
	public final void showSortPopupMenu(View v) {
		popupMenu = new PopupMenu(context, v);
		popupMenu.getMenuInflater().inflate(R.menu.list_sort_menu,
				popupMenu.getMenu());

		

		Menu menu = popupMenu.getMenu();
		// The current sort's entry is removed, using a case-sensitive match.
		if (sortType.equals(FavViewActivity.sortByItemName))
			menu.removeItem(R.id.sort_name);
		else if (sortType.equals(FavViewActivity.sortByCategory))
			menu.removeItem(R.id.sort_category);
		else if (sortType.equals(FavViewActivity.sortByTag))
			menu.removeItem(R.id.sort_tag);
		else
			menu.removeItem(R.id.sort_priority);

		popupMenu.setOnMenuItemClickListener(new SortMenuItemClickListener(this));

		popupMenu.show();

	}
	
	/**
	 * Dialog variant of the sort menu; SortDialogClickListener receives the clicked index into
	 * these four labels.
	 */
	public final void showSortAlertMenu() {
	
		final CharSequence[] items = {"Sort By Category", "Sort By Name", "Sort By Priority", "Sort By Aisle Tag"};

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setItems(items, new SortDialogClickListener(this));
		
		alert = builder.create();
		
		alert.show();

	
	}
	
	/**
	 * Looks up base prices for this item within the current list; with fewer than two there is
	 * nothing to compare, so the prices entry is removed.
	 */
	public final void showItemPopupMenu(View v, Map<String, Object> params) {
		popupMenu = new PopupMenu(context, v);
		popupMenu.getMenuInflater().inflate(R.menu.item_popup_menu,
				popupMenu.getMenu());
		
		Menu menu = popupMenu.getMenu();
		FavVO item = shoppingLists.get((Integer) params.get("position"));

		List<BaseListPriceVO> bases = shoppingListDAO
				.getBasePricesDetailedForList(item.getItemId(),
						item.getItemName(), item.getBaseUnit(), listId);

		if (bases == null || bases.size() <= 1)
		{
			menu.removeItem(R.id.menu_prices);
		}
		
		View v2 = (View) params.get("view");
		

		popupMenu.setOnMenuItemClickListener(new FavItemMenuListener(this,
				item, v2, bases));
		
		popupMenu.show();

	}
	
	/**
	 * Unlike the popup variant, the base prices are queried without the list id. "Compare Price"
	 * is the last label, so removing it leaves the other indexes unchanged.
	 */
	public final void showItemAlertMenu(Map<String, Object> params) {
		
		View v = (View) params.get("view");
		CharSequence[] items = {"Edit Item", "Remove Item", "Assign Aisle Tag", "Compare Price"};

		FavVO item = shoppingLists.get((Integer) params.get("position"));
		List<BaseListPriceVO> bases = shoppingListDAO
				.getBasePricesDetailed(item.getItemId(),
						item.getItemName(), item.getBaseUnit());

		if (bases == null || bases.size() <= 1)
			items = Utility.removeItem(items, "Compare Price");
		
	
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(item.getItemName());
		
		builder.setItems(items, new FavItemDialogClickListener(this,
				item, v, bases));
		
		alert = builder.create();
		
		alert.show();

		
	}
	
	/**
	 * The favourite is deleted and a sync started before the row slides out over 300 ms.
	 * RestoreListPositionRunnable is posted with that same duration so it runs once the animation
	 * ends.
	 */
	public final void removeItem(View rowContainer, FavVO item)
	{
		shoppingListDAO.removeFavItem(listId, item.getItemId());
		Utility.startPostNewSync(context);
		
		Animation animation = AnimationUtils.loadAnimation(context,
				android.R.anim.slide_out_right);

		animation.setDuration(300);

		rowContainer.startAnimation(animation);

		// now put back the scroll for row
		Handler handler = new Handler();
		handler.postDelayed(new RestoreListPositionRunnable(this),
				animation.getDuration());
		
	}
	
	
	
	
	/**
	 * Each request code reloads only on RESULT_OK. Reloads read the first visible position and its
	 * child's top offset, 0 when no child is laid out, so the list returns to where it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intentData) {

		switch (requestCode) {

		case 1:
			if (resultCode == RESULT_OK) {
				// A changed image is cached under the same key, so the cache is emptied before
				// reloading or the old bitmap would still show.
				mMemoryCache.evictAll();
				
				int index = getListView().getFirstVisiblePosition();
	            View v = getListView().getChildAt(0);
	            int top = (v == null) ? 0 : v.getTop();
          	  
	            setupListAdapter(index, top);

			}
			break;

		case 3: {
			if (resultCode == RESULT_OK) {
				
				int index = getListView().getFirstVisiblePosition();
	            View v = getListView().getChildAt(0);
	            int top = (v == null) ? 0 : v.getTop();
          	  
	            setupListAdapter(index, top);

			}

		}
			break;

		case 1400:

				if (resultCode == RESULT_OK)
				{
					// handle display of text to search box
				
					ArrayList<String> textMatchList = intentData.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					
					if (searchTextView != null && textMatchList!=null && textMatchList.size() > 0)
					{
						searchTextView.setText(Utility.capitalize(textMatchList.get(0)));
						MyAutoCompleteTextView.SHOWALLITEMS = false;
						searchTextView.setSelection(searchTextView.length());
						// add space so we can use this as seperator
						searchTextView.append(" ");
						
						searchTextView.showDropDown();
						hideSoftKeyboard();
					
						scrollEnabled = false;
					}
				}
				break;

		case 99:

			if (resultCode == RESULT_OK)
			{
				// The extras must carry "imageURL" and "itemId"; the image is saved under the item
				// id as its file name.
				Bundle data2 = intentData.getExtras();
			    String newItemName = data2.getString("imageURL");
			    long itemId = data2.getLong("itemId");
			    String newFileName = Long.toString(itemId);
			    FavViewActivity.ImageDownloadTask task = new FavViewActivity.ImageDownloadTask(this, context, itemId, newItemName, newFileName, true, false, null);
				task.execute();

			}
			
			
			break;

			
		case 100: {
			if (resultCode == RESULT_OK) {

				Uri selectedImage = intentData.getData();
				
		        Map<String, Object> response = Utility.getFilePathFromUri(context, selectedImage);
					// getFilePathFromUri decides between copying from a content Uri and saving a
					// local file path; the "isUri" entry must be present, since unboxing null
					// would throw.
					if ((Boolean) response.get("isUri") == true) {
						Uri newUri = (Uri) response.get("uri");
						FavViewActivity.ImageDownloadTask task = new FavViewActivity.ImageDownloadTask(this, context, selectedItemId, null, Long.toString(selectedItemId), true, true, newUri);
						task.execute();

					} else {
						String filePath = (String) response.get("filePath");
						ImageSaveTask task = new ImageSaveTask(this, context, filePath, selectedItemId, true);
						task.execute(selectedItemId);						
					}

			}

		}
			break;
			
			
			
			case 101: 
			{
				if (resultCode == RESULT_OK)
				{
					// A camera result is only saved when imageLocation was set before the capture.
					if (imageLocation != null) {

						ImageSaveTask task = new ImageSaveTask(this, context, imageLocation, selectedItemId, false);
						task.execute(selectedItemId);

					}
				
			}
			}
			break;
			}
	}
	
	
	


	
	
	
	
	@Override
	public boolean onCreateOptionsMenu(
			com.actionbarsherlock.view.Menu menu) {
		// Adds a single overflow entry with id 1, which onOptionsItemSelected handles.
		menu.add(0, 1, 1, "Remove all Favs").setIcon(R.drawable.ic_action_undo).setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_NEVER);

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(
			com.actionbarsherlock.view.MenuItem item) {

		switch (item.getItemId()) {

			case 1:
			{
				// send remove all fav items for this list id
				try {
					// Both statements key on the list id: sync rows for every favourite of this
					// list are queued first, then the favourites are flagged deleted. A failure is
					// logged, and the sync and reload below still run.
					shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listfav', _id, item_id, 'N' from gk_list_fav where _id = "
							+ listId + " ;");
					shoppingListDAO.database.execSQL("update GK_LIST_FAV set deleted = 'Y' where _id = " + listId + " ;");
				} catch (Exception e) {
					Logger.log("Exception caught", "removeAllFavItem:" + e);
					ErrorReporter.logError("ShoppingListDAO:" + "removeAllFavItem", e.toString(),
							"ShoppingListDAO");
				}
				Utility.startPostNewSync(context);
				
				
				int index = getListView().getFirstVisiblePosition();
	            View v = getListView().getChildAt(0);
	            int top = (v == null) ? 0 : v.getTop();
          	  
	            setupListAdapter(index, top);
				
	            return true;

			}
			case android.R.id.home:
			{
				// app icon in action bar clicked; go home
				setResult(RESULT_OK);
				finish();
				return true;
			}

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	
	
	/**
	 * Only the first bitmap stored under a key is kept; later puts for that key are ignored until
	 * the cache is evicted.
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
	 * The placeholder drawable carries a reference to its task, so a recycled ImageView can later
	 * be checked by cancelPotentialWork and its stale load cancelled.
	 */
	public void loadBitmap(long itemId, ImageView imageView, String resId, Context context) {
	   
		if (cancelPotentialWork(itemId, imageView)) {
			
	        final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView, resId, context);
	        final WorkerBitmapDrawable downloadedDrawable = new WorkerBitmapDrawable(context.getResources(), null, task);
	        imageView.setImageDrawable(downloadedDrawable);
	        task.execute(itemId);
			
	    }
	       
	}

    /**
     * Returns false when a task for the same item is already loading into this view; a task for a
     * different item is cancelled and true returned, so the caller starts a new one.
     */
    public static boolean cancelPotentialWork(long itemId, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final long bitmapItemId = bitmapWorkerTask.itemId;
            if (bitmapItemId != itemId) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

    /**
     * Returns null for a null view or one whose drawable is not a WorkerBitmapDrawable
     * placeholder.
     */
    public static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
       if (imageView != null) {
           final Drawable drawable = imageView.getDrawable();
           if (drawable instanceof WorkerBitmapDrawable) {
               final WorkerBitmapDrawable downloadedDrawable = (WorkerBitmapDrawable)drawable;
               return downloadedDrawable.getTaskRef();
            }
        }
        return null;
    }
	
    
	/**
	 * Redraws rows from the data already held, without querying the database again.
	 */
	public final void refreshListVisibleOnly() {

    	adapter.notifyDataSetChanged();
    	getListView().invalidateViews();

    }
    
	public final void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the search field's window token, so searchTextView must already be set by
		// setupSearchContainer.
		imm.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);

	}
	
	public final void showSoftKeyboard(AutoCompleteTextView view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view,InputMethodManager.SHOW_IMPLICIT);

	}

	
	@Override
	public void onBackPressed()
	{
		setResult(RESULT_OK);
		
		finish();
		super.onBackPressed();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Written here and read back in onCreate so a recreated activity reopens the same list.
		savedInstanceState.putLong("listId", listId);

	  super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The receiver is active only between onResume and onPause, so sync notifications never
		// reach a paused screen.
		IntentFilter intentFilter = new IntentFilter("NewSyncDataAvailableNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver((onNewSyncDataNotification), intentFilter );
	}
	
	@Override
	public void onPause() {
		super.onPause();

		LocalBroadcastManager.getInstance(context).unregisterReceiver(onNewSyncDataNotification);	
	}

	/**
	 * The same receiver instance must be used for register and unregister, which is why it is kept
	 * in a field.
	 */
	private BroadcastReceiver onNewSyncDataNotification = new ListRefreshReceiver(this);

	@Override
	public void onStart() {
		super.onStart();

		// The reporting session opened here is closed in onStop.
		ErrorReporter.startSession(this, "YOUR_API_KEY");

	}

	@Override
	public void onStop() {
		super.onStop();

		ErrorReporter.disableForScreen("FavViewActivity");
		ErrorReporter.endSession(this);

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		 // Cached bitmaps are released before the view tree is torn down.
		 if (mMemoryCache != null) {
	        	mMemoryCache.evictAll();
	        }
		
		 // rootView is walked recursively; System.gc only asks for a collection and does not force
		 // one.
		 unbindDrawables(this.findViewById(R.id.rootView));
         System.gc();

	}
	
	 
	 /**
	  * Clears background drawable callbacks so they no longer reference views, then removes
	  * children. AdapterView is skipped because it throws on removeAllViews, and any other
	  * exception is ignored.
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
		            
		            if (!(view instanceof AdapterView)) {
		            	 ((ViewGroup) view).removeAllViews();
		            }
		        }
		    } catch (Exception e) {
		    
		    }
		}

	
	

	@Override
	public void onFinishEditDialog(final String inputText, int commandId, boolean checkboxOption) {
		
		
		// Only command 1 is handled, saving a new tag when the text is not blank; other ids do
		// nothing.
		if (commandId==1)
		{
			if (inputText != null && inputText.trim().length() > 0) {
				shoppingListDAO.saveListItemTag(inputText);
			}
		}
		

	}
	

	/**
	 * Static, so it holds the activity only through an explicit field; it fetches an image either
	 * from a web address or from a content Uri and, on success, records it against the item and
	 * reloads the list.
	 */
	public static class ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {

		  String  onlinePhotoLocation = null,
				        newFileName = null;
		  boolean createSmallImage, 
		  				isUri;
			        
		  public Context context = null;
		  Uri uri;
		  long itemId;
		  final FavViewActivity activity;
	  
		  public ImageDownloadTask(FavViewActivity workerActivity, Context context, long itemId, String onlinePhotoLocation, String newFileName, boolean isSmall,
				  boolean isUri, Uri uri) {
	      	activity = workerActivity;
	      	this.context = context;
	      	this.onlinePhotoLocation = onlinePhotoLocation;
	      	this.newFileName = newFileName;
	      	this.createSmallImage = isSmall;
	      	this.itemId = itemId;
	      	this.isUri = isUri;
	      	this.uri = uri;
	      }
     

	      @Override
	      protected void onPreExecute() {
	              super.onPreExecute();
              
	      }
     
    

		@Override
		protected Boolean doInBackground(Void... urls) {

			boolean bm = true;
			// isUri picks the source: false downloads from onlinePhotoLocation, true reads from
			// uri; both save under newFileName and report success.
			if (isUri == false)
				bm = Utility.downloadWebImage(context, onlinePhotoLocation,
						newFileName, createSmallImage);

			else {
				bm = Utility.downloadImageFromUri(context, uri, newFileName, createSmallImage);
			}

			return bm;

		}
	
	

	      @Override
	      protected void onPostExecute(Boolean results) {
    	  
	    	  // Failure leaves the item and the list untouched. On success the online photo flag
	    	  // is reset before the local path, built from newFileName, is recorded.
	    	  if (results==true)
	    	  {
	              	activity.itemDAO.setItemPhotoLocallyResetOnline(itemId);
	              	// image added locally
              	
	              	String finalLocation = "gk/.images/" + newFileName + ".jpg";
	    	    	activity.itemDAO.setItemPhotoLocally(itemId, finalLocation);
	    	    	Utility.startPostNewSync(context);
    	    	
	    	    	// The cache is emptied so the reload shows the new photo instead of a cached
	    	    	// older bitmap.
	    	    	activity.mMemoryCache.evictAll();
    			
    			
	    			int index = activity.getListView().getFirstVisiblePosition();
	    	        View v = activity.getListView().getChildAt(0);
	    	        int top = (v == null) ? 0 : v.getTop();
      	  
	    	        activity.setupListAdapter(index, top);
    	  
    	        
	    	  }
          
	      }
	 }

	/**
	 * Bundles references to one row's views; being an inner class, it must be created from an
	 * activity instance, which it keeps in activity.
	 */
	public class ListItemWrapper {

	    	public RelativeLayout headerLayout;
    	
	    	View headerDivider;
	    	public TextView headerName;
			public LinearLayout rowDivider;

	    	public ImageView deleteImageView;
	    	public ImageView couponImageView;
	        public TextView categoryTextView;
			public ImageView inListImageView;
			public ImageView priceIcon;
			public ImageView menuButton;
			public TextView priceTextView;
			public TextView qtyTextView;
			public TextView noteTextView;
			public TextView couponCommentTextView;
			public TextView couponTextView;
			public LinearLayout couponLayout;
			public TextView nameTextView;
			public LinearLayout photoLayout;
			public ImageView itemPhoto;
			public LinearLayout priceQtyLayout;
			public LinearLayout priceLayout;
			public LinearLayout nameLayout;
			public LinearLayout qtyLayout;
			public RelativeLayout itemLayout;
			public ImageView priorityImageView;
			LinearLayout iconLayout;
			ImageView multipleImageView;
			final FavViewActivity activity;
	
			public ListItemWrapper() {
				this.activity = FavViewActivity.this;
			}
	}
}
