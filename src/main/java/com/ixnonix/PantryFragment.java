/*
 * Shows the items stored in one pantry location as a grouped, sortable list and lets the user
 * change stock, link items to shopping lists, scan barcodes, attach photos and search for items to
 * add. onCreateView wires the views, DAOs, preferences and a bitmap memory cache.
 * onActivityCreated restores or loads the sort type and then builds the list with setupListAdapter
 * and the search bar with setupSearchContainer, in that order. Most actions write through the
 * DAOs, rebuild the adapter at the saved scroll offset and call Utility.startPostNewSync. Results
 * of launched activities, scans and photo pickers return through onActivityResult by request code,
 * and local broadcasts registered in onResume and removed in onPause trigger refreshes.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.ixnonix.model.CartVO;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.PantryItemListVO;
import com.ixnonix.model.PantryListVO;
import com.ixnonix.model.PantryLocationVO;
import com.ixnonix.model.PantryVO;
import com.ixnonix.model.PantryVO.SortParameter;
import com.ixnonix.model.ShoppingListSelectionVO;
import com.ixnonix.services.ProductLookupService;
import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.NoOpMessageHandler;
import unnamed.BarcodeButtonClickListener;
import unnamed.TopMenuButtonClickListener;
import unnamed.BitmapMemoryCache;
import unnamed.EditModeToggleListener2;
import unnamed.ListRefreshClickListener;
import unnamed.SearchModeExitClickListener;
import unnamed.EmptyLayoutHideClickListener2;
import unnamed.SearchItemClickListener2;
import unnamed.SearchEditorActionListener3;
import unnamed.AddSearchItemListener;
import unnamed.RefreshReceiver;
import unnamed.CategorySearchClickListener;
import unnamed.StockQtySearchClickListener;
import unnamed.ListSearchClickListener;
import unnamed.SizeSearchClickListener;
import unnamed.UnitSearchClickListener;
import unnamed.PantryVoiceSearchClickListener;
import unnamed.SearchTextWatcher2;
import unnamed.PantryMenuItemListener;
import unnamed.MoveMenuDialogListener;
import unnamed.PantryLocationMoveListener;
import unnamed.PantryDismissListener;
import unnamed.ListRefreshReceiver3;
import unnamed.PantrySelectionListener;
import unnamed.AddItemsToListListener;
import unnamed.RefreshListListener;
import unnamed.ListSelectionListener;
import unnamed.TargetListSaveListener;
import unnamed.TargetDismissListener;
import unnamed.PopupMenuItemListener;
import unnamed.ItemMenuChoiceListener;
import unnamed.RemoveItemListener;
import unnamed.AddPantryItemListener;
import unnamed.SearchClickListener;
import unnamed.SearchDismissListener;
import unnamed.SortMenuListener2;
import unnamed.SortDialogListener2;
import unnamed.ScanMenuListener;
import unnamed.ScanDialogListener;
import unnamed.AnotherPantryRunnable;
import unnamed.ImageMenuListener;
import unnamed.ImageDialogListener;
import unnamed.HeaderToggleClickListener;
import unnamed.ImageClickListener;
import unnamed.EmptyButtonClickListener;
import unnamed.SortClickListener;
import unnamed.QuickEditClickListener2;
import unnamed.AsyncDrawable2;
import unnamed.BitmapWorkerTask3;
import unnamed.ProductLookupTask;
import unnamed.ThumbnailSaveTask;
import unnamed.PantryListAdapter;
import unnamed.PantrySearchTouchListener;
import unnamed.PantrySearchTokenizer;
import unnamed.PantrySearchAdapter;
import unnamed.GroceryDao;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ShoppingListDao;
import unnamed.DrawableResources;
import unnamed.TypefaceCache;
import unnamed.Utility;
import unnamed.BadgeTextView;
import unnamed.AppMessage;
import android.os.AsyncTask;
import android.widget.TextView;

/**
 * Each listener class below is constructed with a reference to this fragment. The two-button
 * dialog interface gives onPositiveButtonPressed, which opens a new-item editor for the last
 * scanned barcode.
 */
public class PantryFragment extends SherlockListFragment implements
		FragmentTwoButtonDialog.TwoButtonDialogListener {

	public String TAG = "PantryFragment";

	/**
	 * Static, so every instance shares it: the fragment whose onCreateView ran most recently sets
	 * it to its activity, and all the dialog, toast and DAO calls here use that activity.
	 */
	public static SherlockFragmentActivity context = null;
	
	/**
	 * The three DAOs are assigned in onCreateView and again in refreshView, from DatabaseManager's
	 * getShoppingDao, getCategoryDao and getGroceryDao.
	 */
	public ItemDao itemDAO = null;
	public ShoppingListDao shoppingListDAO = null;
	public GroceryDao commonDAO = null;
	public MyAutoCompleteTextView searchTextView = null;
	
	/**
	 * Lists that hold the item, loaded by getListsForPantryItem in processStockRowClick and in
	 * each item-menu builder. The remove-from-list menu case reads element 0, so it relies on the
	 * menu having loaded this field for the same item.
	 */
	private List<ShoppingListSelectionVO> listData = null;
	private CharSequence[] pantryNames = null;
	private String listSelectionTitle = "";
	
	/**
	 * Rows the adapter shows. After refreshLocalData it mixes header rows (isHeaderElement true)
	 * with item rows, and the "position" stored in row tags indexes into this list.
	 */
	public List<PantryVO> pantryList;
	public List<String> pantryNameList;

	/**
	 * Prints quantities with zero to two fraction digits, for example 2.0 as "2", 1.5 as "1.5" and
	 * 1.257 as "1.26".
	 */
	public DecimalFormat df;
	public Typeface boldTF;
	public Typeface tfRegular;
	public Typeface tfLight;
	PantryListAdapter adapter;
	Cursor cursor;
	/**
	 * While true, processStockRowClick ignores taps on the stock area.
	 */
	public boolean editMode = false;
	public long selectedItemId;
	public int selectedPosition;
	public PantryVO selectedPantryVO;

	/**
	 * Holds the "position" and "view" entries of the row whose menu is open; onCreateContextMenu
	 * and processItemMenuSelections read both, so they must be set before either runs.
	 */
	public Map menuContextValues;

	public static final int EditItemId = 1;
	public static final int EditPantryId = 2;
	public static final int QtyPlus = 3;
	public static final int QtyMinus = 4;
	public static final int DeleteFromPantry = 5;
	public static final int AddRemoveList = 6;
	public static final int lookupBarcode = 7;
	/**
	 * sortType holds one of these five strings. refreshLocalData compares them ignoring case,
	 * while setupListAdapter and showSortPopupMenu use exact equals.
	 */
	public static final String sortByItemName = "ItemName";
	public static final String sortByCategory = "Category";
	public static final String sortByInList = "List";
	public static final String sortByExpiry = "Expiry";
	public static final String sortByStock = "Stock";

	final int sortByItemNameAction = 1;
	final int sortByCategoryAction = 2;
	final int sortByInListAction = 3;
	final int sortByExpiryAction = 4;
	final int sortByStockAction = 5;

	/**
	 * Only the starting value; onActivityCreated replaces it with the saved state or the sort type
	 * stored for the pantry.
	 */
	public String sortType = sortByItemName;
	
	public Button doneButton;
	private EditText filterEditText = null;
	boolean firstTimeSearch = true;
	ImageButton clearFilterButton = null;
	boolean filterPanelVisible = false;

	public Button searchDoneButton;
	public ImageView searchAddButton;
	/**
	 * Chooses increment (true) or decrement (false) of stock for a known item scanned under
	 * request code 12345.
	 */
	boolean scanPlus = true;
	long defaultListId;
	public String resultItemName = "";
	public String imageLocation;
	String defaultListNm;
	View empty;
	String scanBarcodeValue = null;
	public String barcodeType = null;
	/**
	 * Under request code 5, "add" increments the stock of an item already in this pantry and any
	 * other value decrements it.
	 */
	public String scanType = "lookup";
	protected static final int PICK_LIST = 9;
	protected static final int NO_NETWORK_FOUND = 10;
	protected static final int SERVER_CURRENTLY_DOWN = 11;
	public RelativeLayout qtyLayout;
	public RelativeLayout unitLayout;
	public RelativeLayout listLayout;
	public RelativeLayout sizeLayout;
	
	public RelativeLayout categoryLayout;
	public RelativeLayout emptyLayout;
	String type = null;
	public CharSequence itemNames[];
	public List<Long> itemSelections;
	private PopupMenu popupMenu = null;
	private CharSequence[] listNames;
	public SharedPreferences prefs;
	SharedPreferences.Editor editor;
	PantrySearchTouchListener myGestureListener;
	public AlertDialog alert;
	private String itemInContext;
	private ItemVO itemVO;
	public String barcodeValue;
	PantryItemListVO lookupItemVO;
	public String searchStringToAppend = "";
	public String searchType = "name";
	public CartVO searchSelectedCartVO = null;
	public List<String> searchTypeList = new ArrayList<String>();
	public Button selectListButton;
	public Button categoryButton;
	ImageView barcodeButton;
	public Button qtyButton;
	public Button unitButton;
	public Button sizeButton;
	public boolean showStock = true;
	private int actionItemPosition;
	public LinearLayout actionContainer;
	public LinearLayout optionsToolBar;
	public LinearLayout searchContainer;
	public ImageView quickEditButton;
	/**
	 * Sized in onCreateView; evicted after item edits, photo downloads and on destroy so that rows
	 * redraw with new images.
	 */
	public LruCache<String, Bitmap> mMemoryCache;
	/**
	 * When true, a new scan starts automatically after each handled scan result (request 5) and
	 * after the new-item editor returns (request 2015).
	 */
	public boolean multipleScan = false;
	/**
	 * Checked state of whichever choice dialog is open. Each dialog builder replaces it with a new
	 * array sized to its own data, so index i matches element i of that dialog's list.
	 */
	public boolean[] selections;
	private ProgressDialog pd;
	/**
	 * Set when a network barcode lookup starts from onActivityResult. onResume shows the progress
	 * dialog once and clears the flag.
	 */
	private boolean showProgressBar = false;
	public List<PantryListVO> multipeListData = null;
	public long contextId = -1;
	private int threadId;
	
	/**
	 * Set by the constructor. onSaveInstanceState stores pantryId and position but not pantryName.
	 */
	public long pantryId;
	public String pantryName;
	
	View quickRowActionView;
	
	/**
	 * Page index of this fragment inside PantryViewPagerActivity. It is passed to
	 * setActivePosition before activities, the lookup service and dialogs are started from here.
	 */
	public int position;
	public File imageFile = null;
	public boolean inSearchAddMode = false;
	public boolean scrollEnabled = false;
	public String searchSortType = "Name";
	public View view;
	String countryCode = "US";
	public boolean showSearchKeyboard  = true;
	/**
	 * Read from preferences in onCreateView; when true, tapping a row's stock area also lowers
	 * stock by one.
	 */
	public boolean autoSubtractInventoryStock = false;
	
	/**
	 * The framework uses this constructor when it recreates the fragment; pantryId, position and
	 * sortType then come back through the bundle read in onActivityCreated.
	 */
	public PantryFragment(){
		
	}
	
	/**
	 * Stores the pantry this page shows and its pager index; none of these are put into a fragment
	 * arguments bundle.
	 */
	public PantryFragment(long pantryId, String pantryName, int position) {
		this.pantryId = pantryId;
		this.position = position;
		this.pantryName = pantryName;
	}
	public static PantryFragment newInstance(long pantryId, String pantryName, final int position) {
		return new PantryFragment(pantryId, pantryName, position);
	}

	/**
	 * Inflates the layout, sets up DAOs, typefaces and preference flags, hooks the toolbar buttons
	 * and creates the bitmap cache; the list itself is built later in onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = getSherlockActivity();

		view = inflater.inflate(R.layout.list_fragment_two, container, false);			
		
		// DatabaseManager is initialized with the activity before any DAO is requested from it.
		DatabaseManager.initialize(context);
		itemDAO = DatabaseManager.getShoppingDao(context);
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		commonDAO = DatabaseManager.getGroceryDao(context);
		// The pattern allows five fraction digits, but the next two calls narrow the output to
		// between zero and two.
		df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(0);
		df.setMaximumFractionDigits(2);
		boldTF = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
		tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
		tfLight = TypefaceCache.getTypeface(context, "Light");
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		searchSortType = prefs.getString("searchSortType", searchSortType);
		countryCode = prefs.getString("countryCode", "US");
		showSearchKeyboard = prefs.getBoolean("showSearchKeyboard", true);
		autoSubtractInventoryStock = prefs.getBoolean("autoSubtractInventoryStock", false);
		editor = prefs.edit();
		// When keepScreenOn is set, the flag is added to the activity window, so the screen stays
		// on while that window is shown.
		boolean setContextScreenOn = prefs.getBoolean("keepScreenOn", false);
		if (setContextScreenOn) {
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		quickEditButton = (ImageView) view.findViewById(R.id.quickEditButton);
		searchAddButton = (ImageView) view.findViewById(R.id.searchAddButton);
		barcodeButton = (ImageView) view.findViewById(R.id.barcodeButtonPantry);
		sortButton = (ImageView) view.findViewById(R.id.sortButton);
		overflowButton = (ImageView) view.findViewById(R.id.overflowButton);
		searchContainer = (LinearLayout) view.findViewById(R.id.searchContainerLayout);
		actionContainer = (LinearLayout) view.findViewById(R.id.actionContainerLayout);
		Button emptyAddNewButton = (Button)view.findViewById(R.id.emptyAddNewButton);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.emptyLayout);
		// The page starts with the action bar showing; the search bar is INVISIBLE rather than
		// GONE, so it still takes its layout space.
		actionContainer.setVisibility(View.VISIBLE);
		searchContainer.setVisibility(View.INVISIBLE);
		
		shoppingListDAO.getShoppingLists();

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// "plc" is read into premiumApp here and read again in onActivityResult and
		// calculateIfKiipRewardsDialogShouldBeShown.
		premiumApp = prefs.getBoolean("plc", false);
		
		searchAddButton.setOnClickListener(new SearchClickListener(this));
		ImageView toggleHeaderPantry = (ImageView)view.findViewById(R.id.toggleHeaderPantry);
		toggleHeaderPantry.setOnClickListener(new HeaderToggleClickListener(this, toggleHeaderPantry));
		ImageView imageToogleButton = (ImageView)view.findViewById(R.id.imageToogleButton);
		imageToogleButton.setOnClickListener(new ImageClickListener(this, toggleHeaderPantry));
		emptyAddNewButton.setOnClickListener(new EmptyButtonClickListener(this));
		sortButton.setOnClickListener(new SortClickListener(this));
		quickEditButton.setOnClickListener(new QuickEditClickListener2(this));
		barcodeButton.setOnClickListener(new BarcodeButtonClickListener(this));
		overflowButton.setOnClickListener(new TopMenuButtonClickListener(this));
		
		// The memory class is in megabytes, so the cache limit is one eighth of it in bytes, for
		// example 64 gives 1024*1024*64/8 = 8,388,608. The product is formed before dividing, so
		// it fits in an int only while the memory class is below 2048.
		int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		int cacheSize = 1024 * 1024 * memClass / 8;
		mMemoryCache = new BitmapMemoryCache(this, cacheSize);

		return view;
	}
	
	/**
	 * Restores pantryId, position and sortType from the bundle written by onSaveInstanceState, or
	 * asks the DAO for this pantry's stored sort type on first creation. The gesture listener must
	 * exist before setupListAdapter runs, because that method attaches it to the list's empty
	 * view.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {
			// These casts expect all three keys, which onSaveInstanceState always writes together.
			this.pantryId = (Long) savedInstanceState.get("pantryId");
			this.position = (Integer)savedInstanceState.get("position");
            sortType = (String) savedInstanceState.get("sortType");
        } else {
            sortType = itemDAO.getPantrySortType(pantryId);
        }
		
		myGestureListener = new PantrySearchTouchListener(this, context);
		this.getListView().setOnTouchListener(myGestureListener);
		emptyLayout.setOnTouchListener(myGestureListener);


		
		setupListAdapter();
		setupSearchContainer();
		
		this.enableKliipRewards = Boolean.valueOf(prefs.getBoolean("enableKliipRewards", false));
		this.enableCurrency = prefs.getString("enableCurrency", "N");		
	}
	
	/**
	 * A premium user without rewards enabled returns at once. Otherwise the flag is set when
	 * Utility.isExpired reports the stored date as expired; a missing date is passed as null. The
	 * flag is only ever set to true here.
	 */
	private void calculateIfKiipRewardsDialogShouldBeShown() {
		this.premiumApp = prefs.getBoolean("plc", false);
		
		if (this.premiumApp && !this.enableKliipRewards) {
			return;
		}
		
		String dateLastShown = prefs.getString("dateLastShownKiipReward", null);
		Log.d("ShoppingListFragment", "dateLastShownKiipReward :" + dateLastShown + " Utility.shouldShowKiipRewardsDialog(dateLastShownKiipReward) :" + Utility.isExpired(dateLastShown));
		
		if (Utility.isExpired(dateLastShown)) {
			this.shouldShowKiipRewardsDialog = true;
		}
	}
		
	/**
	 * Reloads pantryList from the database each time and builds a new adapter, which resets the
	 * scroll position. The sort type also resets showStock: expiry sort hides stock and every
	 * other sort shows it, overriding any toggle made by tapping a header. The empty layout is
	 * made visible when no rows come back; this method never hides it.
	 */
	public void setupListAdapter() {		
		pantryList = itemDAO.loadPantryItems(pantryId, sortType);
		
		if (sortType.equals(sortByExpiry)) {
			showStock = false;
		}
		else {
			showStock = true;
		}
		
		if (pantryList == null || pantryList.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		
		pantryNameList = getPantryItemNames();
		adapter = new PantryListAdapter(this, context);
		this.setListAdapter(adapter);
		
		DragSortListView listView = (DragSortListView) getListView();
		RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		marginParams.setMargins(0, 0, 0, 0);	
		listView.setLayoutParams(marginParams);
		
		// The long-click listener that toggles edit mode is attached only on API level 11 and
		// later.
		if (Build.VERSION.SDK_INT > 10) {
			this.getListView().setOnItemLongClickListener(new EditModeToggleListener2(this));
		}
		
		// The list's empty view gets the same gesture listener as the list, so swipes work on an
		// empty pantry too.
		empty = this.getListView().getEmptyView();
		empty.setOnTouchListener(myGestureListener);
	}
	
	/**
	 * Rebuilds the list and then scrolls back: reloadPosition is the row index that was first
	 * visible and reloadTop is that row's pixel offset, so (12, -30) shows row 12 with its top 30
	 * pixels above the list edge.
	 */
	public final void setupListAdapter(int reloadPosition, int reloadTop) {
		setupListAdapter();
		this.getListView().setSelectionFromTop(reloadPosition, reloadTop);
	}

	

	
	private static final int NO_ITEM_FOUND = 13;
	ImageView sortButton;
	ImageView overflowButton;
	
	/**
	 * Binds the search bar views and their listeners. The autocomplete adapter is created with an
	 * initial cursor from searchItemsNotInPantry for a fixed query, and that cursor is closed once
	 * the adapter holds it.
	 */
	private void setupSearchContainer() {
		inSearchAddMode = false;
		
		// Appends "name" on each call; the list is not cleared first.
		searchTypeList.add("name");

		
		searchTextView = (MyAutoCompleteTextView) view.findViewById(R.id.searchTextView);
		searchTextView.setTokenizer(new PantrySearchTokenizer(this, (byte) 0));
		addImageView = (ImageView) view.findViewById(R.id.addImageView);
		searchDoneButton = (Button) view.findViewById(R.id.searchDoneButton);
		categoryButton = (Button) view.findViewById(R.id.searchCategoryButton);
		qtyButton = (Button) view.findViewById(R.id.searchQtyButton);
		selectListButton = (Button)view.findViewById(R.id.searchListButton);
		sizeButton = (Button) view.findViewById(R.id.searchSizeButton);
		unitButton = (Button) view.findViewById(R.id.searchUnitButton);
		categoryLayout = (RelativeLayout) view.findViewById(R.id.categoryLayout);
		qtyLayout = (RelativeLayout) view.findViewById(R.id.qtyLayout);
		unitLayout = (RelativeLayout) view.findViewById(R.id.unitLayout);
		listLayout = (RelativeLayout) view.findViewById(R.id.listLayout);
		sizeLayout = (RelativeLayout) view.findViewById(R.id.sizeLayout);
		doneButton = (Button) view.findViewById(R.id.doneButton);
		optionsToolBar = (LinearLayout) view.findViewById(R.id.optionsLayout);
		
		Cursor searchCursor = itemDAO.searchItemsNotInPantry("Tom", this.searchType, this.searchSortType);
		PantrySearchAdapter pantryAdapter = new PantrySearchAdapter(this, context, searchCursor, 0);
		searchTextView.setAdapter(pantryAdapter);
		// A threshold of 1 lets suggestions appear after the first typed character.
		searchTextView.setThreshold(1);
		searchCursor.close();
		

		
		// Both done buttons stay hidden until edit or search mode shows them.
		doneButton.setVisibility(View.GONE);
		doneButton.setOnClickListener(new ListRefreshClickListener(this));
		
		searchDoneButton.setVisibility(View.GONE);
		searchDoneButton.setOnClickListener(new SearchModeExitClickListener(this));
		
		searchTextView.setOnClickListener(new EmptyLayoutHideClickListener2(this));
		searchTextView.setOnItemClickListener(new SearchItemClickListener2(this));
		
		// The keyboard action key reads "Add" and reports KEYCODE_ENTER as its action id to
		// SearchEditorActionListener3.
		searchTextView.setImeActionLabel("Add", KeyEvent.KEYCODE_ENTER);
		searchTextView.setOnEditorActionListener(new SearchEditorActionListener3(this));
		
		addImageView.setOnClickListener(new AddSearchItemListener(this));
		view.findViewById(R.id.pantryVoiceSearchImageView).setOnClickListener(new PantryVoiceSearchClickListener(this));
		categoryButton.setOnClickListener(new CategorySearchClickListener(this));
		qtyButton.setOnClickListener(new StockQtySearchClickListener(this));
		selectListButton.setOnClickListener(new ListSearchClickListener(this));
		sizeButton.setOnClickListener(new SizeSearchClickListener(this));
		unitButton.setOnClickListener(new UnitSearchClickListener(this));
		
		searchTextView.addTextChangedListener(new SearchTextWatcher2(this));
		
		
	}
	
	/**
	 * Re-enables all five criteria buttons together with their surrounding layouts.
	 */
	public final void enableAllSearchOptionButtons() {
		categoryButton.setEnabled(true);
		categoryLayout.setEnabled(true);
		selectListButton.setEnabled(true);
		listLayout.setEnabled(true);
		qtyButton.setEnabled(true);
		qtyLayout.setEnabled(true);
		sizeButton.setEnabled(true);
		sizeLayout.setEnabled(true);
		unitButton.setEnabled(true);
		unitLayout.setEnabled(true);
	}
	
	public final void setupSearchCriteriaButtons(String extractedSearchString) {
		int qtySearchStringIndex = extractedSearchString.indexOf("~");
		int sizeSearchStringIndex = extractedSearchString.indexOf("#");		
		int listSearchStringIndex = extractedSearchString.indexOf("!");
		int categorySearchStringIndex = extractedSearchString.indexOf("^");
		int unitSearchStringIndex = extractedSearchString.indexOf("@");
		
		
		if (qtySearchStringIndex != -1) {
			qtyButton.setEnabled(false);
		}
		else {
			qtyButton.setEnabled(true);
		}
		
		if (sizeSearchStringIndex != -1) {
			sizeButton.setEnabled(false);
		}
		else {
			sizeButton.setEnabled(true);
		}
		
		if (listSearchStringIndex != -1) {
			selectListButton.setEnabled(false);
		}
		else {
			selectListButton.setEnabled(true);
		}
		
		if (categorySearchStringIndex != -1) {
			categoryButton.setEnabled(false);
		}		
		else {
			categoryButton.setEnabled(true);
		}
				
		if (unitSearchStringIndex != -1) {
			unitButton.setEnabled(false);
		}		
		else {
			unitButton.setEnabled(true);
		}
	}
	
	/**
	 * Takes every row's name, header rows included, unlike getPantryItemNamesNoHeader.
	 */
	private List<String> getPantryItemNames(){
	    List<String> pantryItemNmLst = new ArrayList<String>();

	    for (PantryVO m: pantryList) {
	        pantryItemNmLst.add(m.getItemName());
	    }
	    return pantryItemNmLst;
	}
	
	/**
	 * Adds one to the tapped item's quantity in all the lists that hold it, or opens the list
	 * picker when no list holds it. The row tag is a map with "position", "view" and "badge"
	 * entries, and the scroll offset is captured before any change so the list can be rebuilt in
	 * place. Tapping a header row flips showStock and redraws the visible rows.
	 */
	public final void processStockRowClick(View v) {
		if (!this.editMode) {
			
			int position = (Integer)((Map)v.getTag()).get("position");
			final View genericRowView = (View)((Map)v.getTag()).get("view");
			final int reloadPosition = this.getListView().getFirstVisiblePosition();
            View vw = this.getListView().getChildAt(0);
            final int reloadTop = (vw == null) ? 0 : vw.getTop();
            
			final ImageView inListIcon = (ImageView) genericRowView.findViewById(R.id.inListImage);			
			Button stockBadgeTxt = (Button) genericRowView.findViewById(R.id.listQuantityBadge);
			BadgeTextView qtyBadge = (BadgeTextView) ((Map)v.getTag()).get("badge");
			
			
			selectedPantryVO = pantryList.get(position);
			
			// is not header row
			if (!selectedPantryVO.isHeaderElement()) {
				listData = shoppingListDAO.getListsForPantryItem(selectedPantryVO.getItemId());
				
				if (listData.size() == 0) { // not in any lists
					// firstTimeSelection true makes the dialog show the item's status in every
					// list instead of its target lists.
					this.showMultipleListSelectionsDialog(selectedPantryVO.getItemId(), true);
					// start sync process
					Utility.startPostNewSync(context);
				}
				else {

					// The new quantity is the current in-list quantity plus one, for example 2
					// becomes 3, written to every list in listData.
					shoppingListDAO.addOrUpdatePantryItemsInList(selectedPantryVO.getItemId(), selectedPantryVO.getQuantityInList() + 1F, listData);
					
					int staticId = Utility.getStaticIntByName(DrawableResources.class, "in_list_icon");							
					inListIcon.setImageResource(staticId);
					
					// The row object is updated to match the database so the badge and grouping
					// can be drawn without reloading.
					float newInListQty = selectedPantryVO.getQuantityInList() + 1F;
					selectedPantryVO.setQuantityInList(newInListQty);
					selectedPantryVO.setListItemCount(selectedPantryVO.getListItemCount() + 1);
					selectedPantryVO.setExistsInList("Y");
					
					if (qtyBadge == null) {
						qtyBadge = new BadgeTextView(context, stockBadgeTxt);
					}
					
					qtyBadge.setVisibility(View.VISIBLE);
					qtyBadge.setText("" +  df.format(newInListQty));
					qtyBadge.setBadgePosition(1);
					qtyBadge.setSingleLine(true);
					
					// Two-digit quantities (above 9, such as 10) get margins (4, 17) and the
					// smaller badge background; 1 to 9 get margins (10, 97) and the big
					// background.
					if (newInListQty > 9) {
						qtyBadge.setBadgeMargin(4, 17);
					}
					else {
						qtyBadge.setBadgeMargin(10, 97);
					}
					
					if (newInListQty > 9) {
						qtyBadge.setBackgroundResource(R.drawable.numberone_qty_badge);
					}
					else {
						qtyBadge.setBackgroundResource(R.drawable.numberone_qty_badge_big);
					}
					
					qtyBadge.setTextSize(10);
					qtyBadge.setTextColor(context.getResources().getColor(R.color.white));
					
					qtyBadge.show(false);
					
					// Stock drops by one and is clamped at zero: 3 becomes 2, while 0.5 becomes 0
					// rather than -0.5.
					if (autoSubtractInventoryStock) {
						float newStockQty = 0F;
						if ((selectedPantryVO.getQuantityInPantry() - 1F) < 0F) {
							newStockQty = 0F;
						}
						else {
							newStockQty = selectedPantryVO.getQuantityInPantry() - 1F;
							
						}
						itemDAO.updatePantryQuantity(selectedPantryVO.getItemId(), this.pantryId, newStockQty);
						selectedPantryVO.setQuantityInPantry(newStockQty);
					}
					
					
					// Under any sort except in-list, the rows are regrouped in memory and only the
					// visible rows are redrawn. Under in-list sort the list is reloaded from the
					// database and the scroll offset restored.
					if (!sortType.equalsIgnoreCase(sortByInList)) {
						refreshLocalData();
						refreshListVisibleOnly();
					}
					else {
						setupListAdapter(reloadPosition, reloadTop);
					}					
					
					Utility.startPostNewSync(context);
				}
			}
			else {
				if (showStock) {
					showStock = false;
				}
				else {
					showStock = true;
				}
				
				refreshListVisibleOnly();
			}

		}
	}
	
	/**
	 * Drops the header rows, sorts the item rows by the comparator chain for sortType, then walks
	 * them and inserts a header row each time a new group key appears. Because each chain starts
	 * with the grouping key, every group's items are contiguous and its header appears once. For
	 * example, under name sort, "apple", "Avocado" and "bread" produce A, apple, Avocado, B,
	 * bread.
	 */
	private List<PantryVO> refreshLocalData() {
		List<PantryVO> elements = new ArrayList<PantryVO>();
		List<String> headerElements = new ArrayList<String>();
		List<PantryVO> finalList = new ArrayList<PantryVO>();
		
		for (PantryVO item : pantryList) {
			if (!item.isHeaderElement()) {
				finalList.add(item);
			}
		}
	
		try {
			if (sortType.equalsIgnoreCase(sortByItemName)) {
				Collections.sort(finalList, PantryVO.getComparator(PantryVO.SortParameter.ITEM_NAME_SORT_ASC));
			}
			else if (sortType.equalsIgnoreCase(sortByCategory)) {
				Collections.sort(finalList,
									PantryVO.getComparator(PantryVO.SortParameter.CAT_NAME_ASC, PantryVO.SortParameter.ITEM_NAME_SORT_ASC));
			}
			else if (sortType.equalsIgnoreCase(sortByInList)) {
				Collections.sort(finalList,
									PantryVO.getComparator(PantryVO.SortParameter.IN_LIST_DESC, PantryVO.SortParameter.ITEM_NAME_SORT_ASC));
			}
            else if (sortType.equalsIgnoreCase(sortByStock)) {
				Collections.sort(finalList,
									PantryVO.getComparator(PantryVO.SortParameter.STOCK_DESC, PantryVO.SortParameter.ITEM_NAME_SORT_ASC));
			}
			else if (sortType.equalsIgnoreCase(sortByExpiry)) {
				Collections.sort(finalList,
									PantryVO.getComparator(PantryVO.SortParameter.ITEM_EXPIRY_SET_DESC,
                                                           PantryVO.SortParameter.EXPIRY_YEAR_ASC,
                                                           PantryVO.SortParameter.EXPIRY_MONTH_ASC,
                                                           PantryVO.SortParameter.EXPIRY_DAY_ASC,
                                                           PantryVO.SortParameter.EXPIRY_HOUR_ASC,
                                                           PantryVO.SortParameter.EXPIRY_MIN_ASC,
                                                           PantryVO.SortParameter.ITEM_NAME_SORT_ASC));


			}

			// headerElements stays sorted after each add, which binarySearch needs; a negative
			// result means the key has not been seen yet.
			for (PantryVO item : finalList) {
				
				int itemCount = item.getListItemCount();
				float stockCount = item.getQuantityInPantry();
				String itemName = item.getItemName();
				String itemCategory = item.getCategoryName();
				String groupName = "";
				if (sortType.equalsIgnoreCase(sortByItemName)) {
					// The key is the first character of the name upper-cased, so "apple" and
					// "Avocado" share header "A".
					if (Collections.binarySearch(headerElements, itemName.substring(0, 1).toUpperCase()) < 0) {
						headerElements.add(itemName.substring(0, 1).toUpperCase());
						Collections.sort(headerElements); 
						
						PantryVO cartHeader = new PantryVO();
						cartHeader.setHeaderName(itemName.substring(0, 1).toUpperCase());
						cartHeader.setHeaderElement(true);
						cartHeader.setShowDivider(false);
						
						// The row just before a new header loses its divider, so no divider line
						// is drawn directly above a header.
						if (!elements.isEmpty()) {
							elements.get(elements.size() - 1).setShowDivider(false);
						}
						
						elements.add(cartHeader);
					}
					
				}
				else if (sortType.equalsIgnoreCase(sortByCategory)) {
					if (Collections.binarySearch(headerElements, itemCategory.toUpperCase()) < 0) {
						headerElements.add(itemCategory.toUpperCase());
						Collections.sort(headerElements); 
						
						PantryVO cartHeader = new PantryVO();
						cartHeader.setHeaderName(itemCategory.toUpperCase());
						cartHeader.setHeaderElement(true);
						cartHeader.setShowDivider(false);
						
						if (!elements.isEmpty()) {
							elements.get(elements.size() - 1).setShowDivider(false);
						}
						
						elements.add(cartHeader);
					}
				}
				else if (sortType.equalsIgnoreCase(sortByInList)) {
					// Items with a list count of zero go under "NOT IN LIST" and any other count
					// under "IN LIST".
					if (itemCount == 0) {
						groupName = "NOT IN LIST";
					}
					else {
						groupName = "IN LIST";
					}
					
					
					if (Collections.binarySearch(headerElements, groupName) < 0) {
						headerElements.add(groupName);
						Collections.sort(headerElements); 
						
						PantryVO cartHeader = new PantryVO();
						cartHeader.setHeaderName(groupName);
						cartHeader.setHeaderElement(true);
						cartHeader.setShowDivider(false);
						if (!elements.isEmpty()) {
							elements.get(elements.size() - 1).setShowDivider(false);
						}
						elements.add(cartHeader);
					}
				}
				else if (sortType.equalsIgnoreCase(sortByStock)) {
					// Only stock of exactly zero counts as "NOT IN STOCK"; 0.5 is "IN STOCK".
					if (stockCount == 0) {
						groupName = "NOT IN STOCK";
					}
					else {
						groupName = "IN STOCK";
					}
					
					
					if (Collections.binarySearch(headerElements, groupName) < 0) {
						headerElements.add(groupName);
						Collections.sort(headerElements); 
						
						PantryVO cartHeader = new PantryVO();
						cartHeader.setHeaderName(groupName);
						cartHeader.setHeaderElement(true);
						cartHeader.setShowDivider(false);
						if (!elements.isEmpty()) {
							elements.get(elements.size() - 1).setShowDivider(false);
						}
						elements.add(cartHeader);
					}
				}
				else if (sortType.equalsIgnoreCase(sortByExpiry)) {
					// An item with expiry set and a day count from now of zero or less goes under
					// "EXPIRED", and any later expiry under "EXPIRING SOON", so an item a year
					// away is still in that group. Items without expiry go under "NO EXPIRY".
					if (item.getExpirySet().equals("Y")) {
	
						Calendar cal = Calendar.getInstance();
						cal.set(item.getExpiryYear(), item.getExpiryMonth(), item.getExpiryDay(), item.getExpiryHour(), item.getExpiryMinute());
									
						Integer timeInterval = Utility.daysBetween(Calendar.getInstance(), cal);
						
						if (timeInterval <= 0) {
							groupName = "EXPIRED";
						}
						else {
							groupName = "EXPIRING SOON";
						}

					}			
					else {
						groupName = "NO EXPIRY";
					}
					
					if (Collections.binarySearch(headerElements, groupName) < 0) {
						headerElements.add(groupName);
						Collections.sort(headerElements); 
						
						PantryVO cartHeader = new PantryVO();
						cartHeader.setHeaderName(groupName);
						cartHeader.setHeaderElement(true);
						cartHeader.setShowDivider(false);
						if (!elements.isEmpty()) {
							elements.get(elements.size() - 1).setShowDivider(false);
						}
						elements.add(cartHeader);
					}
				}
				
				elements.add(item);

			}
		}
		catch (Exception e) {
			// Any exception is logged, and the rows built before it still replace pantryList
			// below.
			Log.d(TAG, "Exception caught in shoppingLists, *******************" + e);
		}
		
		this.pantryList = elements;
		
		return elements;
	}



	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	    
	}


	
	/**
	 * Clears any animation already running on the view and restarts the rotation with a 500 ms
	 * duration.
	 */
	private void animateListIcon(View imageView) {
		Animation an = AnimationUtils.loadAnimation(context, R.anim.rotate_indefinitely);
		imageView.clearAnimation();
		an.setDuration(500);
		imageView.startAnimation(an);
	}

	
	public final void topPopupMenu(View v) {
		//Creating the instance of PopupMenu
        popupMenu = new PopupMenu(context, v);
        //Inflating the Popup using xml file
        popupMenu.getMenuInflater().inflate(R.menu.pantry_top_menu, popupMenu.getMenu());

  
        // With one or no pantry locations there is nowhere to move items, so the change-pantry
        // entry is removed.
        int pantryCount = itemDAO.getPantryLocationsCount();
        Menu menu = popupMenu.getMenu();
       
		if (pantryCount <= 1) {
			menu.removeItem(R.id.changePantryMenuItem);
		}

        
        //registering popup with OnMenuItemClickListener
        popupMenu.setOnMenuItemClickListener(new PantryMenuItemListener(this));
        popupMenu.show();
        
    }
	
	/**
	 * Dialog form of the top menu. With one or no pantry locations no dialog is shown at all.
	 */
	public final void showTopAlertMenu() {
		
		CharSequence[] menuItems = {"Move Items"};

		int pantryCount = itemDAO.getPantryLocationsCount();

		if (pantryCount <= 1) {
			Utility.removeItem(menuItems, "Move Items");
		}
		else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setItems(menuItems, new MoveMenuDialogListener(this));
			alert = dialog.create();				
			alert.show();
		}
    
	}
	private List<String> getPantryItemNamesNoHeader(){
	    List<String> pantryItemNmLst = new ArrayList<String>();

	    for (PantryVO m: pantryList) {
	    	if (!m.isHeaderElement()) {
	    		pantryItemNmLst.add(m.getItemName());
	    	}
	    }
	    return pantryItemNmLst;
	}
	
	/**
	 * The array is sized to all item names, but null names are skipped, so their slots stay null
	 * at the end: ["a", null, "b"] becomes ["a", "b", null].
	 */
	public final CharSequence[] getItemNamesAsArray() {
		List<String> pantryItemNmLst = getPantryItemNamesNoHeader();
		CharSequence[] arr = new CharSequence[pantryItemNmLst.size()];
		int index = 0;
		
		for (String s : pantryItemNmLst) {
			if (s != null) {
				arr[index] = s;
				index += 1;
			}
		}
		
		return arr;
	}
	
	/**
	 * Maps checked flags back to item ids. The flags are indexed over item rows only, skipping
	 * headers: for rows [A, apple, B, bread] and flags [false, true], the result holds bread's id.
	 * The array must have at least one entry per item row.
	 */
	public final List<Long> extractSelectionsIntoItemData(boolean[] selections ) {
		List<Long> seletionList = new ArrayList<Long>();
		int index = 0;
				
		for (PantryVO item : pantryList) {
			if (!item.isHeaderElement()) {
				if (selections[index]) {
					seletionList.add(Long.valueOf(item.getItemId()));			
				}
				index += 1;
			}
		}
		
		return seletionList;				
	}
	
	/**
	 * Builds a single-choice dialog over every other pantry location with the first one
	 * preselected. The move listener receives the same location list, so the dialog's index i is
	 * location i.
	 */
	public final void showPantryLocationSelectionsDialog() {
		List<PantryLocationVO> otherPantries = this.itemDAO.getOtherPantryLocations(this.pantryId);
		this.pantryNames = getOtherPantryLocationNames(otherPantries);
		this.selections = new boolean[otherPantries.size()];
		
		this.alert = new AlertDialog.Builder(context).setTitle("Move Items To Different Pantry Location :")
                .setSingleChoiceItems( this.pantryNames, 0, null)
                .setPositiveButton("Move", new PantryLocationMoveListener(this, otherPantries))
                .setNegativeButton("Cancel", new PantryDismissListener(this)).create();

	    this.alert.show();
	    
	}
	
	private final CharSequence[] getOtherPantryLocationNames(List<PantryLocationVO> otherPantries){
	    CharSequence[] pantryNames = new CharSequence[otherPantries.size()];
	    int index = 0;
	    for (PantryLocationVO m: otherPantries) {
	    	pantryNames[index] = m.getPantryName();
	    	index++;
	    }
	    return pantryNames;
	}
	
	/**
	 * Copies flag i onto list entry i; the array must be at least as long as the list. Returns 0
	 * in every case.
	 */
	public final int extractSelectionsIntoListData(List<PantryListVO> multipeListData, boolean[] selections ) {
		int index = 0;
		
				
		for (PantryListVO list : multipeListData) {
			list.setAddItemToList(selections[index]);
			index++;
		}				
			
		return 0;				
	}
	
	/**
	 * Stores "Y" or "N" on each list entry according to flag i.
	 */
	public final int extractSelectionsIntoTargetListData(List<PantryListVO> multipeListData, boolean[] selections ) {
		int index = 0;
		
				
		for (PantryListVO list : multipeListData) {
			if (selections[index]) {
				list.setItemTargetsThisList("Y");
			}
			else {
				list.setItemTargetsThisList("N");
			}

			index++;
		}				
			
		return 0;				
	}
	

	
	final CharSequence[] getListNames(List<PantryListVO> multipeListData){
	    CharSequence[] listNames = new CharSequence[multipeListData.size()];
	    int index = 0;
	    for (PantryListVO m: multipeListData) {
	    	listNames[index] = m.getListName();
	    	index++;
	    }
	    return listNames;
	}
	
	/**
	 * An entry whose in-list value is exactly "Y" is checked and any other value unchecked; a null
	 * value throws, since equals is called on it.
	 */
	void setListSelections(List<PantryListVO> multipeListData, boolean[] selections) {
		int index = 0;
		
		for (PantryListVO m: multipeListData) {
	    	if (m.getItemExistsInList().equals("Y")) {
	    		selections[index] = true;
	    	}
	    	else {
	    		selections[index] = false;
	    	}
	    	index++;
	    }
	}
	
	void setTargetListSelections(List<PantryListVO> multipeListData, boolean[] selections) {
		int index = 0;
		
		for (PantryListVO m: multipeListData) {
	    	if (m.getItemTargetsThisList().equals("Y")) {
	    		selections[index] = true;
	    	}
	    	else {
	    		selections[index] = false;
	    	}
	    	index++;
	    }
	}
	
	/**
	 * With firstTimeSelection false the item's target lists are shown, falling back to its status
	 * in all lists when none are found. In both cases the initial checks come from each entry's
	 * in-list value. Save hands the item id to AddItemsToListListener, and Cancel refreshes the
	 * list.
	 */
	private void showMultipleListSelectionsDialog(long itemId, boolean firstTimeSelection) {

		if (firstTimeSelection) {
			multipeListData = this.shoppingListDAO.getItemMultipleListsStatus(itemId);
		}
		else {
			multipeListData = this.shoppingListDAO.getItemMultiplePantryTargetLists(itemId);
			
			// no target lists found
			if (multipeListData == null) {
				multipeListData = this.shoppingListDAO.getItemMultipleListsStatus(itemId);
			}
		}
		
		this.listNames = getListNames(multipeListData);
		this.selections = new boolean[multipeListData.size()];
		setListSelections(multipeListData, this.selections);
		
		alert = new AlertDialog.Builder(context).setTitle("Check to add to list.\nUncheck to remove from list." )
                .setMultiChoiceItems( listNames, this.selections, new PantrySelectionListener(this))
                .setPositiveButton("Save", new AddItemsToListListener(this, itemId))
                .setNegativeButton("Cancel", new RefreshListListener(this)).create();

	    alert.show();

	}
	
	/**
	 * The local list shadows the field and is passed straight to TargetListSaveListener. Initial
	 * checks come from each entry's target flag, not from whether the item is already in that
	 * list.
	 */
	private void showTargetPickListDialog(long itemId) {

		List<PantryListVO> multipeListData = this.shoppingListDAO.getItemMultipleListsStatus(itemId);
		this.listNames = getListNames(multipeListData);
		this.selections = new boolean[multipeListData.size()];
		setTargetListSelections(multipeListData, this.selections);

		
		alert = new AlertDialog.Builder(context).setTitle("Pick lists to auto add in the future" )
                .setMultiChoiceItems( listNames, this.selections, new ListSelectionListener(this))
                .setPositiveButton("Save", new TargetListSaveListener(this, multipeListData, itemId))
                .setNegativeButton("Cancel", new TargetDismissListener(this)).create();
	    alert.show();

	}
	
	/**
	 * Removes entries that do not apply to this row. No stock removes the decrease entry. No list
	 * removes "remove from list". Exactly one list removes the multi-list entry and also "remove
	 * from list" when the item is not in it. More than one list removes "remove from list". A null
	 * listData leaves every entry. showItemAlertMenu and onCreateContextMenu apply the same rules
	 * and must stay in step with this one.
	 */
	public final void showItemPopupMenu(View v, Map contextMap) {
		popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(R.menu.pantry_item_popup_menu, popupMenu.getMenu());
            
		PantryVO pantryVO = pantryList.get((Integer)contextMap.get("position"));
		Menu menu = popupMenu.getMenu();

		if (pantryVO.getQuantityInPantry() <= 0) {
			menu.removeItem(R.id.shopping_item_decrease);
		}   
		this.listData = this.shoppingListDAO.getListsForPantryItem(pantryVO.getItemId());
		
		if (this.listData != null && this.listData.size() == 0) {
			menu.removeItem(R.id.shopping_item_remove_list);	
		}
		
		if (this.listData != null && this.listData.size() == 1) {
			menu.removeItem(R.id.shopping_list_add_remove_list);
			if (pantryVO.isExistsInList().equals("N")) {
				menu.removeItem(R.id.shopping_item_remove_list);
			}
		}
		else if (this.listData != null && this.listData.size() > 1) {
			menu.removeItem(R.id.shopping_item_remove_list);
		}
		
  
        //registering popup with OnMenuItemClickListener
        popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener(this));
        popupMenu.show();
   
	}
	
	/**
	 * Builds labels and ids as two parallel lists and prunes both together, so label i in the
	 * dialog maps to id i passed to ItemMenuChoiceListener.
	 */
	public final void showItemAlertMenu(Map contextMap) {
		List<CharSequence> pantryItemMenuItemList = new ArrayList<CharSequence>();
		pantryItemMenuItemList.add("Edit Storage Details");
		pantryItemMenuItemList.add("Edit Item");
		pantryItemMenuItemList.add("Add/Remove To/From List");
		pantryItemMenuItemList.add("Pick Target Lists");
		pantryItemMenuItemList.add("Remove From List");
		pantryItemMenuItemList.add("+ Qty In Stock");
		pantryItemMenuItemList.add("- Qty In Stock");
		pantryItemMenuItemList.add("Delete From Storage");
		
		List<Integer> menuIds = new ArrayList<Integer>();
		menuIds.add(R.id.shopping_item_edit_pantry);
		menuIds.add(R.id.shopping_item_modify);
		menuIds.add(R.id.shopping_list_add_remove_list);
		menuIds.add(R.id.shopping_list_target_pantry);
		menuIds.add(R.id.shopping_item_remove_list);
		menuIds.add(R.id.shopping_item_stock_increase);
		menuIds.add(R.id.shopping_item_decrease);
		menuIds.add(R.id.shopping_item_remove);
		PantryVO pantryVO = pantryList.get((Integer)contextMap.get("position"));
		
		if (pantryVO.getQuantityInPantry() <= 0) {
			pantryItemMenuItemList.remove("- Qty In Stock");
			// Integer.valueOf makes remove delete the matching id; a plain int would be taken as
			// an index.
			menuIds.remove(Integer.valueOf(R.id.shopping_item_decrease));
		}   
		this.listData = this.shoppingListDAO.getListsForPantryItem(pantryVO.getItemId());
		
		if (this.listData != null && this.listData.size() == 0) {
			pantryItemMenuItemList.remove("Remove From List");
			menuIds.remove(Integer.valueOf(R.id.shopping_item_remove_list));
		}
		
		if (this.listData != null && this.listData.size() == 1) {
			pantryItemMenuItemList.remove("Add/Remove To/From List");
			menuIds.remove(Integer.valueOf(R.id.shopping_list_add_remove_list));
			if (pantryVO.isExistsInList().equals("N")) {
				pantryItemMenuItemList.remove("Remove From List");
				menuIds.remove(Integer.valueOf(R.id.shopping_item_remove_list));
			}
		}
		else if (this.listData != null && this.listData.size() > 1) {
			pantryItemMenuItemList.remove("Remove From List");
			menuIds.remove(Integer.valueOf(R.id.shopping_item_remove_list));
		}
		

        
        CharSequence[] pantryItems = pantryItemMenuItemList.toArray(new CharSequence[pantryItemMenuItemList.size()]);
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setItems(pantryItems, new ItemMenuChoiceListener(this, menuIds));
		alert = dialog.create();				
		alert.show();
    
	}
	
	/**
	 * Reads the row from menuContextValues, so that map must be filled before the context menu
	 * opens; then prunes entries by the same rules as showItemPopupMenu.
	 */
	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v,        ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

	    context.getMenuInflater().inflate(R.menu.pantry_item_popup_menu, menu);

		PantryVO pantryVO = pantryList.get((Integer)this.menuContextValues.get("position"));
		
		
		if (pantryVO.getQuantityInPantry() <= 0) {
			menu.removeItem(R.id.shopping_item_decrease);
		}   
		this.listData = this.shoppingListDAO.getListsForPantryItem(pantryVO.getItemId());
		
		if (this.listData != null && this.listData.size() == 0) {
			menu.removeItem(R.id.shopping_item_remove_list);	
		}
		
		if (this.listData != null && this.listData.size() == 1) {
			menu.removeItem(R.id.shopping_list_add_remove_list);
			if (pantryVO.isExistsInList().equals("N")) {
				menu.removeItem(R.id.shopping_item_remove_list);
			}
		}
		else if (this.listData != null && this.listData.size() > 1) {
			menu.removeItem(R.id.shopping_item_remove_list);
		}
		
	}

	/**
	 * Every selection is handled by processItemMenuSelections, and the event is always reported as
	 * consumed.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {	
		processItemMenuSelections(item.getItemId());
		return true;
	}
	/**
	 * Runs the chosen item action for the row in menuContextValues. The pager's active position is
	 * set first, before any activity or dialog starts. The request codes 2001 and 2000 used here
	 * match branches in onActivityResult. Returns false in every case.
	 */
	public final boolean processItemMenuSelections(int menuItemId) {
		final PantryVO pantryVO = pantryList.get((Integer)this.menuContextValues.get("position"));
		final View genericRowView = (View)this.menuContextValues.get("view");
        
        PantryViewPagerActivity activity = (PantryViewPagerActivity) getActivity();
		activity.setActivePosition(this.position );
		
		switch (menuItemId) {
        	 case R.id.shopping_item_edit_pantry: 
        		 Intent intent = new Intent(context, EditPantryActivity.class);
        		 Bundle bundle = new Bundle();
        		 bundle.putLong("itemId", pantryVO.getItemId());
        		 bundle.putLong("pantryId", pantryVO.getPantryId());
        		 bundle.putString("itemName", pantryVO.getItemName());
        		 bundle.putString("pantryLocationName", pantryVO.getPantryLocationName());
        		 bundle.putInt("position", this.position);
        		 intent.putExtras(bundle);
        		 this.getActivity().startActivityForResult(intent, 2001); 
        		 break;
        	 case R.id.shopping_item_modify: 
        		 Intent intent2 = new Intent(context, EditItemActivity.class);
        		 Bundle bundle2 = new Bundle();
        		 bundle2.putString("mode", "edit");
        		 bundle2.putLong("listId", pantryVO.getListId());
        		 bundle2.putString("isInList", pantryVO.isExistsInList());
        		 bundle2.putBoolean("inMultipleLists", pantryVO.isInMultipleLists());
        		 bundle2.putString("from", "pantry");
        		 bundle2.putBoolean("fromPantry", true);
        		 bundle2.putLong("itemId", pantryVO.getItemId());
        		 bundle2.putLong("categoryId", pantryVO.getCategoryId());
        		 intent2.putExtras(bundle2);
        		 this.getActivity().startActivityForResult(intent2, 2000); 
   
        		 break;
        	 case R.id.shopping_list_add_remove_list: 
        		 this.selectedPantryVO = pantryVO;
        		 this.showMultipleListSelectionsDialog(pantryVO.getItemId(), false);
        		
        		 break;
        	case R.id.shopping_list_target_pantry: 
       		 	this.selectedPantryVO = pantryVO;
       		 	showTargetPickListDialog(pantryVO.getItemId());
       		 	
       		 	break;
        	case R.id.shopping_item_stock_increase: 
        		// Stock goes up by one, then the list is reloaded at the same scroll offset and a
        		// sync starts.
        		float newStockQty = pantryVO.getQuantityInPantry() + 1F;
				itemDAO.updatePantryQuantity(pantryVO.getItemId(), this.pantryId, newStockQty);

			
				int reloadPosition = this.getListView().getFirstVisiblePosition();
		        View vw = this.getListView().getChildAt(0);
		        int top = (vw == null) ? 0 : vw.getTop();
				
				setupListAdapter(reloadPosition, top);

				Utility.startPostNewSync(context);
				
        		break;
        	case R.id.shopping_item_decrease: 
        		
        		float currentStockQty = pantryVO.getQuantityInPantry();
        		float newStockQty2 = 0F;
				// Stock below 1 goes to zero rather than negative: 0.4 becomes 0 and 3 becomes 2.
				if (currentStockQty < 1F) {
					newStockQty2 = 0F;
				}
				else {
					newStockQty2 = currentStockQty - 1F;
				}
				
				itemDAO.updatePantryQuantity(pantryVO.getItemId(), this.pantryId, newStockQty2);
			
				reloadPosition = this.getListView().getFirstVisiblePosition();
		        vw = this.getListView().getChildAt(0);
		        top = (vw == null) ? 0 : vw.getTop();
				
				setupListAdapter(reloadPosition, top);

				Utility.startPostNewSync(context);
				
        		break;        		
           case R.id.shopping_item_remove_list: 
        	   this.selectedPantryVO = pantryVO;
        	   // The menu offers this entry only when exactly one list holds the item, so element
        	   // 0 is that list.
        	   ShoppingListSelectionVO removeFromThisList = this.listData.get(0);
        	   removeFromThisList.setItemExists("N");
              	this.shoppingListDAO.removeFromCart(this.selectedPantryVO.getItemId(), removeFromThisList.getId());

              	reloadPosition = this.getListView().getFirstVisiblePosition();
    	        vw = this.getListView().getChildAt(0);
    	        top = (vw == null) ? 0 : vw.getTop();
              	setupListAdapter(reloadPosition, top);
              	
                Utility.startPostNewSync(context);
              	
              	break;
           case R.id.shopping_item_remove: 
    		 this.selectedPantryVO = pantryVO;

       		 
       		// Three choices: the neutral button removes the item, the positive one removes it and
       		// stops it being added again automatically, and the negative one cancels.
       		alert = new AlertDialog.Builder(context).setTitle("Confirm To Remove" )
                    .setMessage("Tap on 'Remove' to remove the item. \n\nTap on 'Remove & Don't Auto Add' to remove the item and not auto add in the future after list checkout.")
                    .setNeutralButton("Remove", new RemoveItemListener(this, genericRowView))
                    .setPositiveButton("Remove & Don't Auto Add", new AddPantryItemListener(this, genericRowView))
                    .setNegativeButton("Cancel", new SearchDismissListener(this)).create();
       		alert.show();
    		 
    		 break;

		}
		
		return false;
	}
	
	/**
	 * The entry for the current sort type is removed, so only the other sorts are offered.
	 */
	public final void showSortPopupMenu(View v) {
		popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(R.menu.sort_menu, popupMenu.getMenu());
		Menu menu = popupMenu.getMenu();
		
		if (sortType.equals(sortByItemName)) {
			menu.removeItem(R.id.sort_by_item_name);
		}
		else if (sortType.equals(sortByCategory)) {
			menu.removeItem(R.id.sort_by_category);
		}
		else if (sortType.equals(sortByInList)) {
			menu.removeItem(R.id.sort_by_list);
		}
        else if (sortType.equals(sortByExpiry)) {
            menu.removeItem(R.id.sort_by_expiry);
        }
        else if (sortType.equals(sortByStock)) {
            menu.removeItem(R.id.sort_by_stock);
        }

        //registering popup with OnMenuItemClickListener
        popupMenu.setOnMenuItemClickListener(new SortMenuListener2(this));
        popupMenu.show();
    
	}

	/**
	 * The dialog reports taps by index into this array, so reordering the labels changes which
	 * sort each index selects in SortDialogListener2.
	 */
	public final void showSortAlertMenu() {

		CharSequence[] sortMenuItems = {"Sort By Name","Sort By Category","Sort By In List","Sort By Expiry","Sort By Stock"};

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setItems(sortMenuItems, new SortDialogListener2(this));

		alert = dialog.create();				
		alert.show();

	}
	
	
	public final void showBarcodePopupMenu(View v) {
		//Creating the instance of PopupMenu
        popupMenu = new PopupMenu(context, v);
        //Inflating the Popup using xml file
        popupMenu.getMenuInflater().inflate(R.menu.scanner_menu, popupMenu.getMenu());

        //registering popup with OnMenuItemClickListener
        popupMenu.setOnMenuItemClickListener(new ScanMenuListener(this));
        popupMenu.show();

    
	}
	
	/**
	 * Labels pair a stock direction with single or repeated scanning; ScanDialogListener receives
	 * the tapped index.
	 */
	public final void showBarcodeAlertMenu()	{
  
		CharSequence[] barcodeMenuItems = {"+ Stock : Scan Once","+ Stock : Scan Multiple",
											 "- Stock : Scan Once","- Stock : Scan Multiple"};

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setItems(barcodeMenuItems, new ScanDialogListener(this));
		
		alert = dialog.create();				
		alert.show();

		
	}
	
	public ImageView addImageView;
	boolean enableKliipRewards;
	String enableCurrency;

	/**
	 * Routes each returned result by request code. Most branches finish by rebuilding the list at
	 * the saved scroll offset, and the scan branches also write stock changes and start a sync.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.premiumApp = prefs.getBoolean("plc", false);
               
		Log.d(TAG, "****************** requestCode is :" + requestCode + ", resultCode is :" + resultCode);
	
		if (requestCode == 1400) {
			if (resultCode == Activity.RESULT_OK) {
				 // Speech results come back ordered by confidence, so the first candidate fills
				 // the search field.
				 ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				 if (this.searchTextView !=null && results != null && results.size() > 0) {
						String searchString = results.get(0);
						this.searchTextView.setText(searchString);				
				 }				
			}
		}
		
		else if (requestCode == 1339) {
			// An optional "toastMessage" extra is shown near the bottom, then the list is
			// reloaded.
			if (resultCode == Activity.RESULT_OK) {
				String message = data.getStringExtra("toastMessage");
				if (message != null) {
					Toast msg = Toast.makeText(context, message, Toast.LENGTH_LONG);
					msg.setGravity(Gravity.BOTTOM, 0, 70);
					msg.show();
				}
				
				int reloadPosition = this.getListView().getFirstVisiblePosition();
		        View vw = this.getListView().getChildAt(0);
		        int reloadTop = (vw == null) ? 0 : vw.getTop();
				setupListAdapter(reloadPosition, reloadTop);
			}
		}
		
		else if (requestCode == 1340) {
			if (resultCode == Activity.RESULT_OK) {
				int reloadPosition = this.getListView().getFirstVisiblePosition();
		        View vw = this.getListView().getChildAt(0);
		        int reloadTop = (vw == null) ? 0 : vw.getTop();
				setupListAdapter(reloadPosition, reloadTop);
			}
		}
		else if (requestCode == 12345) {
			// The barcode is looked up across all items (-1). An unknown barcode only records
			// threadId and type here, and a cancelled scan does nothing.
			resultItemName = null;
			if (resultCode == Activity.RESULT_OK) {
				this.barcodeValue = data.getStringExtra("SCAN_RESULT");

				this.barcodeType = data.getStringExtra("SCAN_RESULT_FORMAT");

				itemVO = this.itemDAO.findItemByBarcode(barcodeValue, -1);
				
				if (itemVO == null) {
					threadId = 1;
					type = "lookupBarcodeToAdd";
				}				
				else {
					// item exists in pantry
					if (itemDAO.hasPantryItem(itemVO.getId())) {
						// scanPlus picks whether a known pantry item's stock goes up or down by
						// the scan.
						if (scanPlus) {
							shoppingListDAO.incrementPantryQty(itemVO.getId(), this.pantryId);
						}
						else {
							shoppingListDAO.decrementPantryQty(itemVO.getId(), this.pantryId);								
						}
						
						Toast msg = Toast.makeText(context, "Pantry item stock updated.", Toast.LENGTH_SHORT);
						msg.setGravity(Gravity.BOTTOM, 0, 30);
						msg.show();
					}
					else {
						// A known item not yet in the pantry is marked as a pantry item and gets a
						// new pantry row in this location.
						PantryVO pantryItemVO = new PantryVO();
						pantryItemVO.setPantryId(this.pantryId);
						pantryItemVO.setItemId(itemVO.getId());
						
						this.itemDAO.markItemAsPantry(itemVO.getId());
						this.itemDAO.savePantryItem(pantryItemVO, false);
						Toast msg = Toast.makeText(context, "New item added to pantry.", Toast.LENGTH_SHORT);
						msg.setGravity(Gravity.BOTTOM, 0, 30);
						msg.show();
					}

					// start sync process
					Utility.startPostNewSync(context);
					
					int reloadPosition = this.getListView().getFirstVisiblePosition();
			        View vw = this.getListView().getChildAt(0);
			        int reloadTop = (vw == null) ? 0 : vw.getTop();
					setupListAdapter(reloadPosition, reloadTop);
				}
			}					
		}
		else if (requestCode == 1500) {
			if (resultCode == Activity.RESULT_OK) {
				Toast msg = Toast.makeText(context, "New item added to pantry", Toast.LENGTH_SHORT);
				msg.setGravity(Gravity.BOTTOM, 0, 30);
				msg.show();
				
				int reloadPosition = this.getListView().getFirstVisiblePosition();
		        View vw = this.getListView().getChildAt(0);
		        int reloadTop = (vw == null) ? 0 : vw.getTop();
				setupListAdapter(reloadPosition, reloadTop);
			}
		}
		else if (requestCode == 5) {
			// The barcode is looked up within this pantry. An unknown barcode starts a network
			// lookup when a connection is present, or shows an error banner when it is not.
			resultItemName = null;
			if (resultCode == Activity.RESULT_OK) {

				this.barcodeValue = data.getStringExtra("SCAN_RESULT");

				this.barcodeType = data.getStringExtra("SCAN_RESULT_FORMAT");
				
				lookupItemVO = itemDAO.findPantryItemByBarcode(pantryId, barcodeValue);

				if (lookupItemVO == null) {
					if (Utility.isNetworkConnected(context)) {
						// The flag makes onResume, which runs after this result is delivered, show
						// the progress dialog.
						this.showProgressBar = true;
						lookupBarcodeToAddOrEdit(-1, "addNew");
					}
					else {
						// Any banner still showing is cancelled first, so only one is on screen;
						// the new one stays for 3500 ms.
						if (appMsg != null) {
							appMsg.cancel();
						}
						
						appMsg = AppMessage.make(this.getActivity(), "This operation requires an internet connection, check your internet connection and try again.",
												AppMessage.ERROR_STYLE);
						appMsg.setGravity(Gravity.TOP);
						appMsg.setDuration(3500);
						appMsg.show();
					}
				}				
				else {
					// Three cases: the item is in some other pantry only (handled by
					// AnotherPantryRunnable posted to the handler), in no pantry (added here), or
					// already in this pantry (stock changed according to scanType).
					if (lookupItemVO.getItemExistsInPantry().equals("N") && lookupItemVO.getItemExistsInSomePantry().equals("Y")) {
						handler.post(new AnotherPantryRunnable(this));
					}
					else if (lookupItemVO.getItemExistsInPantry().equals("N")) {
						PantryVO pantryItemVO = new PantryVO();
						pantryItemVO.setPantryId(this.pantryId);
						pantryItemVO.setItemId(lookupItemVO.getItemId());
						
						itemDAO.markItemAsPantry(lookupItemVO.getItemId());
						itemDAO.savePantryItem(pantryItemVO, false);
						Toast msg = Toast.makeText(context, "New item added to pantry.", Toast.LENGTH_SHORT);
						msg.setGravity(Gravity.BOTTOM, 0, 30);
						msg.show();
					}
					else {
						if (scanType.equals("add")) {
							shoppingListDAO.incrementPantryQty(lookupItemVO.getItemId(), this.pantryId);
						}
						else {
							shoppingListDAO.decrementPantryQty(lookupItemVO.getItemId(), this.pantryId);								
						}
						
					}

					// start sync process
					Utility.startPostNewSync(context);
					
					
					int reloadPosition = this.getListView().getFirstVisiblePosition();
			        View vw = this.getListView().getChildAt(0);
			        int reloadTop = (vw == null) ? 0 : vw.getTop();
					setupListAdapter(reloadPosition, reloadTop);
					
					// In multiple-scan mode the scanner is launched again through the activity
					// with request code 5, so this branch repeats until a scan is cancelled.
					if (multipleScan) {
						PantryViewPagerActivity activity = (PantryViewPagerActivity) getActivity();
						activity.setActivePosition(this.position );
						
						Intent myIntent = new Intent("com.google.zxing.client.android.SCAN");
				  		getActivity().startActivityForResult(myIntent, 5);
					}

				}
			}
			else {
				// A cancelled or failed scan only reloads the list, which also ends the
				// multiple-scan loop because no new scan starts.
				int reloadPosition = this.getListView().getFirstVisiblePosition();
		        View vw = this.getListView().getChildAt(0);
		        int reloadTop = (vw == null) ? 0 : vw.getTop();
				setupListAdapter(reloadPosition, reloadTop);
			}
			
		}
		else if (requestCode == 2000) {
			// All cached bitmaps are dropped so rows load their images again after the item edit.
			mMemoryCache.evictAll();
			int reloadPosition = this.getListView().getFirstVisiblePosition();
	        View vw = this.getListView().getChildAt(0);
	        int reloadTop = (vw == null) ? 0 : vw.getTop();
			setupListAdapter(reloadPosition, reloadTop);
		}
		else if (requestCode == 2015) {
			mMemoryCache.evictAll();
			int reloadPosition = this.getListView().getFirstVisiblePosition();
	        View vw = this.getListView().getChildAt(0);
	        int reloadTop = (vw == null) ? 0 : vw.getTop();
			setupListAdapter(reloadPosition, reloadTop);
			
			// Continues a multiple scan after the new-item editor opened from
			// onPositiveButtonPressed returns.
			if (multipleScan) {
				PantryViewPagerActivity activity = (PantryViewPagerActivity) getActivity();
				activity.setActivePosition(this.position );
				
				Intent myIntent = new Intent("com.google.zxing.client.android.SCAN");
		  		getActivity().startActivityForResult(myIntent, 5);
			}
		}

		else if (requestCode == 2001) {
			int reloadPosition = this.getListView().getFirstVisiblePosition();
	        View vw = this.getListView().getChildAt(0);
	        int reloadTop = (vw == null) ? 0 : vw.getTop();
	        // The pager activity refreshes the page at this position before this page rebuilds its
	        // own list.
	        PantryViewPagerActivity activity = (PantryViewPagerActivity) context;
			activity.refreshView(this.position);

			setupListAdapter(reloadPosition, reloadTop);
		}			
		else if (requestCode == 99) {
			
			if (resultCode == Activity.RESULT_OK) {
				 // A photo chosen on the web is downloaded under the item id as its file name, for
				 // example item 42 gives "42".
				 Bundle arguments = data.getExtras();
				 String onlinePhotoLocation = arguments.getString("imageURL");
				 long itemId = arguments.getLong("itemId");
				 String newFileName = Long.toString(itemId);
				 PantryFragment.ImageDownloadTask downloadTask = new PantryFragment.ImageDownloadTask(this, context, itemId, onlinePhotoLocation, newFileName, true, false, null);
				 downloadTask.execute();
			}
		}	
		else if (requestCode == 100) { // gallery
			
			// Utility.getFilePathFromUri decides the path: a content URI is copied through
			// ImageDownloadTask, while a plain file path goes to ThumbnailSaveTask. Both use
			// selectedItemId, which must be set before the picker opens.
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();
				
				Map uriMap = Utility.getFilePathFromUri(context, uri);
				
				if ((Boolean)uriMap.get("isUri")) {
					Uri contentUri = (Uri)uriMap.get("uri");
					PantryFragment.ImageDownloadTask downloadTask = new PantryFragment.ImageDownloadTask(this, context, selectedItemId, null, Long.toString(selectedItemId), true, true, contentUri);
					downloadTask.execute();
				}
				else {
					String filePath = (String)uriMap.get("filePath");
					new ThumbnailSaveTask(this, context, filePath, selectedItemId, true).execute(selectedItemId);
					
				}
				
			}
		}	
		else if (requestCode == 101) {
			// imageLocation must have been set before the camera was launched; without it nothing
			// is saved.
			boolean edit = false;
			if (resultCode == Activity.RESULT_OK) {
				if (imageLocation != null) {
					
			        new ThumbnailSaveTask(this, context, imageLocation, selectedItemId, edit).execute(selectedItemId);
			        
				}
			}
		}
		else if (requestCode == 1999) {
			// The recognized text fills the search field capitalized, the caret moves to the end
			// and a space is appended, then the suggestion list is shown with the keyboard hidden.
			if (resultCode == Activity.RESULT_OK) {
				 ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				 if (this.searchTextView !=null && results != null && results.size() > 0) {
					String searchString = results.get(0);
					this.searchTextView.setText(Utility.capitalize(searchString));
					MyAutoCompleteTextView.SHOWALLITEMS = false;
					this.searchTextView.setSelection(this.searchTextView.length());
					this.searchTextView.append(" ");
                    this.searchTextView.showDropDown();
                    hideSoftKeyboard();
                    scrollEnabled = false;
				}
			}
		}
	}

	
	/**
	 * Removes any existing "progress dialog" fragment first, so only one is shown.
	 * DialogFragment.show commits its own transaction, and the outer one carries the removal and
	 * back-stack entry. Both are committed allowing state loss, so a call after the state is saved
	 * does not throw.
	 */
	public void showProgressDialog(String title, String message) {
		FragmentManager fm = context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("progress dialog");
		
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);
        DialogFragment newFragment = ProgressDialogFragment.newInstance(title, message);
        
        newFragment.show(fm, "progress dialog");
        
        ft.commitAllowingStateLoss();
       
	}
	
	/**
	 * With no progress dialog present this commits an empty transaction.
	 */
	public void removeProgressDialog() {
		
		FragmentManager fm = context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("progress dialog");
		if (prev != null) {
		   ft.remove(prev);
		}
		
        ft.commitAllowingStateLoss();
		
	}
	
	/**
	 * An existing dialog with this tag is dismissed and removed before the new one is shown; id is
	 * passed to the new dialog.
	 */
	public void showOneButtonDialogFragment(String title, String message, String buttonLabel, int id) {
		FragmentManager fm = context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		DialogFragment prev = (DialogFragment) fm.findFragmentByTag("FragmentSingleButtonDialog");
		
        if (prev != null) {
        	prev.getDialog().dismiss();
            ft.remove(prev);
        }
        
        ft.addToBackStack(null);
        
        DialogFragment newFragment = new FragmentSingleButtonDialog(title, message, buttonLabel, id);
        newFragment.show(fm, "FragmentSingleButtonDialog");
        
        ft.commitAllowingStateLoss();
	}
	
	/**
	 * Same replacement pattern as showOneButtonDialogFragment, under the "FragmentTwoButtonDialog"
	 * tag. handleProductLookup uses it for the no-match prompt.
	 */
	public void showTwoButtonDialogFragment(String title, String message, String positiveLabel, String negativeLabel, int id) {
		FragmentManager fm = context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		DialogFragment prev = (DialogFragment) fm.findFragmentByTag("FragmentTwoButtonDialog");
		
        if (prev != null) {
        	prev.getDialog().dismiss();
            ft.remove(prev);
        }
        
        ft.addToBackStack(null);
        
        DialogFragment newFragment = new FragmentTwoButtonDialog(title, message, positiveLabel, negativeLabel, id);
        newFragment.show(fm, "FragmentTwoButtonDialog");
        
        ft.commitAllowingStateLoss();
	}
	
	/**
	 * Opens the item editor in create mode for the last scanned barcode and this pantry. The same
	 * values are sent both as loose extras and inside a serialized EditItemVO, and request code
	 * 2015 brings the result back to reload and continue a multiple scan.
	 */
	@Override
	public void onPositiveButtonPressed() {	
		
		
		PantryViewPagerActivity activity = (PantryViewPagerActivity) getActivity();
		activity.setActivePosition(this.position );
		
		Intent intent = new Intent(context, EditItemActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("itemId", -1L);
		bundle.putString("itemName", "");
		bundle.putLong("categoryId", 24L);
		bundle.putString("categoryName", "");
		bundle.putString("mode", "create");
		bundle.putString("from", "scan");
		bundle.putString("barcodeType", barcodeType);
		bundle.putString("barcodeValue", barcodeValue);
		bundle.putString("isInList", "N");
		bundle.putLong("listId", -1L);
		bundle.putBoolean("fromPantry", true);
		bundle.putLong("pantryId", this.pantryId);
		
		
		EditItemVO newItem = new EditItemVO();
		newItem.setShoppingListId(-1L);
		newItem.setItemName("");
		newItem.setItemId(-1L);
		newItem.setBarcodeTxt(barcodeValue);
		newItem.setBarcodeType(barcodeType);
		newItem.setInList("N");
		newItem.setHasPhoto("N");
		// 24 is Custom category id
		newItem.setCategoryId(24L);
		newItem.setCategoryNm("Custom");
		
		bundle.putSerializable("editItemVO", newItem);
		
		intent.putExtras(bundle);

		this.getActivity().startActivityForResult(intent, 2015); 

    }
    
    /**
     * The negative button has no effect here.
     */
    @Override
    public void onNegativeButtonPressed() {
    	
    }


	/**
	 * Uses the search field's window token, so setupSearchContainer must have run first.
	 */
	public final void hideSoftKeyboard() {
		InputMethodManager mgr = (InputMethodManager) context.getSystemService(
								Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
	}
	
	public final void showSoftKeyboard(AutoCompleteTextView view) {
		InputMethodManager mgr = (InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

    
    /**
     * Redraws the visible rows from the current pantryList without a new adapter, so the scroll
     * position stays put.
     */
    public final void refreshListVisibleOnly() {
		adapter.notifyDataSetChanged();

		ListView listView = getListView();
		listView.invalidateViews();
	}
    
    /**
     * Starts ProductLookupService with the scan locale, barcode, barcode type, source item id,
     * page position and mode; any error while starting it is logged.
     */
    private void lookupBarcodeToAddOrEdit(long sourceItemId, String mode) {
		
		Utility.isNetworkConnected(context);

		try {
			PantryViewPagerActivity activity = (PantryViewPagerActivity) getActivity();
			activity.setActivePosition(this.position );
			
			Intent myIntent = new Intent(context, ProductLookupService.class);
			Bundle bundle = new Bundle();
			bundle.putString("scanLocale", countryCode);
			bundle.putString("barcodeValue", barcodeValue );
			bundle.putString("barcodeType", barcodeType );
			bundle.putLong("source", sourceItemId );
			bundle.putInt("position", this.position);
			bundle.putString("mode", mode);
			myIntent.putExtras(bundle);
			
			context.startService(myIntent);
		} 
		catch (Throwable t) {
			Log.d("ItemViewActivity", "Exception caught " + t);
		}
		
	}
    
	/**
	 * Handles a lookup reply. The progress dialog is removed first. "newData" in "addNew" mode
	 * runs ProductLookupTask, and "noData" for a new item (source -1) offers a manual add through
	 * the two-button dialog. A non-null action extra is expected, since equals is called on it.
	 */
	public void handleProductLookup(Intent intent) {
		removeProgressDialog();
		String action = intent.getStringExtra("action");
		String message = intent.getStringExtra("message");
		long source = intent.getLongExtra("source", -1L);

		String mode = intent.getStringExtra("mode");
		intent.getSerializableExtra("result");
		
		if (action.equals("newData") && mode != null && mode.equals("addNew")) {				
			PantryViewPagerActivity activity = (PantryViewPagerActivity) getActivity();
			activity.setActivePosition(this.position );
			new ProductLookupTask(this, (byte) 0).execute();
		}
		else if (action.equals("noData") && source == -1L){
			PantryViewPagerActivity activity = (PantryViewPagerActivity) getActivity();
			activity.setActivePosition(this.position );
			String positiveLabel = "Add New";
			String negativeLabel = "Cancel";
			showTwoButtonDialogFragment("No matches found", "No product matches found on server. Tap on 'Add New' button to create a new item manually." ,
					 positiveLabel, negativeLabel, -1);
		}
	}

	/**
	 * The photo menu listener gets the row's item object, so its choices act on that item.
	 */
	public final void showPhotoPopupMenu(View v, Map contextMap) {

		PantryVO pantryVO = pantryList.get((Integer)contextMap.get("position"));
		
		popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(R.menu.shopping_item_image_context_menu, popupMenu.getMenu());

		popupMenu.getMenu();

		
		final View genericRowView = (View)contextMap.get("view");
        //registering popup with OnMenuItemClickListener
        popupMenu.setOnMenuItemClickListener(new ImageMenuListener(this, pantryVO));
        popupMenu.show();
    
	}
	
	/**
	 * Dialog form of the photo menu; ImageDialogListener receives the tapped index into these
	 * three labels.
	 */
	public final void showPhotoAlertMenu(Map contextMap)	{
  

		PantryVO pantryVO = pantryList.get((Integer)contextMap.get("position"));

		CharSequence[] photoMenuItems2 = {"Use Camera","Pick Photo From Library","Search On Web"};

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setItems(photoMenuItems2, new ImageDialogListener(this, pantryVO));
		alert = dialog.create();				
		alert.show();

		
	}
	
	/**
	 * Starts a background load only when the view is not already loading this item. The view gets
	 * an AsyncDrawable2 that holds the task, so a later call for the same recycled view can find
	 * and cancel it.
	 */
	public void loadBitmap(long itemId, ImageView imageView, String fileName, Context context) {
	    if (cancelPotentialWork(itemId, imageView)) {
	    	BitmapWorkerTask3 task = new BitmapWorkerTask3(this, imageView, fileName, context);
	        AsyncDrawable2 asyncDrawable = new AsyncDrawable2(context.getResources(), null, task);
	        imageView.setImageDrawable(asyncDrawable);
	        task.execute(itemId);
	    }
	}
	
	/**
	 * Returns true when the view has no pending task or when the task is for a different item,
	 * which is then cancelled; returns false when the same item is already loading. For example, a
	 * row recycled from item 5 to item 9 cancels item 5's load and returns true.
	 */
	public static boolean cancelPotentialWork(long itemId, ImageView imageView) {
		boolean ret = true;
	    BitmapWorkerTask3 bitmapWorkerTask = getBitmapWorkerTask(imageView);

	    if (bitmapWorkerTask != null) {
	        if (bitmapWorkerTask.itemId != itemId) {
	            bitmapWorkerTask.cancel(true);
	        }
	        else {
	        	ret = false;
	        }
	    }
	    
        return ret;
	}
	
	/**
	 * Returns null for a null view or for any drawable that is not an AsyncDrawable2.
	 */
	public static BitmapWorkerTask3 getBitmapWorkerTask(ImageView imageView) {
	   if (imageView != null) {
	       Drawable drawable = imageView.getDrawable();
	       if (drawable instanceof AsyncDrawable2) {
	           AsyncDrawable2 asyncDrawable = (AsyncDrawable2) drawable;
	           return asyncDrawable.getTask();
	       }
	    }
	    return null;
	}
		
	/**
	 * Only the first bitmap stored for a key is kept, so a changed photo shows only after evictAll
	 * clears the old entry.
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
	 * These three keys must match the reads in onActivityCreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    outState.putLong("pantryId", this.pantryId);
	    outState.putInt("position", this.position);
        outState.putString("sortType", sortType);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Fetches the DAOs again and rebuilds the list at its current scroll offset. Any exception,
	 * such as when the list view does not exist yet, is discarded.
	 */
	public void refreshView() {
		this.itemDAO = DatabaseManager.getShoppingDao(context);
		this.shoppingListDAO = DatabaseManager.getCategoryDao(context);
		this.commonDAO = DatabaseManager.getGroceryDao(context);
		
		try {
			int reloadPosition = getListView().getFirstVisiblePosition();
			View vw = getListView().getChildAt(0);
			int reloadTop = (vw == null) ? 0 : vw.getTop();

			this.setupListAdapter(reloadPosition, reloadTop);			
		}
		catch (Exception e) {
		}
	}
	 
	@Override
	public void onResume() {
		Log.d(TAG, "in onResume()*********************************************** this.pantryId :" + this.pantryId);
		// Shows the lookup progress dialog requested from onActivityResult, once.
		if (this.showProgressBar) {
			this.showProgressDialog("Looking up barcode", " Looking up barcode... please wait, this could take a few seconds !");
			this.showProgressBar = false; 
		}
		
        // The two receivers registered here are unregistered in onPause, so they only fire while
        // this page is resumed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PantryUpdatedNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onPantryUpdatedNotification, intentFilter);
		
		IntentFilter intentFilter2 = new IntentFilter("NewSyncDataAvailableNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onNewSyncDataNotification, intentFilter2);

        super.onResume();
    }
	
	@Override
	public void onPause() {
		// The progress dialog is removed while paused, and both receivers are unregistered to
		// balance onResume.
		this.removeProgressDialog();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onPantryUpdatedNotification);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onNewSyncDataNotification);
        super.onPause();
    }
	
	/**
	 * Empties the bitmap cache, detaches drawables from the list container's view tree and then
	 * requests a garbage collection.
	 */
	@Override
    public void onDestroy() {
        super.onDestroy();

        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
        }
        
        if (view != null) {
        	unbindDrawables(view.findViewById(R.id.pantryListLinear));
        }
        
        System.gc();
    }
	
	/**
	 * Recursively clears background callbacks. Children are removed from every ViewGroup except an
	 * AdapterView, since removeAllViews on an AdapterView throws. Any exception is discarded.
	 */
	private void unbindDrawables(View view) {
		try {
		    if (view !=null && view.getBackground() != null) {
		        view.getBackground().setCallback(null);
		    }
		    if (view !=null && view instanceof ViewGroup) {
		        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
		            unbindDrawables(((ViewGroup) view).getChildAt(i));
		        }
		        if (!(view instanceof AdapterView)) {
		        	((ViewGroup) view).removeAllViews();
		        }
		    }
		}
		catch (Exception e) {
		}

	}
	
	/**
	 * Registered in onResume under "NewSyncDataAvailableNotification", and the next one under
	 * "PantryUpdatedNotification".
	 */
	private BroadcastReceiver onNewSyncDataNotification = new RefreshReceiver(this);
	
	private BroadcastReceiver onPantryUpdatedNotification = new ListRefreshReceiver3(this);
	public boolean premiumApp = false;
	Location myLocation = null;
	public boolean searchFinish = false;

	public AppMessage appMsg  = null;
	
	boolean shouldShowKiipRewardsDialog = false;
	/**
	 * onActivityResult posts AnotherPantryRunnable here, so it runs after the result handling
	 * returns.
	 */
	private final Handler handler = new NoOpMessageHandler(this);

	/**
	 * Static nested task that keeps an explicit fragment reference. It gets an image either from a
	 * web address or from a content URI and, on success, records the local photo for the item and
	 * reloads the list.
	 */
	public static class ImageDownloadTask extends AsyncTask<Void, Void, Boolean>  {
	   final PantryFragment fragment;
	   public Context context;
	   String onlinePhotoLocation;
	   String newFileName;
	   boolean createSmallImage;
	   long itemId;
	   boolean isUri;
	   Uri uri;

  
   
	   public ImageDownloadTask(PantryFragment fragment, Context context, long itemId, String onlinePhotoLocation, String newFileName, boolean createSmallImage, boolean isUri, Uri uri) {
		
			this.fragment = fragment;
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
	   protected Boolean doInBackground(Void... params) {
	   
			// isUri selects the source: false downloads onlinePhotoLocation and true copies from
			// uri; both write under newFileName.
			boolean downloadResult = (!this.isUri) ? Utility.downloadWebImage(context, this.onlinePhotoLocation, this.newFileName, this.createSmallImage) : Utility.downloadImageFromUri(context, this.uri, this.newFileName, this.createSmallImage);

			return downloadResult;
	   }
   
	   @Override
	   protected void onPostExecute(Boolean result) {

		   // On a false result nothing changes, and the item keeps its previous photo fields.
		   if (result) {
			   fragment.itemDAO.setItemPhotoLocallyResetOnline(itemId);
		   
			   // Callers pass the item id as the file name, so item 42 is stored as
			   // "gk/.images/42.jpg".
			   String imagePath = "gk/.images/" + this.newFileName  + ".jpg";
			   fragment.itemDAO.setItemPhotoLocally(this.itemId, imagePath);	
			
				// start sync process
				Utility.startPostNewSync(context);
			
				// The cache is emptied so the row loads the new file instead of a cached bitmap.
				fragment.mMemoryCache.evictAll();
			
				int reloadPosition = fragment.getListView().getFirstVisiblePosition();
				View vw = fragment.getListView().getChildAt(0);
				int reloadTop = (vw == null) ? 0 : vw.getTop();
				fragment.setupListAdapter(reloadPosition, reloadTop);

			}
	  }
	 }

	/**
	 * Holds the views of one list row plus a back-reference to the fragment. The constructor sets
	 * only the fragment, so every view field starts null until it is assigned.
	 */
	public static class PantryListWrapper {
		final PantryFragment fragment;
		TextView expiryLabelTextView;
		public LinearLayout quickEditLinearLayout;
		public Button toggleHeaderButton;
		public Button stockExpiryHeaderButton;
		public LinearLayout qtyLinearLayout;
		public ImageView repeatImageView;
		public ImageView alertImageView;
		public ImageView deleteImageView;
		public ImageView stockPlus;
		public ImageView stockMinus;
		public ImageView quantityPlus;
		public ImageView quantityMinus;
		public TextView stockTextView;
		public TextView qtyIncrTextView;
		public TextView stockIncrTextView;
		public ImageView inListImageView;
		public TextView nameTextView;
		public TextView categoryTextView;
		public ImageView itemPhoto;
		public TextView expiryTextView;
		public TextView expiryStockTextView;
		public LinearLayout stockLayout;
		public LinearLayout expiryLayout;
		public LinearLayout nameLayout;
		public RelativeLayout itemLayout;
		public LinearLayout photoLayout;
		public LinearLayout headerLayout;
		public TextView headerName;
		public ImageView autoAddImageView;
		public Button qtyBadge;
		public ImageView menuButton;
		public BadgeTextView badge;
		public View headerDivider;
		public LinearLayout rowDivider;
		public TextView stockLabelTextView;
		public LinearLayout stockLinearLayout;
		public TextView noteTextView; 
		public TextView yearTextView;
	    public TextView monthTextView;
	    public TextView dayTextView;
	    public TextView pantryTextView;

	
		public PantryListWrapper(PantryFragment frag) {
			fragment = frag;
		}
	}
}
