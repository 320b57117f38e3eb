/*
 * Shows the user's pantry locations as a grid and lets them add, edit, set as default or delete
 * one. onCreateView fetches the DAOs, positions the add button and calls setPantryGridView, which
 * reloads pantryLocations and installs a fresh adapter and click listeners. The listeners and
 * dialogs call back into the fragment: the two menu methods record the chosen location in plVO,
 * which deletePantryLocation later acts on. While the fragment is resumed, a local broadcast
 * receiver listens for new sync data. onDestroy detaches drawables from the inflated view.
 */
package com.ixnonix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ixnonix.model.PantryLocationVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AddPantryClickListener;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.PantryLocationDialogListener;
import unnamed.PantryLocationItemClickListener;
import unnamed.PantryLocationLongClickListener;
import unnamed.PantryLocationMenuListener;
import unnamed.PantryLocationReceiver;
import unnamed.ShoppingListDao;
import unnamed.TypefaceCache;
import unnamed.Utility;
import android.annotation.SuppressLint;
import android.widget.BaseAdapter;
import android.widget.TextView;
import java.util.Map;
import unnamed.PantryLocationViewHolder;

public class PantryLocationFragment extends SherlockFragment{
	
	String TAG = "PantryLocationFragment";

	public ShoppingListDao shoppingListDAO = null;
	public ItemDao itemDAO = null;
	public SherlockFragmentActivity context = null;
	
	private Typeface tfLight;
	/**
	 * Prints 0 to 2 fraction digits despite the five-digit pattern, so 1.5 gives "1.5", 2 gives
	 * "2" and 1.23456 gives "1.23".
	 */
	DecimalFormat df;
	
	 PopupMenu popupMenu = null;
	 AlertDialog alert=null;
	 
	 ImageView lootsieButton;
	
	/**
	 * Replaced on every setPantryGridView call. The adapter and both menu methods index into it by
	 * grid position, so it must match what the grid shows.
	 */
	public List<PantryLocationVO> pantryLocations = null;
	public GridView gridview;
	public  PantryLocationFragment.ImageAdapter adapter; 
	
	int viewId = 1;
	List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	
	/**
	 * Location chosen by the last popup or dialog menu. deletePantryLocation acts on it, and it
	 * stays set after the menu closes.
	 */
	public PantryLocationVO plVO = null;
	View view = null;
	private Typeface tfBold;
	/**
	 * Read from the "plc" preference in onCreateView, onResume and refreshView.
	 */
	boolean premiumApp = false;
	
	Location myLocation = null;
	SharedPreferences prefs;

	RelativeLayout addItemContainer = null;
	
	/**
	 * Takes no arguments; the fragment builds all its state in onCreateView.
	 */
	public static PantryLocationFragment newInstance() {
		PantryLocationFragment f = new PantryLocationFragment();

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Log.d(TAG, "In onCreateView of PantryLocationFragment ********************************* :");
		
		// Every later method uses this activity reference, so none of them can run before the view
		// is created.
		context = getSherlockActivity();
		view = inflater.inflate(R.layout.pantry_location_fragment, container, false);
		
		df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(0);
		df.setMaximumFractionDigits(2);
		 
		tfLight = TypefaceCache.getTypeface(context, "Light");
		tfBold = TypefaceCache.getTypeface(context, "Bold");
		 
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		itemDAO = DatabaseManager.getShoppingDao(context);
			
		lootsieButton = (ImageView) view.findViewById(R.id.cloud_button);
		 
	    ImageView addButton = (ImageView) view.findViewById(R.id.add_button);
		 
		gridview = (GridView) view.findViewById(R.id.PantryLocationsGrid);
		
		addItemContainer = (RelativeLayout)view.findViewById(R.id.addItemContainer);
			
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
			
		premiumApp = (prefs.getBoolean("plc", false));
		
		// The margins are set in code and override the layout: the container gets none, and the
		// add button gets a negative 13 dp bottom margin, converted to pixels, which shifts it
		// downward.
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) addItemContainer.getLayoutParams();
		params1.setMargins(0,0,0,0);
		addItemContainer.setLayoutParams(params1); 
			 
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addButton.getLayoutParams();
		params.setMargins(0,0,0,(int)Utility.dpToPx(-13, context ));
		addButton.setLayoutParams(params); 
			  
		// Needs itemDAO and gridview, both assigned above.
		setPantryGridView();
		
		lootsieButton.setVisibility(ImageView.GONE);
		addButton.setOnClickListener(new AddPantryClickListener(PantryLocationFragment.this));

		return view;
	}
	
	/**
	 * Rebuilds from the database each time: a new list, a new adapter and new listeners. The
	 * invalidate and notify calls that callers make before it affect only the old adapter.
	 */
	public void setPantryGridView(){
		
		pantryLocations = itemDAO.getPantryLocations();
		
		adapter = new PantryLocationFragment.ImageAdapter(PantryLocationFragment.this,this.context);
		gridview.setAdapter(adapter);
		gridview.setSelector(R.drawable.list_selector_black);
		
		gridview.setOnItemClickListener(new PantryLocationItemClickListener(PantryLocationFragment.this));
		
		gridview.setOnItemLongClickListener(new PantryLocationLongClickListener(PantryLocationFragment.this));
	}
	
	/**
	 * PopupMenu needs API 11. The set-as-default action is removed when the chosen location is
	 * already the default, and the menu listener gets the fragment so it can read plVO.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void showGridPopupMenu(View v, int position) 
	{

		popupMenu = new PopupMenu(context, v);
		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate(R.menu.action_pantry_popup, popupMenu.getMenu());

		plVO = pantryLocations.get(position);
		
		Menu popupMenuMenu = popupMenu.getMenu();
		
		if(plVO.getIsDefault().equals("Y"))
		{
			popupMenuMenu.removeItem(R.id.action_set_default_grid);
		}
		
		popupMenu.setOnMenuItemClickListener(new PantryLocationMenuListener(PantryLocationFragment.this));
		popupMenu.show(); //showing popup menu
	}
	
	/**
	 * Dialog counterpart of the popup menu. The listener receives the clicked index into this
	 * array, so 0 is edit, 1 is set as default and 2 is delete.
	 */
	public final void showGridAlertMenu(int position){
		
		final CharSequence[] items = {"Edit Pantry Location", "Set As Default", "Delete Pantry Location"};
	
		plVO = pantryLocations.get(position);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(plVO.getPantryName());
	    builder.setItems(items, new PantryLocationDialogListener(PantryLocationFragment.this));
	    alert = builder.create();
	    alert.show();		
	}
	

	/**
	 * Every result, including a cancel, reloads the grid from the database.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d(TAG, "in onActivityResult :" + (resultCode == Activity.RESULT_OK));
		
		gridview.invalidateViews();
		adapter.notifyDataSetChanged();
		
		setPantryGridView();
	}

	/**
	 * Does nothing when no location has been chosen. A false result from the DAO is shown as the
	 * rule that at least one location must remain. On success a sync starts and the grid reloads.
	 */
	public void deletePantryLocation(){
		
		Log.d(TAG, "in deletePantryLocation : plVO :" + plVO);
		
		if(plVO != null)
		{
			boolean result = itemDAO.deletePantryLocation(plVO);
			 
			if (result == true )
			{
				Utility.startPostNewSync(context);
				
				gridview.invalidateViews();
				adapter.notifyDataSetChanged();
				
				setPantryGridView();
			}
			else
			{
				showOneButtonDialogFragment("Cannot Delete", "Application requires a minimum of one storage type. You can rename it if you need to.", "Ok", -1);
			}
		} 
	}
	
	
	/**
	 * An existing dialog with the same tag is dismissed and removed before the new one is shown,
	 * so only one is visible. commitAllowingStateLoss lets this run after the activity has saved
	 * its state.
	 */
	public void showOneButtonDialogFragment(String title, String message, String positiveText, int requestCode){
		
		FragmentManager fragManager = context.getSupportFragmentManager();
		
		FragmentTransaction ft = fragManager.beginTransaction();
		Fragment prev = fragManager.findFragmentByTag("FragmentSingleButtonDialog");
		if (prev != null) {
			DialogFragment dialogFrag = (DialogFragment) prev;
			dialogFrag.getDialog().dismiss();
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragment newFragment = new FragmentSingleButtonDialog(title, message, positiveText, requestCode);
		newFragment.show(fragManager, "FragmentSingleButtonDialog");
		
		ft.commitAllowingStateLoss();		
	}
	
	/**
	 * Same replace-then-show flow as the one-button dialog, but it always passes the
	 * "deletePantry" action and two null extras, so here it serves only the delete confirmation.
	 */
	public void showTwoButtonDialogFragment(String title, String message, String positiveText, String negativeText, int requestCode){
		
		Log.d(TAG, "showTwoButtonActionableDialogFragment");
		
		FragmentManager fragManager = context.getSupportFragmentManager();
		
		FragmentTransaction ft = fragManager.beginTransaction();
		Fragment prev = fragManager.findFragmentByTag("FragmentActionableTwoButtonDialog");
		if (prev != null) {
			DialogFragment dialogFrag = (DialogFragment) prev;
			dialogFrag.getDialog().dismiss();
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragment newFragment = new FragmentActionableTwoButtonDialog(title, message, 
				positiveText, negativeText, requestCode, "deletePantry", null, null);
		newFragment.show(fragManager, "FragmentActionableTwoButtonDialog");
		
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Fetches the DAOs again, then reloads. Any exception, such as the grid or adapter not
	 * existing yet before onCreateView, is only logged.
	 */
	public void refreshView()
	{
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
		itemDAO = DatabaseManager.getShoppingDao(context);
		
		try
		{
			gridview.invalidateViews();
			adapter.notifyDataSetChanged();
			
			setPantryGridView();
			
			premiumApp = (prefs.getBoolean("plc", false));
		}
		catch(Exception e)
		{
			Log.d("PantryLocationFragment", "Exception caught In refreshView ********************" + e);
		}
	}
	
	/**
	 * Registers the sync receiver on every resume, and onPause unregisters it. The pair keeps the
	 * grid reacting to new sync data only while the fragment is in the foreground.
	 */
	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();		 
		
		premiumApp = (prefs.getBoolean("plc", false));
		
		IntentFilter mIntentFilter = new IntentFilter("NewSyncDataAvailableNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(
				onNewSyncDataNotification, mIntentFilter);
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onNewSyncDataNotification);
		}
	
	/**
	 * After the drawables are detached from the whole inflated tree, a garbage collection is
	 * requested.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (view != null)
		{
			unbindDrawables(view);
		}
		
		System.gc();
	}

	/**
	* Walks the view hierarchy from the given root, clearing the callbacks of
	* background drawables and removing the children of every view group that
	* is not an AdapterView.
	*/
	private void unbindDrawables(View view)
	{
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		// Children are visited before any removal. AdapterView throws on removeAllViews, so its
		// children stay attached.
		if (view instanceof ViewGroup) {
			for (int i=0; i<((ViewGroup)view).getChildCount(); i++) {
			unbindDrawables(((ViewGroup)view).getChildAt(i));
			}
			if (!(view instanceof AdapterView)) {
			((ViewGroup) view).removeAllViews();
			}
		}
	}	
	
	/**
	 * Created with the fragment object, so the same instance is registered and unregistered across
	 * every resume.
	 */
	private BroadcastReceiver onNewSyncDataNotification = new PantryLocationReceiver(PantryLocationFragment.this);

	/**
	 * Reads the fragment's pantryLocations on every call, so after a list change,
	 * notifyDataSetChanged is enough for it to show the new data.
	 */
	public static class ImageAdapter extends BaseAdapter{

		final PantryLocationFragment fragment;
		private Activity context;

		/**
		 * Scratch slots reassigned on every getView; they hold the views of the row being bound at
		 * that moment, not of any one row.
		 */
		TextView pantryNameTextView;
		ImageView pantryImageView;
		TextView stockTextView;
		TextView expiredTextView;

		private TextView t;

		public ImageAdapter(PantryLocationFragment fragment,
				Activity context) {
			super();
			this.fragment = fragment;
			this.context = context;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = context.getLayoutInflater();

			PantryLocationVO pantryLocationVO = fragment.pantryLocations
					.get(position);

			// A new row is inflated only when no recycled row is offered. A recycled row gives
			// back its four views from the holder stored as its tag.
			View rowView = convertView;
			// reuse views
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.pantrylocation_textview_row,
						null);

				pantryNameTextView = (TextView) rowView
						.findViewById(R.id.pantry_tv);
				pantryImageView = (ImageView) rowView
						.findViewById(R.id.pantry_img);
				expiredTextView = (TextView) rowView
						.findViewById(R.id.expired_count);
				stockTextView = (TextView) rowView.findViewById(R.id.stock_count);

				// configure view holder
				PantryLocationViewHolder viewHolder = new PantryLocationViewHolder(fragment, (byte) 0);
				viewHolder.title = pantryNameTextView;
				viewHolder.icon = pantryImageView;
				viewHolder.subtitle = expiredTextView;
				viewHolder.detail = stockTextView;

				rowView.setTag(viewHolder);
			} else {
				PantryLocationViewHolder viewHolder = (PantryLocationViewHolder) rowView
						.getTag();
				pantryNameTextView = viewHolder.title;
				pantryImageView = viewHolder.icon;
				stockTextView = viewHolder.detail;
				expiredTextView = viewHolder.subtitle;
			}

			// A null map hides both counters. A present map must hold both keys, because unboxing
			// a missing key throws.
			Map<String, Integer> stockInfo = pantryLocationVO.getExpStockCounts();

			if (stockInfo != null) {
				// expired
				int expiredCount = stockInfo.get("expiredCount");

				// Example: a count of 3 shows "Expired: 3". Zero hides the label, which matters
				// because a recycled row may still show an older count.
				if (expiredCount > 0) {
					expiredTextView.setVisibility(TextView.VISIBLE);
					expiredTextView.setText("Expired: " + expiredCount);
				} else
					expiredTextView.setVisibility(TextView.GONE);

				// stock
				int noStockCount = stockInfo.get("noStockCount");

				if (noStockCount > 0) {
					stockTextView.setVisibility(TextView.VISIBLE);
					stockTextView.setText("NoStock: " + noStockCount);
				} else
					stockTextView.setVisibility(TextView.GONE);

			} else {
				expiredTextView.setVisibility(TextView.GONE);
				stockTextView.setVisibility(TextView.GONE);
			}
		
			// The default location gets a " (default)" suffix, for example "Fridge (default)".
			if(pantryLocationVO.getIsDefault().equals("Y"))
				pantryNameTextView.setText(pantryLocationVO.getPantryName() + " (default)");
			else
				pantryNameTextView.setText(pantryLocationVO.getPantryName());
		
			// The location's image name is turned into a drawable resource id each time the row is
			// bound.
			int imageResource = Utility.getDrawableId(context, pantryLocationVO.getImageName());
			pantryImageView.setImageResource(imageResource);
		
			return rowView;
		}

		/**
		 * Returns 0 before the first load, while pantryLocations is still null.
		 */
		@Override
		public int getCount() {
		
			if (fragment.pantryLocations != null) {
				return fragment.pantryLocations.size();
			}
		
			return 0;
		}

		/**
		 * getItem and getItemId return null and 0 for every position, so code that needs the
		 * location must index pantryLocations by position.
		 */
		@Override
		public Object getItem(int position) {		
			return null;
		}

		@Override
		public long getItemId(int position) {		
			return 0;
		}
	}
}
