/*
 * Shows and edits the items of one category in one shopping list, as a list fragment with grouped
 * rows, per-item menus, bulk move, copy and tag dialogs, barcode lookup, item photos and a bottom
 * panel for switching lists. Rows come from the item DAO into itemList, refreshLocalData regroups
 * them under header rows, and an ItemListAdapter built with this fragment shows them. Many public
 * fields are shared state with the separate listener classes: a menu method fills
 * menuContextValues, multipeListData, baseListPrices or selections before the matching listener or
 * processItemMenuSelections reads them. Results of started activities return through
 * onActivityResult, and local broadcasts arrive through receivers that are registered in onResume
 * and removed in onPause.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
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
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.ixnonix.model.BaseListPriceVO;
import com.ixnonix.model.CategoryVO;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.EditItemVO.SortParameter;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.PantryListVO;
import com.ixnonix.model.ShoppingListVO;
import com.ixnonix.services.ProductLookupService;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.miscwidgets.widget.Panel;
import org.miscwidgets.widget.Panel.OnPanelListener;

import unnamed.AsyncDrawable;
import unnamed.BitmapMemoryCache;
import unnamed.BitmapWorkerTask2;
import unnamed.CopyItemsConfirmListener;
import unnamed.DatabaseManager;
import unnamed.DialogCancelClickListener;
import unnamed.EditModeToggleClickListener;
import unnamed.FragmentSelectionListener;
import unnamed.GroceryDao;
import unnamed.ItemCancelListener;
import unnamed.ItemChoiceListener;
import unnamed.ItemDao;
import unnamed.ItemDialogShowListener;
import unnamed.ItemDismissListener;
import unnamed.ItemListAdapter;
import unnamed.ItemListRefreshReceiver;
import unnamed.ItemLongClickListener2;
import unnamed.ItemMenuListener;
import unnamed.ItemOverflowDialogListener;
import unnamed.ItemOverflowMenuListener;
import unnamed.ItemViewScanClickListener;
import unnamed.ItemPhotoDialogListener;
import unnamed.ItemPhotoMenuListener;
import unnamed.ListRefreshRunnable;
import unnamed.ListSwitchCheckedListener;
import unnamed.MoveItemsConfirmListener;
import unnamed.RefreshDialogListener;
import unnamed.ScanResultReceiver;
import unnamed.SaveImageTask;
import unnamed.SearchProductClickListener;
import unnamed.SelectionSaveClickListener;
import unnamed.ShoppingListDao;
import unnamed.SortDialogListener;
import unnamed.SortMenuClickListener;
import unnamed.SortMenuListener;
import unnamed.SyncDao;
import unnamed.TagMoveConfirmListener;
import unnamed.Utility;
import unnamed.TimedText;
import unnamed.TopMenuClickListener2;
import unnamed.TypefaceCache;
import unnamed.AddItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import unnamed.BadgeTextView;
import android.os.AsyncTask;

/**
 * Implements the panel callbacks so that setupBottomPanel can register this fragment on the bottom
 * Panel, and both callbacks do nothing.
 */
public class ItemViewFragment extends SherlockListFragment implements OnPanelListener {
	
	/**
	 * A new adapter is created on every setupListAdapter call, so it never outlives one load of
	 * itemList.
	 */
	private ItemListAdapter adapter;
	public SherlockFragmentActivity context;
	public String defaultListName;
	public long listId;
	public long categoryId;
	public int position;
	/**
	 * Holds data rows and header rows together, so any position taken from menuContextValues
	 * indexes this mixed list and not the items alone.
	 */
	public List<EditItemVO> itemList;
	public List<String> itemNameList;
	public CharSequence[] itemNames;
	private View view;
	/**
	 * Holds one of the four sortBy constants. refreshLocalData compares it ignoring case, but
	 * showSortPopupMenu uses exact equals, so stored values must match the constants' case.
	 */
	public String sortType= ItemViewFragment.sortByItemName;
	public String TAG = "ShopListFragment";
	
	public ShoppingListDao shoppingListDAO = null;
	public ItemDao itemDAO = null;
	
	public ImageView editButton;
	
	private SyncDao syncDAO = null;
	public GroceryDao commonDAO = null;

	private Typeface tfBold, tf;
	public Typeface tfRegular;

	/**
	 * All three use pattern "0.00000" with the fraction limits set in onCreateView, so the
	 * pattern's own digit counts do not decide the output.
	 */
	public DecimalFormat df, dfSize, dfPrice;
	
	public static final String sortByItemName = "ItemName";
	public static final String sortByFavs = "Favs";
	public static final String sortByInList = "InList";
	public static final String sortByTag = "Tag";
		
	private PopupMenu  popupMenu = null;
	/**
	 * Filled outside this class and read here with the keys "position", an Integer index into
	 * itemList, and "view", the row View that is animated on delete.
	 */
	public Map menuContextValues;
	public AlertDialog alert = null;
	
	/**
	 * Item ids whose tag is being assigned. processItemMenuSelections fills it with a single id
	 * before it opens the tag dialog.
	 */
	public List<Long> itemSelections;
	/**
	 * Reused by two dialogs: the tag chooser sizes it to the tag count, and the list chooser sizes
	 * it to multipeListData and fills it from setListSelections.
	 */
	public boolean[] selections;
	public boolean editMode = false;
	/**
	 * Maps a bottom-panel radio button's view id to its ShoppingListVO. setupBottomPanel rebuilds
	 * it on every call.
	 */
	public Map shoppingMap = new HashMap();
	
	SharedPreferences.Editor editor;
	List<BaseListPriceVO> baseListPrices;
	private CharSequence[ ] listNames = null;
	
	public List<PantryListVO> multipeListData;
	public List<CategoryVO> aisleData = null; 
	public File imageFile = null;
	/**
	 * selectedItemId and imageLocation must be set before the photo request returns, because the
	 * 100 and 101 branches of onActivityResult read them and not the result Intent.
	 */
	public long selectedItemId;
	public String imageLocation; 
	public Typeface tfLight;
	private boolean animateLoadingView = false;
	/**
	 * Set only after the lookup service starts. The 2000 result branch skips its reload while this
	 * is true and then clears it.
	 */
	public boolean performingProductLookup = false;
	private boolean showProgressBar = false;
	private String resultItemName = null;
	public String barcodeValue;
	private String scanType = "add";
	public String barcodeType;
	public ItemVO lookupItemVO;
	public Button panelHandle;
	boolean enableKliipRewards;
	String enableCurrency;
	
	
	public String currencySymbol = "";

	String countryCode = "US";
	public boolean performingLookup = false;
	public SharedPreferences prefs;
	
	public boolean autoSubtractInventoryStock = false;
	public List<TimedText> itemTags = null;
	private CharSequence[ ] itemTagNames = null;
	
	public boolean premiumApp = false;
	Location myLocation = null;
	
	boolean shouldShowKiipRewardsDialog = false;
	
	/**
	 * Keyed by string and cleared with evictAll whenever an item or its photo changes, so rows
	 * reload their bitmaps from storage.
	 */
	public LruCache<String, Bitmap> mMemoryCache;
	
	/**
	 * When the framework recreates the fragment it uses this constructor, so listId and categoryId
	 * start at zero until onActivityCreated restores them from saved state. position and
	 * animateLoadingView are not saved.
	 */
	public ItemViewFragment() {
		super();
	}

	
	public ItemViewFragment(long categoryId, long listId, int position, boolean animateLoadingView) {
		super();
		this.categoryId = categoryId;
		this.listId = listId;
		this.position = position;
		this.animateLoadingView = animateLoadingView;
	}
	
	/**
	 * Only passes its arguments to the four-argument constructor. Nothing is put in an arguments
	 * Bundle.
	 */
	public static ItemViewFragment newInstance(long categoryId, long listId, int position, boolean animateLoadingView){
		  ItemViewFragment fragment = new ItemViewFragment(categoryId, listId, position, animateLoadingView);
		     
		  return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this.getSherlockActivity();
		view = inflater.inflate(R.layout.item_list_view_layout, container, false);
		// With at most two and at least zero fraction digits, 2.5 formats as "2.5", 3.0 as "3" and
		// 1.239 as "1.24". dfPrice, with a minimum of two, gives "3.00" for 3.0.
		df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(0);
		df.setMaximumFractionDigits(2);
		
		dfPrice = new DecimalFormat("0.00000");
		dfPrice.setMinimumFractionDigits(2);
		dfPrice.setMaximumFractionDigits(2);
		
		dfSize = new DecimalFormat("0.00000");
		dfSize.setMinimumFractionDigits(0);
		dfSize.setMaximumFractionDigits(2);
		
		tfLight = TypefaceCache.getTypeface(context, "Light");
		tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
		tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
		
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		itemDAO = DatabaseManager.getShoppingDao(context);
		commonDAO = DatabaseManager.getGroceryDao(context);
		editButton = (ImageView) view.findViewById(R.id.editButton);
		ImageView addItemButton = (ImageView) view.findViewById(R.id.addItemButton);
		ImageView searchButton = (ImageView) view.findViewById(R.id.searchButton);
		ImageView sortButton = (ImageView) view.findViewById(R.id.sortButton);
		ImageView topMenuButton = (ImageView) view.findViewById(R.id.topMenuButton);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();
		
		currencySymbol = prefs.getString("currencySymbol", "");
		countryCode = prefs.getString("countryCode", "US");
		autoSubtractInventoryStock = prefs.getBoolean("autoSubtractInventoryStock", false);
		// The search button stays visible only for "US", the default used when no countryCode
		// preference is stored.
		if(countryCode != null && !countryCode.equals("US")){
			searchButton.setVisibility(View.GONE);
		}else{
			searchButton.setVisibility(View.VISIBLE);
		}
		
		if(prefs.getBoolean("keepScreenOn", false)){
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		premiumApp = prefs.getBoolean("plc", false);

		// Every listener gets this fragment so it can read and change the shared public fields.
		editButton.setOnClickListener(new EditModeToggleClickListener(this));
		addItemButton.setOnClickListener(new AddItemClickListener(this));
		searchButton.setOnClickListener(new SearchProductClickListener(this));
		sortButton.setOnClickListener(new SortMenuClickListener(this));
		topMenuButton.setOnClickListener(new TopMenuClickListener2(this));
		view.findViewById(R.id.scanButton).setOnClickListener(new ItemViewScanClickListener(this));
		
		// Must run after view, the DAOs and tfLight are set above, since it inflates nothing
		// itself and reads all three.
		setupBottomPanel();
		
		// get the space you allocated from the system
		final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// an eighth of the memory class, in bytes, for the bitmap cache
		final int memSize = 1024 * 1024 * memClass / 8;
		
		// getMemoryClass reports megabytes, so a 64 MB class gives 1024 * 1024 * 64 / 8 =
		// 8,388,608 for the cache size.
		mMemoryCache = new BitmapMemoryCache(this, memSize);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	    // The keys match those written in onSaveInstanceState. The values come back boxed, hence
	    // the casts to Long and String.
	    if (savedInstanceState != null){
	    	this.listId = (Long) savedInstanceState.get("listId");
	    	this.categoryId = (Long) savedInstanceState.get("categoryId");
	    	this.sortType = (String) savedInstanceState.get("sortType");
	    }else{
	    	// On first creation the sort choice is the one saved in the database for this
	    	// category, not the field's default.
	    	this.sortType = itemDAO.getSortType(this.categoryId);
	    }
	    
	    setupListAdapter();
	    // Sets a layout animation only, so it has to run while the list is first being laid out,
	    // right after the adapter is set.
	    if(animateLoadingView){
	    	animateList();
	    }
	    
	    // Read after the list is set up. Only calculateIfKiipRewardsDialogShouldBeShown uses
	    // enableKliipRewards.
	    this.enableKliipRewards = prefs.getBoolean("enableKliipRewards", false);
		this.enableCurrency = prefs.getString("enableCurrency", "N");
	}
	
	/**
	 * Premium users ("plc" set) get the rewards dialog only when they enabled it. For everyone
	 * else it depends on Utility.isExpired with the stored date, and a missing date is passed as
	 * null. This method only ever sets the flag to true.
	 */
	private void calculateIfKiipRewardsDialogShouldBeShown(){
		premiumApp = prefs.getBoolean("plc", false);
		if(premiumApp && !enableKliipRewards){
			return;
		}
		
		String dateLastShownKiipReward = prefs.getString("dateLastShownKiipReward", null);
		
		Log.d("ShoppingListFragment", "dateLastShownKiipReward :" + dateLastShownKiipReward + " Utility.shouldShowKiipRewardsDialog(dateLastShownKiipReward) :" +   Utility.isExpired(dateLastShownKiipReward));
		if(Utility.isExpired(dateLastShownKiipReward)){
			shouldShowKiipRewardsDialog = true; 
		}
	}
	
	public void setupListAdapter(){
	    // Loads rows for the current category, list and sort type, then rebuilds the name list
	    // from them, so itemNameList always matches the latest itemList.
	    itemList = itemDAO.loadItemsByCategory(this.categoryId, this.listId, sortType);
	    itemNameList = getItemNames();
	    adapter = new ItemListAdapter(this, context);
		setListAdapter(adapter);
		
		// The long-click listener is set again on each call along with the new adapter.
		getListView().setOnItemLongClickListener(new ItemLongClickListener2(this) );
	}
	
	/**
	 * Re-reads the sort type from the database before reloading, then scrolls the given position
	 * to the given pixel offset from the list top.
	 */
	public final void setupListAdapter(int firstVisibleIndex, int padding){
		this.sortType = itemDAO.getSortType(this.categoryId);
	    setupListAdapter();
	    getListView().setSelectionFromTop( firstVisibleIndex, padding);
	}
	
	private List<String> getItemNames(){
		List<String> items = new ArrayList<String>();
		// Includes header rows, unlike getItemNamesNoHeader, so indexes here match itemList
		// positions.
		for(EditItemVO itemVO: itemList){
			items.add(itemVO.getItemName());
		}
		return items;
	}
	
	private List<String> getItemNamesNoHeader(){
		List<String> items = new ArrayList<String>();
		for(EditItemVO itemVO: itemList){
			if(!itemVO.isHeaderElement()){
				items.add(itemVO.getItemName());
			}
		}
		return items;
	}

	/**
	 * Redraws rows from the current itemList without reloading from the database or regrouping.
	 */
	public final void refreshListVisibleOnly(){
		adapter.notifyDataSetChanged();
		this.getListView().invalidateViews();
	}
	
	/**
	 * Rebuilds itemList from its own data rows. Old headers are dropped, the rows are sorted by
	 * sortType, and a header row is put before each group the first time its key appears. The new
	 * list is returned and also replaces itemList.
	 */
	public final List<EditItemVO> refreshLocalData(){
		List<String> tempList = new ArrayList<String>();
		List<EditItemVO> tempItemList =  new ArrayList<EditItemVO>();
		DecimalFormat currency = new DecimalFormat("0.00000");
		currency.setMinimumFractionDigits(2);
		currency.setMaximumFractionDigits(2);
		
		List<EditItemVO> tempStrippedItemList =  new ArrayList<EditItemVO>();
		
		// Header rows are removed first, so calling this again does not double the headers.
		for(EditItemVO itemVO: itemList){
			if(!itemVO.isHeaderElement()){
				tempStrippedItemList.add(itemVO);
			}
		}
		
		try{
			Log.d(TAG, "SortType in refreshLocalData is *************** :"+sortType);
	
			// If sortType matches none of the four constants, the rows keep their loaded order and
			// no headers are added below.
			if(sortType.equalsIgnoreCase(ItemViewFragment.sortByItemName)){
				Collections.sort(tempStrippedItemList, EditItemVO.getComparator(EditItemVO.SortParameter.ITEM_NAME_SORT_ASC));
			} else if(sortType.equalsIgnoreCase(ItemViewFragment.sortByFavs)){
				Collections.sort(tempStrippedItemList, EditItemVO.getComparator(EditItemVO.SortParameter.FAV_DESC, EditItemVO.SortParameter.ITEM_NAME_SORT_ASC));
			}else if(sortType.equalsIgnoreCase(ItemViewFragment.sortByInList)){
				Collections.sort(tempStrippedItemList, EditItemVO.getComparator(EditItemVO.SortParameter.ITEM_IN_LIST_ASC, EditItemVO.SortParameter.ITEM_NAME_SORT_ASC));
			}else if(sortType.equalsIgnoreCase(ItemViewFragment.sortByTag)){
				Collections.sort(tempStrippedItemList, EditItemVO.getComparator(EditItemVO.SortParameter.ITEM_TAG, EditItemVO.SortParameter.ITEM_NAME_SORT_ASC));
			}
			
			// Each data row gets a group key by the sort type. tempList holds the keys already
			// seen, so each key yields one header, at its first row.
			for (EditItemVO editItem: tempStrippedItemList){
				
				editItem.getListItemCount();
		
				String fav = editItem.getFavourite();
				String inCart = editItem.getInCart();
				
				String itemName = editItem.getItemName();
				String category = "";
				
				// The key is the first letter in upper case. "apple", "Avocado" and "bread" give
				// header "A", apple, Avocado, header "B", bread.
				if(sortType.equalsIgnoreCase(ItemViewFragment.sortByItemName)){
					category = itemName.substring(0, 1).toUpperCase();
					
					// binarySearch needs a sorted list, which is why tempList is re-sorted after
					// each insert. A negative result means the key has no header yet.
					if(Collections.binarySearch(tempList, category) < 0){
						tempList.add(category);
						Collections.sort(tempList);
						
						EditItemVO tempEditItemVO = new EditItemVO();
						tempEditItemVO.setHeaderName(category );
						tempEditItemVO.setHeaderElement(true);
						
						tempEditItemVO.setShowDivider(false);
						// Both the new header and the row just before it lose their divider, so no
						// divider is drawn at a group edge.
						if(!tempItemList.isEmpty()){
							tempItemList.get(tempItemList.size() -1).setShowDivider(false);
						}
						
						tempItemList.add(tempEditItemVO);
					}
				}else if(sortType.equalsIgnoreCase(ItemViewFragment.sortByFavs)){
					// Only the exact value "Y" counts as a favourite; null or any other value goes
					// under "Not Favs".
					category = fav != null && fav.equals("Y") ?"Favs":"Not Favs";
					if(Collections.binarySearch(tempList, category) < 0){
						tempList.add(category);
						Collections.sort(tempList);
						EditItemVO tempEditItemVO = new EditItemVO();
						tempEditItemVO.setHeaderName(category);
						tempEditItemVO.setHeaderElement(true);
						
						tempEditItemVO.setShowDivider(false);
						if(!tempItemList.isEmpty()){
							tempItemList.get(tempItemList.size() -1).setShowDivider(false);
						}
						
						tempItemList.add(tempEditItemVO);
					}
				}else if(sortType.equalsIgnoreCase(ItemViewFragment.sortByInList)){
					// Groups by the inCart flag, where only "Y" counts as in the list.
					category = inCart != null && inCart.equals("Y") ? "In List":"Not In List";
					if(Collections.binarySearch(tempList, category) < 0){
						tempList.add(category);
						Collections.sort(tempList);
						
						EditItemVO tempEditItemVO = new EditItemVO();
						tempEditItemVO.setHeaderName(category);
						tempEditItemVO.setHeaderElement(true);
						
						tempEditItemVO.setShowDivider(false);
						if(!tempItemList.isEmpty()){
							tempItemList.get(tempItemList.size() -1).setShowDivider(false);
						}
						
						tempItemList.add(tempEditItemVO);
					}
				}else if(sortType.equalsIgnoreCase(ItemViewFragment.sortByTag)){
					// Tag ids above zero use the tag's name as the key, and all other rows share
					// the "No Tag" group.
					category = editItem.getItemTag() > 0 ? editItem.getItemTagName() : "No Tag";
					if(Collections.binarySearch(tempList, category) < 0){
						tempList.add(category);
						Collections.sort(tempList);
						
						EditItemVO tempEditItemVO = new EditItemVO();
						tempEditItemVO.setHeaderName(category);
						tempEditItemVO.setHeaderElement(true);
						
						tempEditItemVO.setShowDivider(false);
						if(!tempItemList.isEmpty()){
							tempItemList.get(tempItemList.size() -1).setShowDivider(false);
						}
						
						tempItemList.add(tempEditItemVO);
					}
				}
				
				// Every data row is added after any header its key needed, so the order inside
				// each group follows the sort above.
				tempItemList.add(editItem);
			}
		}catch(Exception ex){
			Log.d(TAG, "Exception caught in refreshLocalData, *******************"+ex);
		}
		
		itemList = tempItemList;
		return tempItemList;
	}

	/**
	 * The item is looked up by the stored position, so menuContextValues must be set for the same
	 * row before this is called.
	 */
	public final void showPhotoPopupMenu(View v, Map menuContextValues){
		popupMenu = new PopupMenu(context, v);
	    MenuInflater inflater = popupMenu.getMenuInflater();
	    inflater.inflate(R.menu.item_photo_menu, popupMenu.getMenu());
	    EditItemVO itemVO = (EditItemVO)itemList.get((Integer) menuContextValues.get("position"));
	    Menu menu = popupMenu.getMenu();
	    v = (View)menuContextValues.get("view");
		
	    popupMenu.setOnMenuItemClickListener(new ItemPhotoMenuListener(this, itemVO));
	    popupMenu.show();
	}
	
	/**
	 * ItemPhotoDialogListener gets the item and the index of the option picked from the three
	 * labels.
	 */
	public final void showPhotoAlertMenu(Map menuContextValues){
		final EditItemVO itemVO = (EditItemVO)itemList.get((Integer) menuContextValues.get("position"));
		final CharSequence[ ] items = { "Use Camera", "Pick Photo From Library", "Search On Web" };
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, new ItemPhotoDialogListener(this, itemVO));
		alert = builder.create();
		alert.show();
	}
	
	/**
	 * Builds the top overflow as a popup anchored at v. showTopAlertMenu offers the same actions
	 * as a plain dialog list.
	 */
	public final void showTopPopupMenu(View v){
		popupMenu = new PopupMenu(context, v);
	    MenuInflater inflater = popupMenu.getMenuInflater();
	    inflater.inflate(R.menu.top_overflow_menu, popupMenu.getMenu());
	    
	    popupMenu.setOnMenuItemClickListener(new ItemOverflowMenuListener(this));
	    popupMenu.show();
	}
	
	public final void showTopAlertMenu(){
		final CharSequence[ ] items = { "Move Items", "Copy Items", "Create Item Tag", "Bulk Assign Item Tag" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, new ItemOverflowDialogListener(this));
		alert = builder.create();
		alert.show();
	}	
	
	/**
	 * Entries come from non-header rows. A name with a tag shows the tag on a second line in
	 * parentheses, so "Milk" tagged "Dairy" becomes "Milk\n(Dairy)".
	 */
	public final CharSequence[ ] getItemNamesAsArrayForAssignItemTags(){
		List<String> items = getItemNamesForAssignItemTags();
		
		CharSequence[ ] itemArray = new CharSequence[items.size()];
		int counter = 0;
		
		for(String str: items){
			if(str != null){
				itemArray[counter] = str;
				counter++;
			}
		}
		return itemArray;
	}
	
	private List<String> getItemNamesForAssignItemTags(){
		List<String> items = new ArrayList<String>();
		for(EditItemVO itemVO: itemList){
			if(!itemVO.isHeaderElement()){
				if(itemVO.getItemTagName() != null){
					items.add(itemVO.getItemName()+"\n("+itemVO.getItemTagName()+")");
				}else{
					items.add(itemVO.getItemName());
				}
			}
		}
		return items;
	}
	
	/**
	 * One label per tag, taken from its text field, in the order the tags were loaded.
	 */
	private final CharSequence[ ] getItemTagNames(List<TimedText> itemTags) {
		CharSequence[ ] itemTagNames = new CharSequence[itemTags.size()];
		int counter = 0;
		for (TimedText category : itemTags) {
			itemTagNames[counter] = category.text;
        	counter++;
		}
		return itemTagNames;
	}
	
	/**
	 * itemTags must be loaded first, as processItemMenuSelections does, because its size fixes
	 * both the label array and selections. The dialog opens with the first tag checked.
	 */
	public final void showListSelectionsDialogToAssignAisleTags(){
		itemTagNames = getItemTagNames(this.itemTags);
		
		selections = new boolean[itemTags.size()];
		alert = new AlertDialog.Builder(context)
		.setTitle("Assign Item Tag :")
		.setSingleChoiceItems(itemTagNames,0, null)
		.setPositiveButton("Assign", new TagMoveConfirmListener(this))
		.setNegativeButton("Cancel", new RefreshDialogListener(this))
		.create();
		alert.setOnShowListener(new ItemDialogShowListener(this));
		alert.show();
	}
	
	/**
	 * Loads the categories offered as targets for the current list and category, and stores them
	 * in aisleData so that MoveItemsConfirmListener can map the chosen index back to a category.
	 */
	public final void showCategorySelectionDialogForMove(){
		aisleData = shoppingListDAO.getAisleIdNames(listId, this.categoryId);
		CharSequence[ ] aisleNames = getAisleNames(aisleData);
		
		boolean[ ] selections = new boolean[aisleData.size()];
		setAisleSelections(aisleData, selections);
		
		alert = new AlertDialog.Builder(context)
		.setTitle("Move Items To Category :")
		.setSingleChoiceItems(aisleNames,0, null)
		.setPositiveButton("Move", new MoveItemsConfirmListener(this))
		.setNegativeButton("Cancel", new ItemCancelListener(this))
		.create();
		alert.show();
	}
	
	/**
	 * Works as showCategorySelectionDialogForMove but confirms with CopyItemsConfirmListener and
	 * cancels with ItemDismissListener.
	 */
	public final void showCategorySelectionDialogForCopy(){
		aisleData = shoppingListDAO.getAisleIdNames(listId, this.categoryId);
		CharSequence[ ] aisleNames = getAisleNames(aisleData);
		
		boolean[ ] selections = new boolean[aisleData.size()];
		setAisleSelections(aisleData, selections);
		
		alert = new AlertDialog.Builder(context)
		.setTitle("Copy Items To Category :")
		.setSingleChoiceItems(aisleNames,0, null)
		.setPositiveButton("Copy", new CopyItemsConfirmListener(this))
		.setNegativeButton("Cancel", new ItemDismissListener(this))
		.create();
		alert.show();
	}
	
	
	/**
	 * A category with a non-blank note shows it on a second line, so "Dairy" with note "cold"
	 * becomes "Dairy\n(cold)". Notes of only spaces are ignored.
	 */
	private CharSequence[ ] getAisleNames(List<CategoryVO> aisleData) {
		CharSequence[ ] aisleNames = new CharSequence[aisleData.size()];
		int counter = 0;
		for (CategoryVO category : aisleData) {
			String categoryName = category.getCategoryName();
        	String notes = category.getNote();
        	
        	if(notes != null && notes.trim().length() != 0){
    			categoryName = categoryName+"\n("+notes+")";
    		}
        	
        	aisleNames[counter] = categoryName;
        	counter++;
		}
		return aisleNames;
	}
	
	/**
	 * Indexes the flags by data rows only: the counter advances only past non-header rows. Rows
	 * [H, a, b, H, c] with flags [true, false, true] give the ids of a and c. The array needs one
	 * flag per data row.
	 */
	public final List<Long> extractSelectionsIntoItemData(boolean selections[]){
		List<Long> itemSelectionsList = new ArrayList<Long>();
		int counter = 0;
		for(EditItemVO editItemVO:itemList){
			if(!editItemVO.isHeaderElement()){
				if (selections[counter]){
					itemSelectionsList.add(editItemVO.getItemId());
				}
				counter++;
			}
		}
		return itemSelectionsList;
		
	}
	
	/**
	 * A category is marked true unless its showAisle value is "N" in any case, so null also gives
	 * true.
	 */
	private void setAisleSelections(List<CategoryVO> categories, boolean existingCategorySelections[]) {
		int counter = 0;
		for (CategoryVO category : categories) {
        	if(category.getShowAisle() != null && category.getShowAisle().equalsIgnoreCase("N")){
        		existingCategorySelections[counter] = false;
        	}else{
        		existingCategorySelections[counter] = true;
        	}
        	counter++;
		}
	}
	
	/**
	 * Nulls are skipped while packing, so any null names leave empty slots at the end of the array
	 * rather than gaps.
	 */
	public final CharSequence[ ] getItemNamesAsArray(){
		List<String> items = getItemNamesNoHeader();
		
		CharSequence[ ] itemArray = new CharSequence[items.size()];
		int counter = 0;
		
		for(String str: items){
			if(str != null){
				itemArray[counter] = str;
				counter++;
			}
		}
		return itemArray;
	}
	
	/**
	 * Removes the entry for the sort already in use, so the popup offers only the other choices.
	 * Under tag sort the entry removed is sort_manually_item_option.
	 */
	public final void showSortPopupMenu(View v){
		popupMenu = new PopupMenu(context, v);
	    MenuInflater inflater = popupMenu.getMenuInflater();
	    inflater.inflate(R.menu.sort_popup_menu, popupMenu.getMenu());
	    
	    Menu menu = popupMenu.getMenu();
	    if(sortType.equals(ItemViewFragment.sortByItemName)){
    		menu.removeItem(R.id.sort_alpha_item_option);
    	}else if(sortType.equals(ItemViewFragment.sortByFavs)){
    		menu.removeItem(R.id.sort_favs_item_option);
    	}else if(sortType.equals(ItemViewFragment.sortByInList)){
    		menu.removeItem(R.id.sort_inlist_item_option);
    	}else if(sortType.equals(ItemViewFragment.sortByTag)){
    		menu.removeItem(R.id.sort_manually_item_option);
    	}
	    
	    popupMenu.setOnMenuItemClickListener(new SortMenuListener(this));
	    popupMenu.show();
	}
	
	/**
	 * Always lists all four sorts, and SortDialogListener gets the index of the chosen label.
	 */
	public final void showSortAlertMenu(){
		final CharSequence[ ] items = { "Sort By Name", "Sort By Favs", "Sort By In List", "Sort By Tag" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, new SortDialogListener(this));
		alert = builder.create();
		alert.show();
	}
	
	/**
	 * Besides building the menu, stores multipeListData and baseListPrices in fields.
	 * processItemMenuSelections later reads them for "add to list" and "compare prices", so this
	 * must run first for the same item.
	 */
	public final void showItemPopupMenu(View v, Map menuContextValues){
		popupMenu = new PopupMenu(context, v);
	    MenuInflater inflater = popupMenu.getMenuInflater();
	    inflater.inflate(R.menu.item_view_context_menu, popupMenu.getMenu());
	    EditItemVO itemVO = (EditItemVO)itemList.get((Integer) menuContextValues.get("position"));
	    multipeListData = shoppingListDAO.getItemMultipleListsStatus(itemVO.getItemId());
	    Menu menu = popupMenu.getMenu();
	    
	    // The add and remove favourite entries exclude each other, chosen by whether the flag is
	    // exactly "Y".
	    if(itemVO.getFavourite().equals("Y")){
	    	menu.removeItem(R.id.favAddItem);
	    }else{
	    	menu.removeItem(R.id.favRemoveItem);
	    }
	    // Moving between lists only makes sense with more than one list entry for this item, so
	    // zero or one entries hide the option.
	    if(multipeListData == null || multipeListData.size() <=1){
	    	menu.removeItem(R.id.addToListItem);
	    }
	    if(itemVO.getInCart().equals("N")){
	    	menu.removeItem(R.id.listRemoveItem);
	    }
	    
	    //check for compare prices
	    baseListPrices = shoppingListDAO.getBasePricesDetailed(itemVO.getItemId(), itemVO.getItemName(),itemVO.getBaseUnit());
	    // Comparing prices needs at least two base prices, so zero or one, or a null result, hides
	    // the entry.
	    if(baseListPrices == null || baseListPrices.size() <=1){
	    	menu.removeItem(R.id.comparePricesItem);
	    }
	    
	    popupMenu.setOnMenuItemClickListener(new ItemMenuListener(this));
	    popupMenu.show();
	}
	
	/**
	 * Labels and menu ids are kept as two parallel lists. Each pruning step removes the same entry
	 * from both, so a chosen label's index still points at the right id in ItemChoiceListener.
	 */
	public final void showItemAlertMenu(Map menuContextValues){
		final List<String> itemMenu = new ArrayList<String>();
		itemMenu.add("Edit Item");
		itemMenu.add("Add To Favs");
		itemMenu.add("Remove From Favs");
		itemMenu.add("Remove From List");
		itemMenu.add("Add/Remove To/From List");
		itemMenu.add("Delete Item");
		itemMenu.add("Compare Prices");
		itemMenu.add("Assign Item Tag");
		
		// The ids follow the label order above one to one. Any new option has to be added to both
		// lists at the same index.
		final List<Integer> itemMenuIds = new ArrayList<Integer>();
		itemMenuIds.add(R.id.editItem);
		itemMenuIds.add(R.id.favAddItem);
		itemMenuIds.add(R.id.favRemoveItem);
		itemMenuIds.add(R.id.listRemoveItem);
		itemMenuIds.add(R.id.addToListItem);
		itemMenuIds.add(R.id.deleteItem);
		itemMenuIds.add(R.id.comparePricesItem);
		itemMenuIds.add(R.id.assignItemTag);
		
		EditItemVO itemVO = (EditItemVO)itemList.get((Integer) menuContextValues.get("position"));
		multipeListData = shoppingListDAO.getItemMultipleListsStatus(itemVO.getItemId());
		
		if(itemVO.getFavourite().equals("Y")){
    		itemMenu.remove("Add To Favs");
    		// Integer.valueOf makes this remove by value. remove(int) would remove by index and
    		// break the pairing with the labels.
    		itemMenuIds.remove(Integer.valueOf(R.id.favAddItem));
    	}else{
    		itemMenu.remove("Remove From Favs");
    		itemMenuIds.remove(Integer.valueOf(R.id.favRemoveItem));
    	}
		
		//check for compare prices
	    baseListPrices = shoppingListDAO.getBasePricesDetailed(itemVO.getItemId(), itemVO.getItemName(), itemVO.getBaseUnit());
	    if(baseListPrices == null || baseListPrices.size() <=1){
	    	itemMenu.remove("Compare Prices");
    		itemMenuIds.remove(Integer.valueOf(R.id.comparePricesItem));
	    }
		
	    if(multipeListData == null || multipeListData.size() <= 1){
    		itemMenu.remove("Add/Remove To/From List");
    		itemMenuIds.remove(Integer.valueOf(R.id.addToListItem));
    	}
    	if(itemVO.getInCart().equals("N")){
    		itemMenu.remove("Remove From List");
    		itemMenuIds.remove(Integer.valueOf(R.id.listRemoveItem));
    	}
    	
	    // For a favourite not in the cart, with one list and one price, the choices left are Edit
	    // Item, Remove From Favs, Delete Item and Assign Item Tag.
	    final CharSequence[ ] items = itemMenu.toArray(new CharSequence[itemMenu.size()]);
	    
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, new ItemChoiceListener(this, itemMenuIds));
		alert = builder.create();
		alert.show();
	}

	
	/**
	 * Prunes the same way as showItemPopupMenu but does not refresh baseListPrices or remove the
	 * compare-prices entry.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		context.getMenuInflater().inflate(R.menu.item_view_context_menu, menu);
		EditItemVO itemVO = (EditItemVO)itemList.get((Integer) menuContextValues.get("position"));
		multipeListData = shoppingListDAO.getItemMultipleListsStatus(itemVO.getItemId());
    	
    	if(itemVO.getFavourite().equals("Y")){
    		menu.removeItem(R.id.favAddItem);
    	}else{
    		menu.removeItem(R.id.favRemoveItem);
    	}
    	if(multipeListData == null || multipeListData.size() <=1){
    		menu.removeItem(R.id.addToListItem);
    	}
    	if(itemVO.getInCart().equals("N")){
    		menu.removeItem(R.id.listRemoveItem);
    	}
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Always reports the selection as handled, whatever processItemMenuSelections returns.
		processItemMenuSelections(item.getItemId());
		return true;
	}
	
	/**
	 * Acts on the row at menuContextValues "position" and sets that page as active in the host
	 * before the switch, so the host must be an ItemViewMainActivity. The return value is always
	 * false.
	 */
	public final boolean processItemMenuSelections(int id){
		EditItemVO item = null;
		item = (EditItemVO)itemList.get((Integer) menuContextValues.get("position"));
		Intent intent = null;
		Animation animation = null;
		View v = (View)menuContextValues.get("view");
		((ItemViewMainActivity)getActivity()).setActivePosition(this.position);
		
		switch (id) {
			case R.id.editItem:
				intent = new Intent(context, EditItemActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("mode", "edit");
				bundle.putLong("listId", listId);
				bundle.putString("isInList",item.getInCart());
				bundle.putString("from", "itemView");
				bundle.putLong("itemId", item.getItemId());
				bundle.putLong("categoryId", item.getCategoryId());
				bundle.putString("listName", this.defaultListName);
				intent.putExtras(bundle);
				// Started from the host activity with request code 1, the code whose branch in
				// onActivityResult evicts the bitmap cache and refreshes the list.
				this.getActivity().startActivityForResult(intent,1);
				break;
				
			case R.id.comparePricesItem:
				FragmentManager fm = context.getSupportFragmentManager();
		        // Uses baseListPrices as filled when the menu for this item was built.
		        PriceComparisonDialog compareListsdialog = new PriceComparisonDialog(baseListPrices, item.getItemName(), this.currencySymbol);
				compareListsdialog.show(fm, "price_comparison_dialog");
				break;
			case R.id.deleteItem:
				// The row is deleted in the database and a sync is started first. The refresh is
				// posted after the animation's 500 ms duration, so the row slides out before the
				// list is rebuilt without it.
				animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
				animation.setDuration(500);
				itemDAO.deleteItem(item.getItemId());	
				Utility.startPostNewSync(context);
				
				v.startAnimation(animation);
				new Handler().postDelayed(new ListRefreshRunnable(this), animation.getDuration());
				break;
				
			case R.id.addToListItem:
				// Relies on multipeListData filled when the menu for this item was built.
				showMultipleListSelectionsDialog(item.getItemId(),item.getQuantity());
				break;
			case R.id.listRemoveItem:
				shoppingListDAO.removeFromCart(item.getItemId(), listId);
				Utility.startPostNewSync(context);
				fullRefreshListView();
				break;
			case R.id.favAddItem:
				// An item already in the cart is favourited with addToFavs, and any other with
				// addToFavsFromItemView.
				if(item.getInCart().equals("Y")){
					shoppingListDAO.addToFavs(listId, item.getItemId());
				}else{
					shoppingListDAO.addToFavsFromItemView(listId, item.getItemId());
				}
				Utility.startPostNewSync(context);
				fullRefreshListView();
				break;
			case R.id.favRemoveItem:
				shoppingListDAO.removeFavItem(listId,item.getItemId());
				Utility.startPostNewSync(context);
				fullRefreshListView();
				break;
			case R.id.assignItemTag:
				itemTags = shoppingListDAO.getItemTags();
				// Without at least one tag the selection dialog would be empty, so a message is
				// shown and the action stops here.
				if(itemTags == null || itemTags.size() == 0){
					showOneButtonDialogFragment("No Item Tags Found", "Atleast 1 item tag needs to be present in order to assign it to an item. \n\nPlease create new item tags by choosing from the top overflow menu.", "Ok", -1);
					break;
				}
				itemSelections = new ArrayList<Long>();
				itemSelections.add(item.getItemId());
				showListSelectionsDialogToAssignAisleTags();
				break;
		}
		
		return false;
	}
	
	/**
	 * Saves the first visible position and its child's top offset before rebuilding, so the list
	 * keeps its scroll. Position 12 with top -30 is restored through setSelectionFromTop(12, -30).
	 * An empty list uses offset 0.
	 */
	public final void fullRefreshListView(){
		int index = getListView().getFirstVisiblePosition();
		View v = getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		setupListAdapter(index, top);
	}
	
	/**
	 * Fills the shared selections array with each list's current membership, so the dialog opens
	 * with the lists that already hold the item checked. SelectionSaveClickListener gets the item
	 * id and quantity.
	 */
	private void showMultipleListSelectionsDialog(long itemId, float qty) {
		listNames = getListNames(multipeListData);
		selections = new boolean[multipeListData.size()];
		setListSelections(multipeListData, selections);
		alert = new AlertDialog.Builder(context)
		.setTitle("Check to add to list.\nUncheck to remove from list.")
		.setMultiChoiceItems(listNames, selections, new FragmentSelectionListener(this))
		.setPositiveButton("Save", new SelectionSaveClickListener(this, itemId, qty))
		.setNegativeButton("Cancel", new DialogCancelClickListener(this))
		.create();
		alert.show();
	}
	
	final CharSequence[ ] getListNames(List <PantryListVO> allListData) {
		CharSequence[ ] listNames = new CharSequence[allListData.size()];
		int counter = 0;
		for (PantryListVO list : allListData) {
        	listNames[counter] = list.getListName();
        	counter++;
		}
		return listNames;
	}
	
	/**
	 * Only "Y" marks a list as holding the item, and the array needs one slot per list.
	 */
	void setListSelections(List <PantryListVO> allListData, boolean existingListSelections[]) {
		int counter = 0;
		for (PantryListVO list : allListData) {
        	if(list.getItemExistsInList().equals("Y")){
        		existingListSelections[counter] = true;
        	}else{
        		existingListSelections[counter] = false;
        	}
        	counter++;
		}
	}
	
	/**
	 * Copies each flag onto the list at the same index, so listData and selections must have the
	 * same order and length.
	 */
	public final int extractSelectionsIntoListData(List<PantryListVO> listData, boolean selections[]){
		int counter = 0;
		for(PantryListVO list:listData){
			list.setAddItemToList(selections[counter]);  
			counter++;
		}
		return 0;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {	
		// The premium flag is re-read because the activity that just closed may have changed it.
		premiumApp = prefs.getBoolean("plc", false);
		long newCategoryId = -1L;
		switch(requestCode) {
	        case (1): 
	            // A null Intent means nothing changed and the branch does nothing. A new category
	            // asks the host to reload on that category, and any other result only refreshes
	            // this list.
	            if (intent != null) {
	            	mMemoryCache.evictAll();
					if(intent.getBooleanExtra("newCatCreated", false)){
						newCategoryId = intent.getLongExtra("newCategoryId", -1L);
						((ItemViewMainActivity)context).reload(newCategoryId);
						break;
					}else{
						fullRefreshListView();
					}
	            }
	        break;
	        case (5): 
	        	resultItemName = null;
				// The scanner's extras SCAN_RESULT and SCAN_RESULT_FORMAT give the barcode. A
				// lookup over the network starts only when no item in this list has that barcode
				// yet.
				if (resultCode == Activity.RESULT_OK) {
					barcodeValue = intent.getStringExtra("SCAN_RESULT");
					barcodeType = intent.getStringExtra("SCAN_RESULT_FORMAT");
					
					lookupItemVO = itemDAO.findItemByBarcode(barcodeValue, listId);
					if(lookupItemVO == null){
						// onResume runs after this result is delivered, reads this flag, and then
						// shows the progress dialog.
						showProgressBar = true;
						lookupBarcodeToAddOrEdit("addNew");
					}
			        
				} 
	        break;
	        // Downloads the photo at the returned "imageURL" and saves it under the item's id as
	        // file name.
	        case (99):
	        	if (resultCode == Activity.RESULT_OK) {
	        		Bundle bundle = intent.getExtras();
					String onlineImageUrl = bundle.getString("imageURL");
					long itemId = bundle.getLong("itemId");
					new ItemViewFragment.ImageDownloadTask(this, context, itemId, onlineImageUrl, Long.toString(itemId), true, false, null).execute();
	        	}
	        break;
	        // Utility.getFilePathFromUri tells whether the picked content has a file path. Without
	        // one the image is copied from the Uri, and with one SaveImageTask reads the file
	        // directly.
	        case (100):
	        	if (resultCode == Activity.RESULT_OK) {
	        		Uri imageUri = intent.getData();
	        		
	        		Map pathDataMap = Utility.getFilePathFromUri(context, imageUri);
	        		if((Boolean)pathDataMap.get("isUri")){
	        			Uri uri = (Uri)pathDataMap.get("uri");
	        			new ItemViewFragment.ImageDownloadTask(this, context,selectedItemId, null, Long.toString(selectedItemId), true, true, uri).execute();
	        			break;
	        		}else{
	        			String filePath = (String)pathDataMap.get("filePath");
	        			new SaveImageTask(this, context, filePath, selectedItemId, true).execute(selectedItemId);
	        		}
				}
	        break;
	        // The image is saved from imageLocation, which must have been set before the request
	        // started, since this result carries no path.
	        case (101):
	        	if (resultCode == Activity.RESULT_OK && imageLocation != null) {
	        		new SaveImageTask(this, context, imageLocation, selectedItemId, false ).execute(selectedItemId);
	        	}
	        break;
	        case (1111):
	        	if (intent != null) {
	        		String itemEdited = intent.getStringExtra("itemNameAdded");
	        		if(itemEdited != null){
	        			// 130 density-independent pixels turned into pixels for the toast's
	        			// vertical offset, so a density of 2.0 gives 260.
	        			int yMarginPadding = (int) (130 * getResources().getDisplayMetrics().density);
						Utility.showToast(this.context, "Item '"+itemEdited+"' Added ", -1, null, yMarginPadding);
	        		}
	        	}
	        	// Whether or not an item was added, the cache is cleared and the list and host
	        	// page are reloaded.
	        	mMemoryCache.evictAll();
	        	this.setupListAdapter();
	        	((ItemViewMainActivity)this.getActivity()).refreshView(this.position);
	        break;
	        
	        case (2000):
	        	// A result that arrives while a product lookup is running does not reload. The
	        	// flag is cleared in both cases, so the next 2000 result reloads.
	        	if(!performingProductLookup){
					mMemoryCache.evictAll();
					this.setupListAdapter();					    
					((ItemViewMainActivity)this.getActivity()).refreshView(this.position);
	        	}
	        	performingProductLookup = false;
		        break;
	        default:
	        	break;
	    }
	}
	
	/**
	 * Needs a network connection. The service gets the country code, barcode, format, this
	 * category as "sourceCategoryId", the list id under "source", and the mode.
	 */
	private void lookupBarcodeToAddOrEdit(String mode) {
		if(Utility.isNetworkConnected(context)){
			try{
				Intent intent = new Intent(context, ProductLookupService.class);
				Bundle bundle = new Bundle();
				bundle.putString("scanLocale", countryCode);
				bundle.putString("barcodeValue", barcodeValue);
				bundle.putString("barcodeType", barcodeType);
				bundle.putLong("sourceCategoryId", categoryId);
				bundle.putLong("source", listId);
				bundle.putString("mode", mode);
				intent.putExtras(bundle);
				context.startService(intent);
				// Set only after startService returns, so a failed start leaves the flag false and
				// is only logged.
				performingProductLookup = true;
			} catch (Throwable t) {
				   Log.d("ItemViewActivity","Exception caught "+t);
			}
		}else{
			// Cleared so that onResume does not show a progress dialog for a lookup that never
			// started.
			showProgressBar = false;
			showOneButtonDialogFragment("No Network", "This operation requires an internet connection, check your internet connection and try again.", "OK", -1);
		}
	}
	
	/**
	 * Can run more than once: it clears the radio group and rebuilds shoppingMap, with one button
	 * per shopping list and the button for listId checked.
	 */
	public void setupBottomPanel(){
		shoppingMap = new HashMap();
		RadioButton tempButton;
		
		Map defaultListMap = commonDAO.getDefaultList();
		// The handle shows the default list's name read here, which can differ from the name of
		// listId.
		defaultListName =(String) defaultListMap.get("listName");
		List<RadioButton> buttons = new ArrayList<RadioButton>();
		
		panelHandle = (Button)view.findViewById(R.id.panelHandle);
		panelHandle.setText(defaultListName);
		
		Panel panel = (Panel)view.findViewById(R.id.bottom);
		panel.setOnPanelListener(this);
		
		TextView listsTextView = (TextView)view.findViewById(R.id.listsTextView);
		listsTextView.setTypeface(tfLight);
		
		RadioGroup bottomRadioGroup = (RadioGroup)view.findViewById(R.id.bottomRadioGroup);
		bottomRadioGroup.removeAllViews();
		int i = 0;
		for (ShoppingListVO list : shoppingListDAO.getShoppingLists()) {
			i++;
			tempButton = new RadioButton(context);
			tempButton.setText(list.getName());
			tempButton.setTextColor(Color.BLACK);
			tempButton.setTextSize(15.0f);
			tempButton.setTypeface(tfLight);
			
			// Tags are 1-based positions in the loop: the first list gets 1, the second 2.
			tempButton.setTag(i);
			if(list.getId() == listId){
				tempButton.setChecked(true);
			}else{
				tempButton.setChecked(false);
			}
			
			tempButton.setOnCheckedChangeListener(new ListSwitchCheckedListener(this, panel, buttons));
			buttons.add(tempButton);
			bottomRadioGroup.addView(tempButton);
			// Keyed after addView because RadioGroup gives a child added with no id an id of its
			// own, and the map needs that id.
			shoppingMap.put(tempButton.getId(), list);
		}
	}
	
	 /**
	  * Rows fade in and slide down from one own height above, 100 ms each. A delay of 0.5 starts
	  * each row 50 ms after the one before it.
	  */
	 public void animateList() {
		 AnimationSet set = new AnimationSet(true);

	     Animation animation = new AlphaAnimation(0.0f, 1.0f);
	     animation.setDuration(100);
	     set.addAnimation(animation);

	     animation = new TranslateAnimation(
	    		 Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
	             Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
	     );
	     animation.setDuration(100);
	     set.addAnimation(animation);

	     LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
	     this.getListView().setLayoutAnimation(controller);
	 }

	@Override
	public void onPanelClosed(Panel panel) {
		
	}

	
	@Override
	public void onPanelOpened(Panel panel) {
		
	}
	
	
	/**
	 * Re-fetches the DAOs and reloads only when the default list id differs from listId, then
	 * moves to that list and rebuilds the panel.
	 */
	public void refreshView(){
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		itemDAO = DatabaseManager.getShoppingDao(context);
		commonDAO = DatabaseManager.getGroceryDao(context);
		
		Map defaultListMap = commonDAO.getDefaultList();
		long defaultListId =(Long) defaultListMap.get("listId");
		
		if(defaultListId != listId){
			listId = defaultListId;	
			this.setupListAdapter();
			setupBottomPanel();
		}
	}
	
	/**
	 * Saves the three values onActivityCreated restores on recreation.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    outState.putLong("listId", listId);
	    outState.putLong("categoryId", categoryId);
	    outState.putString("sortType", sortType);
	    super.onSaveInstanceState(outState);
	}
	

	/**
	 * Puts an AsyncDrawable that points at the new task into the ImageView before the task runs,
	 * so a later call for the same view can find and cancel it.
	 */
	public void loadBitmap(long itemId, ImageView imageView, String fileLocation, Context context) {
	    if (cancelPotentialWork(itemId, imageView)) {
	        final BitmapWorkerTask2 task = new BitmapWorkerTask2(this, imageView, fileLocation, context);
	        final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), null, task);
	        imageView.setImageDrawable(asyncDrawable);
	        task.execute(itemId);
	    }
	}

	/**
	 * Returns false only when the view's task already loads the same itemId. A task for another
	 * item, as in a reused row, is cancelled and true is returned.
	 */
	public static boolean cancelPotentialWork(long itemId, ImageView imageView) {
	    final BitmapWorkerTask2 bitmapWorkerTask = getBitmapWorkerTask(imageView);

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
	    // No task associated with the ImageView, or an existing task was cancelled
	    return true;
	}

	/**
	 * Returns null for a null view or when its drawable is not an AsyncDrawable, which means no
	 * load is linked to it.
	 */
	public static BitmapWorkerTask2 getBitmapWorkerTask(ImageView imageView) {
	   if (imageView != null) {
	       final Drawable drawable = imageView.getDrawable();
	       if (drawable instanceof AsyncDrawable) {
	           final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
	           return asyncDrawable.getTask();
	       }
	    }
	    return null;
	}

	
	/**
	 * The first bitmap stored for a key stays. Later puts with the same key are ignored until an
	 * evict.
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
	 * Removes an earlier dialog with the same tag, then shows a new one under "progress dialog",
	 * so at most one stays up. removeProgressDialog finds it by that tag.
	 */
	public void showProgressDialog(String title, String message) {
		FragmentManager fm = this.context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("progress dialog");
		if (prev != null) {
			ft.remove(prev);
		}
	
		ft.addToBackStack(null);
	
		ProgressDialogFragment newFragment = ProgressDialogFragment.newInstance(title, message);
		newFragment.show(fm, "progress dialog");
	
		// Commits with state loss allowed, so a call after state was saved does not throw.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Does nothing visible when no dialog with that tag exists. The empty commit is still made.
	 */
	public void removeProgressDialog(){
		FragmentManager fm = this.context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		Fragment prev = fm.findFragmentByTag("progress dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.commitAllowingStateLoss();
	}
	
	
	/**
	 * Dismisses any dialog already shown under "FragmentTwoButtonDialog" before showing the new
	 * one, so one stays up at a time. The request code goes to the dialog.
	 */
	public void showTwoButtonDialogFragment(String title, String message, String positiveButtonLabel, String negativeButtonLabel, int requestCode) {
		FragmentManager fm = this.context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("FragmentTwoButtonDialog");

		if (prev != null) {
			((DialogFragment) prev).getDialog().dismiss();
			ft.remove(prev);
		}

		ft.addToBackStack(null);

		FragmentTwoButtonDialog newFragment = new FragmentTwoButtonDialog(title,
				message, positiveButtonLabel, negativeButtonLabel, requestCode);

		newFragment.show(fm, "FragmentTwoButtonDialog");

	}


	public void showOneButtonDialogFragment(String title, String message, String buttonLabel, int requestCode) {
		FragmentManager fm = this.context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The tag is the message text, so the same message replaces its earlier copy while dialogs
		// with different messages can stack.
		Fragment prev = fm.findFragmentByTag(message);

		if (prev != null) {
			((DialogFragment) prev).getDialog().dismiss();
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		FragmentSingleButtonDialog newFragment = new FragmentSingleButtonDialog(title, message, buttonLabel, requestCode);
		newFragment.show(fm, message);
	}

	/**
	 * Works like the other dialog helpers, with one editor at a time under
	 * "FragmentEditNameDialog". The text comes back through onFinishEditDialog with the same
	 * request code.
	 */
	public void showInputDialogFragment(String title, String label, String prefillText, int requestCode, boolean allowWrap){
		FragmentManager fm = this.context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("FragmentEditNameDialog");
		if (prev != null) {
			((DialogFragment) prev).getDialog().dismiss();
			ft.remove(prev);
		}

		ft.addToBackStack(null);

		FragmentEditNameDialog newFragment = new FragmentEditNameDialog(title, label,  prefillText, requestCode, allowWrap);

		newFragment.show(fm, "FragmentEditNameDialog");
	}

	/**
	 * Only request code 1 saves a tag, and only when the text is non-blank: "  " is ignored. Other
	 * codes do nothing.
	 */
	public void onFinishEditDialog(String inputText, int requestCode) {
		if (requestCode == 1){
			if (inputText != null && inputText.trim().length() > 0){
				shoppingListDAO.saveItemTag(inputText);
			}
		}
	}
	
	

	@Override
	public void onResume() {
		// Edit mode is switched off on every resume, including returns from started activities.
		editMode  = false;
		super.onResume();
		
		// Shows the dialog requested by the scan branch of onActivityResult once, then clears the
		// flag.
		if(showProgressBar){
			showProgressDialog("Looking up barcode", " Looking up barcode... please wait, this could take a few seconds !");
			showProgressBar = false;
		}
		// Both receivers are registered on the app-local broadcast manager and are removed in
		// onPause, so they get events only while the fragment is resumed.
		IntentFilter filter = new IntentFilter("NewSyncDataAvailableNotification");
	    LocalBroadcastManager.getInstance(context).registerReceiver(onNewSyncDataNotification, filter);
	    
	    IntentFilter filter2 = new IntentFilter("BarcodeLookupCompletedNotification");
	    LocalBroadcastManager.getInstance(context).registerReceiver(onBarcodeLookupCompletedNotification, filter2);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onNewSyncDataNotification);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onBarcodeLookupCompletedNotification);
	}
	
	/**
	 * Created once per fragment, so onPause unregisters the same instances onResume registered.
	 */
	private BroadcastReceiver onNewSyncDataNotification = new ItemListRefreshReceiver(this);
	private BroadcastReceiver onBarcodeLookupCompletedNotification = new ScanResultReceiver(this);
	  
	/**
	 * Clears the bitmap cache, detaches drawables under category_list_view_layout, and then asks
	 * for a garbage collection.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mMemoryCache != null){
			mMemoryCache.evictAll();
		}
		if(view != null){
			View itemLayout = (View)view.findViewById(R.id.category_list_view_layout);
			unbindDrawables(itemLayout);
		}
		System.gc();
	}
	
	/**
	 * Walks the view tree depth-first and clears each background's callback. Child views are
	 * removed from every group except an AdapterView, whose removeAllViews throws. Any exception
	 * ends the walk without notice.
	 */
	private void unbindDrawables(View view) {
        try{
        	if (view != null && view.getBackground() != null) {
	            view.getBackground().setCallback(null);
	        }
	        if (view != null && view instanceof ViewGroup) {
	            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	                unbindDrawables(((ViewGroup) view).getChildAt(i));
	            }
	            if(!(view instanceof AdapterView)) {
			        ((ViewGroup) view).removeAllViews();
			    }
	        }
        }catch (Exception e){
        	
        }
    }

	/**
	 * Holds the views of one list row so the adapter can reuse them without new lookups, and keeps
	 * a link to the owning fragment.
	 */
	public static class ItemWrapper {
		final ItemViewFragment fragment;
		public ItemWrapper(ItemViewFragment fragment) {
			this.fragment = fragment;
		}
		public ImageView itemPhoto, favIcon, priceIcon, multipleImageView, inListImageView, deleteImageView, priorityImageView, menuButton, couponImageView, favImageView;
		public TextView priceTextView, nameTextView, mainQtyTextView, couponTextView, couponCommentTextView, noteTextView, headerName;
		TextView categoryTextView;
		public Button qtyBadge;
	
		public LinearLayout priceQtyLayout, rowDivider, priceLayout, qtyLayout, nameLayout, photoLayout, menuLayout, couponLayout;
		LinearLayout iconLayout;
		public RelativeLayout headerLayout, itemLayout;
	
		View headerDivider;
		BadgeTextView badge;
	}

	/**
	 * Fetches an item photo off the main thread, either from a web URL or from a content Uri when
	 * isUri is true. It stores it under newFileName and, on success, records the local path and
	 * refreshes the fragment.
	 */
	public static class ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {
		            final ItemViewFragment fragment;
		            String onlinePhotoLocation;
		            String newFileName;
		            public Context context;
		            boolean createSmallImage;
		            long itemId;
		            boolean isUri; Uri uri;
	            
		        	public ImageDownloadTask(ItemViewFragment fragment, Context context, long itemId, String onlinePhotoLocation, String newFileName, boolean createSmallImage, boolean isUri, Uri uri){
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
						// The isUri flag alone decides the source: when it is false
						// onlinePhotoLocation is used, and when it is true uri is used.
						Boolean success = false;
						if(!isUri){
							success = Utility.downloadWebImage(context, onlinePhotoLocation, newFileName, createSmallImage);
						}else{
							success = Utility.downloadImageFromUri(context, uri, newFileName, createSmallImage);
						}
			        	return success;
					}
				
					@Override
		            protected void onPostExecute(Boolean success) {
						// Runs on the main thread. A failed download changes nothing, not even the
						// item's photo fields.
						if(success){
							fragment.itemDAO.setItemPhotoLocallyResetOnline(itemId);
							// The path the item records, for example "gk/.images/42.jpg" for item
							// 42, since the callers pass the item id as newFileName.
							String fileLoc = "gk/.images/"+newFileName+".jpg";
							fragment.itemDAO.setItemPhotoLocally(itemId, fileLoc);
							Utility.startPostNewSync(context);	
							fragment.mMemoryCache.evictAll();
							fragment.fullRefreshListView();
						
						}
					
					}

		        }
}
