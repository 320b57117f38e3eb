/*
 * Shows the user's reward cards (loyalty cards, coupons and gift cards) in a drag-sortable list,
 * loaded from a DAO in the sort order saved in preferences. onCreateView reads preferences, fonts
 * and the DAO, and builds the arc add-menu, the buttons and the bitmap cache. onActivityCreated
 * then fills the list through setupListAdapter, which needs those buttons and the list view to
 * exist already. Taps, long presses, sort choices and add buttons are handed to small listener
 * classes, which call back into this fragment's public fields and methods. After an edit or a
 * refresh the list is rebuilt from the database, and the scroll position is restored from the
 * first visible index and that row's top offset.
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
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.actionbarsherlock.app.SherlockListFragment;
import com.capricorn.ArcMenu;
import com.ixnonix.model.RewardCardVO;
import com.mobeta.android.dslv.DragSortListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AddCardClickListener;
import unnamed.ApiKeys;
import unnamed.BitmapMemoryCache;
import unnamed.DatabaseManager;
import unnamed.EditModeDialogListener;
import unnamed.ListRefreshReceiver5;
import unnamed.ManualSortClickListener;
import unnamed.RewardNoopClickListener;
import unnamed.RewardCardAdapter;
import unnamed.RewardDeleteRunnable;
import unnamed.RewardDialogClickListener;
import unnamed.RewardLongClickListener;
import unnamed.RewardNoopMenuListener;
import unnamed.RewardPopupMenuListener;
import unnamed.RewardReorderListener;
import unnamed.RewardSwipeDeleteHandler;
import unnamed.ScrollRestoreRunnable;
import unnamed.ShoppingListDao;
import unnamed.SortButtonClickListener3;
import unnamed.SortChangeReceiver;
import unnamed.SortDialogClickListener3;
import unnamed.SortMenuItemClickListener3;
import unnamed.TypefaceCache;
import unnamed.Utility;

public class RewardsFragment extends SherlockListFragment  {

	String TAG = "RewardsFragment";
	public ShoppingListDao shoppingListDAO = null;
    public Activity context = null;
    PopupMenu popupMenu = null;

    SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    AlertDialog alert = null;
    /**
     * Backs the adapter. List positions from clicks and item maps index straight into it, and
     * every setupListAdapter call replaces it with a fresh query result.
     */
    public List<RewardCardVO> rewardCards = null;
    int viewId = 1;
    List<Bitmap> bitmapList = new ArrayList<Bitmap>();
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Reset to false on every onResume. It decides which of the first two view-menu items is
     * shown, and which label the view dialog offers.
     */
    public boolean editMode = false;
    /**
     * The four strings below are the values stored under "rewardsSortType" and passed to
     * getRewardCards. showSortPopupMenu compares sortType against them.
     */
    public static String sortByName = "sortByName";
    public static String sortByType = "sortByStock";
    public static String sortByExpiry = "sortByServingSize";
    public static String sortByManual = "sortByManual";
    /**
     * Starts as sortByName and is overwritten from preferences in onCreateView before the first
     * query.
     */
    public String sortType = sortByName;
    /**
     * Read from the "plc" preference in onCreateView, onResume and refreshView.
     */
    public boolean premiumApp = false;
    Location myLocation = null;
    boolean freeAppLimitReached = false;
    /**
     * These three counts are only valid after getRewardCardNames has run for the current
     * rewardCards.
     */
    public int loyaltyCardCount = 0;
    public int couponCount = 0;
    public int giftCardCount = 0;
    /**
     * Holds one name per card, in the same order as rewardCards.
     */
    public List<String> rewardCardNames;
    public ArrayAdapter adapter;
    public Typeface tfBold, tfRegular;
    private Typeface tfLight;
    public ImageView quickEditButton;
    ImageView lootsieButton;
    ImageView sortButton;
	LocationManager locationManager;
	View view;

    /**
     * The index passed to AddCardClickListener follows this order: card, coupon, gift.
     */
    private static final int[] ITEM_DRAWABLES = { R.drawable.circular_button_card,
        R.drawable.circular_button_coupon, R.drawable.circular_button_gift};
	
    /**
     * Both listeners keep a reference to this fragment and are attached to the DragSortListView on
     * every setupListAdapter call.
     */
    private DragSortListView.DropListener onDrop = new RewardReorderListener(this);
    private DragSortListView.RemoveListener onRemove = new RewardSwipeDeleteHandler(this);
    
    /**
     * Registered in onResume and unregistered in onPause, so they only receive local broadcasts
     * while the fragment is resumed.
     */
    private BroadcastReceiver onNewSyncDataNotification= new SortChangeReceiver(this);
    private BroadcastReceiver onRewardsUpdatedNotification= new ListRefreshReceiver5(this);


    /**
     * Returns a new fragment with no arguments bundle. All of its setup happens in the lifecycle
     * callbacks.
     */
    public static RewardsFragment newInstance() {
    	
    	RewardsFragment aFragment = new RewardsFragment();

        return aFragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = getActivity();

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.rewards_main, container, false);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		sortType = prefs.getString("rewardsSortType", sortByName);
        editor = prefs.edit();
		
		// keep screen on
		boolean keepScreenOn = prefs.getBoolean("keepScreenOn",false);
		// The window flag is added to the hosting activity and is not cleared anywhere in this
		// class.
		if (keepScreenOn) {
			context.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}		
		 
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		premiumApp = prefs.getBoolean("plc", false);
		
        tfBold  = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Bold.ttf");
        tfRegular  = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf");
        tfLight  = TypefaceCache.getTypeface(context, "Light");
        
		shoppingListDAO = DatabaseManager.getCategoryDao(context);		

		quickEditButton = (ImageView) view.findViewById(R.id.quickEditImageView);
		lootsieButton = (ImageView) view.findViewById(R.id.buttonLootsie);
		
		final ImageView plus = (ImageView) view.findViewById(R.id.addSelectorImageView);
       			
		sortButton = (ImageView)view.findViewById(R.id.sortImageView);

		ArcMenu menu = (ArcMenu) view.findViewById(R.id.arc_menu);
        // Adds one arc-menu item per drawable. Index i tells AddCardClickListener which card type
        // to create.
        int itemCount = ITEM_DRAWABLES.length;

        for (int i = 0; i < itemCount; i++) {
        
            ImageView item = new ImageView(context);
            item.setImageResource(ITEM_DRAWABLES[i]);         
            menu.addItem(item, new AddCardClickListener(this,i));
        }
        
        // The Lootsie button is hidden unconditionally.
        lootsieButton.setVisibility(View.GONE);
        
        sortButton.setOnClickListener(new SortButtonClickListener3(this));
        quickEditButton.setOnClickListener(new ManualSortClickListener(this));
        		
		String deviceName = android.os.Build.MODEL;
		String deviceMan = android.os.Build.MANUFACTURER;
		
		// reset and clearAnimation let the rotation start from the beginning even if the view was
		// already animating.
		Animation an = AnimationUtils.loadAnimation(context, R.anim.clockwise_rotation);
		an.reset();
		plus.clearAnimation();
		plus.startAnimation(an);
		plus.setOnClickListener(new RewardNoopClickListener(this));

        //caching wiring starts here
        final int memClass = ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 8;

        mMemoryCache = new BitmapMemoryCache(this,cacheSize);

		return view;
	}

	/**
	 * Queries cards in the current sortType, recounts them by type, sets a new adapter and rewires
	 * the list listeners. Sort and quick-edit buttons appear only when there are at least two
	 * cards; with one card or a null list both are hidden, since ordering means nothing then.
	 */
	private void setupListAdapter() {

		rewardCards = shoppingListDAO.getRewardCards(sortType);
		getRewardCardNames(rewardCards);
		adapter = new RewardCardAdapter(this,context);
		setListAdapter(adapter);
        registerForContextMenu(getListView());
        // The cast needs the layout's list to be a DragSortListView, otherwise it throws
        // ClassCastException.
        DragSortListView listView = (DragSortListView) getListView();
        listView.setDropListener(onDrop);
        listView.setRemoveListener(onRemove);
        listView.setOnItemLongClickListener(new RewardLongClickListener(this));
        
        if (rewardCards != null && rewardCards.size() > 1) {
        	quickEditButton.setVisibility(View.VISIBLE);
        	sortButton.setVisibility(View.VISIBLE);
        } else {                    
        	quickEditButton.setVisibility(View.GONE);
        	sortButton.setVisibility(View.GONE);
        }
	}
	
	/**
	 * aisleIdx is the adapter position to show first, and topIdx is that row's pixel offset from
	 * the list top, as captured before the rebuild.
	 */
	public final void setupListAdapter(int aisleIdx, int topIdx) {

		setupListAdapter();
		 getListView().setSelectionFromTop(aisleIdx, topIdx);	
	}	
	
    /**
     * Re-binds only the rows on screen by passing each existing child to getView as its
     * convertView. No new adapter is set, so scroll position is untouched.
     */
    public final void refreshListVisibleOnly() {
        ListView lv = getListView();
        int start = lv.getFirstVisiblePosition();
        int end = lv.getLastVisiblePosition();
        for (int i = start; i <= end; i++) {
            // Children are numbered from the first visible row. With rows 5 to 8 visible, i runs
            // 5..8 and the child index runs 0..3.
            View v = lv.getChildAt(i - start);
            // The returned view is discarded, so a change only shows if the adapter binds into the
            // view it was passed.
            lv.getAdapter().getView(i, v, lv);
        }
    }
	
	/**
	 * Any card type other than "reward" or "coupon" is counted as a gift card. For example, the
	 * types reward, coupon, gift, reward give 2 loyalty cards, 1 coupon and 1 gift card.
	 */
	public List<String> getRewardCardNames(List<RewardCardVO> rewardCards) {
		
		rewardCardNames = new ArrayList<String>();
		// counted afresh on every rebuild, for the free-card limits
		loyaltyCardCount = 0;
		couponCount = 0;
		giftCardCount = 0;
		
		for (int i=0; i<rewardCards.size(); i++) {
			
			RewardCardVO aCard = this.rewardCards.get(i);
			rewardCardNames.add(aCard.getName());
			
	        if (aCard.getCardType().equals("reward")) {
	        	loyaltyCardCount++;
	        } else if (aCard.getCardType().equals("coupon")) {
	        	couponCount++;
	        } else {
	        	giftCardCount++;
	        }
		}	
	        
		return rewardCardNames;
	        
	}
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    	
    	// A click without a row view is ignored.
    	if (v == null) {
    		return;
    	}
    	
    	RewardCardVO rewardCard = rewardCards.get(position);
    	
    	// The card view opens only if there is something to show: a non-blank barcode type or at
    	// least one photo flag equal to "Y". For example, a blank barcode type with hasPhoto "N"
    	// and hasBackPhoto "Y" still opens.
    	if ((rewardCard.getBarcodeType() == null || (rewardCard.getBarcodeType() != null && rewardCard.getBarcodeType().trim().equals(""))) &&
    	    (!rewardCard.getHasBackPhoto().equals("Y") && !rewardCard.getHasPhoto().equals("Y"))) {
    		return;
    	}
    	    	
    	
    	Intent intent = new Intent(context, RewardCardView.class);
    	Bundle bundle = new Bundle();
    	bundle.putLong("id", rewardCard.getId());
    	bundle.putString("name",rewardCard.getName());
    	bundle.putString("note",rewardCard.getNote());
    	bundle.putString("barcode",rewardCard.getBarcode());
    	bundle.putString("barcodeType",rewardCard.getBarcodeType());
    	bundle.putString("hasPhoto",rewardCard.getHasPhoto());
    	bundle.putString("photoLocation",rewardCard.getPhotoLocation());
    	bundle.putString("hasBackPhoto",rewardCard.getHasBackPhoto());
    	bundle.putString("backPhotoLocation",rewardCard.getBackPhotoLocation());
    	
    	intent.putExtras(bundle);
    	// Request code 1. onActivityResult rebuilds on RESULT_OK whatever the request code was.
    	startActivityForResult(intent, 1);
    	
    }
	
	/**
	 * Removes the entry for the sort already in use, so only the other orders are offered. If
	 * sortType matches none of the four, all entries stay.
	 */
	public final void showSortPopupMenu(View v) {

    	popupMenu = new PopupMenu(context,v);
    	MenuInflater inflater = popupMenu.getMenuInflater();
    	inflater.inflate(R.menu.menu_rewards_sort, popupMenu.getMenu());
    	Menu menu = popupMenu.getMenu();
    	if (sortType.equals(sortByName)) {
    		menu.removeItem(R.id.sortByName);
    	} else if (sortType.equals(sortByType)) {
    		menu.removeItem(R.id.sortByType);
    	} else if (sortType.equals(sortByExpiry)) {
    		menu.removeItem(R.id.sortByExpiry);
    	} else if (sortType.equals(sortByManual)) {
    		menu.removeItem(R.id.sortByManual);
    	}
    	
    	popupMenu.setOnMenuItemClickListener(new SortMenuItemClickListener3(this));

    	popupMenu.show();		
	}	
	
	/**
	 * The dialog always lists all four orders, including the current one. SortDialogClickListener3
	 * receives the chosen item by its position in this array.
	 */
	public final void showSortAlertMenu() {
        
		CharSequence[] items = {"Sort By Name", "Sort By Type", "Sort By Expiry", "Sort Manually"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new SortDialogClickListener3(this));
        alert = builder.create();
        alert.show();
	}
	
	public final void showListItemPopupMenu(View v, Map itemMap) {
    	popupMenu = new PopupMenu(context,v);
    	MenuInflater inflater = popupMenu.getMenuInflater();
    	inflater.inflate(R.menu.menu_rewards_alert, popupMenu.getMenu());
    	
    	popupMenu.setOnMenuItemClickListener(new RewardPopupMenuListener(this,itemMap));

    	popupMenu.show();		
	}
	
	/**
	 * itemMap must hold an Integer under "position" that indexes rewardCards. The card's name
	 * becomes the dialog title.
	 */
	public final void showListItemAlertMenu(final Map itemMap) {
        
		CharSequence[] items = {"Edit", "Delete"};
		
		RewardCardVO rewardCard = rewardCards.get((Integer) itemMap.get("position"));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(rewardCard.getName());
        builder.setItems(items, new RewardDialogClickListener(this,itemMap));
        alert = builder.create();
        alert.show();
	}	

	/**
	 * Create mode needs no itemMap and uses request code 1. Update mode reads a Long "rewardId"
	 * from itemMap and uses request code 2. Both slide the new activity in from the left.
	 */
	public final void startEditRewardCardView(boolean createNew, Map itemMap, String rewardAction, String cardType) {
		

		if (createNew) {
	    	Intent intent = new Intent(context, EditRewardsActivity.class);
	    	Bundle bundle = new Bundle();
	    	bundle.putString("mode", "create");
	    	bundle.putString("action", rewardAction);
	    	bundle.putString("cardType", cardType);
	    	intent.putExtras(bundle);
			startActivityForResult(intent,1);
			context.overridePendingTransition(R.anim.pull_in_left, R.anim.push_left_out);
		} else {
	    	Intent intent = new Intent(context, EditRewardsActivity.class);
	    	Bundle bundle = new Bundle();
	    	bundle.putString("mode", "update");
	    	bundle.putLong("rewardId", (Long) itemMap.get("rewardId"));
	    	bundle.putString("action",rewardAction);
	    	bundle.putString("cardType", cardType);
	    	intent.putExtras(bundle);
	    	startActivityForResult(intent,2);
			context.overridePendingTransition(R.anim.pull_in_left, R.anim.push_left_out);
		} 

		
	}


	public final void deleteRewardCard(Map itemMap) {
		
		// The position is resolved before the delete, while rewardCards still matches the rows on
		// screen.
		RewardCardVO rewardCard = rewardCards.get((Integer) itemMap.get("position"));
		shoppingListDAO.deleteRewardCard(rewardCard.getId());		
		Utility.startPostNewSync(context);
					
        // load the animation
        Animation animSlideDown = AnimationUtils.loadAnimation(context,android.R.anim.slide_out_right);

        animSlideDown.setDuration(500);
        // The animation and the delayed RewardDeleteRunnable run only when a child view exists at
        // this index. The database delete and the sync above have already happened either way.
        // Child views count from the first visible row, not from the top of the list.
        int childIndex = (Integer) itemMap.get("position") - getListView().getFirstVisiblePosition();
        if(getListView() != null && itemMap != null && getListView().getChildAt(childIndex) != null) {
        	getListView().getChildAt(childIndex).startAnimation(animSlideDown);
        
        	
        	Handler handler = new Handler();
        	// The delay equals the 500 ms animation, so the row has slid out before
        	// RewardDeleteRunnable gets the card and the map.
        	handler.postDelayed(new RewardDeleteRunnable(this,rewardCard, itemMap), animSlideDown.getDuration());  
        }
    
	}

	/**
	 * Outside edit mode only item 0 is shown; in edit mode only item 1.
	 */
	private void showShopViewPopupMenu(View v) {

    	popupMenu = new PopupMenu(context,v);
    	MenuInflater inflater = popupMenu.getMenuInflater();
    	inflater.inflate(R.menu.menu_rewards_view, popupMenu.getMenu());
    	if (editMode) {
    		popupMenu.getMenu().getItem(0).setVisible(false);
    		popupMenu.getMenu().getItem(1).setVisible(true);
    	} else {
    		popupMenu.getMenu().getItem(0).setVisible(true);
    		popupMenu.getMenu().getItem(1).setVisible(false);
    	}
    	
    	popupMenu.setOnMenuItemClickListener(new RewardNoopMenuListener(this));

    	popupMenu.show();
   	
	}
	
	/**
	 * Builds a one-item dialog whose label switches between "Edit Mode" and "Normal Mode"
	 * according to editMode.
	 */
	@SuppressWarnings("unchecked")
	private void showShopViewAlertMenu() {
        
		List<CharSequence> itemList = new ArrayList<CharSequence>();

		if (editMode) {
	        itemList.add("Normal Mode");
		} else {
	        itemList.add("Edit Mode");
		}
		
		CharSequence[] items = itemList.toArray(new CharSequence[itemList.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new EditModeDialogListener(this));

        alert = builder.create();
        alert.show();
	}	

	/**
	 * width and height are in dp and are converted to pixels before encoding. The result is cached
	 * under the reward id as a string, and if encoding returns null the image view is hidden
	 * instead.
	 */
	public final void setBarcodeOnImageView(long rewardId, ImageView imageView, String barcode, String barcodeType,int width, int height) {
		
		WeakReference<ImageView> imageViewReference;
    	imageViewReference = new WeakReference<ImageView>(imageView);    	
    	
		Bitmap barcodeBitmap = ApiKeys.encodeAsBitmap(barcode, barcodeType, (int) Utility.dpToPx(width,context), (int) Utility.dpToPx(height,context));
		
		if (barcodeBitmap != null) {
			   
				addBitmapToMemoryCache(String.valueOf(rewardId), barcodeBitmap);

		        if (barcodeBitmap != null) {
		            final ImageView imageView2 = imageViewReference.get();
		            if (imageView2 != null) {
		            	imageView2.setImageBitmap(barcodeBitmap);
		            }
		        }
		} else {	
	    	imageView.setVisibility(View.GONE);
		}		
		
	}

    /**
     * Stores a bitmap only if the key is not already cached, so while an entry stays in the cache,
     * the first bitmap stored for that id is kept.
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	
		// Other result codes leave the list as it is.
		if (resultCode == Activity.RESULT_OK) {
			
			int aisleIdx = getListView().getFirstVisiblePosition();
			View aisleView = getListView().getChildAt(0);
			// If the list has no rows, the offset falls back to 0.
			int topIdx = (aisleView == null ? 0 : aisleView.getTop());
			
			setupListAdapter(aisleIdx,topIdx);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The list is filled here, not in onCreateView, because getListView needs the fragment's
		// view to be created first.
		setupListAdapter();

		if (savedInstanceState != null) {
			int aisleIdx = savedInstanceState.getInt("aisleIndexPosition", 0);
			int topIdx = savedInstanceState.getInt("aisleTopPosition", 0);
			
			// Posted with no delay, so the scroll restore runs on a later pass of the main looper,
			// after the new adapter has been set.
			getListView().postDelayed(new ScrollRestoreRunnable(this,aisleIdx,topIdx), 0L);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Re-fetches the DAO and the premium flag, then rebuilds the list at its current scroll
	 * position. Any exception ends the refresh silently.
	 */
	public void refreshView() {
		
		this.shoppingListDAO = DatabaseManager.getCategoryDao(context);
		
		try {
			 premiumApp = prefs.getBoolean("plc", false);
		    	
			// first - save the listview aisleIndexPosition
			int aisleIndexPosition = getListView().
					getFirstVisiblePosition();

			// now - get the top of the old first row which may be off-screen now
			View firstRowView = getListView().getChildAt(0);
			// getTop is the first row's offset, negative when the row is partly scrolled off, so
			// the same partial scroll is restored.
			int aisleTopPosition = (firstRowView == null) ? 0 : firstRowView.getTop();

			setupListAdapter(aisleIndexPosition,aisleTopPosition);			
		}
		catch (Exception e) {
		}


	}

	@Override
	public void onResume() {
		super.onResume();

		// Every return to the foreground starts in normal mode.
		editMode = false;

		// Register for the particular broadcast based on ACTION string
		IntentFilter filter = new IntentFilter("NewSyncDataAvailableNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onNewSyncDataNotification, filter);
	  
		// Register for the particular broadcast based on ACTION string
		filter = new IntentFilter();
		filter.addAction("RewardsUpdatedNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onRewardsUpdatedNotification, filter);
		
		// Re-read here so a change made while the fragment was paused is picked up.
		premiumApp = prefs.getBoolean("plc", false);
		
	}
	
	@Override
	public void onPause() {
	    // Unregisters the same two receivers that onResume registers, so each registration is
	    // matched.
	    super.onPause();
	  
	    // Unregister since the activity is paused.
	    LocalBroadcastManager.getInstance(context).unregisterReceiver(onNewSyncDataNotification);
	    LocalBroadcastManager.getInstance(context).unregisterReceiver(onRewardsUpdatedNotification);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		
		
        // Evicting releases the cache's references to barcode bitmaps before the fragment goes
        // away.
        if (mMemoryCache != null) {
        	mMemoryCache.evictAll();
        }
        
 	    if (view != null) {
	        unbindDrawables(view.findViewById(R.id.rewardFragmentLinearLayout));  
	    }

		
		System.gc();
	}

	/**
	 * Walks the view tree depth-first and clears each background drawable's callback. Child views
	 * are removed from every ViewGroup except AdapterViews, whose removeAllViews throws
	 * UnsupportedOperationException. Any exception during the walk is ignored.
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
		        if (view instanceof android.widget.AdapterView<?>)
		        	return;
		        
		        ((ViewGroup) view).removeAllViews();
		    }
		} catch (Exception e) {
			
		}
	}	

	

}
