/*
 * Cursor adapter backing the search field's suggestion dropdown on the shopping list fragment.
 * runQueryOnBackgroundThread asks the fragment's itemDAO for matches using its list id, search
 * type and sort type. newView inflates a row and records the category label's default text size.
 * bindView fills each row, appends size and unit to the name, and tags the add and quick-edit
 * icons with a map of cursor, position and views for their click listeners. While the fragment's
 * scrollEnabled is false, bindView also reaches the text view's private dropdown popup by
 * reflection to configure it, then sets the flag so later binds skip that step.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnonix.R;
import com.ixnonix.ShoppingListFragment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public final class ShoppingItemCursorAdapter extends CursorAdapter {

	ShoppingListFragment shoppingListFragment;

	/**
	 * Overwritten only when _id has two parts, so a row whose _id has no '-' keeps the itemId of
	 * the previously bound row.
	 */
	private long itemId = 0;
	private TextView nameView;
	private ImageView quickEditButton;
	private ImageView addButton;
	private LinearLayout itemLayout;
	private LinearLayout favoritesLayout;
	private View separatorView;
	/**
	 * A fresh map is made on every bind, so each row's buttons hold their own tag rather than one
	 * shared instance.
	 */
	private Map viewTags = new HashMap();


	public ShoppingItemCursorAdapter(ShoppingListFragment fragment, Context context, Cursor c, int flags)
	{
		super(context, c);
		this.shoppingListFragment = fragment;

	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		
		if (cursor != null) {
		    String itemName = cursor.getString(cursor.getColumnIndex("name"));
		    String idPair = cursor.getString(cursor.getColumnIndex("_id"));
		    String categoryName = cursor.getString(cursor.getColumnIndex("categoryname"));
		    float itemSize = cursor.getFloat(cursor.getColumnIndex("item_size"));
		    String itemUnit = cursor.getString(cursor.getColumnIndex("item_unit"));
		    String searchType = cursor.getString(cursor.getColumnIndex("search_type"));
		    String inFavs = cursor.getString(cursor.getColumnIndex("inFavs"));

		    // The first part of a two-part _id, e.g. 42 from '42-7', becomes itemId.
		    StringTokenizer tokenString = new StringTokenizer(idPair, "-");
		    if (tokenString.countTokens() > 1)
		    {   
		    	itemId = new Long(tokenString.nextToken().trim()).longValue();
		    	long cartItemId = new Long(tokenString.nextToken().trim()).longValue();
		    }       

			// Views are looked up on every bind because rows are recycled and these fields only
			// hold the current row's views.
			itemLayout = (LinearLayout)view.findViewById(R.id.searchTextViewItemMainLayout);
			nameView = (TextView) view.findViewById(R.id.searchTextViewNameLabel);
			categoryView = (TextView) view.findViewById(R.id.searchTextViewCategoryLabel);
			quickEditButton = (ImageView) view.findViewById(R.id.searchTextViewItemQuickEdit);
			addButton = (ImageView) view.findViewById(R.id.searchTextViewItemAdd);
			separatorView = (View) view.findViewById(R.id.searchTextViewSeparator);
			favoritesLayout = (LinearLayout)view.findViewById(R.id.searchItemFavoritesLayout);
			
			// INVISIBLE rather than GONE keeps the favorites slot's space, so the row layout does
			// not shift between favorites and others.
			if(inFavs !=null && inFavs.equals("Y"))
			{
				favoritesLayout.setVisibility(View.VISIBLE);				
			}
			else
			{
				favoritesLayout.setVisibility(View.INVISIBLE);
			}
			
		    nameView.setTypeface(shoppingListFragment.tfLight);
		    categoryView.setTypeface(shoppingListFragment.tfLight);
		    
		    if(searchType != null && searchType.equals("name"))
		    {
		        // Only a search by name shows the quick add and quick edit buttons, and only for existing items.
			    if(itemId > 0)
			    {
				    quickEditButton.setVisibility(View.VISIBLE);
				    addButton.setVisibility(View.VISIBLE);
				    separatorView.setVisibility(View.VISIBLE);			    
			    }
			    else // this is a add new item entry
			    {
			    	quickEditButton.setVisibility(View.GONE);
				    addButton.setVisibility(View.GONE);
				    separatorView.setVisibility(View.GONE);			    
			    }
		    }
		    else
		    {
		    	quickEditButton.setVisibility(View.GONE);
			    addButton.setVisibility(View.GONE);
			    separatorView.setVisibility(View.GONE);			    		    	
		    }

		    itemLayout.setSoundEffectsEnabled(false);
		    
		    // A null unit becomes an empty string so it can be concatenated.
		    String displayUnitType = itemUnit;
		    if(displayUnitType == null)
		    {
		    	displayUnitType = "";
		    }

		    // append size and unit unless the item is a plain single "each"
		    if(displayUnitType != null && 
		    		(!displayUnitType.equals("") && !displayUnitType.equalsIgnoreCase("ea"))
		    		|| (itemSize != 1 && itemSize != 0))
		    {
		    	// The suffix is added when the unit is neither empty nor 'ea', or the size is
		    	// neither 0 nor 1. The formatted size is matched against strings such as '0.25' or
		    	// '0.5', and a match is shown as the corresponding fraction character; e.g. if
		    	// dfSize yields '0.25' and the unit is 'cup', 'Flour' becomes 'Flour (¼ cup)'. Any
		    	// other value keeps the formatted number.
		    	String displayItemSize = shoppingListFragment.dfSize.format(itemSize);

	    		if(displayItemSize != null && displayItemSize.equalsIgnoreCase("0.13"))
	    		{
	    			itemName = itemName + " (\u215b " + displayUnitType + ")";

	    		}	
	   		    else if(displayItemSize != null && displayItemSize.equalsIgnoreCase("0.25"))
	    			itemName = itemName + " (\u00BC " + displayUnitType + ")";
	    		else if(displayItemSize != null && displayItemSize.equalsIgnoreCase("0.33"))
	    			itemName = itemName + " (\u2153 " + displayUnitType + ")";
	    		else if(displayItemSize != null && displayItemSize.equalsIgnoreCase("0.38"))
	    			itemName = itemName + " (\u215C " + displayUnitType + ")";
	    		else if(displayItemSize != null && displayItemSize.equalsIgnoreCase("0.5"))
	    			itemName = itemName + " (\u00BD " + displayUnitType + ")";
	    		else if(displayItemSize != null && displayItemSize.equalsIgnoreCase("0.62"))
	    			itemName = itemName + " (\u215D " + displayUnitType + ")";
	    		else if(displayItemSize != null && displayItemSize.equalsIgnoreCase("0.66"))
	    			itemName = itemName + " (\u2154 " + displayUnitType + ")";
	    		else if(displayItemSize != null && displayItemSize.equalsIgnoreCase("0.75"))
	    			itemName = itemName + " (\u00BE " + displayUnitType + ")";
	    		else if(displayItemSize != null && displayItemSize.equalsIgnoreCase("0.88"))
	    			itemName = itemName + " (\u215E " + displayUnitType + ")";
	    		else
	    			itemName = itemName + " " + "(" + displayItemSize + " " + displayUnitType + ")";
		    }

		    nameView.setText(itemName);

		    
		    // '0-0' is the _id of the add-new-item row in a name search, which shows a hint in
		    // 13sp text instead of a category.
		    if(idPair != null && idPair.equals("0-0") && (shoppingListFragment.searchType != null && shoppingListFragment.searchType.equals("name")))
		    {
		    	categoryView.setText("(Tap to add new item)");
		    	categoryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		    }
		    else
		    {
		    	categoryView.setText(categoryName);
		    	// Other rows restore the pixel size captured in newView, undoing a 13sp hint left
		    	// on a recycled view.
		    	categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultCategoryTextSize);
		    }
		    		    
	  		int rowPosition = cursor.getPosition();
			
			// pos and cursor are what SearchQuickEditClickListener reads back to locate this row.
			viewTags = new HashMap();
			viewTags.put("pos", rowPosition);
			viewTags.put("cursor", cursor);
			viewTags.put("searchAddQuickEdit", quickEditButton);
			viewTags.put("viewRow", view);
			
			LinearLayout searchTextLabelLayout = (LinearLayout)view.findViewById(R.id.stextViewNameCatWrapLayout);
			
			searchTextLabelLayout.setOnClickListener(new EmptyClickListener(this));
			
			// listener for the quick add button
			addButton.setTag(viewTags);
			addButton.setOnClickListener(new SearchRowAddClickListener(this, context));

			// listener for the quick edit button
			quickEditButton.setTag(viewTags);
			quickEditButton.setOnClickListener(new SearchQuickEditClickListener(this));
				
	        // scrollEnabled is set only after the reflection succeeds, so a failure makes the next
	        // bind try again.
	        if(!shoppingListFragment.scrollEnabled) 
	        	try {
	              if(Build.VERSION.SDK_INT >= 11)
	              {
		            // mPopup is a private AutoCompleteTextView field. This code casts it to
		            // ListPopupWindow from API 11 and to PopupWindow below that, hence the two
		            // branches.
		            Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
		            popup.setAccessible(true);
		            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(shoppingListFragment.searchTextView);
		            if(popupWindow != null)
		            {
			            popupWindow.getListView();
	                    popupWindow.getListView().setFastScrollEnabled(true);
	                    popupWindow.getListView().setFastScrollAlwaysVisible(true);
		                popupWindow.setOnDismissListener(new ListPopupDismissListener(this));
		            }
	              }
	              else
	              {
	            	    Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
	            	    popup.setAccessible(true);
	            	    PopupWindow window = (PopupWindow) popup.get(shoppingListFragment.searchTextView);
	            	    window.setOutsideTouchable(true);
	            	    window.setOnDismissListener(new PopupWindowDismissListener(this));
	              }
	              shoppingListFragment.scrollEnabled = true;
	          } catch (Exception e) {
	              // Any reflection failure, such as a missing field or a failed cast, is only
	              // logged, leaving the dropdown unchanged.
	              Log.d("MyAutoCompleteTextView", " Exception caught trying to use java reflection :" + e);
	          	}				
		}		
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View view = LayoutInflater.from(context).inflate(R.layout.shopitemsearch_row, null);
		// Read from each freshly inflated row, before bindView can change it, so bindView can
		// restore the default after the 13sp hint.
		defaultCategoryTextSize = ((TextView) view.findViewById(R.id.searchTextViewCategoryLabel)).getTextSize();
		return view;
	}

	/**
	 * This is used by the AutoTextView to convert the selected item from a dropdown into a string and place in the field
	 */
	@Override
	public final CharSequence convertToString(Cursor cursor) { 
		// labelColumnIndex is 0, so the text placed in the field is the first column of the
		// current row; a null cursor gives an empty string.
		return cursor == null ? "" : cursor.getString(labelColumnIndex); 
	}

	private TextView categoryView;
	private float  defaultCategoryTextSize;
	private int    labelColumnIndex = 0;

	
	   @Override
	    public final Cursor runQueryOnBackgroundThread(CharSequence constraint) {
	    	// A null constraint returns no cursor, and no query is run.
	    	if(constraint != null)
	    	{
	    		// Runs on the filter's worker thread, so the DAO query stays off the UI thread;
	    		// the fragment's current search and sort types are read at query time.
	    		return shoppingListFragment.itemDAO.searchItems(constraint.toString(), shoppingListFragment.listId, shoppingListFragment.searchType, shoppingListFragment.searchSortType);
	    	}
	    	return null;
	}
}
