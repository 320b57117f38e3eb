/*
 * Shows the aisles of the current default shopping list in a drag-sortable list, with a sliding
 * bottom panel of radio buttons for switching to another list. onCreateView loads the DAOs, reads
 * the default list's id and name, wires the header buttons and builds the panel. onActivityCreated
 * then builds the adapter, because the list view only exists once the view is created. Row taps
 * open ItemViewMainActivity with request code 2 and edits open EditAisleActivity with request code
 * 1. On return, both codes rebuild the adapter at the same scroll position. Helper listener
 * classes are built with this fragment, which exposes as public fields the state they share, such
 * as categoryList, adapter and editMode.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.actionbarsherlock.app.SherlockListFragment;
import com.ixnonix.model.CategoryVO;
import com.ixnonix.model.ShoppingListVO;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.miscwidgets.widget.Panel;

import unnamed.VibrateFeedback;
import unnamed.CategoryOptionsDialogListener;
import unnamed.ScrollPositionRestorer;
import unnamed.ShoppingListSwitchListener;
import unnamed.CategoryMoveListener;
import unnamed.CategoryRemoveListener;
import unnamed.DataRefreshReceiver;
import unnamed.AddAisleClickListener;
import unnamed.ShowHideClickListener;
import unnamed.EditModeToggleListener;
import unnamed.CategoryLongClickListener;
import unnamed.CategoryPopupMenuListener;
import unnamed.AisleAdapter;
import unnamed.GroceryDao;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ShoppingListDao;
import unnamed.TypefaceCache;
import unnamed.Logger;
import unnamed.Utility;
import com.mobeta.android.dslv.DragSortListView.DragListener;
import com.mobeta.android.dslv.DragSortListView.DropListener;
import com.mobeta.android.dslv.DragSortListView.RemoveListener;
import unnamed.ErrorReporter;

public class AisleFragment extends SherlockListFragment implements Panel.OnPanelListener {

	/**
	 * Tag used by the Log.d call in onActivityResult.
	 */
	String TAG = "AisleFragment";
	public ShoppingListDao shoppingListDAO = null;
	public ItemDao itemDAO = null;
	public Activity context = null;

	PopupMenu popupMenu = null;
	public AlertDialog alert = null;
	public List<String> categoryNameList;
	public List<CategoryVO> categoryList;
	private List<String> rewardCardNames;

	private long[] categoryIdArray;

	public GroceryDao commonDAO = null;
	RadioButton rb = null;
	RadioGroup rg = null;
	public List<RadioButton> radioButtons = new ArrayList<RadioButton>();
	public long defaultListId;
	public String defaultListName;
	/**
	 * Rebuilt by setupBottomPanel, mapping the getId() value of each radio button to the
	 * ShoppingListVO it stands for.
	 */
	public Map shoppingMap = new HashMap();
	List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	public boolean editMode = false;
	public List aisleData = null;
	public CharSequence[] aisleNames = null;
	boolean premiumApp = false;
	LocationManager locationManager;
	Location myLocation = null;


	public ArrayAdapter adapter;
	SharedPreferences prefs;
	public int viewTopPosition;
	public int listFirstVisiblePosition;

	public Button panelHandle;
	View mainView;
	public Typeface tfLight;
	private Typeface tfBold;
	private Typeface tfRegular;
	public ImageView editButton;
    public boolean[] selections;


    /**
     * Built once per fragment instance; onDrop and onRemove are attached to the list in
     * setupListAdapter, the receiver is registered in onResume and unregistered in onPause.
     */
    private DragListener onDrag = new VibrateFeedback(this);
    private DropListener onDrop = new CategoryMoveListener(this);
    private RemoveListener onRemove = new CategoryRemoveListener(this);
    private BroadcastReceiver onNewSyncDataNotification = new DataRefreshReceiver(this);


	/**
	 * Sets no arguments Bundle, so the fragment takes all its state from the database and
	 * preferences.
	 */
	public static AisleFragment newInstance() {
		AisleFragment fragment = new AisleFragment();
		return fragment;
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();


		mainView = inflater.inflate(R.layout.main_aisle_2, container, false);

		tfLight = TypefaceCache.getTypeface(context, "Light");
		tfBold = TypefaceCache.getTypeface(context, "Bold");
		tfRegular = TypefaceCache.getTypeface(context, "Regular");

		// shoppingListDAO later supplies the list of shopping lists for the panel and the raw
		// database handle that hideAisle writes through.
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		itemDAO = DatabaseManager.getShoppingDao(context);
		commonDAO = DatabaseManager.getGroceryDao(context);
		// The map must hold "listId" as a Long; if the key is missing, the null Long is unboxed
		// into the long field and throws NullPointerException.
		Map shoppingListMap = commonDAO.getDefaultList();
		defaultListId = (Long) shoppingListMap.get("listId");
		defaultListName = (String) shoppingListMap.get("listName");

		ImageView addbtn = (ImageView)mainView.findViewById(R.id.addListBtn);
		ImageView showHide = (ImageView)mainView.findViewById(R.id.listMgmtBtn);
		editButton = (ImageView)mainView.findViewById(R.id.listMgmtBtnEdit);
		mainView.findViewById(R.id.slideRight);
		shoppingListCount = shoppingListDAO.getShoppingListsCount();

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Boolean preference "plc" defaulting to false; it is read again in onResume and
        // refreshView, so a change is picked up without recreating the view.
        premiumApp = prefs.getBoolean("plc", false);

        panelHandle = (Button) mainView.findViewById(R.id.panelHandle);
		panelHandle.setText(defaultListName);

		addbtn.setOnClickListener(new AddAisleClickListener(this));

		showHide.setOnClickListener(new ShowHideClickListener(this));

		editButton.setOnClickListener(new EditModeToggleListener(this));

		// Must run after mainView is inflated and tfLight is loaded, since the panel's radio
		// buttons are found in mainView and styled with that typeface.
		setupBottomPanel();

		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Deferred to this point because getListView needs the content view that onCreateView has
		// just returned.
		setupListAdapter();
	}

	/**
	 * Each call reloads the categories for defaultListId and installs a new AisleAdapter, so every
	 * row is rebuilt. The layout's list must be a DragSortListView, or the cast throws
	 * ClassCastException.
	 */
	public final void setupListAdapter() {
		categoryList = itemDAO.getCategories(defaultListId);
		categoryNameList = getCategoryNames(categoryList);

		adapter = new AisleAdapter(this, context);

		setListAdapter(adapter);
		DragSortListView dslv = (DragSortListView) getListView();
		dslv.setSelector(R.drawable.list_selector_holo_light);
		dslv.setDropListener(onDrop);
		dslv.setRemoveListener(onRemove);
		dslv.setOnItemLongClickListener(new CategoryLongClickListener(this));
	}

    /**
     * Rebuilding the adapter resets the scroll, so arg1 (adapter position) and arg2 (pixel offset)
     * put it back; with 5 and -30, row 5 is placed 30 px above the list's top edge.
     */
    public final void setupListAdapter(int arg1, int arg2) {
    	setupListAdapter();
    	getListView().setSelectionFromTop(arg1, arg2);
    }

    private void refreshListVisibleOnly() {
       	ListView listV = getListView();
        int first = listV.getFirstVisiblePosition();
        int last = listV.getLastVisiblePosition();

        for (int i = 0; i <= last; i++) {
            View v = listV.getChildAt(i - first);
            listV.getAdapter().getView(i, v, listV);
        }
    }

	/**
	 * Keeps the order of categoryList; an empty list gives an empty name list.
	 */
	private List<String> getCategoryNames(List<CategoryVO> categoryList) {
		List<String> categoryNames = new ArrayList<String>();
		for(CategoryVO category : categoryList){
			categoryNames.add(category.getCategoryName());
		}

		return categoryNames;
	}

	 /**
	  * A note that is null or only whitespace leaves just the name; name "Dairy" with note "back
	  * wall" gives "Dairy\n(back wall)". The array has one entry per aisle, in list order.
	  */
	 public final CharSequence[] getAisleNames(List<CategoryVO> allAisles) {

		CharSequence[] aisleNames = new CharSequence[allAisles.size()];
		int counter = 0;
		for(CategoryVO categoryVO : allAisles) {
			String firstLine = categoryVO.getCategoryName();
			String secondLine = categoryVO.getNote();
			if (secondLine == null || secondLine.trim().length() == 0) {
				aisleNames[counter] = firstLine;
			} else {
				String bothLines = firstLine + "\n(" + secondLine + ")";
				aisleNames[counter] = bothLines;
			}
			counter++;
		}

		return aisleNames;
	}

	/**
	 * selections must be at least as long as allAisles, or ArrayIndexOutOfBoundsException is
	 * thrown. Only "N", in any case, clears a flag; a null or any other value sets it.
	 */
	public final void setAisleSelections(List<CategoryVO> allAisles, boolean[] selections) {

		int counter = 0;
		for(CategoryVO categoryVO : allAisles) {
	    	if (categoryVO.getShowAisle() != null && categoryVO.getShowAisle().equalsIgnoreCase("N")) {
	    		selections[counter] = false;
	    	} else {
	    		selections[counter] = true;
	    	}

			counter++;
		}

	}


	/**
	 * Reverses setAisleSelections: true becomes "Y" and false becomes "N" on each CategoryVO in
	 * place. Nothing is saved to the database here.
	 */
	public final void extractSelectionsIntoAisleData(List<CategoryVO> allAisles, boolean[] selectionsChanged) {
		int counter = 0;
		for(CategoryVO categoryVO : allAisles) {
	    	if (selectionsChanged[counter]) {
	    		categoryVO.setShowAisle("Y");

	    	} else {
	    		categoryVO.setShowAisle("N");
	    	}
	    	counter++;
		}

	}

    /**
     * Each row fades in over 50 ms while sliding down over 100 ms from one row height above its
     * place. The 0.5 delay starts each row half the animation's duration after the one before it.
     * It only sets the layout animation, which plays on the list's next layout.
     */
    public final void animateList() {
	    AnimationSet set = new AnimationSet(true);

	    Animation animation = new AlphaAnimation(0.0f, 1.0f);
	    animation.setDuration(50);
	    set.addAnimation(animation);

	    animation = new TranslateAnimation(
	        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
	        Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
	    );
	    animation.setDuration(100);
	    set.addAnimation(animation);

	    LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
	    getListView().setLayoutAnimation(controller);
	}


	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (v == null) {return;}

		CategoryVO category = categoryList.get(position);

		// Passes the list id and the row position; request code 2 is one of the two that
		// onActivityResult handles.
		Intent i = new Intent(context, ItemViewMainActivity.class);
		Bundle b = new Bundle();
        b.putLong("defaultListId", defaultListId);
        b.putInt("position", position);
        i.putExtras(b);
        startActivityForResult(i, 2);
	}

	/**
	 * paramsMap must hold an Integer under "position" and a View under "view", or the casts fail.
	 * The category with id 24 loses its Remove entry.
	 */
	public final void showListItemPopupMenu(View v, Map paramsMap) {



		popupMenu = new PopupMenu(context, v);
		popupMenu.getMenuInflater().inflate(R.menu.aisle_item_menu, popupMenu.getMenu());

		CategoryVO category = categoryList.get((Integer) paramsMap.get("position"));
		View rowV = (View) paramsMap.get("view");
		Menu popupMenuObj = popupMenu.getMenu();

		if (category.getCategoryId() == 24) {
			popupMenuObj.removeItem(R.id.menu_remove);
		}

		popupMenu.setOnMenuItemClickListener(new CategoryPopupMenuListener(this, category, rowV));
		 popupMenu.show();
	}

	public final void showListItemAlertMenu(Map paramsMap) {

		// Offers the same choices as the popup menu, listed as Edit then Remove; the dialog
		// listener receives the index of the chosen item.
		final CategoryVO category = categoryList.get((Integer) paramsMap.get("position"));
		View v = (View) paramsMap.get("view");
		List<String> menuItemList = new ArrayList<String>();
		if (category.getCategoryId() == 24) {
			menuItemList.add("Edit");
		} else {
			menuItemList.add("Edit");
			menuItemList.add("Remove");
		}

		CharSequence[] aisleOptions = menuItemList.toArray(new CharSequence[menuItemList.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 builder.setTitle(category.getCategoryName());
		 builder.setItems(aisleOptions, new CategoryOptionsDialogListener(this, category, v));

	 	// Kept in the public field alert, so other code can reach the open dialog.
	 	alert = builder.create();
		alert.show();

	}


	/**
	 * Request code 1 makes onActivityResult rebuild the list once the edit screen closes.
	 */
	public final void showEditActivity(long categoryId) {
		 Intent i = new Intent(context, EditAisleActivity.class);
		 Bundle b = new Bundle();
		 b.putString("mode", "edit");
		 b.putLong("listId", defaultListId);
		 b.putLong("categoryId", categoryId);
		 i.putExtras(b);
		 startActivityForResult(i, 1);
	}

	public final void hideAisle(View parent, long categoryId, boolean hideAllLists) {
		Animation slide = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
		slide.setDuration(500);

		// The single-list update matches the gk_aisle_order row whose _id equals defaultListId,
		// and adds one gk_sync_data record for it. The branch for all lists flags every row of the
		// category and, through insert-select, adds one sync record per row.
		if (!hideAllLists) {
			// hide the aisle in the current list only
			try {
				shoppingListDAO.database.execSQL("update gk_aisle_order set show_aisle = 'N', when_updated = " + Utility.getNewYorkTimeMillis()
						+ " , is_updated = 'Y' where category_id = " + categoryId + " and _id = " + defaultListId + ";");
				shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('aisleorder',"
						+ defaultListId + "," + categoryId + ",'N');");
			} catch (Exception e) {
				Logger.log("ShoppingListDAO", "Exception caught in hideAisle :" + e);
				ErrorReporter.report("ShoppingListDAO:hideAisle", e.toString(), "ShoppingListDAO");
			}
		} else {
			// hide the aisle in every list
			try {
				shoppingListDAO.database.execSQL("update gk_aisle_order set show_aisle = 'N', when_updated = " + Utility.getNewYorkTimeMillis()
						+ ", is_updated = 'Y' where category_id = " + categoryId + ";");
				shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'aisleorder', _id, category_id, 'N' from gk_aisle_order where category_id = "
						+ categoryId + ";");
			} catch (Exception e) {
				Logger.log("ShoppingListDAO", "Exception caught in hideAisle :" + e);
				ErrorReporter.report("ShoppingListDAO:hideAisleForAllLists", e.toString(), "ShoppingListDAO");
			}
		}

        Utility.startPostNewSync(context);

		parent.startAnimation(slide);

		// Posted to the calling thread's Looper after the slide's 500 ms, so the list is restored
		// only once the row has slid out.
		new Handler().postDelayed(new ScrollPositionRestorer(this), slide.getDuration());
	}


    /* Called when a sub-Activity finishes */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"requestCode is :"+ requestCode + ", resultCode is :" + resultCode);

        // resultCode is not checked, so the list is rebuilt even when the sub-activity was
        // cancelled.
        if (requestCode == 1 || requestCode == 2) {
	        int i = getListView().getFirstVisiblePosition();
	        // Child 0 is the first visible row; its top is negative when that row is partly
	        // scrolled off.
	        View v = getListView().getChildAt(0);
	        int top = 0;
	        if (v != null) {
	             // Gets the top pixel coordinate. 
	             top = v.getTop();  
	        }
	        
	        setupListAdapter(i, top);
        }
	}



//panel mgmt methods
int shoppingListCount;
	/**
	 * Reads the default list again, so the panel's checked button and defaultListId stay in step.
	 * Clearing the group and radioButtons first keeps repeated calls from adding duplicate
	 * buttons.
	 */
	public void setupBottomPanel() {

		shoppingMap = new HashMap();
		Map shoppingListMap = commonDAO.getDefaultList();
		defaultListId = (Long) shoppingListMap.get("listId");
		defaultListName = (String) shoppingListMap.get("listName");

		Panel mPanel = (Panel) mainView.findViewById(R.id.slideRight);
		  mPanel.setOnPanelListener(this);


		  rg = (RadioGroup) mainView.findViewById(R.id.list_radio_group);
		  rg.removeAllViews();
		  radioButtons.clear();
			final List<ShoppingListVO> shoppingListL = shoppingListDAO.getShoppingLists();

			int i = 0;
			for (final ShoppingListVO shoppingList : shoppingListL) {
				i++;
				rb = new RadioButton(context);
				rb.setText(shoppingList.getName());
				rb.setTextColor(Color.BLACK);
				rb.setTextSize(15);
				rb.setTypeface(tfLight);
				// The tag is the button's 1-based position in the order the lists were returned.
				rb.setTag(i);
				// The checked state is set before the listener is attached, so this initial check
				// does not trigger a list switch.
				if (shoppingList.getId() == defaultListId) {
					rb.setChecked(true);
				} else {
					rb.setChecked(false);
				}

				rb.setOnCheckedChangeListener(new ShoppingListSwitchListener(this, mPanel));
				radioButtons.add(rb);
				rg.addView(rb);
				shoppingMap.put(rb.getId(), shoppingList);
			}
	}

	/**
	 * Empty because Panel.OnPanelListener requires both callbacks.
	 */
	@Override
	public void onPanelClosed(Panel panel) {


	}

	@Override
	public void onPanelOpened(Panel panel) {
	}

	/**
	 * Fetches the DAOs again, then rebuilds the list at its current scroll position.
	 */
	public void refreshView() {
		 premiumApp = prefs.getBoolean("plc", false);

		 shoppingListDAO = DatabaseManager.getCategoryDao(context);
			itemDAO = DatabaseManager.getShoppingDao(context);
			commonDAO = DatabaseManager.getGroceryDao(context);

			try {
			    	int i = getListView().getFirstVisiblePosition();
			        View v = getListView().getChildAt(0);
			        int top = 0;
			        if (v != null) {
			             // Gets the top pixel coordinate. 
			             top = v.getTop();  
			        }
			    	
					// Any exception is ignored, for example the IllegalStateException getListView
					// throws before the content view exists.
					setupListAdapter(i, top);
			    } catch (Exception e) {
			    	//do nothing
				}

	}


	@Override
	public void onResume()
	{
		// Every resume starts out of edit mode.
		editMode = false;
		super.onResume();
		premiumApp = prefs.getBoolean("plc", false);
	     // The action string must match the one used by whatever sends the local broadcast;
	     // unregistering in onPause means updates arrive only while the fragment is resumed.
	     IntentFilter filter = new IntentFilter("NewSyncDataAvailableNotification");
        LocalBroadcastManager.getInstance(context).registerReceiver(onNewSyncDataNotification, filter);
	}

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(onNewSyncDataNotification);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mainView != null) {
			unbindDrawables(mainView.findViewById(R.id.main_aisle_container));
		}
		System.gc();

	}

	/**
	 * Walks the tree children first and clears each background's callback, so the drawables no
	 * longer hold references to their views. AdapterView is skipped for removeAllViews because
	 * that call throws UnsupportedOperationException on it. Any other exception is ignored.
	 */
	private void unbindDrawables(View v) {
	try {
		if (v != null && v.getBackground() != null) {
			v.getBackground().setCallback(null);
		}

		if (v != null && v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) v).getChildAt(i));
			}
			if (!(v instanceof AdapterView))
				((ViewGroup) v).removeAllViews();
		}
		} catch (Exception e) {
			//Do nothing
		}
	}
}
