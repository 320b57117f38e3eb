/*
 * Shows the user's recipes in a drag-sortable list and lets them open, sort, reorder, delete and
 * re-photograph them. Recipes are loaded from a DAO in the sort order kept in shared preferences,
 * and setupListAdapter rebuilds the list after edits, keeping the scroll position. Photo changes
 * come back through onActivityResult and run in background tasks that store the image, record its
 * path and rebuild the list. Thumbnails go through an LRU bitmap cache and one worker task per
 * ImageView. The menu methods set contextRecipeVO and recipePosition for deleteRecipe to read
 * later, and selectedRecipeId, imageLocation and sortType are saved across recreation.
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
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.ixnonix.model.RecipeVO;
import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.AsyncDrawable4;
import unnamed.AsyncTaskBase;
import unnamed.BitmapWorkerTask4;
import unnamed.DatabaseManager;
import unnamed.GroceryDao;
import unnamed.ItemDao;
import unnamed.NoOpClickListener2;
import unnamed.NoOpMenuItemClickListener;
import unnamed.BitmapMemoryCache;
import unnamed.RecipeDeleteCallback;
import unnamed.RecipeDialogClickListener;
import unnamed.RecipeImageDialogListener;
import unnamed.RecipeImageMenuListener;
import unnamed.RecipeImageSaveTask;
import unnamed.RecipeListAdapter;
import unnamed.RecipeLongClickListener;
import unnamed.RecipeMenuItemClickListener;
import unnamed.RecipeReorderListener;
import unnamed.RecipeSortDialogListener;
import unnamed.RecipeSortMenuListener;
import unnamed.RecipeSyncReceiver;
import unnamed.SortClickListener2;
import unnamed.AddRecipeClickListener;
import unnamed.EditModeDialogClickListener;
import unnamed.EditModeToggleClickListener2;
import unnamed.ShoppingListDao;
import unnamed.SyncDao;
import unnamed.TypefaceCache;
import unnamed.Utility;

/**
 * List fragment whose fields are shared with the separate listener, adapter and task classes,
 * which get this fragment passed to their constructors.
 */
public class RecipeFragment extends SherlockListFragment{

	String TAG = "RecipeFragment";

	private static final int MARGIN = 6;
	private static final int CORNER_RADIUS = 6;

	/**
	 * Formats with up to eight fraction digits and no trailing zeros, so 1.5 prints as "1.5" and
	 * 2.0 as "2".
	 */
	private static final NumberFormat nf = new DecimalFormat("##.########");

	/**
	 * Pixel values worked out from the dp constants and the screen density in onCreateView.
	 */
	private int mCornerRadius;
	private int mMargin;
	
	public ShoppingListDao shoppingListDAO = null;
	public ItemDao itemDAO = null;
	GroceryDao commonDAO = null;
	SyncDao syncDAO = null;

	public SherlockFragmentActivity context = null;
	
	/**
	 * Backing list for the adapter, in the current sort order; list positions index straight into
	 * it.
	 */
	public List<RecipeVO> recipes = null;
	public List<String> recipeNames;
	int viewId = 1;
	PopupMenu popupMenu = null; 
	
	AlertDialog alert = null;

	/**
	 * Set back to false in each onResume, so edit mode never carries over when the fragment comes
	 * back to the front.
	 */
	public boolean editMode = false;

	DecimalFormat df = new DecimalFormat("#.##");

	/**
	 * Output slot filled by setReadyInText as a side effect, which onListItemClick reads right
	 * after calling it.
	 */
	String formattedReadyInText = "";
	
	public ArrayAdapter adapter;

	public SharedPreferences prefs;
	
	public SharedPreferences.Editor editor;

	/**
	 * Recipe whose photo is being replaced; onActivityResult uses it as the target id for the
	 * image tasks.
	 */
	public long selectedRecipeId;

	/**
	 * Path of the camera output file that request 101 reads once the camera returns; it is saved
	 * in onSaveInstanceState so it survives the activity being recreated.
	 */
	public String imageLocation;
	
	public File imageFile = null;
	/**
	 * Recipe picked from a long-click menu; deleteRecipe acts on it, so a menu method must run
	 * first.
	 */
	public RecipeVO contextRecipeVO;
		
	/**
	 * These keys are the values kept under the "sortType" preference and compared in
	 * showSortPopupMenu.
	 */
	public static String sortByName = "sortByName";
	public static String sortByStock = "sortByStock";
	public static String sortByServingSize = "sortByServingSize";
	public static String sortByPrepTime = "sortByPrepTime";
	public static String sortByManual = "sortByManual";

	public String sortType = "sortByName";

	/**
	 * List position of contextRecipeVO, used by deleteRecipe to remove the matching adapter row.
	 */
	int recipePosition = 0;

	View view = null;

	public static RecipeFragment newInstance() {
		return new RecipeFragment();

	}

	/**
	 * Downloads a photo from a web address, or copies it from a content Uri when isUri is true,
	 * into a file named newFileName, then links it to the recipe. The boolean result chooses
	 * whether the list is refreshed.
	 */
	public class ImageDownloadTask extends AsyncTaskBase<Void,Void,Boolean>{

		public Context context;
		String onlinePhotoLocation;
		String newFileName;
		boolean createSmallImage;
		long recipeId;
		boolean isUri;
		Uri uri;

		public ImageDownloadTask(Context context, long recipeId, String onlinePhotoLocation, String newFileName, boolean createSmallImage, boolean isUri, Uri uri){
			this.context = context;
			this.onlinePhotoLocation = onlinePhotoLocation;
			this.newFileName = newFileName;
			this.createSmallImage = createSmallImage;
			this.recipeId = recipeId;
			this.isUri = isUri;
			this.uri = uri;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Picks the source from the isUri flag: with false the uri argument is ignored, and
			// with true onlinePhotoLocation is ignored.
			if (isUri == false)
				return Utility.downloadWebImage(context, onlinePhotoLocation, newFileName, createSmallImage);
			else
				return Utility.downloadImageFromUri(context, uri, newFileName, createSmallImage);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// A failed copy or download changes nothing: the database, the cache and the list stay
			// as they were.
			if (result)
			{
				// Records a relative path built from the recipe id, for example recipe 42 becomes
				// "gk/.images/recipe_42.jpg".
				itemDAO.setRecipePhotoLocallyResetOnline(recipeId, "gk/.images/recipe_" + Long.toString(recipeId) + ".jpg");

				Utility.startPostNewSync(context);

				// Clears every cached bitmap so the old thumbnail is not shown from memory again
				// after the rebuild.
				mMemoryCache.evictAll();

				// Keeps the scroll state: the first visible row and the pixel offset of its top
				// edge, which is 0 when no child view exists. setupListAdapter(position, top) uses
				// both to put the list back where it was.
				int i = getListView().getFirstVisiblePosition();
				View v = getListView().getChildAt(0);
				int top = (v == null) ? 0 : v.getTop();

				setupListAdapter(i, top);
			}
		}	
	}

	/**
	 * Reads preferences and DAOs, finds the buttons, wires their listeners, sizes the bitmap cache
	 * and starts the background fade-in. The list itself is filled later in onActivityCreated,
	 * once the list view exists.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context = (SherlockFragmentActivity) getActivity();

		float mScale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel, for example density 1.5
		// gives 6 * 1.5 + 0.5 = 9.5, which becomes 9.
		mCornerRadius = (int) (CORNER_RADIUS * mScale + 0.5f);
		mMargin = (int) (MARGIN * mScale + 0.5f);

		view = inflater.inflate(R.layout.activity_list, container, false);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Sets the starting sort order from the saved preference, with name order when none is
		// stored; onActivityCreated may replace it with the value from a saved state.
		sortType = prefs.getString("sortType", "sortByName");	
		editor = prefs.edit();

		boolean keepScreenOn = prefs.getBoolean("keepScreenOn", false);

		if (keepScreenOn)
			 context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		tf = TypefaceCache.getTypeface(context, "Light");

		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		itemDAO = DatabaseManager.getShoppingDao(context);

		quickEditButton = (ImageView) view.findViewById(R.id.quickEditButton);	
		addRecipeButton = (ImageView) view.findViewById(R.id.addRecipeButton);
		lootsieButton = (ImageView) view.findViewById(R.id.lootsieButton);	
		ImageView lootsieBackground = (ImageView) view.findViewById(R.id.backgroundbutton);	
		actionContainer = (RelativeLayout) view.findViewById(R.id.actionContainer);
		sortButton = (ImageView) view.findViewById(R.id.sortButton);
		addItemContainer = (RelativeLayout) view.findViewById(R.id.addItemContainer);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		premiumApp = prefs.getBoolean("plc", false);

		quickEditButton.setOnClickListener(new EditModeToggleClickListener2(this));		

		sortButton.setOnClickListener(new SortClickListener2(this));

		lootsieButton.setVisibility(View.GONE);

		addRecipeButton.setOnClickListener(new AddRecipeClickListener(this));	

		// Memory class of the device (in megabytes), converted to bytes.
		final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// For example a memory class of 64 gives 67,108,864 bytes, so the cache limit passed on
		// below is 8,388,608.
		final int maxMemory = 1024 * 1024 * memClass;

		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = maxMemory / 8;

		mMemoryCache = new BitmapMemoryCache(this, cacheSize);

		String model = Build.MODEL;
		String manufacturer = Build.MANUFACTURER;

		// Load the animation
		Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.background_drawable_fade_in);  

		myFadeInAnimation.reset();
		lootsieBackground.clearAnimation();
		lootsieBackground.startAnimation(myFadeInAnimation);     

		lootsieBackground.setOnClickListener(new NoOpClickListener2(this));

		return view;
	}	

	/**
	 * Reloads all recipes from the database in the current sortType order and puts in a new
	 * adapter, so any earlier scroll position is lost unless the overload below restores it. It
	 * also resets the margins of the list and buttons each time.
	 */
	private void setupListAdapter() {

		this.recipes = shoppingListDAO.getAllRecipes(sortType);

		getRecipeNames(recipes);

		adapter = new RecipeListAdapter(this, context);

		setListAdapter(adapter);

		registerForContextMenu(getListView());

		// The cast needs the layout's list to be a DragSortListView; the drop and remove listeners
		// handle reordering and swipe-to-delete.
		DragSortListView list = (DragSortListView)this.getListView();

		list.setSelector(R.drawable.list_selector);
		list.setDropListener(onDrop);
		list.setRemoveListener(onRemove);
		list.setOnItemLongClickListener(new RecipeLongClickListener(this));
		
		RelativeLayout.LayoutParams addItemContainerLayout = (RelativeLayout.LayoutParams) addItemContainer.getLayoutParams(); 
		addItemContainerLayout.setMargins(0, 0, 0, 0);
		addItemContainer.setLayoutParams(addItemContainerLayout);
		
		
		RelativeLayout.LayoutParams addRecipeContainerLayout = (RelativeLayout.LayoutParams) addRecipeButton.getLayoutParams(); 
		// The negative bottom margin moves the add button 13 dp below its normal spot, while the
		// list keeps 42 dp of room at the bottom for the button bar.
		addRecipeContainerLayout.setMargins(0, 0, 0, (int)Utility.dpToPx(-13, context));
		addRecipeButton.setLayoutParams(addRecipeContainerLayout);
		
		
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) list.getLayoutParams(); 
		params.setMargins(0, 0, 0, (int)Utility.dpToPx(42, context));
		list.setLayoutParams(params);

		// With zero or one recipe there is nothing to sort or reorder, so the edit and sort
		// buttons are hidden; deleteRecipe uses the same rule.
		if ((recipes != null && recipes.size() > 1))
		{
			quickEditButton.setVisibility(View.VISIBLE);
			sortButton.setVisibility(View.VISIBLE);
		}
		else
		{
			quickEditButton.setVisibility(View.GONE);
			sortButton.setVisibility(View.GONE);	
		}
	}

	/**
	 * Rebuilds the list and then scrolls back, so that row `position` sits `top` pixels from the
	 * top of the list.
	 */
	public final void setupListAdapter(int position, int top){

		setupListAdapter();

		getListView().setSelectionFromTop(position, top);		
	}

	public List<String> getRecipeNames(List<RecipeVO> recipes)
	{
		// Replaces the shared recipeNames list on each call instead of adding to the old one, so
		// names always match the latest recipes list.
		recipeNames = new ArrayList<String>();

		for (RecipeVO recipe : recipes)
		{
			recipeNames.add(recipe.getRecipeName());
		}

		return recipeNames;
	}

	/**
	 * Rebinds only the rows now on screen, without a new adapter or a reload from the database.
	 */
	public final void refreshListVisibleOnly()
	{
		ListView list = getListView();

		int first = list.getFirstVisiblePosition();
		int last = list.getLastVisiblePosition();

		// Iterate over each visible list item.
		for (int i = first; i <= last; i++) {
			// Child views are indexed from the first visible row, so adapter position i is child i
			// - first. Passing the child as the convertView lets the adapter update it in place.
			View view = list.getChildAt(i - first);
			list.getAdapter().getView(i, view, list);	
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) 
	{
		if (v != null)
		{
			final RecipeVO recipe = recipes.get(position);

			Intent i = new Intent(context, RecipeViewPagerActivity.class);
			Bundle recipeBundle = new Bundle();

			recipeBundle.putInt("position",position);	
			recipeBundle.putString("recipeDescription", recipe.getRecipeDescription()); 
			recipeBundle.putString("recipeName", recipe.getRecipeName()); 
			// Sends the ready-in text recomputed for this recipe.
			setReadyInText(new TextView(context), recipe);
			recipeBundle.putString("readyIn", formattedReadyInText); 
			recipeBundle.putInt("servingSize", recipe.getServingSize());

			recipeBundle.putString("recipePhotoLocation", recipe.getPhotoLocation());

			i.putExtras(recipeBundle);

			// Request code 2 is not handled in onActivityResult's switch, but a RESULT_OK reply
			// still triggers the general refresh there.
			startActivityForResult(i, 2 );
		}
	}



	public final void showSortPopupMenu(View v)
	{
		popupMenu = new PopupMenu(context, v);
		MenuInflater menuInflater = popupMenu.getMenuInflater();
		menuInflater.inflate(R.menu.recipe_list_sort_menu, popupMenu.getMenu());

		Menu menu = popupMenu.getMenu();

		// Removes the menu entry for the order now in use, so only the other orders are offered;
		// an unknown sortType removes nothing.
		if (sortType.equals("sortByName"))
			menu.removeItem(R.id.menu_sort_az);
		else if (sortType.equals("sortByStock"))
			menu.removeItem(R.id.menu_sort_by_stock);
		else if (sortType.equals("sortByServingSize"))
			menu.removeItem(R.id.menu_sort_by_serving);
		else if (sortType.equals("sortByPrepTime"))
			menu.removeItem(R.id.menu_sort_by_prep);
		else if (sortType.equals("sortByManual"))
			menu.removeItem(R.id.menu_sort_manual);

		popupMenu.setOnMenuItemClickListener(new RecipeSortMenuListener(this));
		popupMenu.show();
	}

	public final void showSortAlertMenu()
	{
		// The dialog listener gets the index of the clicked label, so the order of these labels is
		// the order it reads.
		CharSequence[] items =  {"Sort By Name", "Sort By Stock Availability", "Sort By Serving Size",  "Sort By Prep Time", "Sort Back To Custom" };	
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, new RecipeSortDialogListener(this));

		alert = builder.create();
		alert.show();
	}

	public final void showPhotoPopupMenu(View v, Map viewMap)
	{
		// viewMap must hold an Integer under "position", which picks the recipe from the current
		// recipes list.
		final RecipeVO recipe = recipes.get((Integer)viewMap.get("position"));

		popupMenu = new PopupMenu(context, v);
		MenuInflater menuInflater = popupMenu.getMenuInflater();
		menuInflater.inflate(R.menu.recipe_photo_menu, popupMenu.getMenu());

		popupMenu.setOnMenuItemClickListener(new RecipeImageMenuListener(this, recipe));
		popupMenu.show();
	}

	public final void showPhotoAlertMenu(Map viewMap)
	{
		final RecipeVO recipe = recipes.get((Integer)viewMap.get("position"));

		CharSequence[] items =  {"Use Camera", "Pick Photo From Library", "Search On Web" };

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setItems(items, new RecipeImageDialogListener(this, recipe));
		alert = builder.create();
		alert.show();
	}

	/**
	 * Returns null for a recipe with no items. Otherwise it returns a count label and a progress
	 * image name picked in tenths of the in-stock ratio.
	 */
	public final Map getRecipeCountDetails(RecipeVO recipe)
	{
		Map<String, String> details = new HashMap<String, String>();

		int recipeAvailableItemCount = recipe.getRecipePantryStockCount();
		int totalRecipeItemsCount = recipe.getRecipeItemCount();

		String countString = recipe.getRecipePantryStockCount() + " / " + recipe.getRecipeItemCount() ;	
		// Drops the spaces around the slash once the label would pass 7 characters, for example
		// "12 / 34" stays as it is but "12 / 345" becomes "12/345".
		if (countString.length() > 7)
			countString = recipe.getRecipePantryStockCount() + "/" + recipe.getRecipeItemCount() ;	

		String imageName = null;

		if (totalRecipeItemsCount == 0)
			details = null;
		else
		{
			// For example 3 of 8 items in stock gives 0.375, which falls in the .30 to .40 band
			// and gives "gk_progress_3". Only an exact 1 gives "gk_progress_10", and a ratio above
			// 1 matches no band, so the image name stays null.
			double stockPercentage =	((double)recipeAvailableItemCount / (double)totalRecipeItemsCount);

			if (stockPercentage >= 0 && stockPercentage < .10)
				imageName = "gk_progress_0";
			else if (stockPercentage >= .10 && stockPercentage < .20)
				imageName = "gk_progress_1";
			else if (stockPercentage >= .20 && stockPercentage < .30)
				imageName = "gk_progress_2";
			else if (stockPercentage >= .30 && stockPercentage < .40)
				imageName = "gk_progress_3";
			else if (stockPercentage >= .40 && stockPercentage < .50)
				imageName = "gk_progress_4";
			else if (stockPercentage >= .50 && stockPercentage < .60)
				imageName = "gk_progress_5";
			else if (stockPercentage >= .60 && stockPercentage < .70)
				imageName = "gk_progress_6";
			else if (stockPercentage >= .70 && stockPercentage < .80)
				imageName = "gk_progress_7";
			else if (stockPercentage >= .80 && stockPercentage < .90)
				imageName = "gk_progress_8";
			else if (stockPercentage >= .90 && stockPercentage < 1)
				imageName = "gk_progress_9";
			else if (stockPercentage == 1)
				imageName = "gk_progress_10";

			details.put("countString", countString);
			details.put("progressImageName", imageName);
		}
		return details;
	}

	public final void showRecipePopupMenu(View v, Map viewMap)
	{
		popupMenu = new PopupMenu(context, v);
		MenuInflater menuInflater = popupMenu.getMenuInflater();
		menuInflater.inflate(R.menu.recipe_long_click_menu, popupMenu.getMenu());

		// Stores both the recipe and its position for deleteRecipe and for the menu listener to
		// act on after the menu closes.
		contextRecipeVO = recipes.get((Integer)viewMap.get("position"));

		recipePosition = (Integer)viewMap.get("position");

		popupMenu.setOnMenuItemClickListener(new RecipeMenuItemClickListener(this));

		popupMenu.show();
	}



	public final void showRecipeAlertMenu(Map viewMap)
	{	
		CharSequence[] items =  {"Edit Recipe", "Delete" };

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		recipePosition = (Integer)viewMap.get("position");
		contextRecipeVO = recipes.get(recipePosition);

		builder.setTitle(contextRecipeVO.getRecipeName());

		builder.setItems(items, new RecipeDialogClickListener(this));

		alert = builder.create();
		alert.show();
	}



	/**
	 * Deletes contextRecipeVO from the database, starts a sync, and removes it from both the
	 * backing list and the adapter. Any exception is logged and not rethrown, so callers get no
	 * failure signal.
	 */
	public void deleteRecipe()
	{
		int position = recipePosition;
		try
		{							
			shoppingListDAO.deleteRecipe(contextRecipeVO.getRecipeId());
			
			Utility.startPostNewSync(context);
			
			recipes.remove(contextRecipeVO);

			// Removes by the position kept when the menu opened, so the list must not be rebuilt
			// between opening the menu and this call.
			adapter.remove(adapter.getItem(position));
			adapter.notifyDataSetChanged();

			if (recipes != null && recipes.size() > 1)
			{
				quickEditButton.setVisibility(View.VISIBLE);
				sortButton.setVisibility(View.VISIBLE);
			}
			else
			{
				quickEditButton.setVisibility(View.GONE);
				sortButton.setVisibility(View.GONE);
			}

		}catch (Exception e) {
			Logger.logInfo(TAG, "Exception caught deleting Recipe");
		}
	}

	private void showShopViewPopupMenu(View v)
	{
		popupMenu = new PopupMenu(context, v);

		MenuInflater menuInflater = popupMenu.getMenuInflater();
		menuInflater.inflate(R.menu.shop_view_menu, popupMenu.getMenu());

		// Shows only the option for the mode not in use: item 1 while editing, item 0 otherwise.
		if (editMode)
		{
			popupMenu.getMenu().getItem(0).setVisible(false);
			popupMenu.getMenu().getItem(1).setVisible(true);
		}
		else
		{
			popupMenu.getMenu().getItem(0).setVisible(true);
			popupMenu.getMenu().getItem(1).setVisible(false);
		}

		popupMenu.setOnMenuItemClickListener(new NoOpMenuItemClickListener(this));
		popupMenu.show();
	}


	private void showShopViewAlertMenu()
	{
		List<String> options =  new ArrayList<String>();


		if (editMode)
			options.add("Normal Mode");
		else
			options.add("Edit Mode");

		CharSequence[] items =  options.toArray(new CharSequence[options.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setItems(items, new EditModeDialogClickListener(this));
		alert = builder.create();
		alert.show();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any successful result, whatever its request code, first empties the bitmap cache and
		// rebuilds the list at the current scroll position before the switch below handles it.
		if (resultCode == Activity.RESULT_OK)
		{
			mMemoryCache.evictAll();

			int i = getListView().getFirstVisiblePosition();
			View v = getListView().getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();

			setupListAdapter(i, top);
		}

		switch (requestCode) {
		// 99 returns a web image address in "imageURL". The file name is built from the returned
		// "itemId", while the database link made on success uses selectedRecipeId.
		case 99:

			if (resultCode == Activity.RESULT_OK)
			{
				Bundle bundle = data.getExtras();
				String photoUrlLocation = bundle.getString("imageURL");
				String photoFileName = "recipe_" + Long.toString(bundle.getLong("itemId"));

				ImageDownloadTask imageTask = new ImageDownloadTask(context, selectedRecipeId, photoUrlLocation, photoFileName, true, false, null);	
				imageTask.execute();
			}
			break;

		case 100:

			if (resultCode == Activity.RESULT_OK)
			{
				Uri photoUri = data.getData();

				Map uriMap = Utility.getFilePathFromUri(context, photoUri); 

				// The helper's map tells whether the picked photo can only be read through its
				// Uri, which is then copied in the background, or has a direct file path, which
				// the save task reads.
				boolean isURI = (Boolean)uriMap.get("isUri");

				if (isURI)
				{
					Uri uri = (Uri) uriMap.get("uri");
					String photoFileName = "recipe_" + Long.toString(selectedRecipeId);
					ImageDownloadTask imageTask = new ImageDownloadTask(context, selectedRecipeId, null, photoFileName, true, true, uri);	
					imageTask.execute();
				}
				else
				{
					String filePath = (String) uriMap.get("filePath");
					RecipeImageSaveTask imageTask = new RecipeImageSaveTask(this, context, filePath, selectedRecipeId, true);
					imageTask.execute(selectedRecipeId);
				}
			}
			break;

		case 101:

			if (resultCode == Activity.RESULT_OK)
			{
				// The camera wrote to imageLocation, which was set before launch; with no path
				// stored, the successful result is ignored here.
				if (imageLocation != null)
				{
					RecipeImageSaveTask imageTask = new RecipeImageSaveTask(this, context, imageLocation, selectedRecipeId, false);
					imageTask.execute(selectedRecipeId);
				}
				break;
			}
			// Not OK: falls through and refreshes the list

		case 1099:

			// Shared refresh for request 1099 and for request 101 when it did not return
			// RESULT_OK: the cache is emptied and the list rebuilt where it was scrolled.
			mMemoryCache.evictAll();

			int i = getListView().getFirstVisiblePosition();
			View v = getListView().getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();

			setupListAdapter(i, top);
			break; 

		case 1:

			mMemoryCache.evictAll();

			// Reuses the locals declared in the 1099 case, which stay in scope across the whole
			// switch block.
			i = getListView().getFirstVisiblePosition();
			v = getListView().getChildAt(0);
			top = (v == null) ? 0 : v.getTop();

			setupListAdapter(i, top);

		default:
			break;
		}
	}

	/**
	 * Builds a "Ready in ..." label from days, hours and minutes, leaving out zero parts and
	 * putting commas between the parts that remain. For example 1 day, 2 hours, 5 minutes gives
	 * "Ready in 1 day, 2 hrs, 5 mins ".
	 */
	public final void setReadyInText(TextView recipeReadyInDetail, RecipeVO recipe)
	{
		int prepDays = recipe.getPrepTimeDays();
		int prepMins =recipe.getPrepTimeMinutes();	
		int prepHours = recipe.getPrepTimeHours();

		String readyInText = "";
		String dayText = "days";
		String hourText = "hrs";
		String minText = null;

		// Only counts of 0 or more match a branch; a negative count keeps the starting text of its
		// variable.
		if (prepDays == 1){
			dayText = prepDays + " day";
		}else if (prepDays > 1){
			dayText = prepDays + " days";
		}else if (prepDays == 0){
			dayText = "";
		}

		if (prepHours == 1){

			// The leading comma appears only when an earlier part is present, so 0 days and 1 hour
			// gives "1 hr", not ", 1 hr".
			if (dayText.equals(""))
				hourText = prepHours + " hr";
			else
				hourText = ", " + prepHours + " hr";
		}
		else if (prepHours > 1){

			if (dayText.equals(""))
				hourText = " " + prepHours + " hrs";
			else
				hourText = ", " + prepHours + " hrs";
		}
		else if (prepHours == 0){
			hourText = "";
		}

		if (prepMins == 1){
			if (dayText.equals("") && hourText.equals(""))
				minText = prepMins + " min ";
			else
				minText = ", " + prepMins + " min ";
		}else if (prepMins > 1){
			if (dayText.equals("") && hourText.equals(""))
				minText = " " + prepMins + " mins ";
			else
				minText = ", " + prepMins + " mins ";
		}else if (prepMins == 0){
			minText = "";
		}

		readyInText += "Ready in " + dayText + hourText + minText;

		formattedReadyInText = readyInText;

		recipeReadyInDetail.setText(readyInText);
	}

	/*
	 * 
	 * 
	 * 
	 * BEGIN - Variables and methods related to handling the Memory Cache for Recipe Images. 
	 * 
	 * 
	 * 
	 * */

	public LruCache<String, Bitmap> mMemoryCache;

	/**
	 * Stores a bitmap only if the key is not cached yet, so an entry already there is never
	 * replaced.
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
	 * When cancelPotentialWork allows it, the view gets a placeholder drawable that holds the new
	 * task, so later calls can find and cancel that task through the view.
	 */
	public void loadBitmap(long resId, ImageView imageView, String imageLocation, Context context) {
		if (cancelPotentialWork(resId, imageView)) {
			final BitmapWorkerTask4 task = new BitmapWorkerTask4(this, imageView, imageLocation, context);
			final AsyncDrawable4 asyncDrawable =
					new AsyncDrawable4(getResources(), null, task);
			imageView.setImageDrawable(asyncDrawable);
			task.execute(resId);
		}
	}

	/**
	 * Returns false when the view is already loading the same recipe id, so no second task starts.
	 * A task for a different id, left over from a recycled row, is cancelled so it cannot
	 * overwrite the new image.
	 */
	public static boolean cancelPotentialWork(long id, ImageView imageView) {
		final BitmapWorkerTask4 bitmapWorkerTask = getBitmapWorkerTask(imageView);

		if (bitmapWorkerTask != null) {
			if (bitmapWorkerTask.recipeId != id) {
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
	 * Returns null for a null view or for a view whose drawable is not an async placeholder,
	 * meaning no load is running for it.
	 */
	public static BitmapWorkerTask4 getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable4) {
				final AsyncDrawable4 asyncDrawable = (AsyncDrawable4) drawable;
				return asyncDrawable.getWorkerTask();
			}
		}
		return null;

	}


	/*
	 * 
	 * 
	 * 
	 * END - Variables and methods related to handling the Memory Cache for Recipe Images. 
	 * 
	 * 
	 * 
	 * */



	public void onSaveInstanceState(Bundle outState) {

		// selectedRecipeId and imageLocation must survive while another activity is open for a
		// photo, because onActivityResult may run after this fragment is recreated.
		super.onSaveInstanceState(outState);

		// UI state
		outState.putSerializable("selectedRecipeId", selectedRecipeId);
		outState.putSerializable("imageLocation", imageLocation);
		outState.putString("sortType", sortType);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A saved state wins over the preference, so a recreated fragment keeps the sort order it
		// had before.
		if (savedInstanceState != null){
			imageLocation = (String) savedInstanceState.get("imageLocation");
			selectedRecipeId = (Long) savedInstanceState.get("selectedRecipeId");
			sortType = (String) savedInstanceState.get("sortType");
		}
		else
		{
			sortType = prefs.getString("sortType", "sortByName");
		}

		// The list view exists by now, so this is the first point where the adapter can be filled.
		setupListAdapter();		
	}

	public void refreshView()
	{	
		// Gets the DAOs again before reloading. Exceptions are swallowed, for example getListView
		// throwing when the fragment has no view yet.
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		itemDAO = DatabaseManager.getShoppingDao(context);

		try
		{
			int i = getListView().getFirstVisiblePosition();
			View v = getListView().getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();

			setupListAdapter(i, top);
		}
		catch(Exception e)
		{

		}
	}

	public void showTwoButtonDialogFragment(String title, String message, String positiveButtonLabel, String negativeButtonLabel, int viewId)
	{

		FragmentManager fm = context.getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		// Dismisses and removes any dialog already shown under the same tag, so only one of these
		// dialogs is open at a time.
		DialogFragment prev = (DialogFragment) fm.findFragmentByTag("FragmentActionableTwoButtonDialog");

		if (prev != null) 
		{
			prev.getDialog().dismiss();
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragment newFragment = new FragmentActionableTwoButtonDialog(title, message, positiveButtonLabel, negativeButtonLabel, viewId, "deleteRecipe", null, null);
		newFragment.show(fm, "FragmentActionableTwoButtonDialog");

		// Allowing state loss lets the removal commit even after the activity has saved its state,
		// where a plain commit would throw.
		ft.commitAllowingStateLoss();
	}	

	RelativeLayout actionContainer;

	public ImageView quickEditButton;
	ImageView lootsieButton;
	ImageView sortButton;
	RelativeLayout addItemContainer = null;

	ImageView addRecipeButton = null;

	public Typeface tf;

	public boolean premiumApp = false;

	Location myLocation = null;
	LocationManager locationManager;
	
	/**
	 * Field initializers pass this fragment to the drag-list callbacks that setupListAdapter
	 * attaches for reordering and swipe removal.
	 */
	private DragSortListView.DropListener onDrop = new RecipeReorderListener(this);


	private DragSortListView.RemoveListener onRemove = new RecipeDeleteCallback(this);
	
	private BroadcastReceiver onNewSyncDataNotification = new RecipeSyncReceiver(this);

	@Override
	public void onResume() {
		super.onResume();
		editMode = false;

		IntentFilter filter = new IntentFilter("NewSyncDataAvailableNotification");
		// Registered here and unregistered in onPause, so sync notices are only handled while the
		// fragment is in the foreground.
		LocalBroadcastManager.getInstance(context).registerReceiver(this.onNewSyncDataNotification, filter);
	}		

	@Override
	public void onPause() {
		super.onPause();

		// Open dialogs and popups are closed on pause so they do not stay attached to a window
		// that may be going away.
		if (alert != null)	
		{
			if ( alert.isShowing() )
				alert.dismiss();
		}

		if (popupMenu != null)
			popupMenu.dismiss();

		LocalBroadcastManager.getInstance(context).unregisterReceiver(this.onNewSyncDataNotification);

	}			


	@Override
	public void onDestroy() { 
		super.onDestroy();

		// Releases cached bitmaps and unhooks drawables from the view tree so they stop holding
		// references to the views.
		if (mMemoryCache != null)
			mMemoryCache.evictAll();

		if (view != null)
			unbindDrawables(view.findViewById(R.id.viewGroupMain));

		System.gc();
	}

	@SuppressWarnings("deprecation")
	private void unbindDrawables(View view) {
		try {
			if (view != null)
			{
				if (view.getBackground() != null) {
					view.getBackground().setCallback(null);
				}
			}
			
			if (view != null)
			{
				if (view instanceof ViewGroup) {
					for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
						unbindDrawables(((ViewGroup) view).getChildAt(i));
					}
					// AdapterView is skipped because its removeAllViews throws
					// UnsupportedOperationException; its children belong to its adapter.
					if (!(view instanceof AdapterView)) 
						((ViewGroup) view).removeAllViews();
				}
			}
		} catch (Exception e) {
			
		}
	}


}
