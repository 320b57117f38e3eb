/*
 * Shows the recipes returned by getAllRecipes in a swipeable pager with a title indicator,
 * starting at the position given in the launching intent. onCreate reads that position, gets the
 * DAOs, hides the action bar and sets the layout. initilizeView then loads the recipes in the
 * order named by the sortType preference and connects the adapter, pager and indicator. getTitle
 * and reload both index the shared recipes list. refreshView restarts the activity at a new
 * position.
 */
package com.ixnonix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ixnonix.model.RecipeVO;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.List;

import unnamed.DatabaseManager;
import unnamed.ErrorReporter;
import unnamed.GroceryDao;
import unnamed.ItemDao;
import unnamed.PageIndicator;
import unnamed.RecipePagerAdapter;
import unnamed.ShoppingListDao;

public class RecipeViewPagerActivity extends SherlockFragmentActivity {

	private String TAG = "ShopListFragment";

	/**
	 * Filled by initilizeView. getTitle and reload index into it, so both rely on initilizeView
	 * having run first.
	 */
	public List<RecipeVO> recipes;

	Context context;
	SharedPreferences prefs;
	String sortType;
	RecipePagerAdapter mAdapter;
	ViewPager mPager;
	PageIndicator mIndicator;

	ItemDao itemDAO;
	ShoppingListDao shoppingListDAO;
	

	int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);

		recipes = null;

		this.context = this;

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras. If "position" is missing, it reads as 0, the
		// first recipe.
		position = (int) extras.getInt("position");
		
		itemDAO = DatabaseManager.getShoppingDao(this.context);
		shoppingListDAO = DatabaseManager.getCategoryDao(this.context);
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();

		this.setContentView(R.layout.ad_view_pager);
		
		// Paired with endPage in onStop.
		ErrorReporter.startPage("RecipeViewPagerActivity", true);


		initilizeView();

	}

	public final void initilizeView() {


		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Falls back to "sortByName" when the preference has never been set.
		sortType = prefs.getString("sortType", "sortByName");

		recipes = shoppingListDAO.getAllRecipes(sortType);

		mAdapter = new RecipePagerAdapter(this,
				getSupportFragmentManager());

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setPageMargin(2);
		mPager.setPageMarginDrawable(R.drawable.grey_border_inset_lr);
		// Keeps one page on each side of the current page alive.
		mPager.setOffscreenPageLimit(1);

		mIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
		mIndicator.setCurrentItem(position);
		
	}

	/**
	 * Upper-cases the name and cuts it to 11 characters, adding ".." only when something was cut.
	 * Example: "Banana Bread Loaf" (17 characters) becomes "BANANA BREA..", and "Soup" becomes
	 * "SOUP". A position outside the recipes list throws.
	 */
	public String getTitle(int position) {
		
		String recipeName = recipes.get(position).getRecipeName();
		
		if (recipeName.length() > 11){

			return recipeName.substring(0,
					Math.min(recipeName.length(), 11)).toUpperCase() + "..";
			
		} else {
			
			return recipeName.substring(0,
					Math.min(recipeName.length(), 11)).toUpperCase();
			
		}
		

	}

	/**
	 * Stores the new position so that reload sends it and uses it to look up the recipe id.
	 */
	public void refreshView(int position) {

		GroceryDao groDAO = DatabaseManager.getGroceryDao(context);
		DatabaseManager.getShoppingDao(context);

		groDAO.getDefaultList();

		this.position = position;
		reload();

	}

	/**
	 * Restarts this activity without animation. It passes the recipe id and the position field
	 * it currently holds.
	 */
	public void reload()
	{        
	    // Reuses the launching intent, so putExtras overwrites the old position with the new
	    // values. overridePendingTransition(0, 0) and the no-animation flag suppress both the
	    // closing and opening animations. recipes.get(position) throws if the position is out of
	    // range.
	    Intent intent = getIntent();
	    overridePendingTransition(0, 0);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    finish();
	    
	    Bundle bundle = new Bundle();
	  	bundle.putLong("recipeId", recipes.get(position).getRecipeId());				
	  	bundle.putInt("position", position);
		
	  	intent.putExtras(bundle);
	  	
	    overridePendingTransition(0, 0);
	    startActivity(intent);
	}	
	
	@Override
	public void onBackPressed() {
		// The result is set before finishing so that the caller receives RESULT_OK.
		setResult(RESULT_OK);
		finish();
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

		// A session opens on each start and is closed in onStop.
		ErrorReporter
				.startSession(this, "YOUR_ANALYTICS_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();

		ErrorReporter.endPage("RecipeViewPagerActivity");

		ErrorReporter.endSession(this);
	}

	public void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.dialogRoot));
		System.gc();
	}

	/**
	 * Walks the view tree depth first. It clears each background's callback so the drawable drops
	 * its reference to the view, then empties each ViewGroup after its children are done.
	 * AdapterView is skipped because removeAllViews on it throws UnsupportedOperationException.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}

		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			if (!(view instanceof AdapterView<?>)) {
				((ViewGroup) view).removeAllViews();
			}

		}
	}

}
