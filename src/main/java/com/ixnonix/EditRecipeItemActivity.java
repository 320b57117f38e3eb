/*
 * Lets the user create or edit one ingredient entry of a recipe: its quantity, unit and note.
 * onCreate reads mode, recipeId, itemId and itemName from the intent extras. initilizeView then
 * builds a new RecipeItemVO, loads the stored one, or restores it from the saved Bundle, fills the
 * unit spinner and attaches the click and selection listeners. Each listener is constructed with
 * this activity. On Save, onOptionsItemSelected copies the quantity and note into the VO, then
 * either adds it or updates its row and queues it for sync. It then starts a sync and finishes
 * with RESULT_OK.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixnonix.model.RecipeItemVO;
import com.ixnonix.model.UnitVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseManager;
import unnamed.ErrorReporter;
import unnamed.FractionDialogClickListener;
import unnamed.FractionMenuItemClickListener;
import unnamed.DecrementQtyClickListener;
import unnamed.IncrementQtyClickListener;
import unnamed.ItemDao;
import unnamed.Logger;
import unnamed.OverflowMenuClickListener2;
import unnamed.ShoppingListDao;
import unnamed.UnitSpinnerListener;
import unnamed.Utility;

public class EditRecipeItemActivity extends SherlockFragmentActivity {
	
	public String TAG = "EditRecipeItemActivity";
	
	AlertDialog ad = null;
	public RecipeItemVO recipeItemVO;
	/**
	 * "#.##" shows at most two decimals and drops trailing zeros: 1.5f gives "1.5", 0.333f gives
	 * "0.33", 2.0f gives "2".
	 */
	public DecimalFormat df = new DecimalFormat("#.##");
	/**
	 * Filled by setPantryLocationSpinners in the same order as the spinner adapter, so a spinner
	 * position is also an index into this list.
	 */
	public List<UnitVO> unitData = null;
	
	Context context;
	ShoppingListDao shoppingListDAO;
	ItemDao itemDAO;
	EditText noteEditText;
	Spinner ingrUnitSpinner;
	public EditText ingrQtyEditText;
	ImageView plusIngrQtyButton;
	ImageView minusIngrQtyButton;	
	Button pickFractionQtyButton;
	String itemName;
	/**
	 * recipeId and itemId come from the extras; Bundle.getLong yields 0 when a key is absent.
	 */
	long  recipeId;
	long itemId;
	/**
	 * Only "create" selects the new-entry path; null or any other value edits an existing row.
	 */
	String mode;
    PopupMenu popupMenu = null;
	/**
	 * Holds the fraction list dialog built by showFractionsOverflowAlertMenu.
	 */
	private AlertDialog alert = null;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The theme is set here, before initilizeView calls setContentView, so the inflated layout
		// picks it up.
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);

        this.context = this;
		
    	// Requires the starting intent to carry extras, since the following reads dereference the
    	// Bundle directly.
    	Bundle extras = getIntent().getExtras();
    	mode = extras.getString("mode");
    	recipeId = extras.getLong("recipeId");
    	itemId = extras.getLong("itemId");
    	itemName = extras.getString("itemName");
    	
    	initilizeView(savedInstanceState);
        
    }
    
    private void initilizeView(Bundle savedInstanceState)
    {
    	
    	this.shoppingListDAO = DatabaseManager.getCategoryDao(this.context);
		this.itemDAO = DatabaseManager.getShoppingDao(this.context);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		// Must come before the findViewById calls below, which return views from this layout.
		setContentView(R.layout.recipe_item_edit_screen);
		
		this.noteEditText = (EditText) findViewById(R.id.itemNoteEditText);
		this.ingrUnitSpinner = (Spinner) findViewById(R.id.ingrUnitSpinner);
		this.pickFractionQtyButton = (Button) findViewById(R.id.pickFractionQtyButton);
		this.minusIngrQtyButton = (ImageView) findViewById(R.id.minusIngrQtyButton);
		this.ingrQtyEditText = (EditText) findViewById(R.id.ingrQtyEditText);
		this.plusIngrQtyButton = (ImageView) findViewById(R.id.plusIngrQtyButton);
		
		// The create check here is case-sensitive, while the save path compares with
		// equalsIgnoreCase.
		if(mode != null && mode.equals("create"))
    	{
			// After recreation, the VO stored by onSaveInstanceState replaces both the fresh
			// object and the database read.
			if(savedInstanceState != null)
			{
				this.recipeItemVO = (RecipeItemVO) savedInstanceState.getSerializable("recipeItemVO");
			}
			else
	    	{
		    	actionBar.setTitle("Recipe Detail");
		    	
		    	// A new VO gets only its recipe and item ids here; quantity, unit and note keep
		    	// the VO's own defaults until edited.
		    	this.recipeItemVO = new RecipeItemVO();
		    	this.recipeItemVO.setRecipeId(recipeId);
		    	this.recipeItemVO.setItemId(itemId);
	    	}
    	}
		else
		{
			if(savedInstanceState != null)
			{
				this.recipeItemVO = (RecipeItemVO) savedInstanceState.getSerializable("recipeItemVO");
			}
			else
	    	{
				actionBar.setTitle(itemName);
				// Looks the row up by recipeId and itemId; the result is dereferenced just below,
				// so a matching row must exist.
				this.recipeItemVO = shoppingListDAO.getRecipeItem(recipeId, itemId);
				Log.d(TAG, " RecipeItemVO is ************ :" + this.recipeItemVO);
	    	}
		}
		// Runs only after recipeItemVO is assigned, because the spinner selection reads its unit
		// id.
		setPantryLocationSpinners(true);
		this.ingrQtyEditText.setText(df.format(this.recipeItemVO.getIngrQty()));
		if(this.recipeItemVO.getNote() != null)
		{
			this.noteEditText.setText(this.recipeItemVO.getNote());
		}
		
		
		this.pickFractionQtyButton.setOnClickListener(new OverflowMenuClickListener2(EditRecipeItemActivity.this));
		this.plusIngrQtyButton.setOnClickListener(new IncrementQtyClickListener(this));
		this.minusIngrQtyButton.setOnClickListener(new DecrementQtyClickListener(this));
		ingrUnitSpinner.setOnItemSelectedListener(new UnitSpinnerListener(this));
    }
    
    /**
     * Anchors a popup built from fractions_menu to the given view and routes item taps to
     * FractionMenuItemClickListener with this activity; the popup is kept in popupMenu.
     */
    public final void showFractionsOverflowPopupMenu(View view) {
        
    	popupMenu = new PopupMenu(context, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.fractions_menu, popupMenu.getMenu());      
        popupMenu.setOnMenuItemClickListener(new FractionMenuItemClickListener(EditRecipeItemActivity.this));
        popupMenu.show();
        
 	}
    
    public final void showFractionsOverflowAlertMenu() {
    	
    	// The dialog passes the tapped position to its listener, so index 0 means "1/8", 4 means
    	// "1/2" and 8 means "7/8".
    	CharSequence[] items = {"1/8", "1/4", "1/3", "3/8", "1/2", "5/8", "2/3", "3/4", "7/8"};

    	//Create and show the dialog.
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setItems(items, new FractionDialogClickListener(EditRecipeItemActivity.this));
    	
    	alert = builder.create();
    	alert.show();
    	
 	}
	
	/**
	 * Rebuilds the unit spinner from itemDAO.getUnits and refreshes unitData. With
	 * selectCurrentUnit set, it counts positions until a unit id matches the VO's. For example,
	 * unit ids [5, 7, 9] with VO unit 7 select position 1. If no id matches, setSelection is never
	 * called and the spinner keeps its default first item.
	 */
	private void setPantryLocationSpinners(boolean selectCurrentUnit) {
		List<String> workingData1 = new ArrayList<String>();
		this.unitData = this.itemDAO.getUnits();
		for (UnitVO vo : this.unitData) {
			workingData1.add(vo.getUnitName());
		}
		ArrayAdapter<String> unitArrayAdapter = new ArrayAdapter<String>(this.context,
				R.layout.flat_spinner_item, workingData1);
		ingrUnitSpinner.setAdapter(unitArrayAdapter);
		
		int index = 0;
		if (selectCurrentUnit) {
			for (UnitVO vo : this.unitData) {
				if (vo.getUnitId() == this.recipeItemVO.getUnitId()) {
					ingrUnitSpinner.setSelection(index);
					break;
				}
				index++;
			}
		}
		

	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 2 (Cancel) and 3 (Save) are the values onOptionsItemSelected switches on.
		MenuItem cancel = menu.add(Menu.NONE, 2, 1, "Cancel").setIcon(
				R.drawable.ic_ab_cancel_holo_light);
		cancel.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem save = menu.add(Menu.NONE, 3, 1, "Save").setIcon(
				R.drawable.ic_action_save);
		save.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      return true;
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case 2:
			finish();
			break;
		case 3:
			
			// The quantity is copied only when Utility.isFloat accepts the text; otherwise the VO
			// keeps its previous quantity.
			if(Utility.isFloat(this.ingrQtyEditText.getText().toString()))
			{
				this.recipeItemVO.setIngrQty(Float.parseFloat(this.ingrQtyEditText.getText().toString()));
			}
			// The note is trimmed, so blank input is stored as an empty string, not null.
			String ingrNote  = this.noteEditText.getText().toString().trim();
			this.recipeItemVO.setNote(ingrNote);
			
			if(mode != null && mode.equalsIgnoreCase("create"))
			{
				this.shoppingListDAO.addRecipeItem(this.recipeItemVO);
				Utility.startPostNewSync(context);
			}
			else
			{
				try
				{
					// The order matches the placeholders: the four SET values, then recipe id for
					// _id and item id for item_id.
					Object[] updateArgs = {this.recipeItemVO.getIngrQty(), this.recipeItemVO.getUnitId(), this.recipeItemVO.getNote(),
							Utility.getNewYorkTimeMillis(), this.recipeItemVO.getRecipeId(), this.recipeItemVO.getItemId()};
					this.shoppingListDAO.database.execSQL("update gk_recipe_item set ingr_qty = ?, unit_id = ?, note = ?, when_updated = ? where _id = ? and item_id = ?;",
							updateArgs);
					// Queue the changed recipe item for sync
					this.shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('recipeitem',"
							+ this.recipeItemVO.getRecipeId() + "," + this.recipeItemVO.getItemId() + ",'N');");
				}
				catch (Exception e)
				{
					Logger.log("ShoppingListDAO", "updateRecipeItem:" + e);
					ErrorReporter.report("ShoppingListDAO:" + "updateRecipeItem", e.toString(), "ShoppingListDAO");
				}
				Utility.startPostNewSync(context);
			}
			
			// Only Save sets RESULT_OK; Cancel and Up finish without setting a result.
			setResult(RESULT_OK);
			finish();
			break;
		// The Up arrow is enabled by setDisplayHomeAsUpEnabled in initilizeView.
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
    
	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // This key is the one initilizeView reads back with getSerializable after recreation.
        savedInstanceState.putSerializable("recipeItemVO", this.recipeItemVO);
    }
	
	@Override
	public void onResume() {
		
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
		
	}
    
}
