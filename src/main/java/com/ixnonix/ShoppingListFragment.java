/*
 * Runs one shopping list page. It loads the list's rows through the DAOs, groups them under header
 * rows, shows them with running cart totals and a checked-item badge, and hosts the quick-add
 * search bar. Most user actions arrive through listener objects that hold this fragment and call
 * back into its public fields and methods, so many fields are shared mutable state. The dialog
 * helpers fill the shared listNames and selections arrays, and those listeners read them back.
 * Edits write to the database, queue a sync through Utility.startPostNewSync, then rebuild the
 * adapter at the current scroll position.
 */
package com.ixnonix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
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
import android.view.MenuInflater;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.ixnonix.model.BaseListPriceVO;
import com.ixnonix.model.CartVO;
import com.ixnonix.model.CartVO.SortParameter;
import com.ixnonix.model.CheckoutSummary;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.PantryListVO;
import com.ixnonix.model.ShoppingListSelectionVO;
import com.ixnonix.model.ShoppingListVO;
import com.ixnonix.services.ProductLookupService;
import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.simonvt.messagebar.MessageBar;

import unnamed.ShoppingListDataReceiver;
import unnamed.ItemViewButtonClickListener;
import unnamed.SearchButtonClickListener2;
import unnamed.VoiceSearchClickListener;
import unnamed.ImageViewClickForwarder;
import unnamed.SearchAddClickListener4;
import unnamed.SortClickListener3;
import unnamed.TopMenuClickListener3;
import unnamed.BitmapMemoryCache;
import unnamed.ItemLongClickListener3;
import unnamed.CacheClearReceiver;
import unnamed.RefreshClickListener;
import unnamed.DoneClickListener;
import unnamed.EmptyLayoutHideListener2;
import unnamed.SearchItemClickListener4;
import unnamed.SearchEditorActionListener4;
import unnamed.SearchAddClickListener5;
import unnamed.CategorySearchClickListener2;
import unnamed.QuantitySearchClickListener;
import unnamed.PrioritySearchClickListener;
import unnamed.SizeSearchClickListener2;
import unnamed.BarcodeClickListener2;
import unnamed.UnitSearchClickListener2;
import unnamed.SearchTextWatcher4;
import unnamed.SearchAddDelayTask;
import unnamed.ItemSelectionListener2;
import unnamed.CheckedStatusDialogListener;
import unnamed.DismissRefreshListener;
import unnamed.SortMenuItemClickListener4;
import unnamed.SortDialogClickListener4;
import unnamed.ListMenuItemClickListener;
import unnamed.ShoppingListMenuClickListener;
import unnamed.HistoryClickListener;
import unnamed.FragmentSelectionListener2;
import unnamed.MoveItemsDialogClickListener;
import unnamed.MoveCancelRefreshClickListener;
import unnamed.MoveFragmentDialogShowListener;
import unnamed.CopyItemsDialogClickListener;
import unnamed.CopyCancelRefreshClickListener;
import unnamed.CopyFragmentDialogShowListener;
import unnamed.TagItemsClickListener;
import unnamed.TagCancelRefreshClickListener;
import unnamed.TagDialogShowListener;
import unnamed.FavButtonClickListener;
import unnamed.ItemSelectionChangeListener2;
import unnamed.TagDeleteListener;
import unnamed.DialogDismissListener2;
import unnamed.TypefaceDialogShowListener;
import unnamed.FloatStringComparator3;
import unnamed.QuantityDialogClickListener;
import unnamed.RefreshListClickListener2;
import unnamed.TypefaceDialogShowListenerAlt;
import unnamed.ScanMenuItemClickListener;
import unnamed.ScanChoiceClickListener;
import unnamed.CheckoutButtonClickListener;
import unnamed.ItemContextMenuClickListener;
import unnamed.ItemMenuDialogClickListener;
import unnamed.PhotoMenuItemClickListener2;
import unnamed.ItemPhotoDialogListener2;
import unnamed.SelectionChoiceListener3;
import unnamed.AddRemoveListsListener;
import unnamed.DialogDismissRefreshListener;
import unnamed.RefreshAllRunnable;
import unnamed.ShoppingListSelectListener;
import unnamed.MoveItemToListListener;
import unnamed.CheckoutButtonTouchListener;
import unnamed.DismissCancelListener2;
import unnamed.QuickEditClickListener;
import unnamed.ClickForwardListener;
import unnamed.AsyncDrawable5;
import unnamed.ImageLoadTask2;
import unnamed.SaveImageTask2;
import unnamed.ShoppingListAdapter2;
import unnamed.SearchDismissTouchListener2;
import unnamed.PipeTokenizer2;
import unnamed.ShoppingItemCursorAdapter;
import unnamed.GroceryDao;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ShoppingListDao;
import unnamed.SyncDao;
import unnamed.TimedText;
import unnamed.Logger;
import unnamed.GradientRoundRectDrawable;
import unnamed.Utility;
import unnamed.BadgeTextView;
import unnamed.PullToRefreshAttacher;
import unnamed.AppMessage;
import unnamed.ErrorReporter;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.CheckBox;

/**
 * The lint check is suppressed because the class has constructors that take arguments. When the
 * system recreates the fragment it calls the no-argument constructor. listId, listName, sortType
 * and the barcode fields are then read back from the saved bundle in onActivityCreated.
 */
@SuppressLint("ValidFragment")
public class ShoppingListFragment extends SherlockListFragment {
	private String TAG ="ShopListFragment";
	private static final int ITEM_EXISTS_IN_MULTIPLE = 1;

	/**
	 * Sort type names. refreshLocalData compares sortType against the same literal values,
	 * case-insensitively, and showSortPopupMenu uses them to hide the entry for the current sort.
	 */
	public static final String sortByCategory = "Category";
	public static final String sortByChecked = "Checked";
	public static final String sortByFavs = "Favs";
	public static final String sortByItemName = "ItemName";
	public static final String sortByPriority = "Priority";
	public static final String sortByTag = "Tag";

	/**
	 * Filled in onCreateView: shoppingListDAO from DatabaseManager.getCategoryDao, itemDAO from
	 * getShoppingDao and commonDAO from getGroceryDao. The listener objects and the inner task
	 * classes reach the database through these public fields.
	 */
	public ShoppingListDao shoppingListDAO = null;
	public ItemDao itemDAO = null;
	private SyncDao syncDAO = null;
	public GroceryDao commonDAO = null;
	public LinearLayout optionsToolBar;
	public LinearLayout actionContainer;
	public RelativeLayout emptyLayout;

	public AlertDialog alert;
	/**
	 * Written to the saved instance state and read back in onActivityCreated.
	 */
	public boolean editMode = false;

	public SherlockFragmentActivity context;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	/**
	 * The current grouping. It comes from the value stored per list by the DAO, or from the saved
	 * bundle, and it selects both the comparator chain and the header labels in refreshLocalData.
	 */
	public String sortType = sortByCategory;
	/**
	 * Currency symbol put in front of every formatted amount. It is read from the "currencySymbol"
	 * preference and is empty when that preference is unset.
	 */
	public String priceSymbol ="";
	/**
	 * listId is the list this page shows. selectedItemId is the item that the price, quantity and
	 * photo flows act on: it is set before a dialog or activity opens and read when the result
	 * comes back.
	 */
	public long listId, selectedItemId;
	public String listName;
	private boolean viewPaused;

	/**
	 * This fragment's page index in the host activity, passed to setActivePosition and
	 * refreshView.
	 */
	public int position;
	/**
	 * The rows being shown, header rows included. Positions stored in menuContextValues index into
	 * this list, so rebuilding it between opening an item menu and handling the choice would shift
	 * which row is acted on.
	 */
	public List<CartVO> shoppingLists;
	/**
	 * Describes the item whose menu is open. Its "position" entry is an Integer index into
	 * shoppingLists.
	 */
	public Map menuContextValues;
	private View view;

	private List<ShoppingListSelectionVO> listData=null;
	/**
	 * Label and checked-state arrays for the choice dialog that is open. Each dialog helper
	 * overwrites them and the listener objects read them back, so only one dialog's state is held
	 * at a time.
	 */
	public CharSequence[] listNames=null;
	private CharSequence[] listTagNames=null;
	public boolean[] selections;
	public CharSequence[] itemNames;
	/**
	 * Item ids that the aisle-tag assignment applies to. processItemMenuSelections fills it with
	 * one item before opening the tag dialog.
	 */
	public List<Long> itemSelections;
	/**
	 * One row per list, saying whether the item is on it. Filled for the add/remove-across-lists
	 * dialog.
	 */
	public List<PantryListVO> multipeListData;
	public LinearLayout searchContainer;
	public Button searchDoneButton;
	private RelativeLayout shopListLayout;
	private ShoppingListAdapter2 adapter;
	/**
	 * Set up in onCreateView. df and dfSize print up to two decimals and drop trailing zeros, so
	 * 2.5 prints as "2.5" and 3.0 as "3". dfPrice always prints two decimals, so 2.5 prints as
	 * "2.50".
	 */
	public DecimalFormat df;
	public DecimalFormat dfPrice;
	public DecimalFormat dfSize;
	public String searchStringToAppend ="";
	public String searchType ="name";
	public CartVO searchSelectedCartVO = null;
	public List<String> searchTypeList =new ArrayList<String>();
	public MyAutoCompleteTextView searchTextView;
	ImageView favButton;
	public ImageView checkoutButton;
	public ImageView searchAddButton;
	public Button unitButton, sizeButton, qtyButton, categoryButton, prioButton;
	public int selectedShoppingListPosition =0;
	public Button doneButton;
	public MessageBar mMessageBar;
    public Typeface tfBold;
    public Typeface tfRegular;
    public Typeface tfLight;
    private Typeface typeface;

    /**
     * Pixel values of CORNER_RADIUS and MARGIN for the current screen density, computed in
     * onCreateView.
     */
    private int mCornerRadius;
    private int mMargin;

	// Checked item count badge
	public BadgeTextView badge;
	public ImageView badgeButton;
	public ImageView addImageView;
	/**
	 * The number shown on the badge. getListItemNamesWithHeader recomputes it on every adapter
	 * rebuild, and onUndo changes it by one.
	 */
	public int checkedItemCount =0;
	private TextView checkedCountTextView;
	private LinearLayout totalLayout;
	private TextView inCartLabel, onListLabel;
	private PopupMenu popupMenu=null;
	private AlertDialog searchDialog;
	private PullToRefreshAttacher mPullToRefreshAttacher;

	/**
	 * Refilled on every getPriceCount call with the totals for checked rows, so it matches the
	 * most recent refreshPriceDetails.
	 */
	public CheckoutSummary checkoutSummary = new CheckoutSummary();

	/**
	 * The file and path read when photo results with request codes 4 and 101 come back.
	 */
	public File imageFile = null;
	public String imageLocation;
	/**
	 * Bitmap cache keyed by string. onActivityResult and ImageDownloadTask clear it whenever item
	 * photos may have changed, so rows load their images again.
	 */
	public LruCache<String, Bitmap> mMemoryCache;
	/**
	 * When scanType is "add", a scanned item is added or its quantity raised; any other value
	 * checks it off. When scanMultiple is true, the scanner is launched again after each handled
	 * result.
	 */
	public String scanType ="add";
	public boolean scanMultiple =true;

	public RelativeLayout categoryButtonLayout, qtyButtonLayout, prioButtonLayout, sizeButtonLayout, unitButtonLayout;

    /**
     * The last scanned barcode and its format. They are kept in the saved instance state and
     * passed to the lookup service and to the new-item editor.
     */
    public String barcodeValue;
	public String barcodeType;
	public String resultItemName =null;

	/**
	 * Set in onActivityResult when a network barcode lookup starts. onResume, which runs after the
	 * result is delivered, turns it into the progress dialog and clears it.
	 */
	private boolean showProgressBar =false;
	public List<String> listItemNameList = new ArrayList<String>();

	public boolean inSearchAddMode=false;

	public boolean scrollEnabled=false;

	public String searchSortType ="Name";

	/**
	 * Names the pending action for the shared two-button dialog callback. onPositiveButtonPressed
	 * acts only on "addNewListItem".
	 */
	public String dialogAction =null;

	String countryCode ="US";
	public boolean showSearchKeyboard = true;
	/**
	 * When true, checked rows are sorted by checked state first and grouped under one
	 * checked-items header instead of their usual group.
	 */
	public boolean moveCheckedItemsToBottom =true;
	public boolean autoSubtractInventoryStock =false;

	public boolean setPriceWhenCheckedOff =false;

	public List<ShoppingListVO> shopListData = null;

	/**
	 * Read from a preference whose key includes listId, so each list keeps its own value.
	 */
	public boolean collapseCheckedItemGroup=false;

	private PopupMenu catPopupMenu;

	private PopupMenu prioPopupMenu;

	private PopupMenu qtyPopupMenu;

	private PopupMenu sizePopupMenu;

	private PopupMenu unitPopupMenu;

	public boolean autoCheckOffMultipleLists =false;
	/**
	 * Aisle tags loaded with shoppingListDAO.getListTags. The tag dialogs index it directly, so it
	 * must be loaded before they open.
	 */
	public List<TimedText> listTags =null;

	public boolean premiumApp= false;

	Location myLocation =null;

	public boolean touchedCheckoutButton =false;

	ItemVO lookupItemVO;


	private boolean initiateSearch=false;

	public boolean searchFinish =false;


	SearchDismissTouchListener2 myGestureListener;

	/**
	 * The error message on screen, if any. It is cancelled before a new one is shown so messages
	 * do not stack.
	 */
	public AppMessage appMsg =null;

	boolean enableKliipRewards;
	String enableCurrency;
	boolean shouldShowKiipRewardsDialog =false;

	/**
	 * Registered in onResume and unregistered in onPause. ShoppingListDataReceiver is bound to the
	 * barcode lookup completion broadcast and CacheClearReceiver to the new sync data broadcast.
	 */
	private BroadcastReceiver onBarcodeLookupCompletedNotification = new ShoppingListDataReceiver(this);
	private BroadcastReceiver onNewSyncDataNotification = new CacheClearReceiver(this);

	/**
	 * Used when the system recreates the fragment. Fields keep their defaults until
	 * onActivityCreated restores them from the bundle.
	 */
	public ShoppingListFragment(){

	}

	public ShoppingListFragment(long listId, String listName, int position) {
		this.listId = listId;
		this.listName = listName;
		this.position = position;
	}

	/**
	 * When initiateSearch is true, setupSearchContainer starts SearchAddDelayTask once the search
	 * bar is wired up.
	 */
	public ShoppingListFragment(long listId, String listName, int position, boolean initiateSearch) {
		this.listId = listId;
		this.listName = listName;
		this.position = position;
		this.initiateSearch = initiateSearch;
	}

	/**
	 * Factory wrappers over the constructors. The arguments go straight into fields, not into an
	 * arguments Bundle.
	 */
	public static ShoppingListFragment newInstance(long listId, String listName, int position) {
		ShoppingListFragment shoppingListFragment = new ShoppingListFragment(listId, listName, position);

		return shoppingListFragment;
	}

	public static ShoppingListFragment newInstance(long listId, String listName, int position, boolean initiateSearch) {
		ShoppingListFragment shoppingListFragment = new ShoppingListFragment(listId, listName, position, initiateSearch);

		return shoppingListFragment;
	}

	/**
	 * Inflates the layout, builds formatters, fonts and DAO handles, reads the display
	 * preferences, connects the toolbar buttons to their listener objects and creates the bitmap
	 * cache. It runs before onActivityCreated, so the collapse preference read here uses the
	 * listId from the constructor. onActivityCreated reads that preference again after any
	 * restore.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getSherlockActivity();
		view = (View)inflater.inflate(R.layout.shopping_list, container, false);

		// Converts the dp constants to pixels with rounding. At density 1.5 the corner radius 6
		// becomes (int)(9.0 + 0.5) = 9, and the margin 2 becomes (int)(3.0 + 0.5) = 3.
		final float scale = context.getResources().getDisplayMetrics().density;
		mCornerRadius = (int) (CORNER_RADIUS * scale + 0.5f);
		mMargin = (int) (MARGIN * scale + 0.5f);

		GradientRoundRectDrawable.shadowEnabled=false;

		// The pattern allows five decimals, but the setters narrow each formatter to between 0 and
		// 2 fraction digits.
		df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(0);
		df.setMaximumFractionDigits(2);

		dfPrice = new DecimalFormat("0.00000");
		dfPrice.setMinimumFractionDigits(2);
		dfPrice.setMaximumFractionDigits(2);

		dfSize = new DecimalFormat("0.00000");
		dfSize.setMinimumFractionDigits(0);
		dfSize.setMaximumFractionDigits(2);
        this.tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        this.tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.tfLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");

		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		itemDAO = DatabaseManager.getShoppingDao(context);
		commonDAO = DatabaseManager.getGroceryDao(context);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		searchSortType = prefs.getString("searchSortType", searchSortType);
		priceSymbol = prefs.getString("currencySymbol", "");
		countryCode =prefs.getString("countryCode", "US");
		showSearchKeyboard = prefs.getBoolean("showSearchKeyboard", true);

		moveCheckedItemsToBottom = prefs.getBoolean("moveCheckedItemsToBottom", true);

		this.autoSubtractInventoryStock = prefs.getBoolean("autoSubtractInventoryStock", false);
		this.setPriceWhenCheckedOff = prefs.getBoolean("setPriceWhenCheckedOff", false);

		// The key includes the list id, so list 7 reads "collapseCheckedItemGroup7".
		collapseCheckedItemGroup = prefs.getBoolean("collapseCheckedItemGroup"+listId, false);
		autoCheckOffMultipleLists = prefs.getBoolean("autoCheckOffMultipleLists", true);

		// A single editor kept in a public field for the listener objects to write preferences
		// through.
		editor = prefs.edit();

		// The flag is added to the whole activity window, not only to this page.
		if(prefs.getBoolean("keepScreenOn", false)){
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		shopListLayout = (RelativeLayout)view.findViewById(R.id.recipeItemLayout);
		ImageView barcodeButton = (ImageView) view.findViewById(R.id.barcodeImageView);
		ImageView historyButton = (ImageView) view.findViewById(R.id.historyImageView);
		favButton = (ImageView) view.findViewById(R.id.favImageView);
		checkoutButton = (ImageView) view.findViewById(R.id.checkoutImageView);

		ImageView quickEditIcon = (ImageView)view.findViewById(R.id.quickEditIcon);
		searchAddButton = (ImageView)view.findViewById(R.id.searchAddButton);
		ImageView itemViewIcon = (ImageView)view.findViewById(R.id.itemViewIcon);
		LinearLayout clickForwardLayout = (LinearLayout)view.findViewById(R.id.clickForwardLayout);
		ImageView sortButton = (ImageView) view.findViewById(R.id.sortImageView);
		ImageView topMenuButton = (ImageView) view.findViewById(R.id.topMenuImageView);
		emptyImageAddButton = (Button)view.findViewById(R.id.emptyImageAddButton);
		emptyLayout = (RelativeLayout)view.findViewById(R.id.emptyLayout);
		searchContainer = (LinearLayout)view.findViewById(R.id.searchContainer);
		actionContainer = (LinearLayout)view.findViewById(R.id.actionContainer);
		totalLayout = (LinearLayout)view.findViewById(R.id.totalLayout);
		inCartLabel =(TextView)view.findViewById(R.id.inCartLabel);
		onListLabel =(TextView)view.findViewById(R.id.onListLabel);
		badgeButton = (ImageView)view.findViewById(R.id.badgeButton);
		badge = new BadgeTextView(context, badgeButton);
		// This cast, like the other casts to ShoppingListMainActivity, requires that activity as
		// the host; any other host throws ClassCastException.
		mMessageBar =((ShoppingListMainActivity)context).getMessageBar();
		premiumApp= prefs.getBoolean("plc", false);

		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
		inCartLabel.setTypeface(typeface);
		onListLabel.setTypeface(typeface);

		// The page starts in action mode. The search container is INVISIBLE rather than GONE, so
		// it still takes up its layout space.
		actionContainer.setVisibility(View.VISIBLE);
		searchContainer.setVisibility(View.INVISIBLE);

		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

		barcodeButton.setOnClickListener(new BarcodeClickListener2(this));
		historyButton.setOnClickListener(new HistoryClickListener(this));
		favButton.setOnClickListener(new FavButtonClickListener(this));
		checkoutButton.setOnClickListener(new CheckoutButtonClickListener(this));
		checkoutButton.setOnTouchListener(new CheckoutButtonTouchListener(this));
		quickEditIcon.setOnClickListener(new QuickEditClickListener(this, quickEditIcon));
		clickForwardLayout.setOnClickListener(new ClickForwardListener(this, itemViewIcon));
		itemViewIcon.setOnClickListener(new ItemViewButtonClickListener(this));
		searchAddButton.setOnClickListener(new SearchButtonClickListener2(this));

		ImageView voiceSearchButton = (ImageView) view.findViewById(R.id.voiceSearchButton);
		voiceSearchButton.setOnClickListener(new VoiceSearchClickListener(this, voiceSearchButton));

		ImageView voiceSearchTextView = (ImageView) view.findViewById(R.id.voiceSearchTextView);
		// Tapping this image forwards the click to the voice search button, so both start the same
		// flow.
		voiceSearchTextView.setOnClickListener(new ImageViewClickForwarder(this, voiceSearchButton));

		emptyImageAddButton.setSoundEffectsEnabled(false);
		emptyImageAddButton.setOnClickListener(new SearchAddClickListener4(this));

		sortButton.setOnClickListener(new SortClickListener3(this));

		topMenuButton.setOnClickListener(new TopMenuClickListener3(this));

		// Sizes the cache to one eighth of the app's memory class, in bytes. A 64 MB class gives
		// 1024 × 1024 × 64 / 8 = 8,388,608.
		final int memClass = ((ActivityManager) context.getSystemService(
				Context.ACTIVITY_SERVICE)).getMemoryClass();

		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = 1024 * 1024 * memClass / 8;

		mMemoryCache = new BitmapMemoryCache(this, cacheSize);

		// The root view takes focus, so the page does not open with a child such as the search
		// field focused.
		view.setFocusableInTouchMode( true );
		view.requestFocus();
		return view;
	}

	Button emptyImageAddButton;

	/**
	 * Restores the fields written by onSaveInstanceState, using the same keys, or on a fresh start
	 * reads the list's stored sort type. It then installs the touch listener shared by the list
	 * and its empty views, replaces the bitmap cache, builds the adapter and wires up the search
	 * bar.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			// The boxed casts need these keys to be present. A bundle without "listId" or
			// "editMode" would unbox null and throw.
			this.listId = (Long) savedInstanceState.get("listId");
			sortType = (String) savedInstanceState.get("sortType");
			editMode = (Boolean) savedInstanceState.get("editMode");
			scanType =savedInstanceState.getString("scanType");
			listName =savedInstanceState.getString("listName");
			barcodeType =savedInstanceState.getString("barcodeType");
			barcodeValue =savedInstanceState.getString("barcodeValue");
		} else {
			sortType =shoppingListDAO.getListSortType(listId);
		}
		// Read again because listId may have just been restored, which changes the preference key.
		collapseCheckedItemGroup = prefs.getBoolean("collapseCheckedItemGroup"+listId, false);

		Map params2 = new HashMap();
		params2.put("sortType", sortType);

		ErrorReporter.logEvent("ShoppingListFragment: Sort Type",params2);

		// Must be created before setupListAdapter, which attaches this same listener to the list's
		// empty view.
		myGestureListener = new SearchDismissTouchListener2(this, context);

		getListView().setOnTouchListener(myGestureListener);

		emptyLayout.setOnTouchListener(myGestureListener);

		// Replaces the cache built in onCreateView with a new one of the same size, so any bitmap
		// cached before this point is dropped.
		final int memClass = ((ActivityManager) getActivity().getSystemService(
				Context.ACTIVITY_SERVICE)).getMemoryClass();

		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = 1024 * 1024 * memClass / 8;

		mMemoryCache = new BitmapMemoryCache(this, cacheSize);

		setupListAdapter();

		setupSearchContainer();

		enableKliipRewards = prefs.getBoolean("enableKliipRewards", false);
		enableCurrency = prefs.getString("enableCurrency", "N");
	}

	/**
	 * Re-reads the premium preference. Only for non-premium users, or when rewards are enabled,
	 * does it check the stored last-shown date with Utility.isExpired. If the date has expired, it
	 * raises the rewards-dialog flag. This method sets the flag to true but never back to false.
	 */
	private void calculateIfKiipRewardsDialogShouldBeShown() {
		premiumApp= prefs.getBoolean("plc", false);
		if(!premiumApp || enableKliipRewards) {

			String dateLastShownKiipReward = prefs.getString("dateLastShownKiipReward", null);
			Log.d("ShoppingListFragment", "dateLastShownKiipReward :"+dateLastShownKiipReward+" Utility.shouldShowKiipRewardsDialog(dateLastShownKiipReward) :"+Utility.isExpired(dateLastShownKiipReward));

			if(Utility.isExpired(dateLastShownKiipReward)) {
				shouldShowKiipRewardsDialog = true;
			}
		}

	}



	/**
	 * Full rebuild from the database. It reloads the rows for the current sort type, recomputes
	 * item names and the checked count, installs a new adapter, refreshes the totals and restyles
	 * the badge. getListItemNamesWithHeader sets checkedItemCount, so it must run before the badge
	 * text is set.
	 */
	public void setupListAdapter() {
		shoppingLists =shoppingListDAO.getCartContents(listId, sortType, moveCheckedItemsToBottom);
		listItemNameList = getListItemNamesWithHeader();
		adapter = new ShoppingListAdapter2(this, context);
		this.setListAdapter(adapter);

		refreshPriceDetails();


		badge.setText(df.format(checkedItemCount));

		badge.setBadgePosition(2);
		badge.setSingleLine(true);
		badge.setBadgeMargin(0, 12);

		badge.setBadgeBackgroundColor(Color.parseColor("#DC6A57"));

		badge.setTextSize(12);
		badge.show();

		DragSortListView listView =(DragSortListView)getListView();

		premiumApp= prefs.getBoolean("plc", false);

		// The long-press listener is attached only above API level 10. On older versions a long
		// press on a row does nothing here.
		if(Build.VERSION.SDK_INT > 10){
			listView.setOnItemLongClickListener(new ItemLongClickListener3(this));
		}
		// The empty view gets the same touch listener as the list, so touching an empty page
		// behaves like touching the list.
		empty = getListView().getEmptyView();

		empty.setOnTouchListener(myGestureListener);
	}

	/**
	 * Reads the stored sort type first, so a sort chosen since the last build takes effect. It
	 * then rebuilds and restores the scroll: setSelectionFromTop(12, -40) puts row 12 with its top
	 * 40 px above the top of the list.
	 */
	private void setupListAdapter(int scrollPos, int topOffset) {
		sortType =shoppingListDAO.getListSortType(listId);
		setupListAdapter();
        getListView().setSelectionFromTop(scrollPos, topOffset);
	}

	/**
	 * Resets checkedItemCount and counts rows whose checked flag is "Y" in any case. Returns every
	 * row's item name in order, header rows included, so indexes line up with shoppingLists.
	 */
	private List<String> getListItemNamesWithHeader() {
		checkedItemCount =0;
		List<String> listItemNames = new ArrayList<String>();
		for(CartVO vo : shoppingLists){
			if(vo.getChecked().equalsIgnoreCase("Y")){
				checkedItemCount ++;
			}
			listItemNames.add(vo.getItemName());
		}
		return listItemNames;
	}

	/**
	 * Wires up the quick-add bar. The autocomplete field splits its text with PipeTokenizer2 and
	 * takes suggestions from a cursor adapter over itemDAO search results. The criteria buttons,
	 * text watcher and editor-action listener all act on the same field.
	 */
	private void setupSearchContainer() {
		searchTypeList.add("name");
		searchTextView = (MyAutoCompleteTextView)view.findViewById(R.id.multiInputTextView);
		doneButton = (Button)view.findViewById(R.id.doneButton);
		searchDoneButton = (Button)view.findViewById(R.id.searchDoneButton);
		searchTextView.setTokenizer(new PipeTokenizer2(this, (byte) 0));
		addImageView = (ImageView)view.findViewById(R.id.addImageView);
		categoryButton = (Button)view.findViewById(R.id.categoryButton);
		qtyButton = (Button)view.findViewById(R.id.qtyButton);
		prioButton = (Button)view.findViewById(R.id.prioButton);
		sizeButton = (Button)view.findViewById(R.id.sizeButton);
		unitButton = (Button)view.findViewById(R.id.unitButton);
		optionsToolBar = (LinearLayout)view.findViewById(R.id.optionsToolBar);
		categoryButtonLayout = (RelativeLayout)view.findViewById(R.id.categoryButtonLayout);
		qtyButtonLayout = (RelativeLayout)view.findViewById(R.id.qtyButtonLayout);
		prioButtonLayout = (RelativeLayout)view.findViewById(R.id.prioButtonLayout);
		sizeButtonLayout = (RelativeLayout)view.findViewById(R.id.sizeButtonLayout);
		unitButtonLayout = (RelativeLayout)view.findViewById(R.id.unitButtonLayout);

		Cursor cursor = itemDAO.searchItems("Tom",listId, searchType, searchSortType);

		ShoppingItemCursorAdapter adapter3 = new ShoppingItemCursorAdapter(this, context, cursor, 0);

		searchTextView.setAdapter(adapter3);
        searchTextView.setThreshold(0);

        cursor.close();


		doneButton.setVisibility(View.GONE);
		doneButton.setOnClickListener(new RefreshClickListener(this));
		searchDoneButton.setVisibility(View.GONE);
		searchDoneButton.setOnClickListener(new DoneClickListener(this));
		searchTextView.setOnClickListener(new EmptyLayoutHideListener2(this));
		searchTextView.setSoundEffectsEnabled(false);
		searchTextView.setOnItemClickListener(new SearchItemClickListener4(this));
		// The keyboard's action key is labelled "Add". SearchEditorActionListener4 handles that
		// action.
		searchTextView.setImeActionLabel("Add", KeyEvent.KEYCODE_ENTER);
		searchTextView.setOnEditorActionListener(new SearchEditorActionListener4(this));
		addImageView.setOnClickListener(new SearchAddClickListener5(this));
		categoryButton.setOnClickListener(new CategorySearchClickListener2(this));
		qtyButton.setOnClickListener(new QuantitySearchClickListener(this));
		prioButton.setOnClickListener(new PrioritySearchClickListener(this));
		sizeButton.setOnClickListener(new SizeSearchClickListener2(this));
		unitButton.setOnClickListener(new UnitSearchClickListener2(this));
		searchTextView.addTextChangedListener(new SearchTextWatcher4(this));

		// Opened with initiateSearch, the page starts adding through SearchAddDelayTask instead of
		// waiting for a tap.
		if(initiateSearch){
			new SearchAddDelayTask(this).execute();
		}
	}

	/**
	 * Enables all five criteria buttons and their layouts again, undoing any disabling done by
	 * setupSearchCriteriaButtons.
	 */
	public final void enableAllSearchOptionButtons() {
		this.categoryButton.setEnabled(true);
		this.categoryButtonLayout.setEnabled(true);

		this.prioButton.setEnabled(true);
		this.prioButtonLayout.setEnabled(true);

		this.qtyButton.setEnabled(true);
		this.qtyButtonLayout.setEnabled(true);

		this.sizeButton.setEnabled(true);
		this.sizeButtonLayout.setEnabled(true);

		this.unitButton.setEnabled(true);
		this.unitButtonLayout.setEnabled(true);
	}

	/**
	 * Each criterion is marked in the search text by one character: "~" controls the quantity
	 * button, "#" size, "!" priority, "^" category and "@" unit. A button and its layout are
	 * disabled while its character appears anywhere in currentText, so the same criterion cannot
	 * be entered twice. For "Milk ~2 #1", quantity and size are disabled and the other three are
	 * enabled.
	 */
	public final void setupSearchCriteriaButtons(String currentText) {

		int qtyIndex = currentText.indexOf("~");
		int sizeIndex = currentText.indexOf("#");
		int prioIndex = currentText.indexOf("!");
		int catIndex = currentText.indexOf("^");
		int unitIndex = currentText.indexOf("@");


		if(qtyIndex != -1){
			this.qtyButton.setEnabled(false);
			this.qtyButtonLayout.setEnabled(false);
		}else{
			this.qtyButton.setEnabled(true);
			this.qtyButtonLayout.setEnabled(true);
		}
		if(sizeIndex != -1){
			this.sizeButton.setEnabled(false);
			this.sizeButtonLayout.setEnabled(false);
		}else{
			this.sizeButton.setEnabled(true);
			this.sizeButtonLayout.setEnabled(true);
		}
		if(prioIndex != -1){
			this.prioButton.setEnabled(false);
			this.prioButtonLayout.setEnabled(false);
		}else{
			this.prioButton.setEnabled(true);
			this.prioButtonLayout.setEnabled(true);
		}
		if(catIndex != -1){
			this.categoryButton.setEnabled(false);
			this.categoryButtonLayout.setEnabled(false);
		}else{
			this.categoryButton.setEnabled(true);
			this.categoryButtonLayout.setEnabled(true);
		}
		if(unitIndex != -1){
			this.unitButton.setEnabled(false);
			this.unitButtonLayout.setEnabled(false);
		}else{
			this.unitButton.setEnabled(true);
			this.unitButtonLayout.setEnabled(true);
		}
	}


	/**
	 * Recomputes totals from shoppingLists and writes the in-cart and whole-list strings. The
	 * getPriceCount call also refills checkoutSummary.
	 */
	public final void refreshPriceDetails() {
		Map priceCount =getPriceCount(shoppingLists);
		inCartLabel.setText(priceCount.get("inCartPrice").toString(), TextView.BufferType.SPANNABLE);
		onListLabel.setText(priceCount.get("totalCartPrice").toString(), TextView.BufferType.SPANNABLE);
	}

	/**
	 * Only a BitmapDrawable background is changed. mutate() gives this view its own drawable
	 * state, so switching the tiling to REPEAT does not change other views that share the same
	 * resource.
	 */
	public static void fixBackgroundRepeat(View view) {
		 Drawable bg = view.getBackground();
	        if(bg != null) {
	            if(bg instanceof BitmapDrawable) {
	                BitmapDrawable bmp = (BitmapDrawable) bg;
	                bmp.mutate(); // make sure that we aren't sharing state anymore
	                bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	            }
	        }
	}



	/**
	 * Left empty, so a tap on a row does nothing at the list level.
	 */
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    }



	/**
	 * Works out each non-header row's final price with its tax and coupon rules and adds them up.
	 * Every row adds to the list total. Only checked rows add to the in-cart total and to savings,
	 * taxes, item count and quantity. Returns both totals with priceSymbol and two decimals under
	 * "inCartPrice" and "totalCartPrice", and refills checkoutSummary.
	 */
	private final Map getPriceCount(List<CartVO> shoppingLists) {
		String coupon;
		float couponValue;
		float couponTypeId;
		String couponTaxBefrDisc;

		// This local formatter hides the df field and always prints two decimals.
		DecimalFormat df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		Map priceCount = new HashMap();
		Iterator<CartVO> iterator = shoppingLists.iterator();
		CartVO shoppingListVO;
		float totalCartPrice =0;
		float inCartPrice =0;
		boolean taxable = false;
		boolean taxable2 = false;
		float taxRate =0.f;
		float taxRate2 =0.f;

		int totalItems=0;
		float taxes = 0;
		float savings = 0;
		float totalQuantity =0;

		while (iterator.hasNext()) {
			shoppingListVO = iterator.next();
			if(!shoppingListVO.isHeaderElement()){

				// A row is taxed only when it is flagged "Y" and its rate is not zero. The second
				// rate is added only when the first applies, so rates of 6 and 2 give 8 percent.
				taxable = shoppingListVO.getTaxable().equalsIgnoreCase("Y") ? true : false;
				taxRate = shoppingListVO.getTaxRate();

				if(taxRate == 0){
					taxable = false;
				}

				if(taxable) {
					taxable2 = shoppingListVO.getTaxable2().equalsIgnoreCase("Y") ? true : false;
					taxRate2 = shoppingListVO.getTaxRate2();

					if(taxRate2 == 0){
						taxable2 = false;
					}

					taxable = taxable2 | taxable;

					if(taxable2) {
						taxRate = taxRate + taxRate2;
					}
				}
				// The per-row values start at 0. A branch that sets nothing, such as a flat coupon
				// larger than the price, adds nothing to any total.
				float quantity = 0;
				float discount=0;
				float taxAmount=0;
				float salePrice =0;
				float listPrice =0;
				float finalSalePrice =0;

				quantity =shoppingListVO.getQuantity();
				coupon =shoppingListVO.getCoupon();
				couponTypeId = shoppingListVO.getCouponTypeId();
				couponValue = shoppingListVO.getCouponValue();
				listPrice =shoppingListVO.getListPrice();
				couponTaxBefrDisc =shoppingListVO.getCouponTaxBefrDisc();

				// A null coupon flag is priced the same as "N".
				if(coupon != null && coupon.equalsIgnoreCase("Y")) {

					// A coupon flag with type 0 is priced like a plain row.
					if(couponTypeId == 0) {
						salePrice = quantity * listPrice;
						finalSalePrice = salePrice;
						if(taxable){
							taxAmount = salePrice * taxRate / 100;
							finalSalePrice = salePrice + taxAmount;
						}
					}else if(couponTypeId == 1) { // percent
						// Percent coupon. For 2 units at 5.00 with 10% tax and 20% off: taxing
						// first gives 10 + 1 = 11, minus 2.20, which is 8.80. Discounting first
						// gives 10 - 2 = 8, plus 0.80, also 8.80. The order changes the recorded
						// discount and tax but not the final price.
						salePrice = quantity * listPrice;
						if(couponValue > 0){
							if(taxable){
								if(couponTaxBefrDisc.equals("Y")){
									//Calculate tax first
									taxAmount = salePrice * taxRate / 100;
									salePrice = salePrice + taxAmount;
									discount = salePrice * couponValue / 100;
									finalSalePrice = salePrice - discount;
								}else{
									//Calculate discount first then Tax
									discount = salePrice * couponValue / 100;
									salePrice = salePrice - discount;
									taxAmount = salePrice * taxRate / 100;
									finalSalePrice = salePrice + taxAmount;
								}
							}else{
								discount = salePrice * couponValue / 100;
								finalSalePrice = salePrice - discount;
							}
						}else{
							finalSalePrice = salePrice;
							if(taxable){
								taxAmount = salePrice * taxRate / 100;
								finalSalePrice = salePrice + taxAmount;
							}
						}
					}else if(couponTypeId == 2) { // flat $ value
						//check if coupon value is not greater than the item list price
						if(listPrice > 0){
							//apply coupon if less than or equal
							if(couponValue <= listPrice){
								// Flat amount off the whole line, applied once whatever the
								// quantity. It applies only when the price is known and the coupon
								// is no larger than one unit's price. For 2 units at 5.00 with
								// 3.00 off and no tax, the result is 7.00.
								salePrice = quantity * listPrice;

								if(couponValue > 0){
									if(taxable){
										if(couponTaxBefrDisc.equals("Y")){
											taxAmount = salePrice * taxRate / 100;
											salePrice = salePrice + taxAmount;
											discount = couponValue;
											finalSalePrice = salePrice - discount;
										}else{
											discount = couponValue;
											salePrice = salePrice - discount;
											taxAmount = salePrice * taxRate / 100;
											finalSalePrice = salePrice + taxAmount;
										}
									}else{
										discount = couponValue;
										finalSalePrice = salePrice - discount;
									}
								}else{
									finalSalePrice = salePrice;
									if(taxable){
										taxAmount = salePrice * taxRate / 100;
										finalSalePrice = salePrice + taxAmount;
									}
								}
							}else{
								// coupon is greater than the price: not included in the total price
								;
							}
						}else{
							//price is unknown so we are going to ignore it
							//as we cannot apply coupon
						}
					}else if(couponTypeId == 3) { // flat $ value per item
						// Amount off each unit, applied only when it is below one unit's price.
						// For 2 units at 5.00 with 1.00 off, the discount is 2.00 and the price
						// before tax is 8.00. A coupon equal to or above the unit price makes this
						// row add 0.
						if(listPrice > 0){
							//check if coupon value is less than list price
							if(couponValue < listPrice){
								if(taxable){
									if(couponTaxBefrDisc.equals("Y")){
										// calculate sale price and tax first
										salePrice = listPrice * quantity;
										taxAmount = salePrice * taxRate / 100;
										salePrice = salePrice + taxAmount;

										//subtract coupon value * quantity
										discount = quantity *couponValue;
										finalSalePrice = salePrice - discount;


									}else{
										// subtract the coupon from each unit first, then add tax
										discount = quantity *couponValue;
										salePrice = (listPrice - couponValue) * quantity;
										taxAmount = salePrice * taxRate / 100;
										finalSalePrice = salePrice + taxAmount;
									}
								}else{
									discount = quantity *couponValue;
									salePrice = (listPrice - couponValue) * quantity;
									finalSalePrice = salePrice;
								}

							}else{
								//no discount to apply
								finalSalePrice =0;
							}
						}else{
							//price is unknown so we are going to ignore it
							//as we cannot apply coupon
						}
					}else if(couponTypeId == 4) { // Sale Price

						// The coupon value is the sale price per unit. A list price below it is
						// raised to match, so the discount is never negative. For list 5.00, sale
						// 3.00 and 2 units, the discount is 4.00 and the price before tax is 6.00.
						if(listPrice < couponValue){
							listPrice = couponValue;
						}
						discount = quantity * (listPrice - couponValue);
						salePrice = couponValue * quantity;
						finalSalePrice = salePrice;
						if(taxable){
							taxAmount = salePrice * taxRate / 100;
							finalSalePrice = salePrice + taxAmount;
						}
					}else if(couponTypeId == 5) { //  Buy quantity get quantity free

						// couponValue is the number of free units per paid unit, and the paid
						// units are quantity / (1 + couponValue) rounded up. For 3 units at 4.00
						// with 1 free, ceil(1.5) = 2 paid units: 8.00, with a discount of 4.00.
						if(taxable){
							salePrice = (float)Math.ceil(quantity/(1+couponValue)) * listPrice;
							discount = (listPrice* quantity) - salePrice;
							taxAmount = salePrice * taxRate / 100;
							finalSalePrice = salePrice + taxAmount;
						}else{
							finalSalePrice = (float)Math.ceil(quantity/(1+couponValue)) * listPrice;
							discount = (listPrice* quantity) - finalSalePrice;

						}
					}
				}else{
					// Plain row: quantity times price, plus tax when taxed.
					finalSalePrice = quantity * listPrice;
					if(taxable){
						taxAmount = finalSalePrice * taxRate / 100;
						finalSalePrice = finalSalePrice + taxAmount;
					}
				}

				// The checked flag is compared case-sensitively with "Y" here. An unchecked row
				// adds only to the list total.
				if(shoppingListVO.getChecked().equals("Y")) {
					savings = savings + discount;
					taxes = taxes + taxAmount;
					totalCartPrice += finalSalePrice;
					inCartPrice += finalSalePrice;
					totalItems ++;
					totalQuantity += quantity;
				}else{
					totalCartPrice += finalSalePrice;
				}

		}
		}

		// priceSymbol comes before the amount, so "$" and 12.5 give "$12.50".
		String inCartPrice2 = priceSymbol + df.format(inCartPrice);
		String totalCartPrice2 = priceSymbol + df.format(totalCartPrice);
		priceCount.put("inCartPrice", inCartPrice2);
		priceCount.put("totalCartPrice", totalCartPrice2);

		// The checkout id is set to -1 on every call. The subtotal is rebuilt as the in-cart total
		// plus savings minus taxes. With 8.80 in the cart, 2.00 saved and 0.80 tax, the subtotal
		// is 10.00.
		checkoutSummary.setCheckoutId(-1L);
		checkoutSummary.setShoppingListId(listId);
		checkoutSummary.setShoppingListName(listName);
		checkoutSummary.setSubTotal(inCartPrice + savings - taxes);
		checkoutSummary.setTaxes(taxes);
		checkoutSummary.setTotal(inCartPrice);
		checkoutSummary.setSavings(savings);
		checkoutSummary.setTotalItems(totalItems);
		checkoutSummary.setTotalQuantity(totalQuantity);


		return priceCount;
	}

	/**
	 * Returns the names in listData order, so index i of the result and of the selections array
	 * refer to the same list.
	 */
	private final CharSequence[] getListNames(List<ShoppingListSelectionVO> listData) {
		CharSequence[] listNames = new CharSequence[listData.size()];

		int count =0;
		for (ShoppingListSelectionVO arrayData : listData){
			listNames[count] =arrayData.getName();
			count++;
		}

		return listNames;

	}

	/**
	 * Fills selections in list order. The current list's slot gets multiListStatus and every other
	 * list gets its stored checked state. selections needs at least as many slots as there are
	 * lists.
	 */
	private void setListSelections(List<ShoppingListSelectionVO> listNames, boolean[] selections, boolean multiListStatus) {
		int pos =0;

		for(ShoppingListSelectionVO vo : listNames){
			if(listId == vo.getId()){
				selections[pos] =multiListStatus;
			}else{
				selections[pos] =vo.getItemCheckedInList();
			}
			pos ++;
		}
	}

	/**
	 * Used for an item that is on several lists. It loads the item's status on each list,
	 * preselects the slots and lets CheckedStatusDialogListener save the result. Android's
	 * multi-choice list writes each toggle into the selections array passed here.
	 */
	public final void showMultipleListSelectionsDialog(final CartVO shoppingListVO, boolean multiListStatus) {

		long itemId = shoppingListVO.getItemId();
		List<ShoppingListSelectionVO> listData = shoppingListDAO.getItemStatusMultipleLists(itemId);
		listNames=getListNames(listData);
		selections =new boolean[listData.size()];
		setListSelections(listData, selections, multiListStatus);

		alert = new AlertDialog.Builder(context)
			.setTitle("Item In Multiple Lists")
			// Takes a single array of CharSequence
			.setMultiChoiceItems(listNames, selections, new ItemSelectionListener2(this))
			.setPositiveButton("Save", new CheckedStatusDialogListener(this, listData, shoppingListVO))
			.setNegativeButton("Cancel", new DismissRefreshListener(this)).create();
			 alert.show();
	}

	/**
	 * Copies the dialog's flags back onto the VOs. listData and selections must be in the same
	 * order.
	 */
	public final void extractSelectionsIntoListData(List<ShoppingListSelectionVO> listData, boolean[] selections) {
		int cnt = 0;
		for (ShoppingListSelectionVO vo : listData){
			if(selections[cnt]){
				vo.setItemCheckedInList(true);
			}else{
				vo.setItemCheckedInList(false);
			}
			cnt ++;
		}
	}


	/**
	 * Inflates the sort menu and removes the entry for the sort already in use. Any sortType not
	 * listed falls to the last branch and hides the priority entry.
	 */
	public final void showSortPopupMenu(View anchor) {
		popupMenu = new PopupMenu(context, anchor);
		MenuInflater menuInflater = popupMenu.getMenuInflater();

		menuInflater.inflate(R.menu.shop_list_sort_popup, popupMenu.getMenu());

		// hide the entry of the current sort type
		Menu menu = popupMenu.getMenu();

		if(sortType.equals(sortByItemName)){
			menu.removeItem(R.id.I_ALPHA);
		}else if(sortType.equals(sortByCategory)){
			menu.removeItem(R.id.I_CATEGORY);
		}else if(sortType.equals(sortByChecked)){
			menu.removeItem(R.id.I_CHECKED);
		}else if(sortType.equals(sortByFavs)){
			menu.removeItem(R.id.I_FAV);
		}else if(sortType.equals(sortByTag)){
			menu.removeItem(R.id.I_TAG);
		}else {
			menu.removeItem(R.id.I_PRIORITY);
		}

		popupMenu.setOnMenuItemClickListener(new SortMenuItemClickListener4(this));
		popupMenu.show();
	}


	/**
	 * The labels are in a fixed order, and SortDialogClickListener4 receives the index of the
	 * chosen one.
	 */
	public final void showSortAlertMenu() {
		CharSequence[] menuItemList = {"Sort By Category","Sort By Checked","Sort By Name","Sort By Priority", "Sort By Favs", "Sort By Aisle Tag"};

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 builder.setItems(menuItemList, new SortDialogClickListener4(this));
		 alert = builder.create();
		 alert.show();
	}

	/**
	 * With one list or none there is no other list to move or copy to, so those two entries are
	 * removed.
	 */
	public final void topPopupMenu(View anchor) {
		popupMenu = new PopupMenu(context, anchor);
		MenuInflater menuInflater = popupMenu.getMenuInflater();

		menuInflater.inflate(R.menu.shop_list_main_popup, popupMenu.getMenu());

		Menu menu = popupMenu.getMenu();
		int listsCount = shoppingListDAO.getShoppingListsCount();
		if(listsCount <= 1) {
			menu.removeItem(R.id.I_MOVE_ITEM_TO_LIST_ALL);
			menu.removeItem(R.id.I_COPY_ITEM_TO_LIST_ALL);
		}

		popupMenu.setOnMenuItemClickListener(new ListMenuItemClickListener(this));
		popupMenu.show();
	}

	/**
	 * Alert-dialog version of the overflow menu. With one list or none, "Move Items" and "Copy
	 * Items" are removed from the array. The list count is passed to ShoppingListMenuClickListener
	 * along with it.
	 */
	public final void topAlertMenu(View anchor) {
		CharSequence[] menuItemList = {"Reorder Categories","Check All","UnCheck All",
				"Move Items", "Copy Items", "Create Aisle Tag", "Bulk Assign Aisle Tags", "Bulk Assign Tax Rate", "Share/Email List"};

		int listsCount = shoppingListDAO.getShoppingListsCount();
		if(listsCount <= 1) {
			menuItemList = Utility.removeItem(menuItemList,"Move Items");
			menuItemList = Utility.removeItem(menuItemList,"Copy Items");
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 builder.setItems(menuItemList, new ShoppingListMenuClickListener(this, listsCount));
		 alert = builder.create();
		 alert.show();
	}

	/**
	 * Uses the listNames and selections arrays prepared beforehand. Both buttons go to
	 * DialogButtonClickHandler, which shares only on the positive one.
	 */
	public final void showMultipleListSelectionsDialog() {

		alert = new AlertDialog.Builder(context)
			.setTitle("Pick Lists To Share")
			.setIcon(null)
			// Takes a single array of CharSequence
			.setMultiChoiceItems(listNames, selections, new FragmentSelectionListener2(this))
			.setPositiveButton(R.string.ok, new ShoppingListFragment.DialogButtonClickHandler(this))
			.setNegativeButton(R.string.cancel, new ShoppingListFragment.DialogButtonClickHandler(this)).create();
			 alert.show();
	}

	/**
	 * Returns the names in listData order, matching how selections is indexed.
	 */
	public final CharSequence[] getShopListNames(List<ShoppingListVO> listData) {
		CharSequence[] listNames = new CharSequence[listData.size()];

		int count =0;
		for (ShoppingListVO arrayData : listData){
			listNames[count] =arrayData.getName();
			count++;
		}

		return listNames;

	}

	/**
	 * Sets the slot of the given list to true and reports whether that list was found. Other slots
	 * are left as they are, so on a new array they stay false.
	 */
	public final boolean setListSelections(List<ShoppingListVO> listData, boolean[] selections, long listId) {
		boolean selectionCompleted = false;
		int pos =0;

		for(ShoppingListVO vo : listData){
			if(vo.getId() == listId){
				selections[pos] =true;
				selectionCompleted =true;
			}
			pos ++;
		}
		return selectionCompleted;
	}

	/**
	 * Returns the ids of the shopping lists checked in the selections array
	 */
	final List<Long> extractSelectionsIntoListData() {
		// shopListData and selections must be in the same order, and selections must be at least
		// as long as shopListData.
		List<Long> multiLists = new ArrayList<Long>();

		int cnt = 0;
		for (ShoppingListVO vo : shopListData){
			if(selections[cnt]){
				multiLists.add(vo.getId());
			}
			cnt ++;
		}
		return multiLists;
	}

	final String getShoppingListsAsString(List<List<CartVO>> shoppingList) {
		// Builds the plain share text. Each inner list is one shopping list: its name is printed
		// before its first item, a category line whenever the category id changes, then one line
		// per item. Header rows are skipped.
		StringBuffer shopListStr= new StringBuffer ("Here is my Grocery List:");
		CartVO shoppingListVO;
		boolean printShopListName=true;;
		long categoryId =-1;
		for(List<CartVO> categoryItems : shoppingList){
			for(CartVO shoppingList2 : categoryItems) {
				shoppingListVO = shoppingList2;
				if(!shoppingListVO.isHeaderElement()){
					// printShopListName is reset after each inner list, so every list's name is
					// printed once.
					if(printShopListName){
					shopListStr.append("\n\n'"+shoppingListVO.getShopingListName()+"'\n");
					printShopListName=false;
						}

					// Consecutive items with the same category id share one category line.
					if(categoryId !=shoppingListVO.getCategoryId()){
					shopListStr.append("\n    "+shoppingListVO.getCategoryName()+" : \n");
					}

					categoryId = shoppingListVO.getCategoryId();

					String shopText = shoppingListVO.getChecked().equalsIgnoreCase("Y") ? "      [x] " : "      [ ] ";
					shopListStr.append("   "+shopText+" Qty: "+df.format(shoppingListVO.getQuantity()));
					shopListStr.append("  "+shoppingListVO.getItemName());
					// Size and unit are printed only when the unit id is above 1. A price is
					// printed only when it is above 0.
					if(shoppingListVO.getUnitId() > 1){
						shopListStr.append(" ("+dfSize.format(shoppingListVO.getSize())+shoppingListVO.getUnit()+")");
					}

					if(shoppingListVO.getListPrice() > 0)
						shopListStr.append(" @"+dfPrice.format(shoppingListVO.getListPrice())+priceSymbol);


					String couponStr ="";
					String coupon = shoppingListVO.getCoupon();
					// Any coupon value other than "N" counts as a coupon. Its text depends on
					// whether an expiry date is set and on the coupon type and value.
					if(!coupon.equalsIgnoreCase("N")){
						// has a coupon
						String couponText ="";
						String couponExpiry = shoppingListVO.getCouponExpiry();
						int couponTypeId = (int) shoppingListVO.getCouponTypeId();
						float couponValue = shoppingListVO.getCouponValue();
						// With an expiry date, the date comes first. When the type or value is 0,
						// only the date is printed.
						if(couponExpiry != null && !couponExpiry.equals("")){
							//put the expiry date
							if(couponTypeId > 0 && couponValue > 0) {
								if(couponTypeId == 1) {
									couponText ="("+couponExpiry+" , "+dfPrice.format(couponValue)+"% off)";
								}else if(couponTypeId == 2) {
									couponText ="("+couponExpiry+" , "+priceSymbol+dfPrice.format(couponValue)+" off)";
								}else if(couponTypeId == 3) {
									couponText ="("+couponExpiry+" , "+priceSymbol+dfPrice.format(couponValue)+" off per unit)";
								}else if(couponTypeId == 4) {
									couponText ="("+couponExpiry+" , "+priceSymbol+dfPrice.format(couponValue)+" on sale)";
								}else if(couponTypeId == 5) {
									couponText ="("+couponExpiry+" , buy one get "+dfPrice.format(couponValue)+" free)";
								}
							}else{
								//no coupon value
								couponText ="("+couponExpiry+")";
							}

						}else{
							// does not have an expiry date
							if(couponTypeId > 0 && couponValue > 0) {
								if(couponTypeId == 1) {
									couponText ="(Coupon: "+dfPrice.format(couponValue)+"% off)";
								}else if(couponTypeId == 2) {
									couponText ="(Coupon: "+priceSymbol+dfPrice.format(couponValue)+" off)";
								}else if(couponTypeId == 3) {
									couponText ="(Coupon: "+priceSymbol+dfPrice.format(couponValue)+" off per unit)";
								}else if(couponTypeId == 4) {
									couponText ="(Coupon: "+priceSymbol+dfPrice.format(couponValue)+" on sale)";
								}else if(couponTypeId == 5) {
									couponText ="(Coupon: buy one get "+dfPrice.format(couponValue)+" free)";
								}
							}else{
								//no coupon value
								couponText ="Coupon";
							}
						}
						couponStr = ",  "+couponText;
					}

					shopListStr.append(couponStr);


					if(shoppingListVO.getNotes() != null && !shoppingListVO.getNotes().equalsIgnoreCase("")) {
						String notes = ", Note: '"+shoppingListVO.getNotes()+"'";
						shopListStr.append(notes);
					}

					shopListStr.append("\n");
				}
			}
			// The sign-off below is added unless the "showGKSignature" preference is false; it
			// defaults to true.
			printShopListName=true;
		}

		if(prefs.getBoolean("showGKSignature", true)){
		shopListStr.append("\n\n List created with 'Cart Planner' App, available for free on Google Play Store. ");
		}
		return shopListStr.toString();
	}

	private List<String> getListItemNames() {
		checkedItemCount =0;
		List<String> listItemNames = new ArrayList<String>();
		for(CartVO vo : shoppingLists) {
			if(!vo.isHeaderElement()) {

				listItemNames.add(vo.getItemName());
			}
		}
		return listItemNames;
	}

	/**
	 * A tagged item gets its tag name in parentheses on a second line, for example
	 * "Milk\n(Dairy)".
	 */
	private List<String> getListItemNamesForAssignAisleTags() {
		checkedItemCount =0;
		List<String> listItemNames = new ArrayList<String>();
		for(CartVO vo : shoppingLists) {
			if(!vo.isHeaderElement()) {
				if(vo.getListItemTagName() != null) {
				listItemNames.add(vo.getItemName()+"\n"+"("+vo.getListItemTagName()+")");
				}else{
					listItemNames.add(vo.getItemName());
				}
			}
		}
		return listItemNames;
	}

	/**
	 * A taxed item with a rate above 0 shows the rate on a second line, for example "Bread\n(8.25
	 * %)".
	 */
	private List<String> getListItemNamesForAssignTaxRates() {
		checkedItemCount =0;
		List<String> listItemNames = new ArrayList<String>();
		for(CartVO vo : shoppingLists) {
			if(!vo.isHeaderElement()) {
				if(vo.getTaxable() != null && vo.getTaxable().equals("Y") && vo.getTaxRate() > 0) {
					listItemNames.add(vo.getItemName()+"\n"+"("+vo.getTaxRate()+" %)");
				}else{
					listItemNames.add(vo.getItemName());
				}
			}
		}
		return listItemNames;
	}

	/**
	 * Returns the ids of the list items checked in the given selections array
	 */
	public final List<Long> extractSelectionsIntoItemData(boolean[] mselections) {
		// mselections is indexed over non-header rows only, like the arrays from
		// getItemNamesAsArray and its variants. That is why cnt advances only on item rows.
		List<Long> multiitems = new ArrayList<Long>();

		int cnt = 0;
		for (CartVO vo : shoppingLists){
			if(!vo.isHeaderElement()) {
				if(mselections[cnt]){
					multiitems.add(vo.getItemId());
				}
				cnt ++;
			}
		}
		return multiitems;
	}

	/**
	 * The tag id is carried in each TimedText's timestamp field. mselections follows listTags
	 * order.
	 */
	public final List<Long> getAisleTagsToBeDeleted(boolean[] mselections, List<TimedText> listTags) {
		List<Long> tagIds = new ArrayList<Long>();

		int cnt = 0;
		for (TimedText vo : listTags){
				if(mselections[cnt]){
					tagIds.add(vo.timestamp);
				}
				cnt ++;
		}
		return tagIds;
	}

	/**
	 * The array is sized to all names. A null name is skipped without moving count, so the unused
	 * slots at the end stay null.
	 */
	public final CharSequence[] getItemNamesAsArray() {
		List<String> listItemNames = this.getListItemNames();

		CharSequence[] listNames = new CharSequence[listItemNames.size()];

		int count=0;
		for (String arrayData : listItemNames){
			if(arrayData != null) {
				listNames[count] =arrayData;
				count++;
			}
		}

		return listNames;

	}

	public final CharSequence[] getItemNamesAsArrayForAssignTaxRate() {
		List<String> listItemNames = this.getListItemNamesForAssignTaxRates();

		CharSequence[] listNames = new CharSequence[listItemNames.size()];

		int count=0;
		for (String arrayData : listItemNames){
			if(arrayData != null) {
				listNames[count] =arrayData;
				count++;
			}
		}

		return listNames;

	}

	public final CharSequence[] getItemNamesAsArrayForAssignAisleTags() {
		List<String> listItemNames = this.getListItemNamesForAssignAisleTags();

		CharSequence[] listNames = new CharSequence[listItemNames.size()];

		int count=0;
		for (String arrayData : listItemNames){
			if(arrayData != null) {
				listNames[count] =arrayData;
				count++;
			}
		}

		return listNames;

	}


	/**
	 * Returns the names in listData2 order, so the dialog's chosen index selects the same entry
	 * from listData2.
	 */
	private final CharSequence[] getOtherListNames(List<ShoppingListSelectionVO> listData2) {
		CharSequence[] listNames = new CharSequence[listData2.size()];

		int count =0;
		for (ShoppingListSelectionVO arrayData : listData2){
			listNames[count] =arrayData.getName();
			count++;
		}

		return listNames;

	}

	/**
	 * Returns each tag's text in listTags order, so the chosen index selects the same TimedText.
	 */
	private final CharSequence[] getListTagNames(List<TimedText> listTags2) {
		CharSequence[] listNames = new CharSequence[listTags2.size()];

		int count =0;
		for (TimedText arrayData : listTags2){
			listNames[count] =arrayData.text;
			count++;
		}

		return listNames;

	}

	/**
	 * Slot 0 is "No Tax", so the rate at index i of taxRateList ends up at i + 1. A dialog choice
	 * of 0 means no tax.
	 */
	private final CharSequence[] getTaxRatesAsCharSequence(List<String> taxRateList) {
		CharSequence[] listNames = new CharSequence[taxRateList.size()+1];

		listNames[0] = "No Tax"; // make the first element No Tax ...

		int count =1;
		for (String arrayData : taxRateList){
			listNames[count] =arrayData;
			count++;
		}

		return listNames;

	}

	/**
	 * Single-choice dialog with the first list preselected and no item listener.
	 * MoveItemsDialogClickListener reads the choice when Move is pressed. selections is resized to
	 * the list count, but a single-choice list does not write into it.
	 */
	public final void showListSelectionsDialog() {
		List<ShoppingListSelectionVO> listData2 = shoppingListDAO.getOtherLists(listId);
		listNames=getOtherListNames(listData2);
		selections =new boolean[listData2.size()];

		alert = new AlertDialog.Builder(context)
			.setTitle("Move Items To List :")
			// Takes a single array of CharSequence
			.setSingleChoiceItems(listNames, 0, null)
			.setPositiveButton("Move", new MoveItemsDialogClickListener(this, listData2))
			.setNegativeButton("Cancel", new MoveCancelRefreshClickListener(this)).create();
			alert.setOnShowListener(new MoveFragmentDialogShowListener(this));
			 alert.show();
	}

	/**
	 * Copy version of the move dialog, built the same way with the copy listeners.
	 */
	public final void showListSelectionsDialogToCopy() {
		List<ShoppingListSelectionVO> listData2 = shoppingListDAO.getOtherLists(listId);
		listNames=getOtherListNames(listData2);
		selections =new boolean[listData2.size()];

		alert = new AlertDialog.Builder(context)
			.setTitle("Copy Items To List :")
			// Takes a single array of CharSequence
			.setSingleChoiceItems(listNames, 0, null)
			.setPositiveButton("Copy", new CopyItemsDialogClickListener(this, listData2))
			.setNegativeButton("Cancel", new CopyCancelRefreshClickListener(this)).create();
			alert.setOnShowListener(new CopyFragmentDialogShowListener(this));
			alert.show();
	}

	/**
	 * listTags must be loaded and non-empty. processItemMenuSelections checks this before calling.
	 * itemSelections says which items get the chosen tag.
	 */
	public final void showListSelectionsDialogToAssignAisleTags() {
		listTagNames=getListTagNames(listTags);
		selections =new boolean[listTags.size()];

		alert = new AlertDialog.Builder(context)
			.setTitle("Assign Aisle Tag :")
			// Takes a single array of CharSequence
			.setSingleChoiceItems(listTagNames, 0, null)
			.setPositiveButton("Assign", new TagItemsClickListener(this))
			.setNegativeButton("Cancel", new TagCancelRefreshClickListener(this)).create();
			alert.setOnShowListener(new TagDialogShowListener(this));
			 alert.show();
	}

	/**
	 * The multi-choice list writes into selections, which follows listTags order.
	 * getAisleTagsToBeDeleted turns those flags into tag ids.
	 */
	public final void showListSelectionsDialogToDeleteAisleTags() {
		listTagNames=getListTagNames(listTags);
		selections =new boolean[listTags.size()];

		alert = new AlertDialog.Builder(context)
			.setTitle("Pick tags to delete")
			// Takes a single array of CharSequence
			.setMultiChoiceItems(listTagNames, selections, new ItemSelectionChangeListener2(this))
			.setPositiveButton("Delete Selected Aisles", new TagDeleteListener(this))
			.setNegativeButton("Cancel", new DialogDismissListener2(this)).create();
			alert.setOnShowListener(new TypefaceDialogShowListener(this));
			alert.show();
	}

	/**
	 * Splits the comma-separated rates from settings and removes duplicates with a HashSet, so
	 * "5,8.25,5" gives two rates. It sorts them with FloatStringComparator3 and puts "No Tax"
	 * first. The labels array goes to the listener along with the chosen index.
	 */
	public final void showListSelectionsDialogToAssignTaxRate() {
		String taxRates = commonDAO.getSettings().getTaxRates();

		HashSet hs = new HashSet(Arrays.asList(taxRates.split(",")));
		String[] source = (String[]) hs.toArray(new String[0]);

		ArrayList<String> taxRateList = new ArrayList<String>(Arrays.asList(source));
	    Collections.sort(taxRateList, new FloatStringComparator3(this));

		CharSequence[] listTagNames2=getTaxRatesAsCharSequence(taxRateList);

		selections =new boolean[listTagNames2.length];

		alert = new AlertDialog.Builder(context)
			.setTitle("Assign Tax Rate :")
			// Takes a single array of CharSequence
			.setSingleChoiceItems(listTagNames2, 0, null)
			.setPositiveButton("Assign", new QuantityDialogClickListener(this, listTagNames2))
			.setNegativeButton("Cancel", new RefreshListClickListener2(this)).create();
			alert.setOnShowListener(new TypefaceDialogShowListenerAlt(this));
			alert.show();
	}

	/**
	 * Popup version of the scan choice. ScanMenuItemClickListener handles the chosen entry.
	 */
	public final void showBarcodePopupMenu(View anchor) {
		popupMenu = new PopupMenu(context, anchor);
		MenuInflater menuInflater = popupMenu.getMenuInflater();

		menuInflater.inflate(R.menu.shop_list_scan_popup, popupMenu.getMenu());

		popupMenu.setOnMenuItemClickListener(new ScanMenuItemClickListener(this));
		popupMenu.show();
	}


	/**
	 * The four choices are in a fixed order, and ScanChoiceClickListener receives the chosen
	 * index.
	 */
	public final void showBarcodeAlertMenu() {
		CharSequence[] menuItemList = {"Add one item","Add multiple items","Checkoff one item","Checkoff multiple items"};

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 builder.setItems(menuItemList, new ScanChoiceClickListener(this));
		 alert = builder.create();
		 alert.show();
	}

	/**
	 * Keeps only one entry of each add/remove pair for favourites and coupons, based on the row's
	 * flags. Price comparison is offered only when more than one base price exists. The prices are
	 * stored in baseListPrices for the comparison dialog.
	 */
	public final void showItemPopupMenu(final View anchor, final Map params){
		popupMenu = new PopupMenu(context, anchor);
		MenuInflater menuInflater = popupMenu.getMenuInflater();

		menuInflater.inflate(R.menu.item_context_menu, popupMenu.getMenu());

		Menu menu = popupMenu.getMenu();
		CartVO shoppingListVO = (CartVO) shoppingLists.get((Integer) params.get("position"));

		if(shoppingListVO.getFavorite().equals("Y"))
			menu.removeItem(R.id.addToFavs);
		else
			menu.removeItem(R.id.removeFromFavs);

		if(shoppingListVO.getCoupon().equals("Y"))
			menu.removeItem(R.id.setCouponIndicator);
		else
			menu.removeItem(R.id.removeCoupon);

		baseListPrices= shoppingListDAO.getBasePricesDetailed(shoppingListVO.getItemId(), shoppingListVO.getItemName(), shoppingListVO.getBaseUnit());

		if(baseListPrices == null) {
			menu.removeItem(R.id.priceComparison);
		}else if(baseListPrices.size() <= 1) {
			menu.removeItem(R.id.priceComparison);
		}

		popupMenu.setOnMenuItemClickListener(new ItemContextMenuClickListener(this, params));
		popupMenu.show();
	}

	/**
	 * Base prices for the item whose menu was opened last. The price comparison choice passes this
	 * list to PriceComparisonDialog.
	 */
	List<BaseListPriceVO> baseListPrices;

	/**
	 * Alert-dialog version of the item menu. menuItems and itemIdList are parallel lists, and
	 * every removal is made in both, so the clicked index i maps to itemIdList.get(i).
	 */
	public final void showItemAlertMenu(final Map params){
		List<CharSequence> menuItems = new ArrayList<CharSequence>();
		menuItems.add("Edit Item");
		menuItems.add("Set Price");
		menuItems.add("Set Quantity");
		menuItems.add("Set Coupon Indicator");
		menuItems.add("Remove Coupon");
		menuItems.add("Assign Aisle Tag");
		menuItems.add("Remove Item");
		menuItems.add("Add To Multiple Lists");
		menuItems.add("Add To Favs");
		menuItems.add("Price Comparison");
		menuItems.add("Remove From Favs");

		List<Integer> itemIdList = new ArrayList<Integer>();

		itemIdList.add(R.id.editItem);
		itemIdList.add(R.id.setPrice);
		itemIdList.add(R.id.setQty);
		itemIdList.add(R.id.setCouponIndicator);
		itemIdList.add(R.id.removeCoupon);
		itemIdList.add(R.id.setAisleTag);
		itemIdList.add(R.id.removeItem);
		itemIdList.add(R.id.addToMultipleLists);
		itemIdList.add(R.id.addToFavs);
		itemIdList.add(R.id.priceComparison);
		itemIdList.add(R.id.removeFromFavs);

		CartVO shoppingListVO = (CartVO) shoppingLists.get((Integer) params.get("position"));

		if(shoppingListVO.getCoupon().equals("Y")){
			menuItems.remove("Set Coupon Indicator");
			// The Integer cast makes List.remove(Object) remove this id value. An int argument
			// would call remove(int) and remove by index instead.
			itemIdList.remove((Integer)R.id.setCouponIndicator);
		}else{
			menuItems.remove("Remove Coupon");
			itemIdList.remove((Integer)R.id.removeCoupon);
		}
		if(shoppingListVO.getFavorite().equals("Y")){
			menuItems.remove("Add To Favs");
			itemIdList.remove((Integer)R.id.addToFavs);
		}else{
			menuItems.remove("Remove From Favs");
			itemIdList.remove((Integer)R.id.removeFromFavs);
		}

		baseListPrices= shoppingListDAO.getBasePricesDetailed(shoppingListVO.getItemId(), shoppingListVO.getItemName(), shoppingListVO.getBaseUnit());


		if(baseListPrices == null) {
			menuItems.remove("Price Comparison");
			itemIdList.remove((Integer)R.id.priceComparison);
		}else if(baseListPrices.size() <= 1) {
			menuItems.remove("Price Comparison");
			itemIdList.remove((Integer)R.id.priceComparison);
		}

		CharSequence[] menuItemList = menuItems.toArray(new CharSequence[menuItems.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setItems(menuItemList, new ItemMenuDialogClickListener(this, itemIdList));
		alert = builder.create();
		alert.show();
	}

	/**
	 * Filters favourites and price comparison the same way as the popup menu. When
	 * menuContextValues is null the full inflated menu is shown.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        context.getMenuInflater().inflate(R.menu.item_context_menu, menu);

        if(menuContextValues != null){
        	CartVO shoppingListVO = (CartVO) shoppingLists.get((Integer) menuContextValues.get("position"));

    		baseListPrices= shoppingListDAO.getBasePricesDetailed(shoppingListVO.getItemId(), shoppingListVO.getItemName(), shoppingListVO.getBaseUnit());

    		int listCount = shoppingListDAO.getShoppingListsCount();

    		if(shoppingListVO.getFavorite().equals("Y"))
    			menu.removeItem(R.id.addToFavs);
    		else
    			menu.removeItem(R.id.removeFromFavs);

    		if(baseListPrices == null) {
    			menu.removeItem(R.id.priceComparison);
    		}else if(baseListPrices.size() <= 1) {
    			menu.removeItem(R.id.priceComparison);
    		}

        }

    }


	/**
	 * Always reports the item as handled, whether or not processItemMenuSelections recognised it.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {

			final int itemId = menuItem.getItemId();

			processItemMenuSelections(itemId);

			return true;
	}

	/**
	 * Shared handler for the popup, alert and context menus. It acts on the row at
	 * menuContextValues "position" and always returns true. Each database change is followed by
	 * refreshListView, so the row updates without losing the scroll position.
	 */
	public final boolean processItemMenuSelections(final int itemId) {
		if(menuContextValues != null){
			((ShoppingListMainActivity)getActivity()).setActivePosition(position);
			CartVO shoppingListVO = (CartVO) shoppingLists.get((Integer) menuContextValues.get("position"));
			switch(itemId)
			{
			case R.id.addToFavs:
				ErrorReporter.logEvent("ShoppingListFragment: Add Fav Item Pressed");
				addToFavs(view, shoppingListVO);
				refreshListView();
				break;
			case R.id.removeFromFavs:
				ErrorReporter.logEvent("ShoppingListFragment: Remove Fav Item Pressed");
				removeFromFavs(view, shoppingListVO);
				refreshListView();
			break;

			case R.id.editItem:
				ErrorReporter.logEvent("ShoppingListFragment: Edit Item Pressed");
				// Started through the activity with request code 1. onActivityResult case 1 clears
				// the bitmap cache and reloads.
				Intent mIntent = new Intent(context, EditItemActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("mode", "edit");
				bundle.putLong("listId", listId);
				bundle.putString("isInList", "Y");
				bundle.putString("from", "shoppingList");
				bundle.putLong("itemId", shoppingListVO.getItemId());
				bundle.putLong("categoryId", shoppingListVO.getCategoryId());
				mIntent.putExtras(bundle);
				getActivity().startActivityForResult(mIntent, 1);
				break;
			case R.id.setPrice:
				ErrorReporter.logEvent("ShoppingListFragment: Set Price Pressed");
				// selectedItemId is recorded before the input dialog opens. onFinishEditDialog
				// reads it with dialog type 1 for price; the set-quantity case below uses type 2.
				// A zero value opens the dialog empty.
				selectedItemId = shoppingListVO.getItemId();
				showInputDialogFragment("Enter Item Price", shoppingListVO.getListPrice() == 0 ? "" : Float.toString(shoppingListVO.getListPrice()),"" ,1, false, true);
				break;
			case R.id.setQty:
				ErrorReporter.logEvent("ShoppingListFragment: Set Quantity Pressed");
				selectedItemId = shoppingListVO.getItemId();
				showInputDialogFragment("Enter Item Qty", shoppingListVO.getQuantity() == 0 ? "" : Float.toString(shoppingListVO.getQuantity()),"" ,2, false, false);
				break;
			case R.id.setAisleTag:
				// Tags are loaded fresh each time. With none, a notice is shown instead of an
				// empty choice list.
				listTags = shoppingListDAO.getListTags();

				if(listTags == null || listTags.size() == 0) {
					showOneButtonDialogFragment("No Aisle Tags Found", "Atleast 1 aisle tag needs to be present in order to assign it to an item. Please create a new aisle tag by selecting " +
							"from the top overflow menu.", "Ok", -1);
					break;
				}

				itemSelections = new ArrayList<Long>();
				itemSelections.add(shoppingListVO.getItemId());
				showListSelectionsDialogToAssignAisleTags();
				break;
			case R.id.addToMultipleLists:
				// The item's quantity goes with it, so AddRemoveListsListener can add the item to
				// other lists with that quantity.
				showMultipleListSelectionsDialog(shoppingListVO.getItemId(), shoppingListVO.getQuantity());
				break;
			case R.id.setCouponIndicator:
				setCoupon(view, shoppingListVO);
				refreshListView();
				break;
			case R.id.removeCoupon:
				removeCoupon(view, shoppingListVO);
				refreshListView();
				break;
			case R.id.priceComparison:
				ErrorReporter.logEvent("ShoppingListFragment: Price Comparison Pressed");
				FragmentManager fm = context.getSupportFragmentManager();
				PriceComparisonDialog priceCompFrag = new PriceComparisonDialog(baseListPrices, shoppingListVO.getItemName(), priceSymbol);
				priceCompFrag.show(fm, "price_comparison_dialog");
				break;
			case R.id.removeItem:
				ErrorReporter.logEvent("ShoppingListFragment: Remove Item Pressed");
				removeItemNoAnimation(shoppingListVO);
				refreshListView();
			}

		}
		return true;
	}

	/**
	 * Saves the first visible row and its pixel offset, then rebuilds from the database at that
	 * position. Unlike refreshListAll, exceptions are not caught here.
	 */
	private void refreshListView() {
		int index = getListView().getFirstVisiblePosition();
		View v = getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		setupListAdapter(index, top);
	}

	/**
	 * Does nothing when params is null. The row at "position" is handed to
	 * PhotoMenuItemClickListener2.
	 */
	public final void showPhotoPopupMenu(final View anchor, Map params) {
		 if(params == null)
			 return;

		popupMenu = new PopupMenu(context, anchor);
		MenuInflater menuInflater = popupMenu.getMenuInflater();

		menuInflater.inflate(R.menu.photo_capture_popup, popupMenu.getMenu());

		CartVO shoppingListVO = (CartVO) shoppingLists.get((Integer) params.get("position"));
		Menu menu = popupMenu.getMenu();

		popupMenu.setOnMenuItemClickListener(new PhotoMenuItemClickListener2(this, shoppingListVO));
		popupMenu.show();
	}


	/**
	 * The dialog is titled with the item name, and ItemPhotoDialogListener2 receives the index of
	 * the photo source chosen.
	 */
	public final void showPhotoAlertMenu(Map params) {
		if(params != null){
		CharSequence[] menuItemList = {"Use Camera","Pick From Library","Search On The Web"};
		CartVO shoppingListVO = (CartVO)shoppingLists.get((Integer) params.get("position"));
		params.get("view");

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(shoppingListVO.getItemName());

		 builder.setItems(menuItemList, new ItemPhotoDialogListener2(this, shoppingListVO));
		 alert = builder.create();
		 alert.show();
		}
	}

	/**
	 * Lists every list with the item's presence preselected. Saving passes itemId and quantity to
	 * AddRemoveListsListener, which reads the edited selections.
	 */
	private void showMultipleListSelectionsDialog(long itemId, float itemQuantity) {

		multipeListData = shoppingListDAO.getItemMultipleListsStatus(itemId);
		listNames=getListNamesToAddRemove(multipeListData);
		selections =new boolean[multipeListData.size()];
		setListSelections(multipeListData, selections);

		alert = new AlertDialog.Builder(context)
			.setTitle( "Check to add to list.\nUncheck to remove from list.")
			// Takes a single array of CharSequence
			.setMultiChoiceItems(listNames, selections, new SelectionChoiceListener3(this))
			.setPositiveButton("Save", new AddRemoveListsListener(this, itemId, itemQuantity))
			.setNegativeButton("Cancel", new DialogDismissRefreshListener(this)).create();
			 alert.show();
	}

	/**
	 * Returns the names in listData order, matching multipeListData and selections.
	 */
	final CharSequence[] getListNamesToAddRemove(List<PantryListVO> listData) {
		CharSequence[] listNames = new CharSequence[listData.size()];

		int count =0;
		for (PantryListVO arrayData : listData){
			listNames[count] =arrayData.getListName();
			count++;
		}

		return listNames;

	}

	/**
	 * A slot is checked only when getItemExistsInList is exactly "Y".
	 */
	void setListSelections(List<PantryListVO> listNames, boolean[] selections) {
		int pos =0;

		for(PantryListVO vo : listNames){
			if(vo.getItemExistsInList().equals("Y")){
				selections[pos] =true;
			}else{
				selections[pos] =false;
			}
			pos ++;
		}
	}

	/**
	 * Copies each checked flag onto its VO in order. The return value is 0 in every case.
	 */
	public final int extractPantryListSelections(List<PantryListVO> listNames, boolean[] selections) {
		int pos =0;
		for(PantryListVO vo : listNames){
			vo.setAddItemToList(selections[pos]);
			pos ++;
		}

		return 0;
	}


	/**
	 * Deletes the row, then plays a 300 ms slide-out on the row view. RefreshAllRunnable is posted
	 * after the same duration, so the list reloads only after the animation ends.
	 */
	private void removeItem(View view, CartVO shoppingListVO) {
		shoppingListDAO.removeFromCart(shoppingListVO.getItemId(), listId);

		Utility.startPostNewSync(context);

		Animation slideOut = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
		slideOut.setDuration(300);
		view.startAnimation(slideOut);
		Handler handler = new Handler();
		long startTime = slideOut.getDuration();
		handler.postDelayed(new RefreshAllRunnable(this), startTime);

	}

	/**
	 * Deletes the row and queues a sync, then rebuilds at the current scroll position.
	 */
	private void removeItemNoAnimation(CartVO shoppingListVO) {
		shoppingListDAO.removeFromCart(shoppingListVO.getItemId(), listId);
		Utility.startPostNewSync(context);

		refreshListAll();
	}

	/**
	 * Offers the other lists as a single-choice list with the first one preselected.
	 * MoveItemToListListener receives the item, the candidate lists and the row view.
	 */
	private void moveItem(View view, CartVO shoppingListVO) {
		final List<ShoppingListVO> shopListNames = shoppingListDAO.getOtherShoppingListNames(listId);
		CharSequence[] otherListNames = getShoppingListNames(shopListNames);

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				context);
        alertDialog.setTitle("Select Destination List");

	final CartVO item = shoppingListVO;
	final View myView = view;
	alertDialog.setSingleChoiceItems(otherListNames, 0, new ShoppingListSelectListener(this));

		alertDialog.setPositiveButton("OK", new MoveItemToListListener(this, item, shopListNames, myView));

		alertDialog.setNegativeButton("Cancel", new DismissCancelListener2(this));

		alertDialog.create().show();
	}

	/**
	 * Keyed by the row's own shopping list id and item id, followed by a sync.
	 */
	private void addToFavs(View view, CartVO shoppingListVO) {
		shoppingListDAO.addToFavs(shoppingListVO.getShoppingListId(), shoppingListVO.getItemId());
		Utility.startPostNewSync(context);
	}

	private void removeFromFavs(View view, CartVO shoppingListVO) {
		shoppingListDAO.removeFavItem(shoppingListVO.getShoppingListId(), shoppingListVO.getItemId());
		Utility.startPostNewSync(context);
	}

	/**
	 * Reads the row's coupon flag, treating null as "N". Only when it is not set already does it
	 * mark the flag "Y" with coupon type 0 and queue a "listitem" row in gk_sync_data with fetched
	 * 'N'. Errors are logged and swallowed, and the sync at the end starts either way.
	 */
	private void setCoupon(View view, CartVO shoppingListVO) {
		Cursor cursor = null;
		ShoppingListDao shoppingListDAO = this.shoppingListDAO;
		long shoppingListId = shoppingListVO.getShoppingListId();
		long itemId = shoppingListVO.getItemId();
		try {
			cursor = shoppingListDAO.database.rawQuery("SELECT ifnull(coupon, 'N') as couponExists from gk_shopping_list_item  where item_id = "
					+ itemId + " and _id = " + shoppingListId + ";", null);
			if(cursor != null && cursor.getCount() > 0) {
				String couponExists = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("couponExists")) : "N";
				if(couponExists.equals("N")) {
					shoppingListDAO.database.execSQL("update gk_shopping_list_item set coupon = 'Y', coupon_type_id = 0 where _id = "
							+ shoppingListId + " and item_id = " + itemId + ";");
					shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
							+ shoppingListId + "," + itemId + ",'N');");
				}
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "setCouponIndicator:" + e);
			ErrorReporter.logError("ShoppingListDAO:" + "setCouponIndicator", e.toString(), "ShoppingListDAO");
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		Utility.startPostNewSync(context);
	}

	/**
	 * Mirror of setCoupon: only a row whose flag is "Y" is changed. The type is reset to 0 and a
	 * sync row is queued.
	 */
	private void removeCoupon(View view, CartVO shoppingListVO) {
		Cursor cursor = null;
		ShoppingListDao shoppingListDAO = this.shoppingListDAO;
		long shoppingListId = shoppingListVO.getShoppingListId();
		long itemId = shoppingListVO.getItemId();
		try {
			cursor = shoppingListDAO.database.rawQuery("SELECT ifnull(coupon, 'N') as couponExists from gk_shopping_list_item  where item_id = "
					+ itemId + " and _id = " + shoppingListId + ";", null);
			if(cursor != null && cursor.getCount() > 0) {
				String couponExists = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("couponExists")) : "N";
				if(couponExists.equals("Y")) {
					shoppingListDAO.database.execSQL("update gk_shopping_list_item set coupon = 'N', coupon_type_id = 0 where _id = "
							+ shoppingListId + " and item_id = " + itemId + ";");
					shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
							+ shoppingListId + "," + itemId + ",'N');");
				}
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "removeCouponIndicator:" + e);
			ErrorReporter.logError("ShoppingListDAO:" + "removeCouponIndicator", e.toString(), "ShoppingListDAO");
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		Utility.startPostNewSync(context);
	}

	/**
	 * Returns null for a null input; otherwise the names in list order.
	 */
	private CharSequence[] getShoppingListNames(List<ShoppingListVO> shopListNames) {
		int shopListLength =0;
		if(shopListNames != null){
			shopListLength = shopListNames.size();
			CharSequence[] listNames = new CharSequence[shopListLength];

			for (int i = 0; i< shopListLength; i++) {
				listNames[i]= shopListNames.get(i).getName();
			}

			return listNames;
		}
		return null;
	}

	/**
	 * Handles results by request code. Codes with a shown source: 1 from the edit-item menu entry,
	 * 5 from the barcode scanner and its relaunches, and 2015 from onPositiveButtonPressed. Most
	 * handlers clear the bitmap cache when photos may have changed and rebuild the list.
	 */
	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	  Logger.logInfo(TAG, "request code :"+requestCode+" , resultCode :"+resultCode);
	  this.premiumApp= prefs.getBoolean("plc", false);

	  if(shoppingLists != null && shoppingLists.size() != 0) {
		  boolean premiumApp = this.premiumApp;
	  }

	  switch(requestCode) {
	  // The list is rebuilt only when the editor returned RESULT_OK. The host's refreshView
	  // updates the page at this fragment's position.
	  case 1: // edit item
		  if(resultCode == Activity.RESULT_OK){
			  mMemoryCache.evictAll();
			  refreshListAll();
			  ((ShoppingListMainActivity)getActivity()).refreshView(position);
		  }
		  break;
	  case 3:
		  if(resultCode == Activity.RESULT_OK){
			  refreshListAll();
			  ((ShoppingListMainActivity)getActivity()).refreshView(position);
		  }
		  break;
	  // resultItemName is cleared for every scan result, including cancelled ones.
	  case 5: // barcode
		  resultItemName =null;
		  if(resultCode == Activity.RESULT_OK){
			  String contents = intent.getStringExtra("SCAN_RESULT");
			  String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
			  barcodeValue = contents;
			  barcodeType = format;

			  // Looks the barcode up locally first. Only an unknown barcode goes to the network
			  // lookup service, and that path stops with an error message when offline.
			  lookupItemVO= itemDAO.findItemByBarcode(barcodeValue, this.listId);

			  if (lookupItemVO == null) {
				  if(!Utility.isNetworkConnected(context)) {
					  if(appMsg != null) {
							appMsg.cancel();
						}
						appMsg = AppMessage.make(getActivity(), "This operation requires an internet connection, check your internet connection and try again.", AppMessage.STYLE_ERROR);
						appMsg.setGravity(Gravity.TOP);
						appMsg.setDuration(3500);
						appMsg.show();
						return;
				  }

				  // The progress dialog is not shown here. onResume shows it from this flag once
				  // the fragment resumes.
				  showProgressBar =true;
				  this.lookupBarcodeToAddOrEdit("addNew");
			  }else {
	  				// A known item is added, or has its quantity raised, when scanType is "add";
	  				// otherwise it is checked off.
	  				if(scanType.equals("add")){
	  					shoppingListDAO.addToCartOrIncrQty(lookupItemVO, listId, autoSubtractInventoryStock);
	  					Utility.startPostNewSync(context);

	  					((ShoppingListMainActivity)getActivity()).refreshView(position);
	  				}else{
	  					shoppingListDAO.checkOffItem(lookupItemVO, listId);
	  					Utility.startPostNewSync(context);
	  				}
	  				refreshListAll();

				// In multi-scan mode the scanner is started again with the same request code, so
				// each scan comes back to this case until the user cancels.
				if(scanMultiple){

					((ShoppingListMainActivity)getActivity()).setActivePosition(position);
					String mainCode = "com.google.zxing.client.android.SCAN";
					Intent scanIntent = new Intent(mainCode);
					getActivity().startActivityForResult(scanIntent, 5);

				}
			  }
		  }
		  break;
	  // Codes 2000 and 2013 reload the list whatever the result code.
	  case 2000:
		  mMemoryCache.evictAll();
		  setupListAdapter();
		  ((ShoppingListMainActivity)getActivity()).refreshView(position);
		  break;
	  case 2013:
		  mMemoryCache.evictAll();
		  setupListAdapter();
		  ((ShoppingListMainActivity)getActivity()).refreshView(position);
		  break;
	  case 10000:
		  if(resultCode == Activity.RESULT_OK){
			  refreshListAll();
		  }
		  break;
	  // Result of the new-item editor opened in onPositiveButtonPressed. After reloading, a
	  // multi-scan session continues by starting the scanner again.
	  case 2015:
		  mMemoryCache.evictAll();
		  setupListAdapter();
		  ((ShoppingListMainActivity)getActivity()).refreshView(position);
		  if(scanMultiple){

			  ((ShoppingListMainActivity)getActivity()).setActivePosition(position);
			  Intent scanIntent = new Intent("com.google.zxing.client.android.SCAN");
			  getActivity().startActivityForResult(scanIntent, 5);

		  }
		  break;
	  // Image picked from a URI. Utility.getFilePathFromUri says whether it can be read only
	  // through the URI, is a web path or is a local file. The matching task copies it using the
	  // item id as the file name.
	  case 100:
          if (resultCode ==Activity.RESULT_OK) {

           Uri selectedImage = intent.getData();

           Logger.logInfo(TAG, "selectedImage URI is **************** :" +selectedImage);

           long myItemId = selectedItemId;

           Map resultMap = Utility.getFilePathFromUri(context, selectedImage);
           boolean isUri =(Boolean)resultMap.get("isUri");

           Logger.logInfo(TAG, "isUri **************** :" +isUri);

           if(isUri){
        	   Uri uri = (Uri) resultMap.get("uri");
        	   new ShoppingListFragment.ImageDownloadTask(this,context, selectedItemId, null, Long.toString(myItemId), true, true, uri).execute();
           }else{
        	   String filePath =(String)resultMap.get("filePath");
        	   Logger.logInfo(TAG, "filePath **************** :" +filePath);
        	   if(filePath !=null  && filePath.toLowerCase().startsWith("http")) {
        		   Uri uri = (Uri) resultMap.get("uri");
        		   new ShoppingListFragment.ImageDownloadTask(this, context, selectedItemId, filePath, Long.toString(myItemId), true, false, uri).execute();
        	   } else {
        		  new SaveImageTask2(this, context, filePath, myItemId, true).execute(selectedItemId);
        	   }


           }
          }
          break;
	  // Copies the image at imageLocation for the selected item, if a location was recorded.
	  case 101:
          if (resultCode ==Activity.RESULT_OK) {
           if(imageLocation != null){
        	  new SaveImageTask2(this, context, imageLocation, selectedItemId, false).execute(selectedItemId);
           }
          }
          break;
	  // The image URL and item id come from the result extras. Nothing happens when the intent or
	  // its extras are missing.
	  case 99:
          if (resultCode ==Activity.RESULT_OK) {

           if(intent != null) {
        	   Bundle bundle =intent.getExtras();
        	   if(bundle != null) {
		           String imageUrl = bundle.getString("imageURL");
		           long myItemId = bundle.getLong("itemId");
		           String source = Long.toString(myItemId);
		           new ShoppingListFragment.ImageDownloadTask(this, context, myItemId, imageUrl, source, true, false, null).execute();
        	   }
           }
          }
          break;
	  // Stores the captured file's path with bound parameters, marks the item as having a photo
	  // and as user modified, and queues an item sync row. Exceptions are ignored, and the sync
	  // and rebuild still run.
	  case 4:
          if (resultCode ==Activity.RESULT_OK && imageFile != null) {

            String imageFilePath = imageFile.getAbsolutePath();
            ItemDao itemDAO = this.itemDAO;
            long itemId = selectedItemId;
            try {
                 String sqlInsertBearer = "update gk_item set photo_location = ? , has_photo = 'Y', user_modified = 'Y' where _id = ?;";
			     itemDAO.database.execSQL(sqlInsertBearer, new Object[] {imageFilePath, itemId});
			     String sqlInsertSyncBearer = "insert into gk_sync_data(object_type, object_id, fetched) values('item',"+itemId+",'N');";
			     itemDAO.database.execSQL(sqlInsertSyncBearer);
			} catch (Exception e1) {
			}

            Utility.startPostNewSync(context);

            refreshListAll();
          }
          break;
	  // Puts the first recognised phrase, capitalised, into the search field. The cursor moves to
	  // the end, a space is appended and the dropdown opens with the keyboard hidden.
	  case 1400: // voice search
		  if (resultCode == Activity.RESULT_OK) {
			  ArrayList<String> result = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			  if(searchTextView != null && result != null && result.size() > 0) {
				  String capitalize = Utility.capitalize(result.get(0));
				  searchTextView.setText(capitalize);
				  MyAutoCompleteTextView.SHOWALLITEMS = false;
				  searchTextView.setSelection(searchTextView.length());
				  searchTextView.append(" ");
				  searchTextView.showDropDown();
				  this.hideSoftKeyboard();
				  this.scrollEnabled = false;

			  }

			 }
		  break;
	  }
	 }

	/**
	 * Starts ProductLookupService with the barcode, its type, the country code as scan locale,
	 * this list id as source and the mode. The answer comes back as the broadcast handled by
	 * onBarcodeLookupCompletedNotification. A failure to start the service is only logged.
	 */
	private void lookupBarcodeToAddOrEdit(String mode) {
		boolean response = Utility.isNetworkConnected(context);

		try {
			((ShoppingListMainActivity)getActivity()).setActivePosition(position);
			Intent intent = new Intent(context, ProductLookupService.class); // Build the intent for the service
			Bundle bundle = new Bundle();
			bundle.putString("scanLocale", countryCode);
			bundle.putString("barcodeValue", barcodeValue);
			bundle.putString("barcodeType", barcodeType);

			bundle.putLong("source", listId);
			bundle.putString("mode", mode);
			intent.putExtras(bundle);
			context.startService(intent);
		}
		catch(Throwable e) {
			Log.d("ItemViewActivity", "Exception caught "+e);
		}
	}




	/**
	 * Replaces any dialog tagged "progress dialog". removeProgressDialog looks up the same tag, so
	 * the two must use the same string. commitAllowingStateLoss lets the commit go through even
	 * after the state has been saved.
	 */
	public void showProgressDialog(String title, String message){
		SherlockFragmentActivity activity = context;
		FragmentManager fm = activity.getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("progress dialog");

		if (prev != null) {
		    ft.remove(prev);
		}

		ft.addToBackStack(null);

		ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(title, message);

		progressDialog.show(fm,"progress dialog");

		ft.commitAllowingStateLoss();
	}

	/**
	 * Removes the dialog tagged "progress dialog" if there is one. onPause calls this so no dialog
	 * outlives the visible page.
	 */
	public void removeProgressDialog(){
		SherlockFragmentActivity activity = context;
		FragmentManager fm = activity.getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("progress dialog");

		if (prev != null) {
		    ft.remove(prev);
		}

		ft.commitAllowingStateLoss();
	}

	/**
	 * Uses the search field's window token, so setupSearchContainer must have run first.
	 */
	public final void hideSoftKeyboard(){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
	}

	/**
	 * SHOW_IMPLICIT asks for the keyboard as a non-forced request.
	 */
	public final void showSoftKeyboard(AutoCompleteTextView multiAutoComplete){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(multiAutoComplete, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Redraws from the rows in memory without reading the database. Used after local changes such
	 * as onUndo.
	 */
	public final void refreshListVisibleOnly() {
		adapter.notifyDataSetChanged();
		getListView().invalidateViews();
	}




	/**
	 * Same as refreshListView but tolerates a missing list. getListView throws
	 * IllegalStateException before the content view exists, and any exception here is swallowed,
	 * so a late background callback does nothing.
	 */
	public final void refreshListAll() {

        try {
        	if(getListView() != null) {
	            int index = getListView().getFirstVisiblePosition();
	            View v = getListView().getChildAt(0);
	            int top = (v == null) ? 0 : v.getTop();
	            setupListAdapter(index, top);
            }
        } catch (Exception e) {
        }

	}

	/**
	 * Sorts the current items by the sort type and inserts the group header rows.
	 *
	 * @return the sorted list including header rows
	 */
	public final List<CartVO> refreshLocalData() {
		// Works only on the rows in memory, without reading the database. It drops the existing
		// headers, sorts a copy, then inserts a header row before the first row of each new group.
		// onUndo assigns the result back to shoppingLists.
		List<CartVO> listData =new ArrayList<CartVO>();
		List<String> listItemNames = new ArrayList<String>();
		CartVO shoppingListVO2;

		DecimalFormat df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		Map priceCount = new HashMap();

		List<CartVO> shoppingListsCopy = new ArrayList<CartVO>();
		Iterator<CartVO> iterator = shoppingLists.iterator();

		while (iterator.hasNext()) {
			shoppingListVO2 = iterator.next();
			if(!shoppingListVO2.isHeaderElement()) {
				shoppingListsCopy.add(shoppingListVO2);
			}
		}

		// Each sort type has its own comparator chain. With moveCheckedItemsToBottom, the checked
		// flag comes first in the chain, so rows group by checked state before anything else.
		try {
			if(sortType.equalsIgnoreCase("ItemName")){
				if(!moveCheckedItemsToBottom) {
					Collections.sort(shoppingListsCopy, CartVO.getComparator(SortParameter.ITEM_NAME_SORT_ASC));
				}else{
					Collections.sort(shoppingListsCopy, CartVO.getComparator(SortParameter.ITEM_CHECKED_ASC,SortParameter.ITEM_NAME_SORT_ASC));
				}
			}else if(sortType.equalsIgnoreCase("Category")){
				if(!moveCheckedItemsToBottom) {
					Collections.sort(shoppingListsCopy, CartVO.getComparator(SortParameter.CAT_POS_ASC, SortParameter.CAT_NAME_ASC, SortParameter.ITEM_NAME_SORT_ASC));
				}else{
					Collections.sort(shoppingListsCopy, CartVO.getComparator(SortParameter.ITEM_CHECKED_ASC, SortParameter.CAT_POS_ASC, SortParameter.ITEM_NAME_SORT_ASC));
				}
			}else if(sortType.equalsIgnoreCase("Checked")){
				// The Checked sort puts the checked flag first whatever moveCheckedItemsToBottom
				// says.
				Collections.sort(shoppingListsCopy, CartVO.getComparator(SortParameter.ITEM_CHECKED_ASC, SortParameter.CAT_POS_ASC, SortParameter.CAT_NAME_ASC));
			}else if(sortType.equalsIgnoreCase("Priority")){
				if(!moveCheckedItemsToBottom) {
					Collections.sort(shoppingListsCopy, CartVO.getComparator(SortParameter.ITEM_PRIORITY_ASC, SortParameter.CAT_NAME_ASC));
				}else{
					Collections.sort(shoppingListsCopy, CartVO.getComparator(SortParameter.ITEM_CHECKED_ASC, SortParameter.ITEM_PRIORITY_ASC, SortParameter.CAT_NAME_ASC));
				}
			}else if(sortType.equalsIgnoreCase("Favs")){
				if(!moveCheckedItemsToBottom) {
					Collections.sort(shoppingListsCopy, CartVO.getComparator(SortParameter.ITEM_FAV_DESC, SortParameter.CAT_NAME_ASC, SortParameter.ITEM_NAME_SORT_ASC));
				}else{
					Collections.sort(shoppingListsCopy, CartVO.getComparator(SortParameter.ITEM_CHECKED_ASC, SortParameter.ITEM_FAV_DESC, SortParameter.CAT_NAME_ASC, SortParameter.ITEM_NAME_SORT_ASC));
				}
			}else if(sortType.equalsIgnoreCase("Tag")){
				if(!moveCheckedItemsToBottom) {
					Collections.sort(shoppingListsCopy, CartVO.getComparator(SortParameter.ITEM_TAG, SortParameter.CAT_NAME_ASC, SortParameter.ITEM_NAME_SORT_ASC));
				}else{
					Collections.sort(shoppingListsCopy, CartVO.getComparator(SortParameter.ITEM_CHECKED_ASC, SortParameter.ITEM_TAG, SortParameter.CAT_NAME_ASC, SortParameter.ITEM_NAME_SORT_ASC));
				}
			}

			//The following for loop is used to add a header field of either category name or name of item
			for (CartVO shoppingList2 : shoppingListsCopy) {
				// listItemNames holds the group labels already used and is sorted after each add,
				// so Collections.binarySearch can test membership. A negative result means a new
				// group. For items Apple, Avocado and Bread under ItemName, the rows become A,
				// Apple, Avocado, B, Bread.
				shoppingListVO2 = shoppingList2;

				String checked = shoppingListVO2.getChecked();
				String categoryName = shoppingListVO2.getItemName();
				String categoryName2 = shoppingListVO2.getCategoryName();
				int priority = shoppingListVO2.getPriority();
				boolean checkedFlag = false;

				if(sortType.equalsIgnoreCase("ItemName")) {
					if(!checked.equalsIgnoreCase("N") && moveCheckedItemsToBottom){
						categoryName = "Checked Items (Shopped)";
						checkedFlag = true;
					}else{
						// The group is the uppercased first letter. An empty item name makes
						// substring throw; the exception is caught below and the rows built so far
						// are returned.
						categoryName = categoryName.substring(0, 1).toUpperCase();
					}

					if(Collections.binarySearch(listItemNames, categoryName) < 0){
						listItemNames.add(categoryName);
						Collections.sort(listItemNames);
						CartVO shoppingListVO3 =new CartVO();
						shoppingListVO3.setHeaderName(categoryName);
						shoppingListVO3.setHeaderElement(true);
						shoppingListVO3.setShowDivider(false);
						// The row just before a new header has its divider flag cleared, and the
						// header itself has none.
						if(!listData.isEmpty()) {
							listData.get(listData.size()-1).setShowDivider(false);
						}
						// Marks the one header that stands for the checked-items group.
						if(checkedFlag) {
							shoppingListVO3.setCheckedHeader(true);
						}
						listData.add(shoppingListVO3);
					}
				}else if(sortType.equalsIgnoreCase("Category")) {
					if(!checked.equalsIgnoreCase("N") && moveCheckedItemsToBottom){
						categoryName2 = "Checked Items (Shopped)";
						checkedFlag = true;
					}

					if(Collections.binarySearch(listItemNames, categoryName2) < 0){
						listItemNames.add(categoryName2);
						Collections.sort(listItemNames);
						CartVO shoppingListVO3 =new CartVO();
						shoppingListVO3.setHeaderName(categoryName2);
						shoppingListVO3.setHeaderElement(true);
						shoppingListVO3.setShowDivider(false);
						if(!listData.isEmpty()) {
							listData.get(listData.size()-1).setShowDivider(false);
						}
						if(checkedFlag) {
							shoppingListVO3.setCheckedHeader(true);
						}
						listData.add(shoppingListVO3);
					}
				}else if(sortType.equalsIgnoreCase("Checked")) {
					// The Checked sort always uses two groups, pending and checked, whatever
					// moveCheckedItemsToBottom says.
					if(checked.equalsIgnoreCase("N")) {
						categoryName = "Pending Items (Not Shopped)";
					}else{
						categoryName = "Checked Items (Shopped)";
						checkedFlag = true;
					}

					if(Collections.binarySearch(listItemNames, categoryName) < 0){
						listItemNames.add(categoryName);
						Collections.sort(listItemNames);
						CartVO shoppingListVO3 =new CartVO();
						shoppingListVO3.setHeaderName(categoryName);
						shoppingListVO3.setHeaderElement(true);
						shoppingListVO3.setShowDivider(false);
						if(!listData.isEmpty()) {
							listData.get(listData.size()-1).setShowDivider(false);
						}
						if(checkedFlag) {
							shoppingListVO3.setCheckedHeader(true);
						}
						listData.add(shoppingListVO3);
					}
				}else if(sortType.equalsIgnoreCase("Favs")) {
					if(!checked.equalsIgnoreCase("N") && moveCheckedItemsToBottom){
						categoryName  = "Checked Items (Shopped)";
						checkedFlag = true;
					}else{
						if(shoppingListVO2.getFavorite() != null && shoppingListVO2.getFavorite().equals("Y")) {
							categoryName = "Favs";
						}else{
							categoryName = "Not Favs";
						}
					}

					if(Collections.binarySearch(listItemNames, categoryName) < 0){
						listItemNames.add(categoryName);
						Collections.sort(listItemNames);
						CartVO shoppingListVO3 =new CartVO();
						shoppingListVO3.setHeaderName(categoryName);
						shoppingListVO3.setHeaderElement(true);
						shoppingListVO3.setShowDivider(false);
						if(!listData.isEmpty()) {
							listData.get(listData.size()-1).setShowDivider(false);
						}
						if(checkedFlag) {
							shoppingListVO3.setCheckedHeader(true);
						}
						listData.add(shoppingListVO3);
					}
				}else if(sortType.equalsIgnoreCase("Tag")) {
					if(!checked.equalsIgnoreCase("N") && moveCheckedItemsToBottom){
						categoryName  = "Checked Items (Shopped)";
						checkedFlag = true;
					}else{
						// Items with a tag id above 0 are grouped under that tag's name; the rest
						// go under "No Tag".
						if(shoppingListVO2.getListItemTag() > 0) {
							categoryName = shoppingListVO2.getListItemTagName();
						}else{
							categoryName = "No Tag";
						}
					}

				if(Collections.binarySearch(listItemNames, categoryName) < 0){
						listItemNames.add(categoryName);
						Collections.sort(listItemNames);
						CartVO shoppingListVO3 =new CartVO();
						shoppingListVO3.setHeaderName(categoryName);
						shoppingListVO3.setHeaderElement(true);
						shoppingListVO3.setShowDivider(false);
						if(!listData.isEmpty()) {
							listData.get(listData.size()-1).setShowDivider(false);
						}
						if(checkedFlag) {
							shoppingListVO3.setCheckedHeader(true);
						}
						listData.add(shoppingListVO3);
					}
				}else if(sortType.equalsIgnoreCase("Priority")) {
					if(!checked.equalsIgnoreCase("N") && moveCheckedItemsToBottom){
						categoryName  = "Checked Items (Shopped)";
						checkedFlag = true;
					}else{
						 // Priorities 1, 2 and 3 map to high, medium and low. Any other value goes
						 // under "No Priority".
						 if(priority == 1){
							categoryName = "High Priority";
						}else if(priority == 2){
							categoryName = "Medium Priority";
						}else if(priority == 3){
							categoryName = "Low Priority";
						}else{
							categoryName = "No Priority";
						}
					}

					if(Collections.binarySearch(listItemNames, categoryName) < 0){
						listItemNames.add(categoryName);
						Collections.sort(listItemNames);
						CartVO shoppingListVO3 =new CartVO();
						shoppingListVO3.setHeaderName(categoryName);
						shoppingListVO3.setHeaderElement(true);
						shoppingListVO3.setShowDivider(false);
						if(!listData.isEmpty()) {
							listData.get(listData.size()-1).setShowDivider(false);
						}
						if(checkedFlag) {
							shoppingListVO3.setCheckedHeader(true);
						}
						listData.add(shoppingListVO3);
					}
				}

				// Every item row is added after the header that starts its group, if one was
				// needed.
				listData.add(shoppingListVO2);
			}
			return listData;
		} catch (Exception e) {
			// Logged only. The method then returns whatever was built before the failure.
			Log.d(TAG, "Exception caught in shoppingLists, *******************"+e);
		}
		return listData;
	}

	/**
	 * Rebuilds shoppingLists in its current order without sorting. Existing header rows are
	 * dropped and rebuilt for the sort type. Each item row gets a price comparison code and a
	 * display price, using the same tax and coupon rules as getPriceCount. It makes one base-price
	 * query per item. On an exception shoppingLists keeps its old value, because the assignment
	 * comes after the loop.
	 */
	private void refreshLocalDataIncludingPricing() {
		List<CartVO> listData =new ArrayList<CartVO>();
		List<String> listItemNames = new ArrayList<String>();
		CartVO shoppingListVO2;
		String coupon;

		float couponValue;
		float couponTypeId;
		String couponTaxBefrDisc;

		DecimalFormat df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		Map priceCount = new HashMap();

		try {
			//The following for loop is used to add a header field of either category name or name of item
			for (CartVO shoppingListVO3 : shoppingLists) {
				shoppingListVO2 = shoppingListVO3;

				if(!shoppingListVO2.isHeaderElement()) {

				String checked = shoppingListVO2.getChecked();
				String categoryName = shoppingListVO2.getItemName();
				String categoryName2 = shoppingListVO2.getCategoryName();
				int priority = shoppingListVO2.getPriority();

				// Code 0 means fewer than two base prices. Code 2 is used when the first and last
				// base prices are equal. Otherwise loc is this list's 1-based position among the
				// prices: 1 for the first entry gives code 1, the last gives 3, anything between
				// gives 2.
				List<BaseListPriceVO> baseListPrices= shoppingListDAO.getBasePricesDetailed(shoppingListVO2.getItemId(), shoppingListVO2.getItemName(), shoppingListVO2.getBaseUnit());

				if(baseListPrices != null){
					if(baseListPrices.size() > 1) {
						if(baseListPrices.get(0).getBasePrice() == baseListPrices.get(baseListPrices.size()-1).getBasePrice()) {
							shoppingListVO2.setPriceComparisonCode(2);
						}else {
							// When no entry matches this list and item, loc ends at size + 1 and
							// none of the branches below sets a code.
							int loc=1;
							for(BaseListPriceVO priceL : baseListPrices) {
								if(priceL.getListId() == listId && priceL.getItemId() == shoppingListVO2.getItemId()) {
									break;
								}
								loc++;
							}

							if(loc == 1) {
								shoppingListVO2.setPriceComparisonCode(1);
							}else if(loc==baseListPrices.size()) {
								shoppingListVO2.setPriceComparisonCode(3);
							}else if(loc > 1 && loc < baseListPrices.size()) {
								shoppingListVO2.setPriceComparisonCode(2);
							}
						}

					}else {
						shoppingListVO2.setPriceComparisonCode(0);
					}
				}else {
					shoppingListVO2.setPriceComparisonCode(0);
				}

				if(sortType.equalsIgnoreCase("ItemName")) {
					if(!checked.equalsIgnoreCase("N") && moveCheckedItemsToBottom){
						categoryName = "Checked Items (Shopped)";
					}else{
						categoryName = categoryName.substring(0, 1).toUpperCase();
					}

					if(Collections.binarySearch(listItemNames, categoryName) < 0){
						listItemNames.add(categoryName);
						Collections.sort(listItemNames);
						CartVO shoppingListVO4 =new CartVO();
						shoppingListVO4.setHeaderName(categoryName);
						shoppingListVO4.setHeaderElement(true);
						shoppingListVO4.setShowDivider(false);
						if(!listData.isEmpty()) {
							listData.get(listData.size()-1).setShowDivider(false);
						}
						listData.add(shoppingListVO4);
					}
				}else if(sortType.equalsIgnoreCase("Category")) {
					if(!checked.equalsIgnoreCase("N") && moveCheckedItemsToBottom){
						categoryName2 = "Checked Items (Shopped)";
					}

					if(Collections.binarySearch(listItemNames, categoryName2) < 0){
						listItemNames.add(categoryName2);
						Collections.sort(listItemNames);
						CartVO shoppingListVO4 =new CartVO();
						shoppingListVO4.setHeaderName(categoryName2);
						shoppingListVO4.setHeaderElement(true);
						shoppingListVO4.setShowDivider(false);
						if(!listData.isEmpty()) {
							listData.get(listData.size()-1).setShowDivider(false);
						}
						listData.add(shoppingListVO4);
					}
				}else if(sortType.equalsIgnoreCase("Checked")) {
					if(checked.equalsIgnoreCase("N")) {
						categoryName = "Pending Items (Not Shopped)";
					}else{
						categoryName = "Checked Items (Shopped)";
					}

					if(Collections.binarySearch(listItemNames, categoryName) < 0){
						listItemNames.add(categoryName);
						Collections.sort(listItemNames);
						CartVO shoppingListVO4 =new CartVO();
						shoppingListVO4.setHeaderName(categoryName);
						shoppingListVO4.setHeaderElement(true);
						shoppingListVO4.setShowDivider(false);
						if(!listData.isEmpty()) {
							listData.get(listData.size()-1).setShowDivider(false);
						}
						listData.add(shoppingListVO4);
					}
				}else if(sortType.equalsIgnoreCase("Priority")) {
					if(!checked.equalsIgnoreCase("N") && moveCheckedItemsToBottom){
						categoryName  = "Checked Items (Shopped)";
					}else{
						 if(priority == 1){
							categoryName = "High Priority";
						}else if(priority == 2){
							categoryName = "Medium Priority";
						}else if(priority == 3){
							categoryName = "Low Priority";
						}else{
							categoryName = "No Priority";
						}
					}

					if(Collections.binarySearch(listItemNames, categoryName) < 0){
						listItemNames.add(categoryName);
						Collections.sort(listItemNames);
						CartVO shoppingListVO4 =new CartVO();
						shoppingListVO4.setHeaderName(categoryName);
						shoppingListVO4.setHeaderElement(true);
						shoppingListVO4.setShowDivider(false);
						if(!listData.isEmpty()) {
							listData.get(listData.size()-1).setShowDivider(false);
						}
						listData.add(shoppingListVO4);
					}
				}else if(sortType.equalsIgnoreCase("Favs")) {
					if(!checked.equalsIgnoreCase("N") && moveCheckedItemsToBottom){
						categoryName  = "Checked Items (Shopped)";
					}else{
						if(shoppingListVO2.getFavorite() != null && shoppingListVO2.getFavorite().equals("Y")) {
							categoryName = "Favs";
						}else{
							categoryName = "Not Favs";
						}
					}


					if(Collections.binarySearch(listItemNames, categoryName) < 0){
						listItemNames.add(categoryName);
						Collections.sort(listItemNames);
						CartVO shoppingListVO4 =new CartVO();
						shoppingListVO4.setHeaderName(categoryName);
						shoppingListVO4.setHeaderElement(true);
						shoppingListVO4.setShowDivider(false);
						if(!listData.isEmpty()) {
							listData.get(listData.size()-1).setShowDivider(false);
						}
						listData.add(shoppingListVO4);
					}
				}else if(sortType.equalsIgnoreCase("Tag")) {
					if(!checked.equalsIgnoreCase("N") && moveCheckedItemsToBottom){
						categoryName  = "Checked Items (Shopped)";
					}else{
						if(shoppingListVO2.getListItemTag() > 0) {
							categoryName = shoppingListVO2.getListItemTagName();
						}else{
							categoryName = "No Tag";
						}
					}

				if(Collections.binarySearch(listItemNames, categoryName) < 0){
						listItemNames.add(categoryName);
						Collections.sort(listItemNames);
						CartVO shoppingListVO4 =new CartVO();
						shoppingListVO4.setHeaderName(categoryName);
						shoppingListVO4.setHeaderElement(true);
						shoppingListVO4.setShowDivider(false);
						if(!listData.isEmpty()) {
							listData.get(listData.size()-1).setShowDivider(false);
						}
						listData.add(shoppingListVO4);
					}
				}

				if(!shoppingListVO2.isHeaderElement()) {

				// Same tax rules as getPriceCount: a zero rate turns taxing off, and a second rate
				// is added only when the first applies.
				boolean taxable = shoppingListVO2.getTaxable().equalsIgnoreCase("Y") ? true : false;
				float taxRate = shoppingListVO2.getTaxRate();


				if(taxRate == 0){
					taxable = false;
				}

				if(taxable) {
					boolean taxable2 = shoppingListVO2.getTaxable2().equalsIgnoreCase("Y") ? true : false;
					float taxRate2 = shoppingListVO2.getTaxRate2();

					if(taxRate2 == 0){
						taxable2 = false;
					}

					if(taxable2) {
						taxRate = taxRate + taxRate2;
					}

					taxable = taxable2 | taxable;
				}

				// finalSalePrice starts at 0, so a coupon branch that skips pricing stores a
				// display price of 0.
				float finalSalePrice =0;
				float quantity2;
				float salePrice;
				float discount;
				float taxAmount;
				float listPrice;

				quantity2 =shoppingListVO2.getQuantity();
				coupon =shoppingListVO2.getCoupon();
				couponTypeId = shoppingListVO2.getCouponTypeId();
				couponValue = shoppingListVO2.getCouponValue();
				listPrice =shoppingListVO2.getListPrice();
				couponTaxBefrDisc =shoppingListVO2.getCouponTaxBefrDisc();

				// Same coupon types and formulas as getPriceCount. Here only the final price is
				// kept, not the running totals.
				if(coupon != null && coupon.equalsIgnoreCase("Y")) {

					if(couponTypeId == 0) {
						salePrice = quantity2 * listPrice;
						finalSalePrice = salePrice;
						if(taxable){
							taxAmount = salePrice * taxRate / 100;
							finalSalePrice = salePrice + taxAmount;
						}
					}else if(couponTypeId == 1) { // percent
						salePrice = quantity2 * listPrice;
						if(couponValue > 0){
							if(taxable){
								if(couponTaxBefrDisc.equals("Y")){
									//Calculate tax first
									taxAmount = salePrice * taxRate / 100;
									salePrice = salePrice + taxAmount;
									discount = salePrice * couponValue / 100;
									finalSalePrice = salePrice - discount;
								}else{
									//Calculate discount first then Tax
									discount = salePrice * couponValue / 100;
									salePrice = salePrice - discount;
									taxAmount = salePrice * taxRate / 100;
									finalSalePrice = salePrice + taxAmount;
								}
							}else{
								discount = salePrice * couponValue / 100;
								finalSalePrice = salePrice - discount;
							}
						}else{
							finalSalePrice = salePrice;
							if(taxable){
								taxAmount = salePrice * taxRate / 100;
								finalSalePrice = salePrice + taxAmount;
							}
						}
					}else if(couponTypeId == 2) { // flat $ value
						//check if coupon value is not greater than the item list price
						if(listPrice > 0){
							//apply coupon if less than or equal
							if(couponValue <= listPrice){
								salePrice = quantity2 * listPrice;

								if(couponValue > 0){
									if(taxable){
										if(couponTaxBefrDisc.equals("Y")){
											taxAmount = salePrice * taxRate / 100;
											salePrice = salePrice + taxAmount;
											discount = couponValue;
											finalSalePrice = salePrice - discount;
										}else{
											discount = couponValue;
											salePrice = salePrice - discount;
											taxAmount = salePrice * taxRate / 100;
											finalSalePrice = salePrice + taxAmount;
										}
									}else{
										discount = couponValue;
										finalSalePrice = salePrice - discount;
									}
								}else{
									finalSalePrice = salePrice;
									if(taxable){
										taxAmount = salePrice * taxRate / 100;
										finalSalePrice = salePrice + taxAmount;
									}
								}
							}else{
								// coupon is greater than the price: not included in the total price
								;
							}
						}else{
							//price is unknown so we are going to ignore it
							//as we cannot apply coupon
						}
					}else if(couponTypeId == 3) { // flat $ value per item
						if(listPrice > 0){
							//check if coupon value is less than list price
							if(couponValue < listPrice){
								if(taxable){
									if(couponTaxBefrDisc.equals("Y")){
										// calculate sale price and tax first
										salePrice = listPrice * quantity2;
										taxAmount = salePrice * taxRate / 100;
										salePrice = salePrice + taxAmount;

										//subtract coupon value * quantity
										discount = quantity2 *couponValue;
										finalSalePrice = salePrice - discount;


									}else{
										// subtract the coupon from each unit first, then add tax
										discount = quantity2 *couponValue;
										salePrice = (listPrice - couponValue) * quantity2;
										taxAmount = salePrice * taxRate / 100;
										finalSalePrice = salePrice + taxAmount;
									}
								}else{
									discount = quantity2 *couponValue;
									salePrice = (listPrice - couponValue) * quantity2;
									finalSalePrice = salePrice;
								}

							}else{
								//no discount to apply
								finalSalePrice =0;
							}
						}else{
							//price is unknown so we are going to ignore it
							//as we cannot apply coupon
						}
					}else if(couponTypeId == 4) { // Sale Price

						if(listPrice < couponValue){
							listPrice = couponValue;
						}
						discount = quantity2 * (listPrice - couponValue);
						salePrice = couponValue * quantity2;
						finalSalePrice = salePrice;
						if(taxable){
							taxAmount = salePrice * taxRate / 100;
							finalSalePrice = salePrice + taxAmount;
						}
					}else if(couponTypeId == 5) { //  Buy quantity get quantity free

						if(taxable){
							salePrice = (float)Math.ceil(quantity2/(1+couponValue)) * listPrice;
							discount = (listPrice* quantity2) - salePrice;
							taxAmount = salePrice * taxRate / 100;
							finalSalePrice = salePrice + taxAmount;
						}else{
							finalSalePrice = (float)Math.ceil(quantity2/(1+couponValue)) * listPrice;
							discount = (listPrice* quantity2) - finalSalePrice;

						}
					}
				}else{
					finalSalePrice = quantity2 * listPrice;
					if(taxable){
						taxAmount = finalSalePrice * taxRate / 100;
						finalSalePrice = finalSalePrice + taxAmount;
					}
				}

				// The computed price is stored on the row so the adapter can show it without
				// working it out again.
				shoppingListVO2.setDisplayPrice(finalSalePrice);
				}
				listData.add(shoppingListVO2);
			}
			}
			// The rebuilt rows replace shoppingLists only after every row has been handled.
			this.shoppingLists=listData;
			return;
		} catch (Exception e) {
			Log.d(TAG, "Exception caught in shoppingLists, *******************"+e);
		}
	}

	/**
	 * The list's empty view, captured in setupListAdapter so it gets the search-dismiss touch
	 * listener.
	 */
	View empty;

	/**
	 * Dismisses any dialog already shown under the same tag before showing a new one, so at most
	 * one single-button dialog is up. requestCode is passed to the dialog;
	 * processItemMenuSelections passes -1.
	 */
	public void showOneButtonDialogFragment(String title, String body,  String buttonLabel, int requestCode) {
		FragmentManager fm = context.getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("FragmentSingleButtonDialog");

		if (prev != null) {
			DialogFragment dialog = (DialogFragment) prev;
			dialog.getDialog().dismiss();
		    ft.remove(prev);
		}

		ft.addToBackStack(null);

		FragmentSingleButtonDialog newSingleButtonDialog = new FragmentSingleButtonDialog(title, body, buttonLabel, requestCode);
		newSingleButtonDialog.show(fm,"FragmentSingleButtonDialog");
	}

	/**
	 * Same single-instance handling as the one-button version, using its own tag.
	 */
	public void showTwoButtonDialogFragment(String title, String body,  String positiveButtonLabel, String negativeButtonLabel, int requestCode) {
		FragmentManager fm = context.getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("FragmentTwoButtonDialog");

		if (prev != null) {
			DialogFragment dialog = (DialogFragment) prev;
			dialog.getDialog().dismiss();
		    ft.remove(prev);
		}

		ft.addToBackStack(null);

		FragmentTwoButtonDialog newTwoButtonDialog = new FragmentTwoButtonDialog(title, body, positiveButtonLabel, negativeButtonLabel, requestCode);
		newTwoButtonDialog.show(fm,"FragmentTwoButtonDialog");
	}

	/**
	 * The first bitmap stored under a key is kept; later puts under that key are ignored.
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
	    if (getBitmapFromMemCache(key) == null) {
	        mMemoryCache.put(key, bitmap);
	    }
	}

	public Bitmap getBitmapFromMemCache(String key) {
	    return (Bitmap) mMemoryCache.get(key);
	}

	/**
	 * Sets a placeholder AsyncDrawable5 holding the task on the view before starting it. A later
	 * call for the same view can then find and cancel the task through getBitmapWorkerTask. No
	 * task starts if the view is already loading this same id.
	 */
	public void loadBitmap(long resId, ImageView imageView, String photoUrl, Context context) {
		if (cancelPotentialWork(resId, imageView)) {
	        final ImageLoadTask2 task = new ImageLoadTask2(this, imageView, photoUrl, context);
	        final AsyncDrawable5 asyncDrawable =
	                new AsyncDrawable5(context.getResources(), null, task);
	        imageView.setImageDrawable(asyncDrawable);
	        task.execute(resId);
	    }
	}

	/**
	 * Returns false when the view is already loading the same item id. Cancels the running task
	 * and returns true when it is loading a different id. Returns true when no load is attached.
	 */
	public static boolean cancelPotentialWork(long data, ImageView imageView) {
	    final ImageLoadTask2 bitmapWorkerTask = getBitmapWorkerTask(imageView);

	    if (bitmapWorkerTask != null) {
	        final long bitmapData = bitmapWorkerTask.itemId;
	        // If it differs from the new data
	        if (bitmapData != data) {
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
	 * The task is found through the view's drawable. Any drawable that is not an AsyncDrawable5,
	 * or a null view, gives null.
	 */
	public static ImageLoadTask2 getBitmapWorkerTask(ImageView imageView) {
	   if (imageView != null) {
	       final Drawable drawable = imageView.getDrawable();
	       if (drawable instanceof AsyncDrawable5) {
	           final AsyncDrawable5 asyncDrawable = (AsyncDrawable5) drawable;
	           return asyncDrawable.getTask();
	       }
	    }
	    return null;
	}

	/**
	 * The keys must match those read in onActivityCreated. listId and editMode are read there with
	 * unboxing casts, so both are always written.
	 */
	@Override
	public void onSaveInstanceState (Bundle outState) {
      outState.putLong("listId", this.listId);
      outState.putBoolean("editMode", editMode);
      outState.putString("sortType", sortType);
      outState.putString("scanType", scanType);
      outState.putString("listName", listName);
      outState.putString("barcodeValue", barcodeValue);
      outState.putString("barcodeType", barcodeType);
     }


	/**
	 * Acts only when dialogAction is "addNewListItem", and clears it first so a second press does
	 * nothing. Opens EditItemActivity in create mode with the scanned barcode and category id 24
	 * named "Custom". The result comes back as request code 2015, which reloads the list and may
	 * start the scanner again.
	 */
	public void onPositiveButtonPressed() {
		if(dialogAction != null && dialogAction.equals("addNewListItem")) {
			dialogAction=null;
			//Start Item View activity in Create mode
			((ShoppingListMainActivity)getActivity()).setActivePosition(position);
			Intent mIntent = new Intent(context, EditItemActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("itemId", -1);
			bundle.putString("itemName", "");
			bundle.putLong("categoryId", 24);
			bundle.putString("categoryName", "");
			bundle.putString("mode", "create");
			bundle.putString("from", "shoppingList");
			bundle.putString("barcodeType", barcodeType);
			bundle.putString("barcodeValue", barcodeValue);
			bundle.putString("isInList", "Y");
			bundle.putLong("listId", listId);
			bundle.putBoolean("addToPantry" , false);
			EditItemVO itemVO = new EditItemVO();
			itemVO.setShoppingListId(listId);
			itemVO.setItemName("");
			itemVO.setItemId(-1L);
			itemVO.setBarcodeTxt(barcodeValue);
			itemVO.setBarcodeType(barcodeType);
			itemVO.setInList("Y");
			itemVO.setHasPhoto("N");
			itemVO.setCategoryId(24L);
			itemVO.setCategoryNm("Custom");
			bundle.putSerializable("editItemVO", itemVO);
			mIntent.putExtras(bundle);
			this.getActivity().startActivityForResult(mIntent, 2015);
		}
	}

	public void onNegativeButtonPressed() {

	}

	/**
	 * dialogType goes through FragmentEditNameDialog and comes back in onFinishEditDialog, which
	 * handles types 1 to 4. Any dialog already shown under the same tag is dismissed first.
	 */
	public void showInputDialogFragment(String title,  String textField, String hint, int dialogType, boolean loadKeyboard, boolean useCurrencyField) {
		FragmentManager fm = context.getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("FragmentEditNameDialog");

		if (prev != null) {
			DialogFragment dialog = (DialogFragment) prev;
			dialog.getDialog().dismiss();
		    ft.remove(prev);
		}

		ft.addToBackStack(null);

		// Create and show the dialog
		FragmentEditNameDialog newFragment = new FragmentEditNameDialog(title, textField, hint, dialogType, loadKeyboard, false, useCurrencyField);
		newFragment.show(fm,"FragmentEditNameDialog");


	}

	/**
	 * Type 4 saves a non-blank tag name and returns without rebuilding the list. Types 1 and 2
	 * update the row at menuContextValues "position" in memory and in the database. Type 3 finds
	 * the row by selectedItemId instead. Non-numeric quantities and negative prices change
	 * nothing, but the list is still rebuilt at the current scroll position.
	 */
	public void onFinishEditDialog(String inputText, int dialogType) {
		if(dialogType == 4) {// Item Tag Name
			if(inputText != null && inputText.trim().length() > 0){
				shoppingListDAO.saveListItemTag(inputText);
				Utility.startPostNewSync(context);
			}
		}else{
			if(dialogType == 2){
				if(Utility.isFloat(inputText)) {
					float newQty = Float.parseFloat(inputText);
					CartVO shoppingListVO =(CartVO)shoppingLists.get((Integer) menuContextValues.get("position"));
					shoppingListVO.setQuantity(newQty);
					shoppingListDAO.updateListItemQuantity(listId, selectedItemId, newQty, this.autoSubtractInventoryStock);
					Utility.startPostNewSync(context);
				}
			}else if(dialogType == 1) {
				float amount = Utility.parseCurrency(inputText, context);

				if(amount >= 0 ) {
					CartVO shoppingListVO =(CartVO)shoppingLists.get((Integer) menuContextValues.get("position"));
					shoppingListVO.setListPrice(amount);
					shoppingListVO.setDisplayPrice(amount);
					// Saving a price returns the base unit, which is stored on the row with the
					// new list and display price.
					String baseUnit = shoppingListDAO.setListPrice(listId, selectedItemId, amount);
					shoppingListVO.setBaseUnit(baseUnit);
					Utility.startPostNewSync(context);
				}
			}else if(dialogType == 3){
				float amount = Utility.parseCurrency(inputText, context);

				if(amount >= 0 ) {
					CartVO shoppingListVO =getItemFromItems(selectedItemId);
					shoppingListVO.setListPrice(amount);
					shoppingListVO.setDisplayPrice(amount);
					String baseUnit = shoppingListDAO.setListPrice(listId, selectedItemId, amount);
					shoppingListVO.setBaseUnit(baseUnit);
					Utility.startPostNewSync(context);
				}
			}
			// The scroll position is taken before the rebuild, so the user stays on the same rows
			// after editing.
			int totalOffset =0;
			int mySelectionPos = getListView().getFirstVisiblePosition();
			View mySelectionItem =getListView().getChildAt(0);
			if(mySelectionItem != null){
				totalOffset = mySelectionItem.getTop();
			}

			setupListAdapter(mySelectionPos, totalOffset);
		}
	}

	/**
	 * Linear search that returns the first row with the given item id, or null.
	 */
	private CartVO getItemFromItems(long selectedItemId2) {
		for(CartVO item : shoppingLists) {
			if(item.getItemId() == selectedItemId2) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Draws every adapter row off-screen at the list's width and stacks them into one bitmap. Rows
	 * of 120, 80 and 120 px give a bitmap 320 px tall. The bitmap is saved to the media store and
	 * offered through a share chooser. Any failure while sharing is ignored, and the bitmap is
	 * returned either way.
	 */
	public Bitmap getWholeListViewItemsToBitmap() {

		ListView listview = getListView();

	    ListAdapter adapter = listview.getAdapter();
	    int itemscount = adapter.getCount();
	    int allitemsheight = 0;
	    List<Bitmap> bmps = new ArrayList<Bitmap>();

	    for (int i = 0; i < itemscount; i++) {
	        View childView = adapter.getView(i, null, listview);
	        // The width is exact and the height unspecified, so each row takes its natural height.
	        childView.measure(View.MeasureSpec.makeMeasureSpec(listview.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

	        childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
	        childView.setDrawingCacheEnabled(true);
	        childView.buildDrawingCache();
	        bmps.add(childView.getDrawingCache());
	        allitemsheight+=childView.getMeasuredHeight();
	    }

	    Bitmap bigbitmap = Bitmap.createBitmap(listview.getMeasuredWidth(), allitemsheight, Bitmap.Config.ARGB_8888);
	    Canvas bigcanvas = new Canvas(bigbitmap);

	    Paint paint = new Paint();
	    int iHeight = 0;

	    for (int i = 0; i < bmps.size(); i++) {
	        Bitmap bmp = bmps.get(i);
	        bigcanvas.drawBitmap(bmp, 0, iHeight, paint);
	        iHeight+=bmp.getHeight();

	        // Each row bitmap is recycled right after being drawn, so only the combined bitmap
	        // stays in memory.
	        bmp.recycle();
	        bmp=null;
	    }

		Intent sendIntent;
		try {
			// insertImage returns the new image's content URI as a string, which becomes the share
			// stream.
			Uri pictureUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bigbitmap, "title", null));

			sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
			sendIntent.setType("image/png");
			startActivity(Intent.createChooser(sendIntent, "Send email using"));
		} catch (Exception e) {

		}

	    return bigbitmap;

	}

	 /**
	  * Registers both local receivers, and onPause unregisters them, so broadcasts reach the page
	  * only while it is resumed. A pending barcode lookup set up in onActivityResult shows its
	  * progress dialog here.
	  */
	 @Override
	 public void onResume() {
		 viewPaused =false;

		 IntentFilter finishFilter = new IntentFilter("BarcodeLookupCompletedNotification");
		 LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
		  mLocalBroadcastManager.registerReceiver(onBarcodeLookupCompletedNotification,
		  finishFilter);

		  if(showProgressBar) {
			  this.showProgressDialog("Looking up barcode", " Looking up barcode... please wait, this could take a few seconds !");
			  showProgressBar =false;
		  }

		  IntentFilter newSyncFilter = new IntentFilter("NewSyncDataAvailableNotification");
		  LocalBroadcastManager mLocalBroadcastManager2 = LocalBroadcastManager.getInstance(context);
		  mLocalBroadcastManager2.registerReceiver(onNewSyncDataNotification,
		  newSyncFilter);

		 super.onResume();
	 }

	 /**
	  * Removes the progress dialog and unregisters both receivers. viewPaused makes onUndo update
	  * only the data until the page resumes.
	  */
	 @Override
	 public void onPause() {
		 this.removeProgressDialog();
		 viewPaused =true;

		 super.onPause();
		  LocalBroadcastManager mLocalBroadcastManager =
		  LocalBroadcastManager.getInstance(getActivity());
		  mLocalBroadcastManager.unregisterReceiver(onBarcodeLookupCompletedNotification);

		  LocalBroadcastManager mLocalBroadcastManager2 = LocalBroadcastManager.getInstance(context);
		  mLocalBroadcastManager2.unregisterReceiver(onNewSyncDataNotification);
	 }



	/**
	 * Clears the bitmap cache, detaches drawables from the layout tree and then asks for a garbage
	 * collection.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clear the cache
		if(mMemoryCache != null) {
			mMemoryCache.evictAll();
		}

		// Clean the view recursively
        if (view != null)
            unbindDrawables(view.findViewById(R.id.recipeItemLayout));
        System.gc();
	}

	/**
	 * Unbind the bitmap assigned to the view to avoid OOM.
	 */
	private void unbindDrawables(View view) {
		// Recursively clears background callbacks and removes children from every ViewGroup.
		// AdapterViews are skipped because their removeAllViews throws
		// UnsupportedOperationException. Any other exception is swallowed.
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

	/**
	 * The token is a Bundle with "itemId". The checked flag is flipped in the database and copied
	 * into the rows in memory. While the page is visible, the rows are regrouped locally without a
	 * reload and the badge count moves by one with a shrink-grow animation.
	 */
	public void onUndo(Parcelable token) {
		Bundle bundle = (Bundle)token;
		long mItemId = bundle.getLong("itemId");
		String checked = shoppingListDAO.toggleChecked(mItemId, listId);
		Utility.startPostNewSync(context);

		for(CartVO item : shoppingLists) {
			if(item.getItemId() == mItemId) {
				item.setChecked(checked);
			}
		}

		if(!viewPaused) {
			shoppingLists = this.refreshLocalData();
			refreshListVisibleOnly();
			refreshPriceDetails();
			if(checked.equals("Y")) {
				checkedItemCount ++;
			}else {
				checkedItemCount --;
			}
			badge.setText(df.format(checkedItemCount));
			badge.setTextSize(12);
			// The same animation object runs on both the badge and its button, so they pulse
			// together.
			Animation timer = AnimationUtils.loadAnimation(context, R.anim.shrink_grow);
			timer.reset();

			badge.clearAnimation();
			badge.startAnimation(timer);

			ImageView searchImageView = badgeButton;
			searchImageView.clearAnimation();
			searchImageView.startAnimation(timer);
		}
	}

	/**
	 * Density-independent values that onCreateView converts to pixels.
	 */
	private static final int CORNER_RADIUS = 6;
	private static final int MARGIN = 2;

	/**
	 * Handles both buttons of the share dialog. The positive button collects the checked list ids,
	 * loads their contents grouped per list, formats them with getShoppingListsAsString and opens
	 * a plain-text share chooser. Any other button only closes the dialog.
	 */
	public static class DialogButtonClickHandler implements
			DialogInterface.OnClickListener {
		final ShoppingListFragment fragment;

		public DialogButtonClickHandler(
				ShoppingListFragment fragment) {
			this.fragment = fragment;
		}

		public void onClick(DialogInterface dl, int clicked) {
			switch (clicked) {
			case DialogInterface.BUTTON_POSITIVE:

				((ShoppingListMainActivity) fragment.getActivity())
						.setActivePosition(fragment.position);
				ErrorReporter.log("ShopFragment: Share List Clicked");
				// The dialog is closed before the lists are loaded and the chooser opens.
				dl.cancel();
				dl.dismiss();
				List<Long> shoppingLists = fragment.extractSelectionsIntoListData();

				List<List<CartVO>> contents = fragment.shoppingListDAO.getCartContentsForLists(shoppingLists);
				String list = fragment.getShoppingListsAsString(contents);

				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Grocery King - Your Shopping List.");
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						list);

				fragment.startActivity(Intent.createChooser(shareIntent, "Share List Via"));
				break;
			default:
				dl.cancel();
				dl.dismiss();
				break;
			}
		}
	}

	/**
	 * Copies an item photo in the background, from a web path or, when isUri is set, from a
	 * content URI, saving it under newFileName. On success it calls
	 * setItemPhotoLocallyResetOnline, records the path gk/.images/<newFileName>.jpg, queues a
	 * sync, clears the bitmap cache and reloads the list. On failure nothing changes.
	 */
	public static class ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {
			final ShoppingListFragment fragment;
			public Context context;
			String onlinePhotoLocation;
			String newFileName;
			boolean createSmallImage;
			long itemId;
			Uri uri;
			boolean isUri;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			public ImageDownloadTask(ShoppingListFragment fragment, Context context, long itemId,
					String onlinePhotoLocation, String newFileName, boolean createSmallImage, boolean isUri, Uri uri) {
				super();
				this.fragment = fragment;
				this.context = context;
				this.onlinePhotoLocation = onlinePhotoLocation;
				this.newFileName = newFileName;
				this.createSmallImage = createSmallImage;
				this.itemId = itemId;
				this.isUri = isUri;
				this.uri = uri;
			}

			/**
			 * isUri chooses the source: the content URI when true, onlinePhotoLocation otherwise.
			 */
			@Override
			protected Boolean doInBackground(Void... params) {
				boolean result = false;
				if (!isUri){
					result = Utility.downloadWebImage(context, onlinePhotoLocation, newFileName, createSmallImage);
				} else {
					result = Utility.downloadImageFromUri(context, uri, newFileName, createSmallImage);
				}
				return result;
			}

			protected void onPostExecute(Boolean result) {
				if (result){
					fragment.itemDAO.setItemPhotoLocallyResetOnline(itemId);
					String photoPath = "gk/.images/" + newFileName + ".jpg";
					fragment.itemDAO.setItemPhotoLocally(itemId, photoPath);
					Utility.startPostNewSync(context);
					fragment.mMemoryCache.evictAll();
					fragment.refreshListAll();
				}
			}
	}

	/**
	 * Holds references to the child views of one shopping list row, together with the owning
	 * fragment.
	 */
	public static class ListItemWrapper {
		final ShoppingListFragment fragment;

		public ImageView expandCollapseToggle;

		public LinearLayout rowDivider;

		public RelativeLayout headerLayout;

		public ImageView itemPhoto;

		public RelativeLayout itemLayout;

		public TextView nameTextView;

		public TextView priceTextView;

		public TextView qtyIncrTextView;

		public TextView qtyTextView;

		public TextView couponTextView;

		public TextView couponCommentTextView;

		public CheckBox itemCheckBox;

		public LinearLayout priceQtyLayout;

		public LinearLayout qtyLayout;

		public LinearLayout priceLayout;

		public LinearLayout couponLayout;

		public LinearLayout nameLayout;

		public LinearLayout photoLayout;

		public LinearLayout menuLayout;

		public ImageView priceIcon;

		public ImageView deleteImageView;

		public ImageView menuButton;

		public TextView categoryTextView;

		public TextView noteTextView;

		public TextView headerName;

		public LinearLayout qtyLinearLayout;

		public ImageView couponImageView;

		public ImageView priorityImageView;

		public ImageView multipleImageView;

		public ImageView minusButton;

		public ImageView plusButton;

		ImageView favIcon;

		View headerDivider;

		LinearLayout iconLayout;

		public ListItemWrapper(ShoppingListFragment fragment) {
			this.fragment = fragment;
		}
	}

	/**
	 * Holds references to the views of one search suggestion row, together with the owning
	 * fragment.
	 */
	public static class SearchItemWrapper {
		final ShoppingListFragment fragment;
		TextView nameText;

		TextView categoryText;

		ImageView searchAdd;

		ImageView searchAddQuickEdit;

		View viewDivider;

		public SearchItemWrapper(ShoppingListFragment fragment) {
			this.fragment = fragment;
		}
	}
}
