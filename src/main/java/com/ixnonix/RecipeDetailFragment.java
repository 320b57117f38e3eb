/*
 * Shows one recipe: its name, servings, ready-in time, description and photo above a list of its
 * ingredients read from the database. It also offers a search bar for adding items and menus for
 * editing, deleting, sorting and moving ingredients into shopping lists. onCreateView inflates the
 * layout, opens the DAOs, loads fonts and preferences and wires click listeners; onActivityCreated
 * then restores or loads the recipe and sort order, fills the header, builds the list adapter and
 * search bar and sets the photo. Listener objects built with this fragment call back into its
 * public methods, and several dialogs share the listData, selections, listNames, multipeListData
 * and alert fields. After a change the list is rebuilt through setupListAdapter(position, top) so
 * the scroll offset survives, and photo tasks evict the bitmap cache before that rebuild.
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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.ixnonix.model.CartVO;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.PantryListVO;
import com.ixnonix.model.RecipeItemVO;
import com.ixnonix.model.RecipeVO;
import com.ixnonix.model.ShoppingListSelectionVO;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ListRefreshReceiver4;
import unnamed.EditModeToggleListener3;
import unnamed.RefreshListClickListener;
import unnamed.ExitSearchModeListener;
import unnamed.EmptyLayoutHideListener;
import unnamed.SearchResultClickListener;
import unnamed.SearchEnterKeyListener;
import unnamed.AddSearchItemClickListener;
import unnamed.CategoryButtonClickListener;
import unnamed.IngrQtyButtonClickListener;
import unnamed.IngrUnitButtonClickListener;
import unnamed.RecipeDescriptionClickListener;
import unnamed.ListButtonClickListener;
import unnamed.SizeButtonClickListener;
import unnamed.UnitButtonClickListener;
import unnamed.RecipeSearchTextWatcher;
import unnamed.RecipeVoiceSearchClickListener;
import unnamed.ListPositionRunnable;
import unnamed.ImageMenuClickListener;
import unnamed.ImageDialogClickListener;
import unnamed.RecipeSelectionChoiceListener;
import unnamed.ShoppingListSyncClickListener;
import unnamed.RefreshListDialogListener;
import unnamed.SearchToggleClickListener;
import unnamed.SelectionChangeListener2;
import unnamed.TargetListConfirmListener;
import unnamed.DismissDialogListener2;
import unnamed.ItemMenuClickListener4;
import unnamed.ItemMenuDialogListener;
import unnamed.RestoreScrollRunnable;
import unnamed.SortMenuItemClickListener2;
import unnamed.SortDialogClickListener2;
import unnamed.ImageViewClickListener;
import unnamed.ImageViewClickDelegate;
import unnamed.SearchAddClickListener3;
import unnamed.SortButtonClickListener2;
import unnamed.EditModeClickListener2;
import unnamed.BitmapMemoryCache;
import unnamed.AsyncDrawable3;
import unnamed.ThumbnailLoadTask;
import unnamed.ImageSaveTask2;
import unnamed.RecipeItemAdapter;
import unnamed.ItemSearchAdapter;
import unnamed.GroceryDao;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ShoppingListDao;
import unnamed.DrawableResources;
import unnamed.GestureListener;
import unnamed.SearchTokenizer;
import unnamed.TypefaceCache;
import unnamed.Utility;
import unnamed.BadgeTextView;
import unnamed.AppMessage;
import unnamed.AsyncTaskBase;

public class RecipeDetailFragment extends SherlockListFragment {

	/**
	 * Menu and dialog ids kept as plain ints; the sort action ints further down are separate from
	 * the sort strings that are actually stored and compared.
	 */
	public static final int DeleteFromRecipe = 5;
	public static final int AddRemoveList = 6;
	public static final int lookupBarcode = 7;
	public static final int EditItemId = 1;
	public static final int EditRecipeId = 2;
	private static final int NO_ITEM_FOUND = 13;
	protected static final int NO_NETWORK_FOUND = 10;
	protected static final int SERVER_CURRENTLY_DOWN = 11;
	protected static final int PICK_LIST = 9;

	/**
	 * Static, so it outlives this fragment; it is reassigned from getSherlockActivity() each time
	 * onCreateView runs and is used as the Context for DAOs, dialogs and system services.
	 */
	public static SherlockFragmentActivity context = null;
	String TAG = "RecipeDetailFragment";
	public ItemDao itemDAO = null;
	public ShoppingListDao shoppingListDAO = null;
	GroceryDao commonDAO = null;

	public MyAutoCompleteTextView searchTextView = null;

	public RecipeItemVO selectedRecipeItemVO;

	private View view;
	private ItemVO itemVO;

	private String itemInContext;
	long defaultListId;
	String defaultListNm;

	/**
	 * Filled by getListsForPantryItem when a row is tapped or a menu is built; the
	 * remove-from-list menu case later reads its first entry, so a menu must be built before its
	 * selection is processed.
	 */
	private List<ShoppingListSelectionVO> listData = null;
	private CharSequence[] listNames = null;
	private String listSelectionTitle = "";

	public int selectedPosition;
	public boolean editMode = false;
	/**
	 * Checked state for whichever multi-choice list dialog is open; rebuilt to the size of its
	 * list each time a dialog is shown, so index i always matches list entry i.
	 */
	public boolean[] selections;
	
	private int position;

	final int sortByItemNameAction = 1;
	final int sortByCategoryAction = 2;
	final int sortByInListAction = 3;

	public LinearLayout actionContainer;
	public LinearLayout searchContainer;

	public LinearLayout optionsToolBar;
	public Button doneButton;

	/**
	 * Holds "position" and "view" for the row a context menu was opened on; it must be set before
	 * onCreateContextMenu or processItemMenuSelections runs, since both read it without a null
	 * check.
	 */
	public Map menuContextValues;

	ImageView sortButton;
	/**
	 * Refers to a constant declared below; the value is replaced in onActivityCreated from the
	 * saved bundle or from the recipe's stored sort type.
	 */
	public String sortType = sortByCategory;
	/**
	 * These three strings are what sortType holds; they are compared with equals in
	 * showSortPopupMenu, saved in the instance bundle and passed to the DAO when item data is
	 * fetched.
	 */
	public final static String sortByItemName = "ItemName";
	public final static String sortByCategory = "Category";
	public final static String sortByInList = "List";
	private ImageView recipeImageView;
	TextView recipeIngredientsHeader;
	LinearLayout readyInLayout;
	private EditText filterEditText = null;
	private String filterItem = null;
	boolean firstTimeSearch = true;
	ImageButton clearFilterButton = null;
	boolean filterPanelVisible = false;
	String type = null;
	Typeface tfThin;
	public Typeface tfLight;
	private ScrollView mainScrollView;
	private PopupMenu popupMenu = null;
	
	/**
	 * Bitmaps keyed by an id turned into a string; onCreateView sizes it from the device memory
	 * class, and it is cleared whenever an item's photo changes so rows reload from disk.
	 */
	public LruCache<String, Bitmap> mMemoryCache;

	GestureListener myGestureListener;

	public String searchStringToAppend = "";
	private int actionItemPosition;
	AlertDialog alert;
	public String searchType = "name";
	public CartVO searchSelectedCartVO = null;
	public RecipeVO recipeVO;
	public List<String> searchTypeList = new ArrayList< String >();
	public boolean showIngr = true;

	Cursor cursor;
	int fullWidth;
	public String imageLocation;
	public File imageFile = null;
	public boolean searchFinish = false;
	public AppMessage appMsg = null;
	public boolean topRecipeAreaClickable = true;
	boolean premiumApp = false;
	
	/**
	 * The platform recreates fragments through this empty constructor, so on recreation recipeVO
	 * and position come only from the bundle written in onSaveInstanceState.
	 */
	public RecipeDetailFragment() {
	}
	
	  /**
	   * Used by newInstance; the recipe is kept in fields rather than in arguments, so it survives
	   * recreation only through onSaveInstanceState.
	   */
	  public RecipeDetailFragment(RecipeVO recipeVO, int position){
		  	this.recipeVO = recipeVO;
		    this.position = position;
	  }

	  public static RecipeDetailFragment newInstance(RecipeVO recipeVO, int position) {
		  RecipeDetailFragment f = new RecipeDetailFragment(recipeVO, position);
		  return f;
	  }
	  
	  /**
	   * Builds everything that does not depend on the recipe: views, DAOs, number format, fonts,
	   * preferences, the default list and the bitmap cache; onActivityCreated relies on all of
	   * these being set.
	   */
	  @Override
		public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		    super.onCreate(savedInstanceState);
			
			context = getSherlockActivity();
			 view = inflater.inflate(R.layout.recipe_detail_fragment, container, false);
			
			DatabaseManager.initialize( context );
			itemDAO = DatabaseManager.getShoppingDao( context );
			shoppingListDAO = DatabaseManager.getCategoryDao( context );
			commonDAO = DatabaseManager.getGroceryDao( context );

			// The format prints at most two decimals and no trailing zeros, so a quantity of 2.0
			// shows as "2" and 2.5 as "2.5"; it is used for the badge counts.
			df = new DecimalFormat("0.00000");
			df.setMinimumFractionDigits(0);
			df.setMaximumFractionDigits(2);
			boldTF = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Bold.ttf");

			tfThin = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Thin.ttf");
			tfLight = TypefaceCache.getTypeface(context, "Light");
			
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// The stored value overrides the "Name" default only when the preference exists.
			searchSortType = prefs.getString("searchSortType", searchSortType);
			showSearchKeyboard = prefs.getBoolean("showSearchKeyboard", true);
			
			editor = prefs.edit();
			
			// The map must hold "listId" as a Long and "listName" as a String, because both are
			// cast without checks.
			Map defaultListValues = commonDAO.getDefaultList();
			defaultListId = (Long)defaultListValues.get("listId");
			defaultListNm = (String)defaultListValues.get("listName");

			quickEditButton = (ImageView)view.findViewById(R.id.editList);
			searchAddButton = (ImageView)view.findViewById(R.id.searchAdd);
			sortButton = (ImageView)view.findViewById(R.id.sortList);
			searchContainer = (LinearLayout)view.findViewById(R.id.search_container_layout);
			actionContainer = (LinearLayout)view.findViewById(R.id.itemListActionBar);
			mainScrollView = (ScrollView)view.findViewById(R.id.recipe_detail_scroll);
			
			recipeImageView = (ImageView)view.findViewById(R.id.recipePhoto);
			topTriangleDivider = view.findViewById(R.id.triangleViewGradient);
			photoHeaderView =(RelativeLayout)view.findViewById(R.id.recipe_detail_top_area);
			recipeDescriptionLayout =(LinearLayout)view.findViewById(R.id.recipe_detail_description_container);
			topRecipeArea = (Button)view.findViewById(R.id.recipe_detail_top_link);
			
			Button addRecipeToList = (Button)view.findViewById(R.id.addRecipeToList);
			
			emptyLayout = (RelativeLayout)view.findViewById(R.id.favoritesEmptyLayout);
			
			// The action bar starts visible and the search bar invisible, so the fragment opens in
			// browse mode rather than search mode.
			actionContainer.setVisibility(View.VISIBLE);
			searchContainer.setVisibility(View.INVISIBLE);

			topRecipeArea.setOnClickListener( new RecipeDescriptionClickListener( this ) );
			searchAddButton.setOnClickListener(new SearchToggleClickListener(this));
			final ImageView clickImageView = (ImageView)view.findViewById(R.id.recipePhoto2);
			
			clickImageView.setOnClickListener(new ImageViewClickListener(this, clickImageView));
			((ImageView)view.findViewById(R.id.fadeGradient)).setOnClickListener(new ImageViewClickDelegate(this, clickImageView));
			addRecipeToList.setOnClickListener( new SearchAddClickListener3(this));
			sortButton.setOnClickListener( new SortButtonClickListener2(  this ) );
			quickEditButton.setOnClickListener( new EditModeClickListener2(  this ) );
			
			// Get memory class of this device.
	        final int memClass = ((ActivityManager) context.getSystemService(
	                Context.ACTIVITY_SERVICE)).getMemoryClass();
	        
	        // Use 1/8th of the available memory for this memory cache.
	        final int cacheSize = 1024 * 1024 * memClass / 8;
	        
	        // With a memory class of 64 the size passed is 1024 * 1024 * 64 / 8 = 8,388,608; what
	        // one entry counts against it is decided by BitmapMemoryCache.
	        mMemoryCache = new BitmapMemoryCache(this, cacheSize);
			
			return this.view;
		  }

	/**
	 * Fills the recipe-specific parts of the screen; it runs after onCreateView, so view, the DAOs
	 * and prefs are already set.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// A saved bundle wins over the constructor values; with no bundle, recipeVO must already
		// have been supplied through newInstance or the getRecipeId call fails.
		if (savedInstanceState != null) {
			recipeVO = (RecipeVO) savedInstanceState.getSerializable( "recipeVO");
			position = (Integer) savedInstanceState.get("position");
			sortType = (String) savedInstanceState.get("sortType");
		} else {
			sortType = shoppingListDAO.getRecipeSortType(recipeVO.getRecipeId());
		}

		TextView recipeNameView = (TextView)view.findViewById(R.id.recipe_detailItemName);
		TextView servingsNumberView = (TextView)view.findViewById(R.id.recipe_detailNumberServing);
		TextView readyInTextView = (TextView)view.findViewById(R.id.recipe_detailReadyIn);
		readyInLayout = (LinearLayout)view.findViewById(R.id.recipe_readyInLayout);
		TextView recipeDescriptionView = (TextView)view.findViewById(R.id.recipe_detailDescription);
		recipeIngredientsHeader  = (TextView)view.findViewById(R.id.recipe_List_Header);
		LinearLayout descriptionContainer = (LinearLayout)view.findViewById(R.id.descriptionContainer);
		
		recipeNameView.setText(recipeVO.getRecipeName());
		// Picks singular or plural wording: a serving size of 1 gives "Serves 1 person", anything
		// else such as 4 gives "Serves 4 people".
		if (recipeVO.getServingSize() ==1){
			servingsNumberView.setText("Serves " + recipeVO.getServingSize() + " person");
		}else {
			servingsNumberView.setText("Serves " + recipeVO.getServingSize() + " people");
		}
		// A first count from the stored value; setupListAdapter overwrites this header with the
		// number of non-header rows it actually loads.
		recipeIngredientsHeader.setText("INGREDIENTS (" + recipeVO.getRecipeItemCount() +" Items)");
		setReadyInText(readyInTextView, recipeVO);
		
		// A null or whitespace-only description hides the whole container rather than showing an
		// empty block.
		if (recipeVO.getRecipeDescription() == null || recipeVO.getRecipeDescription().trim().length()==0){
			descriptionContainer.setVisibility(View.GONE);
		}else {
			descriptionContainer.setVisibility(View.VISIBLE);
			recipeDescriptionView.setText(recipeVO.getRecipeDescription());
		}
		
		// Created before setupListAdapter, because that method attaches this same listener to the
		// list's empty view.
		myGestureListener = new GestureListener(this, context);
		mainScrollView.setOnTouchListener(myGestureListener);
		recipeImageView.setOnTouchListener(myGestureListener);
		getListView().setOnTouchListener(myGestureListener);
		emptyLayout.setOnTouchListener(myGestureListener);
		
		setupListAdapter();

	    setupSearchContainer();
	    
	    // Stretches the photo to the full display width, whatever size the layout gave it.
	    int width = context.getWindowManager().getDefaultDisplay().getWidth();
	    
	    ViewGroup.LayoutParams params = recipeImageView.getLayoutParams();
	    params.width = width;
	    recipeImageView.setLayoutParams(params);
	    
	    String photoLocation = recipeVO.getPhotoLocation();
	    recipeVO.getHasPhoto();
	    
	    // A stored photo path is loaded from the cache or asynchronously; with no path the code
	    // looks for a bundled drawable named "recipe_" plus the id, so recipe 17 looks for
	    // "recipe_17", and falls back to "recipe_default_bgnd".
	    if (photoLocation != null && photoLocation.trim().length() > 0) {
	    	
	    	// The cache key is the recipe id as a string, for example "17".
	    	Bitmap bitmap = getBitmapFromMemCache( String.valueOf(recipeVO.getRecipeId()));
	    	if (bitmap ==  null){
	    		loadBitmap(recipeVO.getRecipeId(), recipeImageView, photoLocation, context);
	    	}else {
	    		recipeImageView.setImageBitmap(bitmap);
	    	}
	    	recipeImageView.setVisibility(View.VISIBLE);
	    	
	    }else {
	    	
	    	int resId = Utility.getDrawableId(context, "recipe_" + recipeVO.getRecipeId());
	    	if (resId > 0){
	    		Drawable drawable = getResources().getDrawable(resId);
		        recipeImageView.setImageDrawable(drawable);
	    	}else {
	    		resId = Utility.getDrawableId(context, "recipe_default_bgnd");
	    		Drawable drawable = getResources().getDrawable(resId);
		        recipeImageView.setImageDrawable(drawable);
	    	}
	    	
	    }
	    
	    // Read last and kept in fields for the rewards dialog check below.
	    enableKliipRewards = prefs.getBoolean("enableKliipRewards", false);
		enableCurrency = prefs.getString("enableCurrency", "N");
	}
	
	/**
	 * Sets the show-rewards-dialog flag when the app is not both premium and opted out and
	 * Utility.isExpired reports the last-shown date as expired; otherwise it leaves the flag as it
	 * was, so this method never clears it.
	 */
	private void calculateIfKiipRewardsDialogShouldBeShown() {
		premiumApp = prefs.getBoolean("plc", false);
		if (premiumApp && !enableKliipRewards) {
			
		}else {
			String dateLastShownKiipReward = prefs.getString("dateLastShownKiipReward", null);
			Log.d("ShoppingListFragment", "dateLastShownKiipReward :" + dateLastShownKiipReward + " Utility.shouldShowKiipRewardsDialog(dateLastShownKiipReward) :" + Utility.isExpired(dateLastShownKiipReward));
			if (!Utility.isExpired(dateLastShownKiipReward)) {
				
			}else {
				shouldShowKiipRewardsDialog = true;
			}
		}
		
	}

	/**
	 * Reloads the ingredients in the current sortType order and replaces the adapter, which drops
	 * the scroll position; callers that need to keep it use the two-argument overload.
	 */
	private void setupListAdapter (){
	    	
		recipeItemList = shoppingListDAO.getRecipeItemData(recipeVO.getRecipeId(), sortType);
		recipeItemNameList = getRecipeItemNames();
		
		setListAdapter( new RecipeItemAdapter(this, context ) );
		getListView();
		// The long-click listener that toggles edit mode is attached only on API level 11 and
		// above.
		if (Build.VERSION.SDK_INT > 10 ){
			getListView().setOnItemLongClickListener(new EditModeToggleListener3(this));
		}
		
		// Header rows are section labels, not ingredients, so only the others are counted: 2
		// headers and 7 ingredients give "INGREDIENTS (7 Items)", and the recipe's stored count is
		// updated to match.
		if (recipeItemList != null){
			int index = 0;
			for (RecipeItemVO ingredient : recipeItemList) {
				
				if (!ingredient.isHeaderElement())
					index++;
			}
		
		recipeIngredientsHeader.setText("INGREDIENTS (" + index +" Items)");
		recipeVO.setRecipeItemCount(index);
		}
		
		// The empty view gets the shared gesture listener too, so swipes still work when the
		// recipe has no ingredients.
		empty = getListView().getEmptyView();
		empty.setOnTouchListener(myGestureListener);
		
		refreshSize();
    }
	
	/**
	 * Rebuilds the list and then puts row position back at pixel offset top; callers take the
	 * first visible position and the top of child 0, so first row 12 at top -40 is restored 40
	 * pixels above the list edge.
	 */
	public final void setupListAdapter (int position, int top){
		
		setupListAdapter ();
		
		getListView().setSelectionFromTop(position,top);
	}
	
	/**
	 * Fixes the list's height to the sum of all rows so it can sit inside the outer scroll view:
	 * every row is built and measured without limits, then count minus one dividers are added, so
	 * three 100-pixel rows with 2-pixel dividers give 304. The adapter must be a
	 * HeaderViewListAdapter or the cast throws.
	 */
	public void getTotalHeightofListView(ListView listView) {
		
		HeaderViewListAdapter mAdapter = (HeaderViewListAdapter) listView.getAdapter();
		
	    int totalHeight = 0;
	    for (int i = 0; i < mAdapter.getCount(); i++) {
	        View mView = mAdapter.getView(i, null, listView);

	        mView.measure(
	            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
	            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

	        totalHeight += mView.getMeasuredHeight();
	        Log.w("HEIGHT" + i, String.valueOf(totalHeight));
	    }

	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    int dividerHeight = listView.getDividerHeight();
	    params.height = totalHeight + (mAdapter.getCount()-1) * dividerHeight;  
	    listView.setLayoutParams(params);
	    listView.requestLayout();
	}

	/**
	 * The list view must be a CustomRecipeListView; it is handed the current items so it can
	 * redraw itself for them.
	 */
	private void refreshSize(){
		
		((CustomRecipeListView)getListView()).reDrawCanvas(recipeItemList);
	}

	/**
	 * Builds the "Ready in" line from days, hours and minutes, joining parts with ", ". For
	 * example 1 day, 2 hours, 30 minutes gives "Ready in : 1 day , 2 hours , 30 mins ", and 0, 0,
	 * 1 gives "Ready in : 1 min ". The prep-time flag must not be null, and the row is hidden when
	 * that flag is "N" or all three values are zero.
	 */
	private void setReadyInText(TextView recipeReadyInView,RecipeVO recipeVO) {
		
		int days = recipeVO.getPrepTimeDays();
		int minutes = recipeVO.getPrepTimeMinutes();
	    int hours = recipeVO.getPrepTimeHours();
	    
	    if (!recipeVO.getPrepTime().equals("N") && (days !=0 || minutes !=0 || hours !=0)){
	    	readyInLayout.setVisibility(View.VISIBLE);
	    	String dayNTime = "days"; 
		    String hourNTime = "hours";
		    String minuteNTime = null;
		    
		    if (days==1){
		    	dayNTime = days + " day ";
		    }else if (days >1){
		    	dayNTime = days + " days ";
		    }else if (days ==0){
		    	dayNTime = "";
		    }
		    
		    if (hours==1){
		    	// Whether a leading comma is needed depends on whether an earlier part was
		    	// printed, so each part checks the ones before it.
		    	if (dayNTime.equals("")){
		    		hourNTime = hours + " hour ";
		    	}else {
		    		hourNTime = ", " + hours + " hour ";
		    	}
		    	
		    }else if (hours >1){
		    	if (dayNTime.equals("")){
		    		hourNTime = " " +  hours + " hours ";
		    	}else {
		    		hourNTime = ", " + hours + " hours ";
		    	}
		    }else if (hours == 0){
		    	hourNTime = "";
		    }
		    
		    if (minutes==1){
		    	if (dayNTime.equals("") && hourNTime.equals("")){
		    		minuteNTime = minutes + " min ";
		    	}else {
		    		minuteNTime = ", " + minutes + " min ";
		    	}
		    	
		    }else if (minutes >1){
		    	if (dayNTime.equals("") && hourNTime.equals("")){
		    		minuteNTime = " " + minutes + " mins ";
		    	}else {
		    		minuteNTime = ", " + minutes + " mins ";
		    	}
		    	
		    }else if (minutes == 0){
		    	minuteNTime = "";
		    }
		    
		    recipeReadyInView.setText("Ready in : " + dayNTime + hourNTime + minuteNTime);
	    }else {
	    	readyInLayout.setVisibility(View.GONE);
	    }
	    
	    
	}

	public ImageView addImageView;
	public Button categoryButton;
	public Button ingrUnitButton;
	public Button ingrQtyButton;
	public Button searchDoneButton;
	public Button selectListButton;
	public Button sizeButton;
	public Button unitButton;
	public RelativeLayout categoryButtonLayout;
	public RelativeLayout ingrUnitButtonLayout;
	public RelativeLayout ingrQtyButtonLayout;
	public RelativeLayout selectListButtonLayout;
	public RelativeLayout sizeButtonLayout;
	public RelativeLayout unitButtonLayout;


	/**
	 * Sets up the add-item search bar: finds its buttons, attaches the autocomplete adapter and
	 * tokenizer, and wires every button to a listener that holds this fragment. Must run after
	 * view and shoppingListDAO are set.
	 */
	private void setupSearchContainer(){
		
		inSearchAddMode = false;
		
		searchTypeList.add("name");
		
		searchTextView = (MyAutoCompleteTextView)view.findViewById(R.id.addItemAutoCompleteTextView);
		searchTextView.setTokenizer(new SearchTokenizer(this, (byte) 0));
		addImageView = (ImageView)view.findViewById(R.id.addItemToListButton);
		categoryButton = (Button)view.findViewById(R.id.setItemCategory);
		ingrUnitButton = (Button)view.findViewById(R.id.setIngrUnitId);
		ingrQtyButton = (Button)view.findViewById(R.id.setIngrQtyId);
		searchDoneButton = (Button)view.findViewById(R.id.searchDoneButtonId);
		selectListButton = (Button)view.findViewById(R.id.setSelectListId);
		sizeButton = (Button)view.findViewById(R.id.setSizeButton);
		unitButton = (Button)view.findViewById(R.id.setUnitButton);
		categoryButtonLayout = (RelativeLayout)view.findViewById(R.id.categoryButtonLayout);
		ingrUnitButtonLayout = (RelativeLayout)view.findViewById(R.id.ingrUnitButtonLayout);
		ingrQtyButtonLayout = (RelativeLayout)view.findViewById(R.id.ingrQtyButtonLayout);
		selectListButtonLayout = (RelativeLayout)view.findViewById(R.id.selectListButtonLayout);
		sizeButtonLayout = (RelativeLayout)view.findViewById(R.id.sizeButtonLayout);
		unitButtonLayout = (RelativeLayout)view.findViewById(R.id.unitButtonLayout);
		
		optionsToolBar = (LinearLayout)view.findViewById(R.id.search_options);
		doneButton = (Button)view.findViewById(R.id.btnAddItemDone);
		
		// The adapter is built from an initial cursor for this recipe, using the current
		// searchType and searchSortType, before any text is typed.
		Cursor cursor2 = shoppingListDAO.getItemsAsCursorForRecipeItemSearch("Tom",recipeVO.getRecipeId(),searchType,searchSortType);
		ItemSearchAdapter autoItemAdapter = new ItemSearchAdapter(this, context,  cursor2, 0);
		
		searchTextView.setAdapter(autoItemAdapter);
		
		// A threshold of 1 lets suggestions appear after a single typed character.
		searchTextView.setThreshold(1);
		cursor2.close();
		
		doneButton.setVisibility(View.GONE);
		doneButton.setOnClickListener(new RefreshListClickListener(this));
		
		searchDoneButton.setVisibility(View.GONE);
		searchDoneButton.setOnClickListener(new ExitSearchModeListener(this));
		
		searchTextView.setOnClickListener(new EmptyLayoutHideListener(this));
		searchTextView.setOnItemClickListener(new SearchResultClickListener(this));
		// Labels the keyboard's action key "Add"; the editor action listener handles what happens
		// when it is pressed.
		searchTextView.setImeActionLabel("Add", KeyEvent.KEYCODE_ENTER);
		searchTextView.setOnEditorActionListener(new SearchEnterKeyListener(this));
		
		addImageView.setOnClickListener(new AddSearchItemClickListener(this));
		view.findViewById(R.id.recipeVoiceSearchImageView).setOnClickListener(new RecipeVoiceSearchClickListener(this));
		categoryButton.setOnClickListener(new CategoryButtonClickListener(this));
		ingrQtyButton.setOnClickListener(new IngrQtyButtonClickListener(this));
		ingrUnitButton.setOnClickListener(new IngrUnitButtonClickListener(this));
		selectListButton.setOnClickListener(new ListButtonClickListener(this));
		sizeButton.setOnClickListener(new SizeButtonClickListener(this));
		unitButton.setOnClickListener(new UnitButtonClickListener(this));
		
		searchTextView.addTextChangedListener(new RecipeSearchTextWatcher(this));
		
	}
	
	/**
	 * Re-enables the category, quantity, list, size and unit buttons together with their
	 * surrounding layouts, so both the button and its tap area become active.
	 */
	public final void enableAllSearchOptionButtons(){
		
		categoryButton.setEnabled(true);
		categoryButtonLayout.setEnabled(true);
		
		ingrQtyButton.setEnabled(true);
		ingrQtyButtonLayout.setEnabled(true);
		
		selectListButton.setEnabled(true);
		selectListButtonLayout.setEnabled(true);
		
		sizeButton.setEnabled(true);
		sizeButtonLayout.setEnabled(true);
		
		unitButton.setEnabled(true);
		unitButtonLayout.setEnabled(true);
	}
	
	// Disables each option button whose marker character already appears in the input.
	public final void setupSearchCriteriaButtons(String remainingInput){
		
		// The markers map to buttons as: "~" to quantity, "?" to ingredient unit, "#" to size, "!"
		// to list, "^" to category and "@" to the unit button; "tomato #2" disables only size.
		int unitStart = remainingInput.indexOf("~");
    	int typeStart = remainingInput.indexOf("?");
    	int sizeStart = remainingInput.indexOf("#");
    	int listStart = remainingInput.indexOf("!");
    	int categoryStart = remainingInput.indexOf("^");
    	int storeStart = remainingInput.indexOf("@");
    	
    	if (unitStart != -1) {
    		ingrQtyButton.setEnabled(false);
    		ingrQtyButtonLayout.setEnabled(false);
    		
    	}else{
    		ingrQtyButton.setEnabled(true);
    		ingrQtyButtonLayout.setEnabled(true);
    	}
    	
    	if (typeStart != -1) {
    		ingrUnitButton.setEnabled(false);
    		ingrUnitButtonLayout.setEnabled(false);
    	}else{
    		ingrUnitButton.setEnabled(true);
    		ingrUnitButtonLayout.setEnabled(true);
    	}
    	
    	if (sizeStart != -1) {
    		sizeButton.setEnabled(false);
    		sizeButtonLayout.setEnabled(false);
    	}else{
    		sizeButton.setEnabled(true);
    		sizeButtonLayout.setEnabled(true);
    	}
    	
    	if (listStart != -1) {
    		selectListButton.setEnabled(false);
    		selectListButtonLayout.setEnabled(false);
    	}else{
    		selectListButton.setEnabled(true);
    		selectListButtonLayout.setEnabled(true);
    	}
    	
    	if (categoryStart != -1) {
    		categoryButton.setEnabled(false);
    		categoryButtonLayout.setEnabled(false);
    	}else{
    		categoryButton.setEnabled(true);
    		categoryButtonLayout.setEnabled(true);
    	}
    	
    	if (storeStart != -1) {
    		unitButton.setEnabled(false);
    		unitButtonLayout.setEnabled(false);
    	}else{
    		unitButton.setEnabled(true);
    		unitButtonLayout.setEnabled(true);
    	}
    	
		
	}

	public Typeface boldTF;
	
	public DecimalFormat df;
	public SharedPreferences prefs;
	public ImageView quickEditButton;
	View empty;
	public ImageView searchAddButton;

	SharedPreferences.Editor editor;
	
	public List<RecipeItemVO> recipeItemList;
	
	public List<String> recipeItemNameList;
	
	public long selectedItemId;

	private RelativeLayout photoHeaderView;

	public String searchSortType ="Name";

	private View topTriangleDivider;

	private LinearLayout recipeDescriptionLayout;

	public List< PantryListVO > multipeListData = null;

	private boolean showProgressBar= false;

	public RelativeLayout emptyLayout;

	public Button topRecipeArea;

	public boolean showSearchKeyboard = true;

	boolean shouldShowKiipRewardsDialog = false;
	boolean enableKliipRewards;
	String enableCurrency;
	
	/**
	 * Returns names in the same order as recipeItemList, so index i in both lists is the same
	 * ingredient; recipeItemList must not be null.
	 */
	private List<String> getRecipeItemNames() {
		List<String> itemNames = new ArrayList<String>();
		for (RecipeItemVO recipeItem : recipeItemList) {
			itemNames.add(recipeItem.getItemName());
		}
		return itemNames;
	}
	
	/**
	 * Handles a tap on an ingredient row, whose tag must be a map holding "position" and "view".
	 * An ingredient with no lists opens the list picker; otherwise its quantity goes up by one in
	 * all its lists, the badge is redrawn and the icon bounces. A header row instead flips
	 * showIngr and rebinds the visible rows.
	 */
	public final void recipeItemTappedEvent(View tappedView) {
		
		int itemPosition = (Integer)((Map)tappedView.getTag()).get("position");
		View rowView = (View)((Map)tappedView.getTag()).get("view");
		// The scroll position is captured first so ListPositionRunnable can restore it once the
		// 250 ms bounce ends.
		int firstPos = getListView().getFirstVisiblePosition();
		View child = getListView().getChildAt(0);
		int top = (child == null) ? 0 : child.getTop();
		ImageView inListIcon = (ImageView)rowView.findViewById(R.id.inlistimageview);
		Button qtyButton = (Button)rowView.findViewById(R.id.qtybadge);
		BadgeTextView badge = new BadgeTextView(context, qtyButton);
		selectedRecipeItemVO = recipeItemList.get(itemPosition);
		
		if (!selectedRecipeItemVO.isHeaderElement()) {
			listData = shoppingListDAO.getListsForPantryItem(selectedRecipeItemVO.getItemId());
			if (listData.size() == 0) {
				showMultipleListSelectionsDialog(selectedRecipeItemVO.getItemId(), true);
			} else {
				Animation anim = AnimationUtils.loadAnimation(context, R.anim.in_list_icon_bounce);
				anim.setDuration(250);
				shoppingListDAO.addOrUpdatePantryItemsInList(selectedRecipeItemVO.getItemId(), selectedRecipeItemVO.getQuantityInList() + 1.0f, listData);
				inListIcon.setImageResource(Utility.getStaticIntByName(DrawableResources.class, "in_list_icon"));
				badge.setVisibility(View.VISIBLE);
				// The badge shows the new quantity rather than re-reading the database: a stored 2
				// shows "3".
				float quantity = selectedRecipeItemVO.getQuantityInList() + 1.0f;
				badge.setText("" + df.format(quantity));
				badge.setBadgePosition(1);
				badge.setSingleLine(true);
				// Once the quantity is above 9, which means two digits for whole numbers, the
				// badge uses the stretched background and different margins; 9 to 10 is where it
				// switches.
				if (quantity > 9.0f) {
					badge.setBadgeMargin(0, 17);
				} else {
					badge.setBadgeMargin(7, 97);
				}
				if (quantity > 9.0f) {
					badge.setBackgroundResource(R.drawable.count_stretched_background);
				} else {
					badge.setBackgroundResource(R.drawable.count_background);
				}
				badge.setTextSize(10.0f);
				badge.setTextColor(context.getResources().getColor(R.color.white));
				badge.show();
				inListIcon.startAnimation(anim);
				new Handler().postDelayed(new ListPositionRunnable(this, firstPos, top), anim.getDuration());
			}
			// Runs in both the dialog and the direct-add branches, so a sync is started after any
			// non-header tap.
			Utility.startPostNewSync(context);
		} else {
			if (showIngr) {
				showIngr = false;
			} else {
				showIngr = true;
			}
			refreshListVisibleOnly();
		}
	}
	
	/**
	 * Walks the view tree depth first, clearing each background drawable's callback and emptying
	 * every ViewGroup except AdapterViews, which do not support removeAllViews. Any exception
	 * stops the walk without being reported.
	 */
	private void unbindDrawables(View view) {
	    try{
	    	if (view!=null && view.getBackground() != null) {
	        view.getBackground().setCallback(null);
	    	}
		    if (view!=null && view instanceof ViewGroup) {
		        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
		            unbindDrawables(((ViewGroup) view).getChildAt(i));
		        }
		        if (!(view instanceof AdapterView))
		        	((ViewGroup) view).removeAllViews();
		    }
	    }catch(Exception e){
	    	
	    }
	}
	
	
	
	@Override
    public void onListItemClick( ListView l, View v, int position, long id) {
       
		
    }
	
	/**
	 * Shows the photo options for the row in imageMap; the menu listener receives the ingredient,
	 * so the choice is tied to that item.
	 */
	public final void showPhotoPopupMenu(View v, Map imageMap){
		
		RecipeItemVO recipeItem = recipeItemList.get((Integer)imageMap.get("position"));
		
		popupMenu = new PopupMenu(context, v);
		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate(R.menu.recipe_item_photo_pop_menu_list, popupMenu.getMenu());
		
		Menu menu = popupMenu.getMenu();
		
		View rowView = (View)imageMap.get("view");
		
		popupMenu.setOnMenuItemClickListener(new ImageMenuClickListener( this, recipeItem ));
		popupMenu.show();
	}
	
	/**
	 * Fallback photo chooser as a plain dialog with three fixed choices; the click listener
	 * receives the ingredient and the choice index.
	 */
	public final void showPhotoAlertMenu( Map imageMap ){
		
		final RecipeItemVO recipeItem = recipeItemList.get((Integer)imageMap.get("position"));
		
		final CharSequence[] items = {"Use Camera", "Pick Photo From Library", "Search Photos On Web"};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setItems(items, new ImageDialogClickListener(this, recipeItem));
		
		alert = builder.create();
		alert.show();
	}
	
	private void animateListIcon(View inListIcon){
		
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_left_in_half);
		inListIcon.clearAnimation();
		anim.setDuration(500);
		inListIcon.startAnimation(anim);
		
	}

	public boolean scrollEnabled = false;
	
	/**
	 * Copies checkbox i into list entry i; selections must be at least as long as listData,
	 * otherwise the loop throws. The return value is always 0.
	 */
	public final int extractSelectionsIntoListData( List<PantryListVO> listData, boolean[] selections ) {
		int selectionsIndex = 0; 
		for( PantryListVO listVO : listData ) {
			listVO.setAddItemToList(selections[selectionsIndex]);
			selectionsIndex++;
		}
		
		return 0;
	}
	
	/**
	 * Same walk as above but stores the target flag as "Y" or "N" instead of a boolean.
	 */
	public final int extractSelectionsIntoTargetListData( List< PantryListVO > listData, boolean[] selections) {
		int selectionsIndex = 0; 
		for( PantryListVO listVO : listData) {
			if(selections[selectionsIndex]) {
				listVO.setItemTargetsThisList("Y");
			}
			else {
				listVO.setItemTargetsThisList("N");
			}
			selectionsIndex++;
		}
			
		return 0;
	}

	
	/**
	 * Names are placed in list order, so index i in the dialog matches entry i in listData and
	 * selections.
	 */
	final CharSequence[] getListNames( List< PantryListVO > listData ) {
		int i = 0;
		CharSequence[] charArray = new CharSequence[listData.size()];
		for(PantryListVO listVO : listData) {
			charArray[i++] = listVO.getListName();
		}
		return charArray;
	}
	
	/**
	 * "Y" checks the box and any other value unchecks it; the flag must not be null because equals
	 * is called on it.
	 */
	void setListSelections( List< PantryListVO > shoppingListData, boolean[] listSelections) {
		int index = 0;
		for( PantryListVO list: shoppingListData) {
			if( list.getItemExistsInList().equals("Y")) {
				listSelections[index] = true;
			}
			else {
				listSelections[index] = false;
			}	
			index++;
		}
	}
	
	void setTargetListSelections( List<PantryListVO> shoppingListData, boolean[] listSelections) {
		
		int index = 0;
		
		for(PantryListVO list : shoppingListData ) {
			if( list.getItemTargetsThisList().equals("Y")) {
				listSelections[index] = true;
			}
			else {
				listSelections[index] = false;
			}
			index++;
		}
	}
	
	
	/**
	 * Builds and shows the checkbox dialog of lists for one item, with boxes pre-checked where the
	 * item already exists. For recipe taps the list status is used directly; otherwise target
	 * lists are tried first, falling back to list status when the DAO returns null. The list and
	 * checkbox array are kept in fields so they remain reachable while the dialog is open.
	 */
	private void showMultipleListSelectionsDialog( long itemId, boolean isRecipe ){
		
		
			if (isRecipe) {
				multipeListData = shoppingListDAO.getItemMultipleListsStatus(itemId);
				
			}else {
				multipeListData = shoppingListDAO.getItemMultiplePantryTargetLists(itemId);
				if (multipeListData == null) {
					multipeListData = shoppingListDAO.getItemMultipleListsStatus(itemId);
				}
				
			}
			
			listNames = getListNames(multipeListData);
			selections = new boolean[multipeListData.size()];
			setListSelections(multipeListData, selections);
			
			String title = "Select list to add item.\nUncheck list to remove item.";
			
			// Wording turns plural only when more than one list is offered.
			if (multipeListData !=null && multipeListData.size() > 1){
				title = "Select lists to add item.\nUncheck lists to remove item.";
			}
			
			alert = new AlertDialog.Builder(context)
		
			.setTitle(title)
			.setMultiChoiceItems(listNames, selections, new RecipeSelectionChoiceListener(this))
			.setPositiveButton("Save", new ShoppingListSyncClickListener(this, itemId))
			.setNegativeButton("Cancel", new RefreshListDialogListener(this))
			.create();
	
	alert.show();
		
		
	}
	
	/**
	 * Same dialog pattern, but boxes reflect whether each list is a target, and the same list
	 * object is handed to the Save listener so it can read the edited entries.
	 */
	private void showTargetPickListDialog( long itemId ) {
		List<PantryListVO> targetListData = shoppingListDAO.getItemMultipleListsStatus( itemId );
		listNames = getListNames(targetListData);
		selections = new boolean[targetListData.size()];
			
		setTargetListSelections(targetListData, selections);
			
		alert = new AlertDialog.Builder(context)
		.setTitle("Pick lists to auto add in the future")
		.setMultiChoiceItems(listNames, selections, new SelectionChangeListener2(this))
		.setPositiveButton("Save", new TargetListConfirmListener( this, targetListData, itemId ))
		.setNegativeButton("Cancel", new DismissDialogListener2(this))
		.create();
		alert.show();
			
	}
	
	
	/**
	 * Builds the row's popup menu and trims it. With exactly one list, add/remove is dropped; when
	 * the item is not in a list, or sits in more than one list, remove-from-list is dropped. If
	 * the DAO returns null nothing is trimmed. The result is also stored in listData for the
	 * selection handler.
	 */
	public final void showItemPopupMenu(View view, final Map tagMap){
		
		final RecipeItemVO recipeItem = recipeItemList.get((Integer)tagMap.get("position"));
		popupMenu = new PopupMenu(context, view);
		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate(R.menu.recipe_item_contextmenu_list, popupMenu.getMenu());
		
		View rowView = (View)tagMap.get("view");
		
		Menu menu = popupMenu.getMenu();
		
		listData = shoppingListDAO.getListsForPantryItem(recipeItem.getItemId());
		
		if (listData != null) {
			if (listData.size() != 1) {
			}else {
				menu.removeItem(R.id.recipeitem_menu_addRemoveFromLists);
			}
			
			if (recipeItem.getExistsInList().equals("N")) {
					menu.removeItem(R.id.recipeitem_menu_removeFromList);
				
				}
			
			if (listData.size() > 1  ) {
				menu.removeItem(R.id.recipeitem_menu_removeFromList);
			}
		}
		
		popupMenu.setOnMenuItemClickListener(new ItemMenuClickListener4( this ));
		popupMenu.show();
	}
	
	/**
	 * Dialog version of the item menu for devices without popup menus; titles and ids are parallel
	 * lists trimmed by the same rules as showItemPopupMenu, so position i in the dialog maps to
	 * menuIds[i].
	 */
	public final void showItemAlertMenu( Map tagMap ){
		
		List<String> menuTitles = new ArrayList<String>();
		menuTitles.add("Edit Recipe Item");
		menuTitles.add("Edit Item");
		menuTitles.add("Add/Remove To/From List");
		menuTitles.add("Pick Target Lists");
		menuTitles.add("Remove From List");
		menuTitles.add("Delete");
		
		List<Integer> menuIds = new ArrayList<Integer>();
		menuIds.add(Integer.valueOf(R.id.recipeitem_menu_editRecipeItem));
		menuIds.add(Integer.valueOf(R.id.recipeitem_menu_editItem));
		menuIds.add(Integer.valueOf(R.id.recipeitem_menu_addRemoveFromLists));
		menuIds.add(Integer.valueOf(R.id.recipeitem_menu_pick_target_lists));
		menuIds.add(Integer.valueOf(R.id.recipeitem_menu_removeFromList));
		menuIds.add(Integer.valueOf(R.id.recipeitem_menu_delFromRecipe));
		
		RecipeItemVO recipeItem = recipeItemList.get((Integer)tagMap.get("position"));
		
		listData = shoppingListDAO.getListsForPantryItem(recipeItem.getItemId());
		
		if (listData != null) {
			if (listData.size() == 1) {
				menuTitles.remove("Add/Remove To/From List");
				// Integer.valueOf makes this remove(Object), deleting the id by value; a bare int
				// would call remove(int) and delete by index instead.
				menuIds.remove(Integer.valueOf(R.id.recipeitem_menu_addRemoveFromLists));
			}
			
			if (recipeItem.getExistsInList().equals("N")) {
				menuTitles.remove("Remove From List");
				menuIds.remove(Integer.valueOf(R.id.recipeitem_menu_removeFromList));
			}
			
			if (listData.size() > 1) {
				// Removing an entry already gone does nothing, so an item that is both not in a
				// list and in several lists loses it only once.
				menuTitles.remove("Remove From List");
				menuIds.remove(Integer.valueOf(R.id.recipeitem_menu_removeFromList));
			}
		}
		
		final CharSequence[] items = menuTitles.toArray(new CharSequence[menuTitles.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setItems(items, new ItemMenuDialogListener(this, menuIds));
		
		alert = builder.create();
		alert.show();
	}
	
	/**
	 * Context-menu version of the same trimming. Here a null or single-list result drops
	 * add/remove and, when the item is not in a list, remove-from-list; more than one list drops
	 * only remove-from-list.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		context.getMenuInflater().inflate(R.menu.recipe_item_contextmenu_list, menu);
		
		RecipeItemVO recipeItem = recipeItemList.get((Integer)menuContextValues.get("position"));
		
		listData = shoppingListDAO.getListsForPantryItem(recipeItem.getItemId());
		
		if (listData != null && listData.size() != 1) {
			if (listData != null && listData.size() > 1) {
				menu.removeItem(R.id.recipeitem_menu_removeFromList);
			}
		} else {
			menu.removeItem(R.id.recipeitem_menu_addRemoveFromLists);
			if (recipeItem.getExistsInList().equals("N")) {
				menu.removeItem(R.id.recipeitem_menu_removeFromList);
			}
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		processItemMenuSelections(item.getItemId());
		return true;
	}
	
/**
 * Acts on the menu choice passed in, which despite its name is a menu item id, for the row stored
 * in menuContextValues. The edit choices open an editor with request code 2000, so
 * onActivityResult rebuilds the list afterwards. Always returns false.
 */
public final boolean processItemMenuSelections( final int itemPosition ) {
		
		Map imagePosView = menuContextValues;
		RecipeItemVO recipeItem = recipeItemList.get((Integer)imagePosView.get("position"));
		View rowView = (View)imagePosView.get("view");
		final Animation slideOutRightAnim;
		boolean returnValue = false;
		Intent intent;
			    

		    switch(itemPosition){
		    
			    case R.id.recipeitem_menu_editRecipeItem:
					
					intent = new Intent(context, EditRecipeItemActivity.class);
			    	Bundle mbundle = new Bundle();
			    	mbundle.putLong("itemId", recipeItem.getItemId());
			    	mbundle.putLong("recipeId", recipeItem.getRecipeId());
			    	mbundle.putString("itemName", recipeItem.getItemName());
			    	mbundle.putString("mode", "edit");
			    	intent.putExtras(mbundle);
			    	startActivityForResult(intent, 2000);
					
					break;
				case R.id.recipeitem_menu_editItem:
					
					intent = new Intent(context, EditItemActivity.class);
			    	Bundle bundle = new Bundle();
			    	bundle.putString("mode", "edit");
			    	bundle.putLong("listId", recipeItem.getListId());
			    	bundle.putString("isInList", recipeItem.getExistsInList());
			    	bundle.putString("from", "pantry");
			    	bundle.putLong("itemId", recipeItem.getItemId());
			    	bundle.putLong("categoryId", recipeItem.getCategoryId());
			    	bundle.putBoolean("addToPantry", false);
			    	bundle.putBoolean("fromPantry", true);
			    	intent.putExtras(bundle);
			    	startActivityForResult(intent,2000);
			    	
			    	break;
			    	
			    case R.id.recipeitem_menu_addRemoveFromLists:
			    	
			    	selectedRecipeItemVO = recipeItem;
			    	showMultipleListSelectionsDialog(recipeItem.getItemId(), false);
			    	
			    	
			    	break;
			    	
			    case R.id.recipeitem_menu_pick_target_lists:
			    	
			    	selectedRecipeItemVO = recipeItem;
			    	showTargetPickListDialog( recipeItem.getItemId() ) ;
			      	break;
			    	
			    case R.id.recipeitem_menu_removeFromList:
			    	
			    	selectedRecipeItemVO = recipeItem;
			    	// Uses the first entry of listData as loaded when the menu was built; the
			    	// option is only offered when that list has exactly one entry.
			    	ShoppingListSelectionVO shoppingListSelectionVO = listData.get(0);
			    	shoppingListSelectionVO.setItemExists("N");
			    	
			    	shoppingListDAO.removeFromCart(selectedRecipeItemVO.getItemId(), shoppingListSelectionVO.getId());
			    	
	                Utility.startPostNewSync(context);
	                
	                // Saves the scroll offset before the rebuild so the list reopens at the same
	                // row.
	                int position = getListView().getFirstVisiblePosition();
	                View v = getListView().getChildAt(0);
	                int top = (v == null) ? 0 : v.getTop();
					setupListAdapter(position, top);
			    	
			    	break;
			    	
			    case R.id.recipeitem_menu_delFromRecipe:
			    	
			    	selectedRecipeItemVO = recipeItem;
			    	slideOutRightAnim = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
		    		slideOutRightAnim.setDuration(500);
		    		
					// The database row is deleted before the 500 ms slide-out, and
					// RestoreScrollRunnable is posted for when the animation ends.
					shoppingListDAO.deleteRecipeItem(recipeItem.getRecipeId(), recipeItem.getItemId());
					rowView.startAnimation(slideOutRightAnim);
					
					new Handler().postDelayed(new RestoreScrollRunnable(this),slideOutRightAnim.getDuration());
	                
	                Utility.startPostNewSync(context);
					
					break;
					
				default:
					break;

		    }

			return returnValue;
	}
	
	/**
	 * Shows the sort choices minus the one already in use, so picking always changes the order.
	 */
	public final void showSortPopupMenu(View v){

		popupMenu = new PopupMenu(context, v);
		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate(R.menu.recipe_sort_menu, popupMenu.getMenu());
		
		Menu menu = popupMenu.getMenu();
		
		if (sortType.equals(sortByItemName)){
			menu.removeItem(R.id.sort_itemname);
		}else if (sortType.equals(sortByCategory)){
			menu.removeItem(R.id.sort_category);
		}else if (sortType.equals(sortByInList)){
			menu.removeItem(R.id.sort_list);
		}
		
		popupMenu.setOnMenuItemClickListener(new SortMenuItemClickListener2( this ));
		popupMenu.show();
	}
	
	/**
	 * Plain-dialog fallback; the three labels are in a fixed order and the listener receives the
	 * tapped index.
	 */
	public final void showSortAlertMenu(){
		
		final CharSequence[] items = {"Sort By Category", "Sort By In List", "Sort By Name"};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setItems(items, new SortDialogClickListener2( this ));
		
		alert = builder.create();
		alert.show();
	}
	
	/**
	 * Routes results by request code: 100 is a picked photo, 99 a web image, 101 a camera image at
	 * imageLocation, 1999 speech results and 2000 a return from an edit screen. Other codes, and
	 * results not marked OK, do nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
	  
	  switch(requestCode){
	  
	  case 100:
		  
		  if (resultCode == Activity.RESULT_OK) {
		    
			  Map itemLocationMap = null;
			  
			  Uri selectedImage = resultData.getData();
			  // The map says whether the image is only reachable as a Uri, which is then copied by
			  // ImageDownloadTask, or as a file path, which ImageSaveTask2 handles; both name the
			  // file after selectedItemId.
			  itemLocationMap = Utility.getFilePathFromUri(context, selectedImage);
			  if ((Boolean)itemLocationMap.get("isUri")){
				  
				  Uri imageUri = (Uri) itemLocationMap.get("uri");
				  new RecipeDetailFragment.ImageDownloadTask(this, context, this.selectedItemId, null, Long.toString(this.selectedItemId), true, true, imageUri).execute();
				  
			  }else {
				  String imageLocation = (String)itemLocationMap.get("filePath");
				  new ImageSaveTask2(this, context, imageLocation, this.selectedItemId, true).execute(this.selectedItemId);
			  }
		    
		    }
		  
		  break;
		  
		case 99:
			  
			  if (resultCode == Activity.RESULT_OK) {
				  
				  Bundle extras = resultData.getExtras();
				  String onlinePhotoLocation = extras.getString("imageURL");
				  long imageID = extras.getLong("itemId");
				  
				  String newFileName = Long.toString(imageID);
				  // The file is named after the item id from the result extras, so item 42 is
				  // saved as "42".
				  new RecipeDetailFragment.ImageDownloadTask(this, context, imageID, onlinePhotoLocation, newFileName, true, false, null).execute();
				  
			   }
			  
			  break;
			  
		  case 101:
			  
				  if (resultCode == Activity.RESULT_OK) {
			  
		          	// imageLocation must have been set before the camera was launched; without it
		          	// the result is ignored.
		          	if (imageLocation != null){
			  			new ImageSaveTask2(this, context, imageLocation, this.selectedItemId, false).execute(this.selectedItemId);
		  			}
		        	
		        }
		        

			  break;
			  
		  case 1999:

				if (resultCode == Activity.RESULT_OK) {
					
					ArrayList<String> verbsList = resultData
							.getStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS);
					
					if (searchTextView !=null && verbsList != null && verbsList.size() > 0) {
						// Uses the first recognised phrase, capitalised, moves the cursor to the
						// end and appends a space, then opens the suggestions with the keyboard
						// hidden.
						searchTextView.setText(Utility.capitalize(verbsList.get(0)));
						MyAutoCompleteTextView.SHOWALLITEMS = false;
						searchTextView.setSelection( searchTextView.length() );
						searchTextView.append(" ");
						searchTextView.showDropDown();
						hideSoftKeyboard();
						scrollEnabled = false;
						
					}
				}
				
				break;

	  case 2000:
		  	
		  	// The cache is emptied so edited photos are reloaded rather than served stale from
		  	// memory.
		  	mMemoryCache.evictAll();
	        
	        int position = getListView().getFirstVisiblePosition();
	        View v = getListView().getChildAt(0);
	        int top = (v == null) ? 0 : v.getTop();
	        setupListAdapter(position, top);
		  
		  break;	
		  
	  default:
		  break;
		  
	  }
	  
	}
	
	/**
	 * Replaces any dialog tagged "progress dialog" with a new one. show() commits its own
	 * transaction, and the removal transaction is committed afterwards with state loss allowed, so
	 * it does not throw after the activity has saved its state.
	 */
	public void showProgressDialog ( String title, String message ){
		
		 FragmentManager fm = context.getSupportFragmentManager();
		 FragmentTransaction ft = fm.beginTransaction();
		 Fragment prev = fm.findFragmentByTag("progress dialog");
		 if (prev != null) {
		     ft.remove(prev);
		 }
		 
		  ft.addToBackStack(null);
	      // Create and show the dialog.
		  ProgressDialogFragment newFragment = ProgressDialogFragment.newInstance(title,message);
		  newFragment.show(fm, "progress dialog");
		  ft.commitAllowingStateLoss();
		
	}
	
	/**
	 * Removes the tagged progress dialog if present; committing with state loss allowed lets this
	 * run from async callbacks after onSaveInstanceState.
	 */
	public void removeProgressDialog(){
		
		FragmentManager fm = context.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("progress dialog");
		if (prev != null) {
		    ft.remove(prev);
		    
		}
		
		ft.commitAllowingStateLoss();
		
	}
	
	/**
	 * Dismisses any dialog already shown under this tag before a new one is shown under the same
	 * tag; id is passed to the dialog unchanged.
	 */
	public void showOneButtonDialogFragment ( String title, String message, String actionButtonTitle, int id ){
		
		 FragmentManager fm = context.getSupportFragmentManager();
		 FragmentTransaction ft = fm.beginTransaction();
		 DialogFragment prev = (DialogFragment)fm.findFragmentByTag("FragmentSingleButtonDialog");
		 if (prev != null) {
			 prev.getDialog().dismiss();
		     ft.remove(prev);
		 }
		 
		 // Create and show the dialog.
		ft.addToBackStack(null);
	    
		FragmentSingleButtonDialog singleButtonDialog = new FragmentSingleButtonDialog(title,message, actionButtonTitle, id) ;
	    singleButtonDialog.show(fm, "FragmentSingleButtonDialog");
	    
		
	}
	
	/**
	 * Same replace-then-show pattern as the one-button version, under the
	 * "FragmentTwoButtonDialog" tag.
	 */
	public void showTwoButtonDialogFragment ( String title, String message, String positiveButtonTitle, String negativeButtonTitle, int id ){
		
		 FragmentManager fm = context.getSupportFragmentManager();
		 FragmentTransaction ft = fm.beginTransaction();
		 DialogFragment prev = (DialogFragment)fm.findFragmentByTag("FragmentTwoButtonDialog");
		 if (prev != null) {
			 prev.getDialog().dismiss();
		     ft.remove(prev);
		 }
		 
		 // Create and show the dialog.
		 ft.addToBackStack(null);
	    
		FragmentTwoButtonDialog buttonDialog = new FragmentTwoButtonDialog(title,message, positiveButtonTitle, negativeButtonTitle, id) ;
	    buttonDialog.show(fm, "FragmentTwoButtonDialog");
	}
	
	/**
	 * Uses the search field's window token, so it works only after setupSearchContainer has run.
	 */
	public final void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.searchTextView.getWindowToken(), 0);
	}
	
	/**
	 * SHOW_IMPLICIT asks for the keyboard as a soft request, which the system may decline.
	 */
	public final void showSoftKeyboard(AutoCompleteTextView textView) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT);
	}
		
	/**
	 * Loads the image file at its natural size, caches it under the item id and sets it on the
	 * view only if the view has not been collected.
	 */
	private void setPhotoOnImageView(long itemID, ImageView imageView, String imageFileName) {

		WeakReference< ImageView > imageViewReference = new WeakReference< ImageView >( imageView );
		Bitmap bitmap = Utility.getFixedBitmapNoScaling( imageFileName, context, imageView);
		
		if (bitmap != null){
			this.addBitmapToMemoryCache(String.valueOf(itemID), bitmap);
			
		
			if (bitmap != null) {
	            ImageView imageViewTemp = imageViewReference.get();
	            if (imageViewTemp != null) {
	            	imageViewTemp.setImageBitmap(bitmap);
	            }
	        }
		}
	}
	
	
	/**
	 * Stores only when the key is absent, so the first bitmap for an id stays until the cache is
	 * evicted.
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
 * Starts a background load unless the same id is already loading into this view. The placeholder
 * AsyncDrawable3 links the view to its task, which lets a later call find and cancel it;
 * exceptions are only logged.
 */
public void loadBitmap(long itemID, ImageView imageView, String imagePath, Context context ) {
	
	try{
		
	    if ( cancelPotentialWork( itemID, imageView ) ) {
	        
	        final ThumbnailLoadTask task = new ThumbnailLoadTask( this, imageView, imagePath, context );
	         
	        final AsyncDrawable3 asyncDrawable = new AsyncDrawable3(getResources(), null, task);
	        imageView.setImageDrawable(asyncDrawable);
	        
	        task.execute(itemID);
	    }
	}catch(Exception e){
		Log.d(TAG, "Exception caught trying to loadBitmap ************************************************* :" +e);
	}
}

/**
 * Returns false only when the view's running task already loads itemID. A task for another id is
 * cancelled and true is returned, as it is when no task is attached.
 */
public static boolean cancelPotentialWork(long itemID, ImageView imageView) {
    final ThumbnailLoadTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

    if (bitmapWorkerTask != null) {
        final long bitmapData = bitmapWorkerTask.key;
        // Cancel the previous task if it loads a different id
        if (bitmapData != itemID) {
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
 * Returns null for a null view or for any drawable that is not an AsyncDrawable3 placeholder.
 */
public static ThumbnailLoadTask getBitmapWorkerTask(ImageView imageView) {
	
	if( imageView != null) {
		final Drawable drawable = imageView.getDrawable();
		if( drawable instanceof AsyncDrawable3 ) {
			final AsyncDrawable3 asyncDrawable = ( AsyncDrawable3) drawable;
			return asyncDrawable.getWorkerTask();
		}
	}
	return null;
}

	public boolean inSearchAddMode = false;
    
    /**
     * Rebinds only the rows on screen by passing each existing child back to getView as the view
     * to reuse; with positions 5 to 8 visible, children 0 to 3 are refreshed. The row count is not
     * re-read, so this suits in-place changes only.
     */
    public final void refreshListVisibleOnly() {

    	
    	ListView view = getListView();
        int start = view.getFirstVisiblePosition();
        for (int i = start, j = view.getLastVisiblePosition(); i <= j; i++)
           
           {
        	View itemView = view.getChildAt(i - start);
        	view.getAdapter().getView(i, itemView, view);  
           }
    }
    
	/**
	 * Writes the three values that onActivityCreated reads back when the fragment is recreated.
	 */
	@Override
	public void onSaveInstanceState( Bundle outState ) {
		outState.putSerializable("recipeVO", this.recipeVO);
		outState.putInt("position", this.position);
		outState.putString("sortType", this.sortType);
		super.onSaveInstanceState(outState);
		
	}
	
	/**
	 * Built once per fragment so onResume and onPause register and unregister the same instance.
	 */
	private BroadcastReceiver onNewSyncDataNotification = new ListRefreshReceiver4( this );
	
	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed, so sync notices that arrive while paused are not
		// received.
		IntentFilter intentFilter = new IntentFilter("NewSyncDataAvailableNotification");
	    LocalBroadcastManager.getInstance(context).registerReceiver( onNewSyncDataNotification,  intentFilter);
	    
	}
	
	@Override
	public void onPause() {
		super.onPause();
		 //unregister our receiver
		LocalBroadcastManager.getInstance(context).unregisterReceiver( onNewSyncDataNotification);
		
	}
	
	/**
	 * Empties the bitmap cache and detaches drawables under root_id before requesting a garbage
	 * collection.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		if ( mMemoryCache != null) {
			mMemoryCache.evictAll();
		}
		
		if (view != null) {
			unbindDrawables(view.findViewById(R.id.root_id));
		}
		System.gc();
	}

	

	/**
	 * Copies an image into local storage in the background, either from a web address or from a
	 * content Uri, under newFileName. On success it records the local path for the item, starts a
	 * sync, evicts the cache and rebuilds the list at the same scroll offset. On failure it does
	 * nothing.
	 */
	public static class ImageDownloadTask extends AsyncTaskBase<Void, Void, Boolean> {
	
		public Context context;
		String onlinePhotoLocation = null;
		String newFileName = null;
		long itemId = 0;
		boolean createSmallImage = false;
		boolean isUri = false;
		Uri uri;
		final RecipeDetailFragment fragment;
	
		public ImageDownloadTask( final RecipeDetailFragment fragment , Context context, long itemIdCompleted, String onlinePhotoLocation, String newFileName, boolean createSmallImage, boolean isUri, Uri uri  ) {
	    	this.fragment = fragment;
	    	this.context = context;
	    	this.onlinePhotoLocation = onlinePhotoLocation;
	    	this.newFileName = newFileName;
	    	this.createSmallImage = createSmallImage;
	    	this.itemId = itemIdCompleted;
	    	this.isUri = isUri;
	    	this.uri = uri;
	    }
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	   @Override
	    protected Boolean doInBackground(Void... params) {
	   
		   boolean success = false;
		   // isUri picks the source: false reads onlinePhotoLocation, true reads uri; the other
		   // source value is ignored.
		   if (!this.isUri) {
			   success = Utility.downloadWebImage( context, onlinePhotoLocation, newFileName , createSmallImage);
		   }else {
			   success = Utility.downloadImageFromUri(context, uri, newFileName, createSmallImage);
		   }

	       return success;
	   	}
   
   
	   @Override
	   protected void onPostExecute(Boolean success) {
	   
	   
		   if ( success ) {
		   
			   fragment.itemDAO.setItemPhotoLocallyResetOnline(this.itemId);
			   	// The stored path is relative: a file name of "42" becomes "gk/.images/42.jpg".
			   	// The online photo is reset before this local path is stored.
			   	String filePath = "gk/.images/" + newFileName + ".jpg";
			   	fragment.itemDAO.setItemPhotoLocally(this.itemId, filePath);
		   	
			   		Utility.startPostNewSync(context);
		   
			   		fragment.mMemoryCache.evictAll();
	        
		        	int position = fragment.getListView().getFirstVisiblePosition();
		        	View v = fragment.getListView().getChildAt(0);
		        	int top = (v == null) ? 0 : v.getTop();
		        	fragment.setupListAdapter(position, top);
		   }

	   }

	}

	/**
	 * Holds the views of one ingredient row so the adapter can reuse them; as an inner class it
	 * also keeps a reference to the enclosing fragment.
	 */
	public class RecipeItemWrapper {

	    public RelativeLayout headerLayout;
		public TextView headerName;
		public ImageView itemPhoto;

		public TextView categoryTextView;
		public TextView noteTextView;
		View headerDivider;
	
		public TextView listIncrTextView;
		public TextView nameTextView;
		public TextView ingrUnitTextView;
		public TextView ingrQtyTextView;
		public ImageView listMinus;
		TextView listQtyTextView;
		public ImageView listPlus;
	
		public TextView stockTextView;
		public TextView stockSideLabel;
		public ImageView stockMinus;
		public TextView stockIncrTextView;
		public TextView stockIngrQtyHeaderButton;
		public ImageView stockPlus;
	
		public ImageView deleteImageView;
		public ImageView menuButton;
		ImageView favIcon;
		public Button toggleHeaderButton;
		public LinearLayout rowDivider;
		public LinearLayout headerToggleLayout;
		public LinearLayout photoLayout;
		public LinearLayout nameLayout;
	
		public BadgeTextView badge;
		public Button qtyBadge;
		public ImageView inListImageView;

		public RelativeLayout itemLayout;
	
		public LinearLayout quickEditLinearLayout;
		public LinearLayout stockLayout;
		public LinearLayout ingrQtyLayout;
		public LinearLayout stockLinearLayout;

		final RecipeDetailFragment fragment;
	
		public RecipeItemWrapper() {
			this.fragment = RecipeDetailFragment.this;
		}
	

	}
}
