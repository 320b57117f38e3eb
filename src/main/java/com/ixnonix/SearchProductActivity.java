/*
 * Product text search screen: the user types a query, ProductSearchTask runs it while a progress
 * bar shows, and SearchItemClickListener3 handles taps on the results. The query is kept in the
 * static SearchForShoppingFeed.productTextEntered, so when restartActivity recreates the screen,
 * onCreate finds it and searches again; onFinishEditDialog and onBackPressed clear it on the way
 * out. onFinishEditDialog, the EditTextNumberDialog listener callback, stores a new item and
 * returns its name to the caller.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.api.client.searchforshopping.v1.model.SearchForShoppingFeed;
import com.ixnonix.model.EditItemVO;

import java.util.List;
import java.util.Map;

import unnamed.SearchButtonClickListener;
import unnamed.SearchClearClickListener;
import unnamed.SearchItemClickListener3;
import unnamed.ShowKeyboardRunnable;
import unnamed.ProductSearchTask;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ImageDownloader;
import unnamed.DatabaseManager2;
import com.androidquery.util.AQUtility;

public class SearchProductActivity extends Activity implements TextView.OnEditorActionListener, EditTextNumberDialog.EditNameDialogListener {

	public EditText imageSearchTextView;
	public ProgressBar progress;
	public String searchText;
	
	public ArrayAdapter<Map<String, String>> searchAdapter;
	public ListView searchListView;
	
	
	public SearchForShoppingFeed shoppingFeed = null;
	
	public ImageDownloader listAq;
	
	public List<Map<String,String>> nameImageDetails = null;
	public long categoryId;
	public String selectedImageURL;
	String itemName;
	public String selectedItemName;
	
	/**
	 * While false, the enter action searches in place; when true, it stores the text and restarts
	 * the activity instead.
	 */
	public boolean adapterSetupAlready = false;
	
	public String semanticAPI = "";
	public String semanticAPIS = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_search);
	   
		Bundle extras = getIntent().getExtras();  
    	if (extras != null) {
    		categoryId = extras.getLong("categoryId");
    		itemName = extras.getString("itemName");
    	}
		
				
		searchListView = (ListView) this.findViewById(R.id.searchListView);
		imageSearchTextView = (EditText) this.findViewById(R.id.editTextSearch);
		Button searchButton = (Button) this.findViewById(R.id.searchButton);
		Button clearButton = (Button) this.findViewById(R.id.searchClear);
		
    	progress =  (ProgressBar) findViewById(R.id.searchProgress);
    	
	
		// KEYCODE_ENTER serves as the action id here, and onEditorAction matches it.
		imageSearchTextView.setImeActionLabel("Search", KeyEvent.KEYCODE_ENTER);
		imageSearchTextView.setOnEditorActionListener(this);
		
		// Focuses the field and forces the soft keyboard open for typing.
		imageSearchTextView.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		
		if(itemName != null && itemName.trim().length() > 0){
			imageSearchTextView.setText(itemName);
		}
		
    	// A query saved by an earlier instance takes precedence over the itemName extra and is
    	// searched at once, with the keyboard hidden and the cursor at the end.
    	if(SearchForShoppingFeed.productTextEntered != null){
    		searchText = SearchForShoppingFeed.productTextEntered;		
			if(searchText != null && searchText.trim().length() > 0){	
				imageSearchTextView.setText(searchText);
				progress.setVisibility(View.VISIBLE);
					
				imageSearchTextView.setSelection(imageSearchTextView.getText().length());
				hideSoftKeyboard();
		    	
				ProductSearchTask searchTask = new ProductSearchTask(this);
				searchTask.execute("");
			}
    	}
		
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		clearButton.setOnClickListener(new SearchClearClickListener(this));
		searchListView.setOnItemClickListener(new SearchItemClickListener3(this));
		
		listAq = new ImageDownloader(this);
	}
	
	
	
	/**
	 * Clears the caches and the adapter, then finishes and restarts with the same intent;
	 * animations are suppressed by the flag and by overridePendingTransition around both steps.
	 * The stored query survives because it is static.
	 */
	public final void restartActivity() {
		searchText = null;
		AQUtility.cleanCacheAsync(this, 0L, 0L);
		
		DatabaseManager2.clearMemoryCache();
				
		if(searchAdapter != null){
			searchAdapter.clear();
		}
		
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
			
		overridePendingTransition(0, 0);
		startActivity(intent);		
	}

	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		Log.d("FragmentEditNameDialog", "onEditorAction, actionId is :" + actionId );
		
		boolean result = false;
		// KEYCODE_ENTER is the action id given to the "Search" label in onCreate
		if (KeyEvent.KEYCODE_ENTER == actionId || EditorInfo.IME_ACTION_DONE == actionId) {
			
			InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(imageSearchTextView.getWindowToken(), 0);
	
			
			// Blank text starts no search, but the action is still reported as consumed.
			if(!adapterSetupAlready) {
				searchText = imageSearchTextView.getText().toString();
				if(searchText != null && searchText.trim().length() > 0){
					
					SearchForShoppingFeed.productTextEntered = searchText;
					
					progress.setVisibility(View.VISIBLE);
					hideSoftKeyboard();
			    	
					ProductSearchTask searchTask = new ProductSearchTask(this);
					searchTask.execute("");
					
				}
			} else {
				// In this branch the text is stored even when blank, and the restart searches only
				// if it is non-blank.
				searchText = imageSearchTextView.getText().toString();
			
				SearchForShoppingFeed.productTextEntered = searchText;
				adapterSetupAlready = true;
				restartActivity();
			}	
			
			result = true;
		}
		return result;
	}
	
	@Override
	public void onFinishEditDialog(String itemName, int itemCategory, boolean checkDuplicateFlag) {
		
		// An item is stored only for a non-blank name; categoryId falls back to 24 when it is not
		// positive.
		if(itemName != null && itemName.trim().length() > 0) {
			EditItemVO itemVO = new EditItemVO();
			itemVO.setItemName(itemName);
			if(categoryId > 0){
				itemVO.setCategoryId(categoryId);
			}else{
				itemVO.setCategoryId(24L);
			}

			ItemDao itemDao = DatabaseManager.getShoppingDao(this);
			itemDao.addItem( itemVO);					
		}
		
		SearchForShoppingFeed.productTextEntered = null;
		
		// The result is RESULT_OK with "itemNameAdded" even when no item was stored.
		Intent itemNmIntent = new Intent();
	    
	    Bundle b = new Bundle();
	    b.putString("itemNameAdded", itemName);
	   
	    itemNmIntent.putExtras(b);
	    setResult(RESULT_OK, itemNmIntent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Clearing the stored query makes the next opening start without a pre-run search.
		SearchForShoppingFeed.productTextEntered = null;
		super.onBackPressed();
	}
	
	public final void hideSoftKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(imageSearchTextView.getWindowToken(), 0);
    }
	
	private void showSoftKeyboard(EditText aEditText)
	{
		// Delayed 200 ms so the keyboard request runs after the field is ready.
		imageSearchTextView.postDelayed(new ShowKeyboardRunnable(this), 200);
	}
	

	
}
