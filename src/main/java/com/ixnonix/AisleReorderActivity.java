/*
 * Shows the categories of one shopping list in a drag-sort list so the user can change their
 * order, then saves that order. onCreate reads the list id from the launching intent, opens the
 * two DAOs and calls setupListAdapter. setupListAdapter loads the categories, builds the parallel
 * name list, and attaches the drop and remove listeners, each of which was built with this
 * activity. The Save action writes categoryList back through the list DAO and starts a sync; Save,
 * Up and Back all finish with RESULT_OK.
 */
package com.ixnonix;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixnonix.model.CategoryVO;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AisleDismissListener;
import unnamed.AisleMoveListener;
import unnamed.DatabaseManager;
import com.mobeta.android.dslv.DragSortListView.DragListener;
import com.mobeta.android.dslv.DragSortListView.DropListener;
import unnamed.ErrorReporter;
import unnamed.ItemDao;
import unnamed.ReorderAdapter;
import com.mobeta.android.dslv.DragSortListView.RemoveListener;
import unnamed.ShoppingListDao;
import unnamed.TypefaceCache;
import unnamed.Utility;
import unnamed.VibrateFeedbackListener;

public class AisleReorderActivity extends SherlockListActivity {

	public ReorderAdapter adapter = null;
	private List<CategoryVO> categoryDataList = new ArrayList<CategoryVO>();
	private ItemDao itemDAO = null;
	private ShoppingListDao shoppingListDAO = null;
	long shoppingListId;
	public Activity context = null;
	/**
	 * Loaded from itemDAO in setupListAdapter and later passed whole to updateAisleListOrder on
	 * Save; it is public, like adapter and categoryNameList, so objects holding this activity can
	 * read it.
	 */
	public List<CategoryVO> categoryList;
	public List<String> categoryNameList = new ArrayList<String>();
	public Typeface tfLight;
	private long[] categoryIdArray;
	public boolean editMode = true;
	String reorderType;

    /**
     * These listeners are built during field initialisation, before onCreate runs, and each is
     * handed this activity.
     */
    private DragListener onDrag = new VibrateFeedbackListener(this);
    private DropListener onDrop = new AisleMoveListener(this);
    private RemoveListener onRemove = new AisleDismissListener(this);	
		
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		context = this;

        // Initialize action bar and display
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);        
        actionBar.setTitle("Reorder Categories");
        
		setContentView(R.layout.edit_category_order);
		setTitle("Re-Arrange Aisles");

        ErrorReporter.init();	        
        
		// The launching intent must carry extras, because getExtras returns null when it has none
		// and getLong would then throw. A missing shoppingListId reads as 0.
		Bundle extras = getIntent().getExtras();
		shoppingListId = extras.getLong("shoppingListId");
		reorderType = extras.getString("reorderType");
		tfLight =  TypefaceCache.getTypeface(context, "Light");

		// Both DAOs must exist before setupListAdapter runs, because it queries itemDAO at once.
		itemDAO = DatabaseManager.getShoppingDao(context);
		shoppingListDAO = DatabaseManager.getCategoryDao(context);

		setupListAdapter();
	}


	private void setupListAdapter() {
		categoryList = itemDAO.getCategories(shoppingListId);

		// The name list mirrors categoryList index for index, because getCategoryNames walks the
		// list in order.
		categoryNameList = getCategoryNames(categoryList);
		adapter = new ReorderAdapter(AisleReorderActivity.this, context);
		setListAdapter(adapter);
		
		DragSortListView dslv = (DragSortListView) getListView();
		// Only drop and remove are wired to the list view here.
		dslv.setDropListener(onDrop);
		dslv.setRemoveListener(onRemove);

	}

	private List<String> getCategoryNames(List<CategoryVO> categoryList) {
		List<String> categoryNameList = new ArrayList<String>();
		for (CategoryVO category : categoryList) {
			categoryNameList.add(category.getCategoryName());
		}
		return categoryNameList;
	}

	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem saveMenu = menu.add(0, Menu.FIRST, Menu.FIRST, "Save");
        saveMenu.setIcon(R.drawable.ic_actionbar_accept);
        saveMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean startService = true;
        switch (item.getItemId()) {
        	case android.R.id.home:
            	   setResult(RESULT_OK);
                   finish();            			
        		break;
            case Menu.FIRST:

				// Saves categoryList as it stands when Save is tapped; the sync is started only
				// after this call returns.
				shoppingListDAO.updateAisleListOrder(categoryList, shoppingListId);
		
				Utility.startPostNewSync(context);		
				
	    	   setResult(RESULT_OK);
	           finish();
	           break;
            default:
                startService = super.onOptionsItemSelected(item);
        }
        return startService;
    } 
	/**
	 * Back is treated like Up, so the caller always sees RESULT_OK even when nothing was saved.
	 */
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onStart() {
		super.onStart();
	    // The session opened here is closed in onStop, so each start is paired with an end.
	    ErrorReporter.startSession(this, "YOUR_API_KEY");        
	}
	
	@Override
	public void onStop() {
		super.onStop();
		ErrorReporter.endSession(this);        
	}
}
