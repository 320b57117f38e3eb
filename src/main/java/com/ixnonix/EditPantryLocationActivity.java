/*
 * Shows a screen for creating or editing one storage location, chosen by the "mode" extra. Create
 * mode starts from a new PantryLocationVO; any other mode loads the location by the "pantryId"
 * extra and fills its name, note and icon. Tapping the icon goes to an IconPickerOpener built with
 * this activity, and the nested ImageAdapter shows an icon and a label for each matching pair of
 * entries in iconNameArray and storageNameArray. Save copies the fields into pantryLocationVO,
 * inserts or updates it through itemDAO, calls Utility.startPostNewSync, logs an event and
 * finishes with RESULT_OK. Leaving through Back, up or Cancel plays a slide-down exit animation.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixnonix.model.PantryLocationVO;

import java.util.HashMap;
import java.util.Map;

import unnamed.DatabaseManager;
import unnamed.DrawableResources;
import unnamed.ErrorReporter;
import unnamed.IconPickerOpener;
import unnamed.ItemDao;
import unnamed.NoOpIconDialogListener;
import unnamed.Utility;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import unnamed.IconGridViewHolder;

public class EditPantryLocationActivity extends SherlockFragmentActivity {

	
	String TAG = "EditPantryLocationActivity";
	String mode;
	
	ItemDao itemDAO;
	
	long pantryId;

	PantryLocationVO pantryLocationVO;
	
	/**
	 * Drawable names kept in step with storageNameArray: position 0 pairs "storage_pantry" with
	 * "Pantry", and position 12 pairs "custom" with "Custom". Both arrays hold 13 entries.
	 * ImageAdapter counts by this array and reads the label at the same index, so the two arrays
	 * must keep the same length and order.
	 */
	public static String[] iconNameArray = {"storage_pantry", "storage_garage", "storage_fridge",
		"storage_bathroom", "storage_cupboard", "storage_car", "storage_music_movies", "storage_bookshelf",
		"storage_liquor", "storage_medical_cabinet", "storage_freezer", "storage_office", "custom" };
	
	
	/**
	 * Labels shown under each icon. The trailing comma adds no element, so the length stays 13.
	 */
	public static String[] storageNameArray = {"Pantry", "Garage", "Fridge",
		"Bathroom", "Cupboard", "Car", "Music/movies", "Bookshelf", "Liquor", "Medical Cabinet", "Freezer", 
		"Office", "Custom", };	
	
	EditText pantryNameEditText;
	EditText noteEditText;	
	public ImageView iconImageView;
	public Context context;
	
	/**
	 * Name of the drawable chosen for this location. initilizeView sets it, Save reads it, and it
	 * is kept across recreation. It is public, so it can be assigned from outside this class.
	 */
	public String iconName = "";
	
	public Dialog dialog;
	
	AlertDialog ad = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);	    
	    context = this;
	    setTheme(R.style.Theme_Sherlock_Light);
	    
	    Bundle extras = getIntent().getExtras();
	    // getExtras() is used without a null check, so the starting Intent must carry extras. A
	    // missing pantryId reads as 0.
	    mode = extras.getString("mode");

	    pantryId = extras.getLong("pantryId");

	    
    	// Must run after the extras are read, because it branches on mode and uses pantryId.
    	initilizeView();
    }	

    private void initilizeView(){
		
    	// The same itemDAO serves both the edit-mode lookup and the writes done on Save.
    	itemDAO = DatabaseManager.getShoppingDao(context);

    	
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(true);
		ab.setDisplayUseLogoEnabled(false);	
		ab.setDisplayShowHomeEnabled(false);
		
    	// The content view must be set before the findViewById calls below, which look up views in
    	// R.layout.storagepop.
    	setContentView(R.layout.storagepop);
    	
		pantryNameEditText = (EditText)this.findViewById(R.id.pantryNameEditText);
		noteEditText = (EditText)this.findViewById(R.id.noteEditText);
		iconImageView = (ImageView)this.findViewById(R.id.iconImageView);
		
		// Only the exact string "create" selects create mode here; null or any other value loads
		// an existing location.
		if(mode != null && mode.equals("create")){
			
			ab.setTitle("Create Storage");
			
			pantryLocationVO = new PantryLocationVO();
			
			// The preview shows the "storage_custom" drawable, while iconName is set to "custom".
			// Save stores "custom" if iconName is not changed.
			this.iconImageView.setImageResource(Utility.getDrawableId(context, "storage_custom"));
			this.iconName = "custom";
			
		}else{
		
			ab.setTitle("Edit Storage");
			
			// In edit mode the stored image name goes straight to the preview and to iconName. A
			// blank value is replaced by "custom" only when Save runs.
			pantryLocationVO = itemDAO.getPantryLocation(pantryId);
		
			pantryNameEditText.setText(pantryLocationVO.getPantryName());
			noteEditText.setText(pantryLocationVO.getNote());
			iconImageView.setImageResource(Utility.getDrawableId(context, pantryLocationVO.getImageName()));
			this.iconName = pantryLocationVO.getImageName();
		
		}
		
		// Each tap on the icon goes to an IconPickerOpener that is given this activity.
		iconImageView.setOnClickListener(new IconPickerOpener(this));

    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	    	
    	// Cancel gets the id Menu.FIRST and Save gets Menu.FIRST+1, matching the cases in
    	// onOptionsItemSelected. Both are always shown in the action bar.
    	menu.add(Menu.NONE, Menu.FIRST, Menu.FIRST, "Cancel").setIcon(R.drawable.ic_menu_cancel)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    	menu.add(Menu.NONE, Menu.FIRST+1, Menu.FIRST, "Save").setIcon(R.drawable.ic_menu_save)
 		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    	
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	boolean success = true;
    	Intent i;

    	switch(item.getItemId()){

    	case android.R.id.home:
    		
    		finish();
    		
    		// Called right after finish() so that the closing transition uses animate_stay for the
    		// screen coming back and animate_slide_down_exit for this one, instead of the default.
    		overridePendingTransition(R.anim.animate_stay,R.anim.animate_slide_down_exit);
    		
    		break;
    		
    		
    	case Menu.FIRST:
    		
    		finish();
    		
    		overridePendingTransition(R.anim.animate_stay,R.anim.animate_slide_down_exit);
    		
    		break;
    		
    	case Menu.FIRST+1:


	    	// Whitespace-only names count as empty: the alert is shown, nothing is written and the
	    	// activity stays open.
	    	if(this.pantryNameEditText.getText().toString().trim().equals("")){
	    		ad = new AlertDialog.Builder(context).setTitle("Pantry Name Empty").setMessage("Pantry Name cannot be empty, please enter a name")
					.setPositiveButton(R.string.ok, new NoOpIconDialogListener(this))
					.create();
					
				ad.show();
	    		
	    	}else{
	    		
	    		long newPantryId;
	    		
	    		// Create mode inserts pantryLocationVO and returns its new id; every other mode
	    		// updates the object loaded in initilizeView.
	    		if(mode != null && mode.equalsIgnoreCase("create")){

	    			pantryLocationVO.setPantryName(pantryNameEditText.getText().toString());
	    			pantryLocationVO.setNote(noteEditText.getText().toString());
	    			if(iconName != null && !iconName.trim().equals("")){
		    			pantryLocationVO.setImageName(iconName);
	    			}else{
	    				pantryLocationVO.setImageName("custom");
	    			}
	    			// The id returned by addNewPantry goes back to the caller under the
	    			// "newStorageId" extra.
	    			newPantryId = this.itemDAO.addNewPantry(pantryLocationVO);
					
	    			Utility.startPostNewSync(context);
	    			
	    			//Report Event with name and image name
	    			Map<String, String> eventParams = new HashMap<String, String>();
	    			eventParams.put("pantryName", pantryLocationVO.getPantryName());
	    			eventParams.put("iconName", pantryLocationVO.getImageName());
	    			ErrorReporter.logEvent("EditPantryLocationActivity: Pantry Created", eventParams);
					
					i = new Intent();
					Bundle b = new Bundle();
					b.putLong("newStorageId", newPantryId);
					i.putExtras(b);
					
					setResult(Activity.RESULT_OK, i);
					
	    	    	finish();
					
					
					
	    		}else{

					pantryLocationVO.setPantryName(pantryNameEditText.getText().toString());
					pantryLocationVO.setNote(noteEditText.getText().toString());
	    			// A blank iconName is stored as "custom", so the location always gets an image
	    			// name.
	    			if(iconName != null && !iconName.trim().equals("")){
	    				pantryLocationVO.setImageName(iconName);
	    			}else{
	    				pantryLocationVO.setImageName("custom");
	    			}
	    			
	    			// The update is made with the pantryLocationVO from getPantryLocation, which
	    			// now carries the edited name, note and image.
	    			itemDAO.updatePantryLocation(pantryLocationVO);
					
	    			Utility.startPostNewSync(context);
	    			
	    			//Report Event with name and image name
	    			Map<String, String> eventParams = new HashMap<String, String>();
	    			eventParams.put("pantryName", pantryLocationVO.getPantryName());
	    			eventParams.put("iconName", pantryLocationVO.getImageName());
	    			ErrorReporter.logEvent("EditPantryLocationActivity: Pantry Updated", eventParams);

					setResult(Activity.RESULT_OK);
					
	    	    	finish();
					
					
					

	    		}
	    		
	    		
	    	}
	    	
	    	
	    	break;
    	
    	default:
    		// Ids other than up, Cancel and Save go to the superclass, whose answer is returned.
    		// Handled ids return true.
    		success = super.onOptionsItemSelected(item);
    	}

        return success;
    	
    	
    	
    }
    
    /**
     * Shows a FragmentSingleButtonDialog under the tag "FragmentSingleButtonDialog". In the same
     * transaction it dismisses and removes any dialog already attached under that tag, then puts
     * the transaction on the back stack so Back can reverse it.
     */
    public void showOneButtonDialogFragment(String title, String message, String okButton, int viewId) {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("FragmentSingleButtonDialog");
        
        if (dialog != null) {
            // getDialog() is used directly, so a fragment found by the tag must still hold its
            // dialog.
            dialog.getDialog().dismiss();
            ft.remove(dialog);
        }
        
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment newFragment = new FragmentSingleButtonDialog(
        		title,
        		message, 
        		okButton,
        		viewId);
        newFragment.show(ft, "FragmentSingleButtonDialog");    
        
        
    }
        	

	@Override
	public void onSaveInstanceState(Bundle outState){
		
		super.onSaveInstanceState(outState);
		
		// The keys "name", "note" and "iconName" must match the ones read in
		// onRestoreInstanceState.
		outState.putString("name", this.pantryNameEditText.getText().toString());
		outState.putString("note", this.noteEditText.getText().toString());
		
		outState.putString("iconName", this.iconName);
		
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		
		// This runs after onCreate, so these values replace what initilizeView loaded from the
		// database in edit mode.
		this.pantryNameEditText.setText(savedInstanceState.getString("name"));
		this.noteEditText.setText(savedInstanceState.getString("note"));
		// The saved icon name is applied without a blank check and is resolved by name through the
		// constants of DrawableResources, not through Utility.getDrawableId.
		this.iconName = savedInstanceState.getString("iconName");
		
		iconImageView.setImageResource(Utility.getStaticIntByName(DrawableResources.class, 
										savedInstanceState.getString("iconName")));
		
	}
	
    @Override
    public void onBackPressed() {
        
    	// Back reports RESULT_OK with no data and then plays the same slide-down exit as Cancel.
    	setResult(Activity.RESULT_OK);
    	finish();
    	overridePendingTransition(R.anim.animate_stay,R.anim.animate_slide_down_exit);		
    	
    	super.onBackPressed();
    }
    
	
	@Override
	public void onResume() {		
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
    
    
	@Override
	public void onStart() {
	  super.onStart();
	  // Each onStart opens an ErrorReporter session, and onStop ends it again.
	  ErrorReporter.startSession(this, "YOUR_ANALYTICS_API_KEY");
	}

	@Override
	public void onStop() {
	  super.onStop();
	  ErrorReporter.endSession(this);
	}
	

	/**
	 * Supplies one labelled cell per iconNameArray entry. getItem returns null and getItemId
	 * returns 0 for every position, so a position has to be mapped through the static arrays, not
	 * through the adapter.
	 */
	public static class ImageAdapter extends BaseAdapter{
	    private LayoutInflater mInflater;
	    private Context mContext;
		final EditPantryLocationActivity activity;
	    
		    public ImageAdapter(EditPantryLocationActivity activity, Context context){

		        mInflater = LayoutInflater.from(context);
		        mContext = context;
		        this.activity = activity;
		    }

		    public int getCount() {
		        return EditPantryLocationActivity.iconNameArray.length;
		    }

		    public Object getItem(int position) {
		        return null;
		    }

		    public long getItemId(int position) {
		        return 0;
		    }

		    public View getView(int position, View convertView, ViewGroup parent) {
		        // A ViewHolder keeps references to children views to avoid unneccessary calls
		        // to findViewById() on each row.
		    	IconGridViewHolder holder;

		        // When convertView is not null, we can reuse it directly, there is no need
		        // to reinflate it. We only inflate a new View when the convertView supplied
		        // by ListView is null.
		        if (convertView == null) {
		            // A cell is inflated only when no recycled view is passed in. Utility.dpToPx
		            // sizes it to a 65 dp square, and the int cast truncates the result to whole
		            // pixels.
		            convertView = mInflater.inflate(R.layout.icon_adapt_view, null);
	            
		            //make the height the square image's height
		            convertView.setLayoutParams(new AbsListView.LayoutParams((int)Utility.dpToPx(65, mContext), (int)Utility.dpToPx(65, mContext)));

		            // Creates a ViewHolder and store references to the two children views
		            // we want to bind data to.
		            holder = new IconGridViewHolder(this);

		            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
	            
		            // The label is looked up once here. Both child references live in the holder,
		            // which is stored as the tag and read back for recycled views.
		            holder.label = (TextView) convertView.findViewById(R.id.name);

		            convertView.setTag(holder);

		        }else{
	        	
		        	holder = (IconGridViewHolder) convertView.getTag();
		        }
	        
	        	// Logs the icon name and position for every cell bound, whether it is new or
	        	// recycled.
	        	Log.d("EditPantryLocationActivity", "Icon Name is : " + EditPantryLocationActivity.iconNameArray[position] + ", position is : " + position);
	        
		        // The icon and the label come from the same position in the two static arrays, so
		        // position 2 shows "storage_fridge" labelled "Fridge".
		        holder.icon.setImageResource(Utility.getDrawableId(activity.context, EditPantryLocationActivity.iconNameArray[position]));
		        // The label is made visible on every bind, so a recycled cell always shows its
		        // text.
		        holder.label.setVisibility(View.VISIBLE);
	        
		        holder.label.setText(EditPantryLocationActivity.storageNameArray[position]);

		        return convertView;

		    }
		}
}
