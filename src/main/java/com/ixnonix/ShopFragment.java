/*
 * Shows the user's shopping lists in a drag-sortable list and drives the actions on them: opening
 * a list, sharing one or more lists as plain text, deleting a list and pull-to-refresh.
 * onCreateView inflates the layout and fetches the DAOs, number formats, preferences and header
 * buttons, and sizes a bitmap LRU cache. onActivityCreated then builds the adapter and registers
 * with the activity's pull-to-refresh attacher, so the adapter setup depends on fields set during
 * view creation. Most listeners are separate classes built with a reference to this fragment,
 * which keeps its working state (lists, dialog selections, pending deletion, sort mode) in fields
 * they can reach. Sync and store-timing broadcast receivers are registered in onResume and
 * unregistered in onPause, and row images load through asynchronous tasks bound to each ImageView
 * by a placeholder drawable.
 */
package com.ixnonix;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.ixnonix.model.CartVO;
import com.ixnonix.model.MerchantVO;
import com.ixnonix.model.ShoppingListVO;
import com.mobeta.android.dslv.DragSortListView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ShopVibrationFeedback;
import unnamed.BitmapMemoryCache;
import unnamed.ListScrollRunnable;
import unnamed.ShopListLongPressListener;
import unnamed.ShopListLongPressEditor;
import unnamed.ShopListMenuListener;
import unnamed.ListOptionsDialogListener;
import unnamed.ListSelectionListener2;
import unnamed.DeleteListRunnable;
import unnamed.RefreshListTask;
import unnamed.ShoppingListReorderListener;
import unnamed.NoOpPositionListener;
import unnamed.SyncSuccessReceiver;
import unnamed.SyncReceiver;
import unnamed.EditModeClickListener3;
import unnamed.SortByDistanceClickListener;
import unnamed.SortButtonClickListener4;
import unnamed.AddListClickListener;
import unnamed.WorkerDrawable;
import unnamed.ImageLoadTask;
import unnamed.ShoppingListAdapter;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ShoppingListDao;
import unnamed.SyncDao;
import unnamed.TypefaceCache;
import unnamed.Logger;
import unnamed.ShoppingListHolder;
import unnamed.Utility;
import com.mobeta.android.dslv.DragSortListView.DragListener;
import com.mobeta.android.dslv.DragSortListView.DropListener;
import com.mobeta.android.dslv.DragSortListView.RemoveListener;
import unnamed.PullToRefreshAttacher;
import unnamed.PullToRefreshListener;
import unnamed.DatabaseManager2;
import android.content.DialogInterface;
import unnamed.ErrorReporter;
import android.location.LocationListener;

public class ShopFragment extends SherlockListFragment implements PullToRefreshListener {
	/**
	 * Log tag passed to Logger by the lifecycle methods; some other calls pass the literal
	 * "ShopFragment" instead.
	 */
	public String TAG = "ShopFragment";
	/**
	 * Assigned from DatabaseManager.getCategoryDao in onCreateView and fetched again in
	 * refreshView; it supplies the lists, cart counts, deletion and the cart contents used for
	 * sharing.
	 */
	public ShoppingListDao shoppingListDAO = null;
	ItemDao itemDAO = null;
	SyncDao syncDAO = null;
	/**
	 * Hosting activity, set at the start of onCreateView; it is null before that, so every method
	 * that uses it must run after the view is created.
	 */
	public SherlockFragmentActivity context = null;
	int threadId = 1;
	ProgressDialog pd = null;
	MerchantVO merchantVO = null;
	/**
	 * Loaded in setupListAdapter; list-view positions index straight into it (onListItemClick,
	 * showListItemAlertMenu), so its order must match the adapter's rows.
	 */
	public List<ShoppingListVO> shoppingLists = null;
	int viewId = 1;
	PopupMenu popupMenu = null;
	AlertDialog alert = null;
	public boolean editMode = false;
	/**
	 * listData, listNames and selections back the multi-choice share dialog and must stay aligned
	 * index by index: entry i of each describes the same list.
	 */
	public List<ShoppingListVO> listData = null;
	public CharSequence[] listNames = null;

	public ArrayAdapter adapter;
	private Typeface tf = null;
	boolean showProgressBar = false;
	/**
	 * Read from the "currencySymbol" preference; with the empty default, prices and coupon values
	 * are written with no symbol.
	 */
	private String priceSymbol = "";
	/**
	 * List waiting to be deleted; onPositiveButtonPressed acts on it only while dialogAction is
	 * "deleteList".
	 */
	public ShoppingListVO deleteListVO = null;
	public boolean premiumApp = false;
	public Typeface tfRegular = null;
	public String dialogAction;
	/**
	 * Treated as a child index of the list view (passed to getChildAt), so it counts from the
	 * first visible row, not from the adapter's first item.
	 */
	public int selectedPosition;
	public boolean[] selections;
	public List<String> shoppingListNames;
	public Location myCurrentLocation;
	Location myLocation = null;
	RelativeLayout addItemContainer = null;
	/**
	 * Forwarded to ShoppingListMainActivity as the "sortByDistanceMode" extra when a list is
	 * opened.
	 */
	public boolean sortByDistanceMode = false;
	public PullToRefreshAttacher mPullToRefreshAttacher;

	private static final long MINIMUM_DISTANCECHANGE_FOR_UPDATE = 150;
	private static final long MINIMUM_TIME_BETWEEN_UPDATE = 3000;
	private static final long POINT_RADIUS = 1000;
	private static final long PROX_ALERT_EXPIRATION = -1;
	private static final String PROX_ALERT_INTENT = "com.ixnonix.ProximityAlert";
	LocationManager locationManager;
	private static final NumberFormat nf = new DecimalFormat("##.########");

	public ImageView sortByLocationButton;
	TextView nearestLabel;
	ImageView addShoppingListButton;
	public ImageView quickEditButton;
	ImageView lootsieButton;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	/**
	 * df and dfSize print 0 to 2 fraction digits and dfPrice exactly 2; the setters in
	 * onCreateView override the pattern's five zeros.
	 */
	private DecimalFormat df;
	private DecimalFormat dfPrice;
	DecimalFormat dfSize;
	/**
	 * Bitmap cache sized in onCreateView, filled through addBitmapToMemoryCache and emptied by
	 * refreshView.
	 */
	private LruCache<String, Bitmap> mMemoryCache;
	private String barcodeType;
	private String barcodeValue;
   	
    View view; 
	
	/**
	 * Factory returning a plain instance; no arguments bundle is attached.
	 */
	public static ShopFragment newInstance() {
		return new ShopFragment();
	}

	
	/**
	 * Builds the view and the non-view state the rest of the fragment relies on; the adapter
	 * itself is set later, in onActivityCreated.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getSherlockActivity();
		view = inflater.inflate(R.layout.fragment_shop, container, false);
		tf = TypefaceCache.getTypeface(context, "Light");
		tfRegular = TypefaceCache.getTypeface(context, "Regular");

		// Both DAOs are taken from DatabaseManager with the activity as context; the list DAO
		// comes from getCategoryDao and the item DAO from getShoppingDao.
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		itemDAO = DatabaseManager.getShoppingDao(context);
		sortByLocationButton = (ImageView) view.findViewById(R.id.fs_sort_by_location_button);
		nearestLabel = (TextView) view.findViewById(R.id.fs_sort_by_location_label);
		addShoppingListButton = (ImageView) view.findViewById(R.id.fs_add_list_button);
		quickEditButton = (ImageView) view.findViewById(R.id.header_quick_edit_button);
		lootsieButton = (ImageView) view.findViewById(R.id.header_lootsie_button);

		// Example: 2.5 prints "2.5", 3.0 prints "3" and 1.256 prints "1.26", since trailing zeros
		// are optional up to two digits.
		df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(0);
		df.setMaximumFractionDigits(2);

		// Always two decimals: 3 prints "3.00" and 0.5 prints "0.50".
		dfPrice = new DecimalFormat("0.00000");
		dfPrice.setMinimumFractionDigits(2);
		dfPrice.setMaximumFractionDigits(2);

		dfSize = new DecimalFormat("0.00000");
		dfSize.setMinimumFractionDigits(0);
		dfSize.setMaximumFractionDigits(2);

		// editor is kept for later writes; this method only reads the preferences.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();
		priceSymbol = prefs.getString("currencySymbol", "");

		// The flag is added to the activity's window, so it affects the whole activity while it is
		// shown, not just this fragment.
		if (prefs.getBoolean("keepScreenOn", false)) {
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		addItemContainer = (RelativeLayout) view.findViewById(R.id.fs_add_item_container);
		// Re-read in refreshView so a later change to the "plc" preference takes effect on
		// refresh.
		premiumApp = prefs.getBoolean("plc", false);
		Log.d("ShopFragment","premium app :" + premiumApp);
		Log.d("ShopFragment","isUSAOrUK :" + Utility.isLocaleUs(context));
		
		// Each header button gets its own listener class holding this fragment; that header button
		// is hidden outright.
		lootsieButton.setVisibility(View.GONE);
		quickEditButton.setOnClickListener(new EditModeClickListener3(this));
		sortByLocationButton.setOnClickListener(new SortByDistanceClickListener(this));
		nearestLabel.setOnClickListener(new SortButtonClickListener4(this));
		addShoppingListButton.setOnClickListener(new AddListClickListener(this));		
		
		// getMemoryClass returns megabytes, so for a memory class of 64 this gives 1024 * 1024 *
		// 64 / 8 = 8,388,608; the int product stays in range for memory classes below 2048.
		final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = 1024 * 1024 * memClass / 8;
		mMemoryCache = new BitmapMemoryCache(this,cacheSize);

		return view;
	}
	
	/**
	 * Runs after onCreateView, so the views and DAOs that setupListAdapter uses already exist.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		Logger.logInfo(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		setupListAdapter();
		// The hosting activity must be a MainActivity, or the cast throws; the attacher it hands
		// back is what onResume later enables.
		MainActivity activity = (MainActivity)getActivity();
		mPullToRefreshAttacher = activity.getPullToRefreshAttacher();
		mPullToRefreshAttacher.addRefreshableView(this.getListView(), this);

		// Restores scroll from "aisleIndexPosition" and "aisleTopPosition", both defaulting to 0
		// (the top); posting to the list view lets the scroll run after the new adapter has been
		// laid out.
		if (savedInstanceState != null) {
			int aisleIndexPosition = savedInstanceState.getInt("aisleIndexPosition", 0);
			int aisleTopPosition = savedInstanceState.getInt("aisleTopPosition", 0);
			if (this.getListView() != null) {
				this.getListView().postDelayed(new ListScrollRunnable(this, aisleIndexPosition, aisleTopPosition), 0);
			}  
		}
	}

	void setPullToRefreshAttacher(PullToRefreshAttacher pullToRefreshAttacher) {
		this.mPullToRefreshAttacher = pullToRefreshAttacher;
	}
	
	/**
	 * Reloads the lists from the DAO (argument -1), rebuilds the adapter and re-applies layout
	 * margins and listeners; it needs addItemContainer and the buttons from onCreateView.
	 */
	private void setupListAdapter() {
		// Create the adapter from the shopping lists.
		shoppingLists = shoppingListDAO.getShoppingLists(-1);
		// Also decides whether the nearest-sort controls show, based on how many lists carry
		// coordinates.
		getShoppingListNames(shoppingLists);
		adapter = new ShoppingListAdapter(this, context);
		setListAdapter(adapter);

		registerForContextMenu(getListView());
		DragSortListView listView = (DragSortListView) getListView();
		// The layout-params casts assume each of these views sits in a RelativeLayout; the list
		// gets a 42dp bottom margin and the add-list button a -13dp one, converted to pixels.
		RelativeLayout.LayoutParams params = (LayoutParams) listView.getLayoutParams();
		params.setMargins(0, 0, 0, (int) Utility.dpToPx(42, context));
		listView.setLayoutParams(params);

		RelativeLayout.LayoutParams addItemParams = (LayoutParams) addItemContainer.getLayoutParams();
		addItemParams.setMargins(0, 0, 0, 0);
		addItemContainer.setLayoutParams(addItemParams); 

		RelativeLayout.LayoutParams addListParams = (LayoutParams) addShoppingListButton.getLayoutParams();
		addListParams.setMargins(0, 0, 0, (int) Utility.dpToPx(-13, context));
		addShoppingListButton.setLayoutParams(addListParams);

		listView.setSelector(R.drawable.list_row_bg_double);
		listView.setDrawSelectorOnTop(true);
		listView.setDropListener(onDrop);
		listView.setRemoveListener(onRemove);
		// Long press here uses ShopListLongPressListener, while refreshListAdapter installs
		// ShopListLongPressEditor.
		listView.setOnItemLongClickListener(new ShopListLongPressListener(this));
		
		// Quick edit only shows with two or more lists; a null list, an empty one or a single list
		// hides it.
		if (shoppingLists != null && shoppingLists.size() > 1) {
			quickEditButton.setVisibility(View.VISIBLE);
		} else {
			quickEditButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Rebuilds the adapter from the shoppingLists already in memory, without reading the DAO, so
	 * callers must update shoppingLists first; it must also be non-null, because
	 * getShoppingListNames iterates it.
	 */
	public final void refreshListAdapter() {
		getShoppingListNames(shoppingLists);
		adapter = new ShoppingListAdapter(this, context);
		setListAdapter(adapter);

		registerForContextMenu(this.getListView());
		DragSortListView listView = (DragSortListView) getListView();
		listView.setDropListener(onDrop);
		listView.setRemoveListener(onRemove);
		listView.setOnItemLongClickListener(new ShopListLongPressEditor(this));
		
		if (shoppingLists != null && shoppingLists.size() > 1) {
			quickEditButton.setVisibility(View.VISIBLE);
		} else {
			quickEditButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * index is the adapter position of the first visible row and top its pixel offset, as captured
	 * in onActivityResult and refreshView, so the list reopens where it was.
	 */
	public final void setupListAdapter(int index, int top) {
		setupListAdapter();
		getListView().setSelectionFromTop(index, top);  
	}
	
	/**
	 * Rebuilds the shoppingListNames field in list order and counts lists whose latitude and
	 * longitude are both non-null and pass Utility.isDouble. Example: with three lists where one
	 * has lng "x", the count is 2 and the nearest controls show; with one valid list they are
	 * hidden. A null argument throws.
	 */
	public List<String> getShoppingListNames(List shoppingLists) {
		shoppingListNames = new ArrayList<String>();
		int countOfDoubleProps = 0;
		
		for (int i = 0; i < shoppingLists.size(); i++) {
			ShoppingListVO vo = (ShoppingListVO) shoppingLists.get(i);
			String lat = vo.getLat();
			String lng = vo.getLng();
			
			if (lat != null && Utility.isDouble(lat) && lng != null && Utility.isDouble(lng)) {
				countOfDoubleProps++;
			}
			shoppingListNames.add(vo.getName());
		}

		if (countOfDoubleProps >= 2) {
			sortByLocationButton.setVisibility(View.VISIBLE);
			nearestLabel.setVisibility(View.VISIBLE);
		} else {
			sortByLocationButton.setVisibility(View.GONE);
			nearestLabel.setVisibility(View.GONE);
		}

		return shoppingListNames;
	}
	
	/**
	 * Rebinds each visible row in place by calling the adapter's getView with that row's current
	 * child as the convert view; child index i - start maps adapter position i to its on-screen
	 * view.
	 */
	private void refreshListVisibleOnly() {
		ListView listView = this.getListView();
		int start = listView.getFirstVisiblePosition();
		for (int i = start, j = listView.getLastVisiblePosition(); i <= j; i++) {
			View view = listView.getChildAt(i - start);
	        listView.getAdapter().getView(i, view, listView);
		}
	}
	
	/**
	 * Row taps open ShoppingListMainActivity for the list at the same position, passing the whole
	 * list set and the sort mode; a null row view is ignored.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {	 
		if (v != null) {
			Intent intent = new Intent(context, ShoppingListMainActivity.class);
			ShoppingListVO selectedList = (ShoppingListVO) shoppingLists.get(position);
			Bundle bundle = new Bundle();
			bundle.putLong("listId", selectedList.getId());
			bundle.putInt("position", position);
			intent.putExtra("shoppingLists", new ShoppingListHolder(shoppingLists));
			intent.putExtra("sortByDistanceMode", sortByDistanceMode);
			intent.putExtras(bundle);
			// Request code 2; onActivityResult does not check the code and rebuilds for any
			// RESULT_OK.
			startActivityForResult(intent, 2);
		}
	}
	
	/**
	 * Returns null when the list has no cart items; otherwise a map with "countString" and
	 * "progressImageName". The checked/total ratio picks a tenth-sized bucket: 3 of 7 gives 0.43
	 * and "gk_progress_4", theme 0 using the plain names and any other theme the "_red" ones. A
	 * ratio of exactly 1.0 picks bucket 10, and a ratio above 1.0 matches no branch and leaves the
	 * name null.
	 */
	public final Map getShoppingListCountString(long listId, int theme) {
		Map imageData = new HashMap();

		int checkedItemsCount = shoppingListDAO.getCheckedCartCount(listId);
		int totalItemsCount = shoppingListDAO.getCartCount(listId);
		if (totalItemsCount == 0) {
			imageData = null;
		} else {
			String progressImageName = null;

			float percent = (float) checkedItemsCount / totalItemsCount;
			if (theme == 0) {
				if (percent >= 0 && percent < 0.1) {
					progressImageName = "gk_progress_0";
				} else if (percent >= 0.1 && percent < 0.2) {
					progressImageName = "gk_progress_1";
				} else if (percent >= 0.2 && percent < 0.3) {
					progressImageName = "gk_progress_2";
				} else if (percent >= 0.3 && percent < 0.4) {
					progressImageName = "gk_progress_3";
				} else if (percent >= 0.4 && percent < 0.5) {
					progressImageName = "gk_progress_4";
				} else if (percent >= 0.5 && percent < 0.6) {
					progressImageName = "gk_progress_5";
				} else if (percent >= 0.6 && percent < 0.7) {
					progressImageName = "gk_progress_6";
				} else if (percent >= 0.7 && percent < 0.8) {
					progressImageName = "gk_progress_7";
				} else if (percent >= 0.8 && percent < 0.9) {
					progressImageName = "gk_progress_8";
				} else if (percent >= 0.9 && percent < 1.0) {
					progressImageName = "gk_progress_9";
				} else if (percent == 1.0) {
					progressImageName = "gk_progress_10";
				}

			} else {
				if (percent >= 0 && percent < 0.1) {
					progressImageName = "gk_progress_0_red";
				} else if (percent >= 0.1 && percent < 0.2) {
					progressImageName = "gk_progress_1_red";
				} else if (percent >= 0.2 && percent < 0.3) {
					progressImageName = "gk_progress_2_red";
				} else if (percent >= 0.3 && percent < 0.4) {
					progressImageName = "gk_progress_3_red";
				} else if (percent >= 0.4 && percent < 0.5) {
					progressImageName = "gk_progress_4_red";
				} else if (percent >= 0.5 && percent < 0.6) {
					progressImageName = "gk_progress_5_red";
				} else if (percent >= 0.6 && percent < 0.7) {
					progressImageName = "gk_progress_6_red";
				} else if (percent >= 0.7 && percent < 0.8) {
					progressImageName = "gk_progress_7_red";
				} else if (percent >= 0.8 && percent < 0.9) {
					progressImageName = "gk_progress_8_red";
				} else if (percent >= 0.9 && percent < 1.0) {
					progressImageName = "gk_progress_9_red";
				} else if (percent == 1.0) {
					progressImageName = "gk_progress_10_red";
				}
			}

			// Spaces are dropped when the text passes 7 characters: 3 of 7 stays "3 / 7", but 12
			// of 150 would be "12 / 150" (8 characters) and becomes "12/150".
			String countString = checkedItemsCount + " / " + totalItemsCount;
			if (countString.length() > 7) {
				countString = checkedItemsCount + "/" + totalItemsCount;
			}

			imageData.put("countString", countString);
			imageData.put("progressImageName", progressImageName);
		}

		return imageData;
	}
	
	/**
	 * Kept in popupMenu so onPause can dismiss it; the listener gets the row's map.
	 */
	public final void showListItemPopupMenu(View v, Map list) {  
		   popupMenu = new PopupMenu(context, v);
		   popupMenu.getMenuInflater().inflate(R.menu.list_row_popup, popupMenu.getMenu());
		   popupMenu.setOnMenuItemClickListener(new ShopListMenuListener(this, list)); 
		   popupMenu.show();
	}
	
	/**
	 * The map must hold an Integer under "position" that indexes shoppingLists;
	 * ListOptionsDialogListener receives the tapped index in the order Edit, Email/Share List,
	 * Delete.
	 */
	public final void showListItemAlertMenu(Map list) {
		final CharSequence[] items = { "Edit", "Email/Share List", "Delete" };
		ShoppingListVO selectedListVO = shoppingLists.get((Integer)list.get("position"));
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(selectedListVO.getName());
		builder.setItems(items, new ListOptionsDialogListener(this, list));
		alert = builder.create();
		alert.show();
	}
	
	/**
	 * listNames and selections must be filled and of equal length before this is called; both
	 * buttons share one handler, which tells them apart by the button id.
	 */
	public final void showMultipleListSelectionsDialog() {		
		 alert = new AlertDialog.Builder(context)
		   .setTitle("Pick Lists To Share")
		   .setIcon(null)
		   
		   .setMultiChoiceItems(listNames, selections, new ListSelectionListener2(this))
		   .setPositiveButton(R.string.ok, new ShopFragment.DialogButtonClickHandler(this))
		   .setNegativeButton(R.string.cancel, new ShopFragment.DialogButtonClickHandler(this))
		   .create();
		 alert.show();
	}
	
	/**
	 * Names come out in iteration order, so dialog row i names listData.get(i).
	 */
	public final CharSequence[] getListNames(List<ShoppingListVO> listData) {
		CharSequence[] listNames = new CharSequence[listData.size()];
		int i = 0;
		for (Iterator iterator = listData.iterator(); iterator.hasNext();) {
			ShoppingListVO shoppingListVO = (ShoppingListVO) iterator.next();
			listNames[i] = shoppingListVO.getName();
			i++;
		}
		
		return listNames;
	}
	
	/**
	 * Sets selections[i] for every list whose id equals listId and leaves other entries as they
	 * were; selections must be at least as long as listData. Returns true if any list matched, so
	 * duplicate ids all get marked and a missing id returns false.
	 */
	public final boolean setListSelections(List<ShoppingListVO> listData, boolean[] selections, long listId) {
		boolean found = false;
		int i = 0;
		for (Iterator iterator = listData.iterator(); iterator.hasNext();) {
			ShoppingListVO shoppingListVO = (ShoppingListVO) iterator.next();
			if (shoppingListVO.getId() == listId) {
				selections[i] = true;
				found = true;
			}
			i++;
		}
		
		return found;
	}


	/**
	 * Walks listData and selections in step, returning the ids of the checked rows in listData
	 * order; both fields must be set and aligned.
	 */
	final List<Long> extractSelectionsIntoListData() {
		List<Long> selectedListIds = new ArrayList<Long>();
		int i = 0;
		for (Iterator iterator = listData.iterator(); iterator.hasNext();) {
			ShoppingListVO shoppingList = (ShoppingListVO) iterator.next();
			if (selections[i] == true) {
				selectedListIds.add(shoppingList.getId());
			}
			i++;
		}
		return selectedListIds;
	}

	/**
	 * Formats each inner list under a quoted title that is written at its first non-header item,
	 * so a list holding only header elements gets no title. listCatId is not reset between lists,
	 * so a category heading is written only when the id differs from the previous item's,
	 * whichever list that item came from.
	 */
	final String getShoppingListsAsString(List<List<CartVO>> itemList) {	
		
		StringBuffer listContentBuffer = new StringBuffer("Here is my Grocery List:");
		boolean addListTitle = false;
		long listCatId = -1;
		
		for (Iterator iterator = itemList.iterator(); iterator.hasNext();) {
			List<CartVO> list = (List<CartVO>) iterator.next();
			for (Iterator iterator2 = list.iterator(); iterator2.hasNext();) {
				CartVO item = (CartVO) iterator2.next();
				if (item.isHeaderElement() ) {continue;}
				
				if (addListTitle == false) {
					listContentBuffer = listContentBuffer.append("\n\n'" + item.getShopingListName() + "'" + "\n");
					addListTitle = true;
				}
				
				if (listCatId != item.getCategoryId()) {
					listContentBuffer = listContentBuffer.append("\n    " + item.getCategoryName() + " : " + "\n");
				}
				listCatId = item.getCategoryId();
				
				// Example line: unchecked "Milk", unit id 2, size 1.5, unit "L", price 2.5,
				// quantity 2, symbol "$" gives "          [ ] Milk (1.5L) @2.50$, Qty: 2".
				// getChecked and getCoupon must be non-null, since both are compared with
				// equalsIgnoreCase.
				String highlightPrefix = "      [ ] ";;
				if (item.getChecked().equalsIgnoreCase("Y")) {
					highlightPrefix = "      [x] ";
				}

				listContentBuffer = listContentBuffer.append("    " + highlightPrefix +  item.getItemName());
				if (item.getUnitId() > 1) {
					listContentBuffer = listContentBuffer.append(" (" + dfSize.format(item.getSize()) + item.getUnit() + ")");
				}  
				
				if (item.getListPrice() > 0) {
					listContentBuffer = listContentBuffer.append(" @" + dfPrice.format(item.getListPrice()) + priceSymbol);
				}
				
				listContentBuffer = listContentBuffer.append(", Qty: " + df.format(item.getQuantity()));
				
				String couponDetails = "";
				String couponPrefix = "";
				// Any coupon flag other than "N" adds coupon text. With no expiry, type 2 and
				// value 0.5 give "(Coupon: $0.50 off)"; a missing type or value gives "Coupon", or
				// "(expiry)" when an expiry is set. A positive type outside 1 to 5 leaves the
				// details empty, so only the separator is written.
				String couponFlag = item.getCoupon();
				if (couponFlag.equalsIgnoreCase("N")) {
					couponPrefix = "";
				} else {
					String couponExpiry = item.getCouponExpiry();
					int couponTypeId = (int) item.getCouponTypeId();
					float couponValue = item.getCouponValue();

					if (couponExpiry == null || couponExpiry.equals("")) {
						if (couponTypeId > 0 && couponValue > 0) {
							if (couponTypeId == 1) {
								couponDetails = "(Coupon: " + dfPrice.format(couponValue) + "% off)";
							} else if (couponTypeId == 2) {
								couponDetails = "(Coupon: " + priceSymbol + dfPrice.format(couponValue) + " off)";
							} else if (couponTypeId == 3) {
								couponDetails = "(Coupon: " + priceSymbol + dfPrice.format(couponValue) + " off per unit)";
							} else if (couponTypeId == 4) {
								couponDetails = "(Coupon: " + priceSymbol + dfPrice.format(couponValue) + " on sale)";
							} else if (couponTypeId == 5) {
								couponDetails = "(Coupon: buy one get " + dfPrice.format(couponValue) + " free)";
							}
						} else {
							couponDetails = "Coupon";
						}
						couponPrefix = couponDetails;
					} else {
						if (couponTypeId > 0 && couponValue > 0) {
							if (couponTypeId == 1) {
								couponDetails = "(" + couponExpiry + " , " + dfPrice.format(couponValue) + "% off)";
							} else if (couponTypeId == 2) {
								couponDetails = "(" + couponExpiry + " , " + priceSymbol + dfPrice.format(couponValue) + " off)";
							} else if (couponTypeId == 3) {
								couponDetails = "(" + couponExpiry + " , " + priceSymbol + dfPrice.format(couponValue) + " off per unit)";
							} else if (couponTypeId == 4) {
								couponDetails = "(" + couponExpiry + " , " + priceSymbol + dfPrice.format(couponValue) + " on sale)";
							} else if (couponTypeId == 5) {
								couponDetails = "(" + couponExpiry + " , buy one get " + dfPrice.format(couponValue) + " free)";
							}
						} else {
							couponDetails = "(" + couponExpiry + ")";
						}
						couponPrefix = couponDetails;
					}
				}
				
				if (!couponFlag.equalsIgnoreCase("N")) {
					listContentBuffer = listContentBuffer.append(",  " + couponPrefix);
				}

				if (item.getNotes() != null && !item.getNotes().equalsIgnoreCase("")) {
					listContentBuffer = listContentBuffer.append(", Note: '" + item.getNotes() + "'");
				}
				listContentBuffer = listContentBuffer.append("\n");

			}
			addListTitle = false;
		}
		
		// The sign-off line is on by default and only dropped when the "showGKSignature"
		// preference is false.
		if (prefs.getBoolean("showGKSignature", true)) {
			listContentBuffer = listContentBuffer.append("\n\nList created with 'Grocery King' App, available for free on Google Play Store.");
		}
		
		return listContentBuffer.toString();
	}

	/**
	 * On RESULT_OK, captures the first visible position and its pixel offset, then reloads from
	 * the DAO and restores that scroll.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == android.app.Activity.RESULT_OK && this.getListView() != null) {
			int index = this.getListView().getFirstVisiblePosition();
			View v = this.getListView().getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			this.setupListAdapter(index, top);
		}
	}
	
	/**
	 * Defaults to true when no list has this id. For a matched list it returns false when it has
	 * no unchecked items or its indicator is 0, and true for any other indicator value.
	 */
	private boolean checkIfStoreOpen(long shoppingListId) {
		boolean isStoreOpened = true;
		for (Iterator iterator = shoppingLists.iterator(); iterator.hasNext();) {
			ShoppingListVO vo = (ShoppingListVO) iterator.next();
			if (vo.getId() == shoppingListId) {
				int unCheckedItemCount = vo.getUncheckedItemCount();
				if (unCheckedItemCount > 0) {
					int storeOpenCloseIndicator = vo.getStoreOpenCloseIndicator();
					if (storeOpenCloseIndicator == 0) {
						isStoreOpened = false;
					} else if (storeOpenCloseIndicator == 1) {
						isStoreOpened = true;
					} else {
						isStoreOpened = true;
					}
				} else {
					isStoreOpened = false;
				}
				break;
			}
		}
		
		return isStoreOpened;
	}
	
	/**
	 * False both when the id is not found and when the list has no high-priority items.
	 */
	private boolean checkIfListContainsPriorityItems(long shoppingListId) {
		boolean hasContainsPriorityItems = false;
		for (Iterator iterator = shoppingLists.iterator(); iterator.hasNext();) {
			ShoppingListVO vo = (ShoppingListVO) iterator.next();
			if (vo.getId() == shoppingListId) {
				int priorityItemsCount = vo.getHighPriorityCount();
				hasContainsPriorityItems = (priorityItemsCount > 0) ? true : false;
				break;
			}
		}
		
		return hasContainsPriorityItems;
	}
	
	/**
	 * Only logs and delegates; the scroll keys read in onActivityCreated are not written here.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		Logger.logInfo(TAG, "onSaveInstanceState");  
		super.onSaveInstanceState(outState);
	}

	/**
	 * Field initializers run before the constructor body, so each listener is built with this
	 * fragment before any view exists; onDrop and onRemove are attached to the list in both
	 * adapter setup methods.
	 */
	private DragListener onDrag = new ShopVibrationFeedback(this); 
	
	private DropListener onDrop = new ShoppingListReorderListener(this);
	
	private RemoveListener onRemove = new NoOpPositionListener(this);

	/**
	 * Dismisses any open alert and popup before the window goes away, and unregisters the two
	 * receivers that onResume registered, keeping the pair balanced.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Logger.logInfo("ShopFragment", "In onPause of ShopFragment *********************************************");
		if (alert != null && alert.isShowing()) {
			alert.dismiss();
		}
		
		if (popupMenu != null) {
			popupMenu.dismiss();
		}

		LocalBroadcastManager.getInstance(context).unregisterReceiver(onNewSyncDataNotification);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onStoreTimingAlertNotification);
	}
	
	/**
	 * Empties the bitmap cache, fetches the DAO again, re-reads the "plc" preference and rebuilds
	 * the adapter at the current scroll; exceptions inside the try are caught and dropped.
	 */
	public void refreshView() {
		mMemoryCache.evictAll();
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		try {
			premiumApp = prefs.getBoolean("plc", false);
			if (this.getListView() != null) {
				int index = this.getListView().getFirstVisiblePosition();
				View v = this.getListView().getChildAt(0);
				int top = (v == null) ? 0 : v.getTop();
				this.setupListAdapter(index, top);
			}
		
		} catch (Exception e) {}
	}
		
	/**
	 * Keeps at most one progress dialog under the tag "progress dialog" by dismissing any earlier
	 * one first; show() commits its own transaction.
	 */
	public void showProgressDialog(String title, String message) {
		FragmentManager fragmentManager = context.getSupportFragmentManager();
		FragmentTransaction fragTrans = fragmentManager.beginTransaction();

		Fragment prev = fragmentManager.findFragmentByTag("progress dialog");
		if (prev != null) {
			((DialogFragment) prev).dismiss();
			fragTrans.remove(prev);
		}
		fragTrans.addToBackStack(null);

		// Create and show the dialog.
		DialogFragment newFragment = ProgressDialogFragment.newInstance(title, message);
		newFragment.show(fragmentManager, "progress dialog");
	}
	
	/**
	 * Removes the progress dialog by the same tag; when none exists the commit changes nothing.
	 */
	public void removeProgressDialog() {
		FragmentManager fragmentManager = context.getSupportFragmentManager();
		FragmentTransaction fragTrans = fragmentManager.beginTransaction();
		Fragment prev = fragmentManager.findFragmentByTag("progress dialog");
		if (prev != null) {
			fragTrans.remove(prev);
		}
 
		fragTrans.commit();
	}
	
	/**
	 * Replaces any dialog tagged "FragmentTwoButtonDialog"; callingMethodId is passed through to
	 * the new dialog unchanged.
	 */
	public void showTwoButtonDialogFragment(String title, String text, 
										String positiveButtonText, 
										String negativeButtonText, 
										int callingMethodId) {
		FragmentManager fm = context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		DialogFragment dFrag = (DialogFragment) fm.findFragmentByTag("FragmentTwoButtonDialog");
		if (dFrag != null) { 
			dFrag.getDialog().dismiss();
			ft.remove(dFrag);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		FragmentTwoButtonDialog newFragment = new FragmentTwoButtonDialog(title, 
																	text, 
																	positiveButtonText,
																	negativeButtonText,
																	callingMethodId);
		newFragment.show(fm, "FragmentTwoButtonDialog");	
	}
	
	/**
	 * Same pattern under the tag "one button dialog"; the delete-failure path passes -1 as the id.
	 */
	public void showOneButtonDialogFragment(String title, String text, 
										String positiveButtonText, 
										int callingMethodId) {
		FragmentManager fm = context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		DialogFragment dFrag = (DialogFragment) fm.findFragmentByTag("one button dialog");
		if (dFrag != null) { 
			dFrag.getDialog().dismiss();
			ft.remove(dFrag);
		}
		ft.addToBackStack(null);
 
		// Create and show the dialog.
		FragmentSingleButtonDialog newFragment = new FragmentSingleButtonDialog(title, 
																	text, 
																	positiveButtonText,
																	callingMethodId);
		newFragment.show(fm, "one button dialog");	
	}

	/**
	 * Clears dialogAction before deleting, so a second press does nothing. A false result shows
	 * the "Cannot Delete" dialog. On success it starts a sync, slides the row at selectedPosition
	 * out over 500 ms and runs DeleteListRunnable after the same delay, once the animation has had
	 * time to finish.
	 */
	public void onPositiveButtonPressed() {
		if (dialogAction != null) {
			if (dialogAction.equals("deleteList")) {				
				if (deleteListVO != null) {
					dialogAction = null;
					boolean success = shoppingListDAO.deleteShoppingList(deleteListVO.getId());
					Logger.logInfo(TAG, "Delete list successful : " + success);
					if (success) {
						Utility.startPostNewSync(context);
						Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
						animation.setDuration(500);

						if (this.getListView() != null) {
							View viewSelected = this.getListView().getChildAt(selectedPosition);
							viewSelected.startAnimation(animation);
											
	                        final Handler h = new Handler();
	                        h.postDelayed(new DeleteListRunnable(this), animation.getDuration());
						}

					} else {
						showOneButtonDialogFragment("Cannot Delete", "Application requires a minimum of one list. You can rename it if you need to.", "Ok", -1);
					}
				}				
			}
		}
	}
	 
	/**
	 * Starts a load only if no task for the same id is already bound to the view. The placeholder
	 * drawable holds the new task, so later calls can find it, and the task is executed with
	 * taskId.
	 */
	public void loadBitmap(long taskId, ImageView imageView, String url, Context context) {
		if (cancelPotentialWork(taskId, imageView)) {
			final ImageLoadTask task = new ImageLoadTask(this, imageView, url, context);
			final WorkerDrawable asyncDrawable = new WorkerDrawable(context.getResources(), null, task);
			imageView.setImageDrawable(asyncDrawable);
			task.execute(taskId);
		}
	}
	
	/**
	 * Example: a view bound to task 5 asked for 7 cancels task 5 and returns true; asked for 5 it
	 * returns false so the running load goes on.
	 */
	public static boolean cancelPotentialWork(long taskId, ImageView imageView) {
	    final ImageLoadTask task = getBitmapWorkerTask(imageView);

	    if (task != null) {
	        final long itemId = task.taskId;
	        if (itemId != taskId) {
	            // Cancel previous task
	            task.cancel(true);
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
	 * Returns null for a null view or one whose drawable is not a WorkerDrawable, such as a
	 * finished image.
	 */
	public static ImageLoadTask getBitmapWorkerTask(ImageView imageView) {
	   if (imageView != null) {
	       final Drawable drawable = imageView.getDrawable();
	       if (drawable instanceof WorkerDrawable) {
	           final WorkerDrawable downloadedDrawable = (WorkerDrawable)drawable;
	           return downloadedDrawable.getWorkerTask();
	       }
	    }
	    return null;
	}
	 
	/**
	 * The first bitmap stored under a key is kept; later calls with that key do not replace it.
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
	 * Resets edit mode and enables pull-to-refresh, which needs the attacher set in
	 * onActivityCreated. It registers the receivers for "NewSyncDataAvailableNotification" and
	 * "StoreTimingAlertNotification", which onPause unregisters.
	 */
	public void onResume() {
		super.onResume();
		Logger.logInfo("ShopFragment", "In onResume of ShopFragment *********************************************");
		editMode = false;
		mPullToRefreshAttacher.setEnabled(true);
		IntentFilter intentFilter = new IntentFilter("NewSyncDataAvailableNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onNewSyncDataNotification, intentFilter);

		intentFilter = new IntentFilter();
		intentFilter.addAction("StoreTimingAlertNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onStoreTimingAlertNotification, intentFilter);
	}

	/**
	 * Both receivers are created once with the fragment and reused across every resume and pause
	 * cycle.
	 */
	private BroadcastReceiver onNewSyncDataNotification = new SyncSuccessReceiver(this);

	private BroadcastReceiver onStoreTimingAlertNotification = new SyncReceiver(this);

	/**
	 * A pull on the list starts a RefreshListTask for this fragment.
	 */
	@Override
	public void onRefreshStarted(View view) {
		(new RefreshListTask(this)).execute();
	}

    /**
     * After the normal teardown, clears the DatabaseManager2 cache and asks the VM for a garbage
     * collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        DatabaseManager2.clearCache();
        System.gc();
    }
	
	/**
	 * Walks the tree depth first, detaching background drawable callbacks and removing children.
	 * AdapterView is skipped because it does not support removeAllViews.
	 */
	private void unbindDrawables(View view) {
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

	/**
	 * Shared by both buttons of the share dialog. Positive reports the event, closes the dialog,
	 * loads the cart contents for the checked lists, formats them and offers them through a
	 * text/plain send chooser; every other button just closes.
	 */
	public static class DialogButtonClickHandler implements DialogInterface.OnClickListener {
		final ShopFragment shopFragment;
	
		public DialogButtonClickHandler (ShopFragment shopFragment) {
			this.shopFragment = shopFragment;
		}
		public void onClick(DialogInterface dialog, int clicked) {

			switch (clicked) {
				case DialogInterface.BUTTON_POSITIVE:
					ErrorReporter.report("ShopFragment: Share List Clicked");
					dialog.cancel();
					dialog.dismiss();
					List<List<CartVO>> itemList = shopFragment.shoppingListDAO.getCartContentsForLists(shopFragment.extractSelectionsIntoListData());
					String listContent = shopFragment.getShoppingListsAsString(itemList);
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Grocery King - Your Shopping List.");
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, listContent);
					shopFragment.startActivity(Intent.createChooser(sharingIntent, "Share List Via"));
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					dialog.cancel();
					dialog.dismiss();
					break;
				default:
					dialog.cancel();
					dialog.dismiss();
					break;
			}
		}
	}

	/**
	 * On each location fix, visits the lists whose proximity alert is "Y" and whose coordinates
	 * both parse, building a Location at that point and measuring its distance from the fix;
	 * shoppingLists must be non-null by then.
	 */
	public static class MyLocationListener implements LocationListener {
		final ShopFragment shopFragment;
	
		public MyLocationListener (ShopFragment shopFragment) {
			this.shopFragment = shopFragment;
		}
	
		@Override
		public void onLocationChanged(Location loc) {
		
			List<ShoppingListVO> shoppingLists = shopFragment.shoppingLists;
			for (Iterator iterator = shoppingLists.iterator(); iterator.hasNext();) {
				ShoppingListVO vo = (ShoppingListVO) iterator.next();
				if (vo.getProximityAlert() != null && vo.getProximityAlert().equals("Y")) { 
					String lat = vo.getLat();
					String lng = vo.getLng();
					if (lat != null && Utility.isDouble(lat) && lng != null && Utility.isDouble(lng)) {
						Location pointLocation = new Location(vo.getName());
						pointLocation.setLatitude(Double.parseDouble(lat));
						pointLocation.setLongitude(Double.parseDouble(lng));
						loc.distanceTo(pointLocation);						
					}
				}
			}

		}

		@Override
		public void onProviderDisabled(String provider) {
			Logger.logInfo("ShopFragment","onProviderDisabled : " + provider);
		}

		@Override
		public void onProviderEnabled(String provider) {
			Logger.logInfo("ShopFragment","onProviderEnabled : " + provider);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Logger.logInfo("ShopFragment", "onStatusChanged : " + provider);
		}
	
	}
}
