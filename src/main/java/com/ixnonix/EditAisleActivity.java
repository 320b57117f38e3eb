/*
 * Shows a screen for creating or editing one category, chosen by the "mode" extra. In create mode
 * it starts from a new CategoryVO with the "custom" icon; in any other mode it loads the category
 * by the "categoryId" extra and fills the name, note and icon fields. Tapping the icon goes to an
 * IconPickerClickListener built with this activity, and the nested ImageAdapter renders one icon
 * per entry of iconNameArray. Save copies the fields back into categoryVO, writes it through
 * itemDAO, calls Utility.startPostNewSync, logs an event and finishes with RESULT_OK. Field text
 * and iconName are kept across recreation through the saved instance state.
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
import com.ixnonix.model.CategoryVO;

import java.util.HashMap;
import java.util.Map;

import unnamed.DatabaseManager;
import unnamed.DrawableResources;
import unnamed.ErrorReporter;
import unnamed.IconPickerClickListener;
import unnamed.ItemDao;
import unnamed.NoOpDialogClickListener;
import unnamed.ShoppingListDao;
import unnamed.Utility;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import unnamed.IconViewHolder;

public class EditAisleActivity extends SherlockFragmentActivity {

	ShoppingListDao shoppingListDAO;
	ItemDao itemDAO;
	
	String TAG = "EditAisleActivity";
	String mode;

	long categoryId;
	CategoryVO categoryVO;
	long listId;
	
	/**
	 * Drawable names looked up with Utility.getDrawableId. ImageAdapter takes its count and
	 * positions straight from this array, so position 0 shows "vegetables" and position 29 shows
	 * "storage_bathroom". Reordering or adding names changes what each position shows.
	 */
	public static String[] iconNameArray = {"vegetables", "fruits", "dairy", 
		"meat", "seafood", "breakfast", "frozen", "beverages", "bread",
		"baking", "canned", "condiments", "candies", "oilvinegar", "sidedishes",
		"pasta", "household", "infant", "health", "pet", "office", "spirits", "international",
		"custom", "others", "electronics", "storage_medical_cabinet", "storage_bookshelf", "storage_music_movies", "storage_bathroom" };
	
	EditText nameEditText;
	EditText noteEditText;	
	public ImageView iconImageView;
	public Context context;
	
	/**
	 * Name of the drawable currently shown in iconImageView. initilizeView sets it to "custom" or
	 * to the stored name, Save reads it, and it is kept across recreation. It is public, so it can
	 * be assigned from outside this class.
	 */
	public String iconName = "";
	
	public Dialog dialog;
	
	/**
	 * Holds the empty-name alert built on Save; a new one replaces it each time that check fails.
	 */
	AlertDialog ad = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);	    
	    // Kept as a field because the DAO lookups, the Utility calls and ImageAdapter (through
	    // activity.context) all read it.
	    context = this;
	    setTheme(R.style.Theme_Sherlock_Light);
	    
	    Bundle extras = getIntent().getExtras();
	    // getExtras() is used without a null check, so the starting Intent must carry extras. A
	    // missing categoryId or listId reads as 0.
	    mode = extras.getString("mode");
	    categoryId = extras.getLong("categoryId");
	    listId = extras.getLong("listId");
	    
    	// Must run after the extras are read, because it branches on mode and uses categoryId.
    	initilizeView();
    }	

    private void initilizeView(){

		this.shoppingListDAO = DatabaseManager.getCategoryDao(context);
		this.itemDAO = DatabaseManager.getShoppingDao(context);
		
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(true);
		ab.setDisplayUseLogoEnabled(false);	
		ab.setDisplayShowHomeEnabled(false);
		
    	// The content view must be set before the findViewById calls below, which look up views in
    	// R.layout.aislepop.
    	setContentView(R.layout.aislepop);

		nameEditText = (EditText)this.findViewById(R.id.nameEditText);
		noteEditText = (EditText)this.findViewById(R.id.noteEditText);
		iconImageView = (ImageView)this.findViewById(R.id.iconImageView);
		
		// Only the exact string "create" selects create mode here; null or any other value loads
		// an existing category.
		if(mode != null && mode.equals("create")){
			
			ab.setTitle("Create Category");
			
			categoryVO = new CategoryVO();
			
			// set default to custom
			this.iconImageView.setImageResource(Utility.getDrawableId(context, "custom"));
			this.iconName = "custom";
		}else{
			
			ab.setTitle("Edit Category");
			
			// Edit mode needs findCategoryById to return a category for categoryId, because its
			// fields are read straight away to fill the text boxes.
			categoryVO = this.itemDAO.findCategoryById(categoryId);
			
			nameEditText.setText(categoryVO.getCategoryName());
			noteEditText.setText(categoryVO.getNote());
			
			// A null, empty or whitespace-only image name falls back to the "custom" drawable. On
			// both branches, iconName is never blank after initilizeView.
			if(categoryVO.getImageName() != null && !categoryVO.getImageName().trim().equals("")){
				iconImageView.setImageResource(Utility.getDrawableId(context, categoryVO.getImageName()));
				this.iconName = categoryVO.getImageName();
			}else{
				this.iconImageView.setImageResource(Utility.getDrawableId(context, "custom"));
				this.iconName = "custom";
			}
		}
		
		// Each tap on the icon goes to an IconPickerClickListener that is given this activity.
		iconImageView.setOnClickListener(new IconPickerClickListener(this));

    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	    	
    	// Cancel gets the id Menu.FIRST and Save gets Menu.FIRST+1. onOptionsItemSelected switches
    	// on exactly these ids, so changing one here needs the matching case changed too. Both are
    	// always shown in the action bar.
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

    	// The up arrow enabled in initilizeView closes the screen the same way Cancel does,
    	// without setting a result.
    	case android.R.id.home:
    		
    		finish();
    		
    		break;
    		
    		
    	case Menu.FIRST:
    		
    		finish();
    		
    		break;
    		
    	case Menu.FIRST+1:


	    	// Whitespace-only names count as empty: the alert is shown, nothing is written and the
	    	// activity stays open.
	    	if(this.nameEditText.getText().toString().trim().equals("")){
	    		ad = new AlertDialog.Builder(context).setTitle("Category Name Empty").setMessage("Category Name cannot be empty, please enter a name")
					.setPositiveButton(R.string.ok, new NoOpDialogClickListener(this))
					.create();
					
				ad.show();
	    		
	    	}else{
	    		
	    		long newCategoryId;
	    		
	    		// Create mode inserts categoryVO and returns its new id to the caller; every other
	    		// mode updates the categoryVO loaded in initilizeView.
	    		if(mode != null && mode.equalsIgnoreCase("create")){

	    			categoryVO.setCategoryName(nameEditText.getText().toString());
	    			categoryVO.setNote(noteEditText.getText().toString());
	    			// A blank iconName still falls back to "custom", so the stored category always
	    			// gets an image name.
	    			if(iconName != null && !iconName.trim().equals("")){
		    			categoryVO.setImageName(iconName);
	    			}else{
	    				categoryVO.setImageName("custom");
	    			}
	    			newCategoryId = this.itemDAO.addCategory(categoryVO);
					
	    			Utility.startPostNewSync(context);
	    			
	    			//Report Event with name and image name
	    			Map<String, String> eventParams = new HashMap<String, String>();
	    			eventParams.put("categoryName", categoryVO.getCategoryName());
	    			eventParams.put("iconName", categoryVO.getImageName());
	    			ErrorReporter.logEvent("EditAisleActivity: Category Created", eventParams);
					
					// The caller receives RESULT_OK with the new id under the "newCatId" extra.
					// The edit branch returns RESULT_OK with no data.
					i = new Intent();
					Bundle b = new Bundle();
					b.putLong("newCatId", newCategoryId);
					i.putExtras(b);
					
					setResult(Activity.RESULT_OK, i);
					
	    	    	finish();
					
					
					
	    		}else{

					categoryVO.setCategoryName(nameEditText.getText().toString());
					categoryVO.setNote(noteEditText.getText().toString());
	    			if(iconName != null && !iconName.trim().equals("")){
		    			categoryVO.setImageName(iconName);
	    			}else{
	    				categoryVO.setImageName("custom");
	    			}
	    			
					// The update goes through editAisle together with listId from the starting
					// extras, so edit mode needs listId as well as categoryId.
					itemDAO.editAisle(categoryVO, listId);
					
	    			Utility.startPostNewSync(context);
	    			
	    			//Report Event with name and image name
	    			Map<String, String> eventParams = new HashMap<String, String>();
	    			eventParams.put("categoryName", categoryVO.getCategoryName());
	    			eventParams.put("iconName", categoryVO.getImageName());
	    			ErrorReporter.logEvent("EditAisleActivity: Category Updated", eventParams);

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
     * transaction it first dismisses and removes any dialog already attached under that tag, so
     * two of them are never stacked.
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
        
        // Putting the transaction on the back stack lets Back reverse it, which removes the new
        // dialog.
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
		outState.putString("name", this.nameEditText.getText().toString());
		outState.putString("note", this.noteEditText.getText().toString());
		
		outState.putString("iconName", this.iconName);
		
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		
		// This runs after onCreate, so in edit mode the restored text replaces the values that
		// initilizeView loaded from the database.
		this.nameEditText.setText(savedInstanceState.getString("name"));
		this.noteEditText.setText(savedInstanceState.getString("note"));
		
		// A null or blank saved name leaves the icon set by initilizeView. Otherwise the image is
		// resolved by name through the constants of DrawableResources, not through
		// Utility.getDrawableId.
		if(savedInstanceState.getString("iconName") != null && savedInstanceState.getString("iconName").trim().length() > 0){
		
		iconImageView.setImageResource(Utility.getStaticIntByName(DrawableResources.class, 
										savedInstanceState.getString("iconName")));
		this.iconName = savedInstanceState.getString("iconName");
		}
		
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
	 * Supplies one cell per iconNameArray entry. getItem returns null and getItemId returns 0 for
	 * every position, so a position has to be turned into an icon name through iconNameArray, not
	 * through the adapter.
	 */
	public static class ImageAdapter extends BaseAdapter{
	    private LayoutInflater mInflater;
	    private Context mContext;
		final EditAisleActivity activity;
	    
		    public ImageAdapter(EditAisleActivity activity, Context context){

		        mInflater = LayoutInflater.from(context);
		        mContext = context;
		        this.activity = activity;
		    }

		    public int getCount() {
		        return EditAisleActivity.iconNameArray.length;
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
		    	IconViewHolder holder;

		        // When convertView is not null, we can reuse it directly, there is no need
		        // to reinflate it. We only inflate a new View when the convertView supplied
		        // by ListView is null.
		        if (convertView == null) {
		            // A cell is inflated only when no recycled view is passed in. Utility.dpToPx
		            // sizes it to a 36 dp square, and the int cast truncates the result to whole
		            // pixels.
		            convertView = mInflater.inflate(R.layout.icon_adapt_view, null);
		            //make the height the square image's height
		            convertView.setLayoutParams(new AbsListView.LayoutParams((int)Utility.dpToPx(36, mContext), (int)Utility.dpToPx(36, mContext)));

		            // Creates a ViewHolder and store a reference to the child view
		            // we want to bind data to.
		            holder = new IconViewHolder(this);

		            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
	            
		            // The holder is stored as the view's tag, so a recycled convertView skips
		            // findViewById and gets its ImageView back from getTag.
		            convertView.setTag(holder);
		        }else{
	        	
		        	holder = (IconViewHolder) convertView.getTag();
		        }
	        
		        // Every call, for a new or a recycled view, sets the image for this position, so a
		        // reused cell never keeps the icon it showed before.
		        holder.iconView.setImageResource(Utility.getDrawableId(activity.context, EditAisleActivity.iconNameArray[position]));

		        return convertView;

		    }
	}
}
