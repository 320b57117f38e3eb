/*
 * Feeds the search field's suggestion drop-down from a database cursor: runQueryOnBackgroundThread
 * asks itemDAO for rows matching the typed text, newView inflates a row and bindView fills it.
 * bindView adds size and unit to the name, shows the add and quick-edit images only for name
 * suggestions with a positive item id, and tags both images with a map of cursor, position and
 * views that SearchAddClickListener2 and QuickEditSearchClickListener read. It also keeps the
 * parsed item and category ids in fields the quick-edit listener uses, and turns on fast scrolling
 * of the drop-down through reflection.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnonix.FavViewActivity;
import com.ixnonix.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public final class SearchSuggestionAdapter extends CursorAdapter
{
	
	/**
	 * Package-visible so the click listeners can reach the activity's views, DAOs and search
	 * state.
	 */
	FavViewActivity activity;
	
	/**
	 * These hold the views of the row bound last; every bindView call overwrites them.
	 */
	private TextView nameView;
	private TextView categoryView;
	private ImageView quickEditImage;
	private ImageView addImage;
	private View rowDivider;
	
	private Map tagMap;

	
	/**
	 * Column 0 is the text convertToString puts in the field when a suggestion is picked.
	 */
	private int textColumnIndex;

	  
 public SearchSuggestionAdapter(FavViewActivity activity, Context context, Cursor c, int flags)
	{
		super(context, c);
		this.activity = activity;
		tagMap = new HashMap();
		textColumnIndex = 0;
	}

	@Override
 public final void bindView(View view, Context context, Cursor cursor)
	{

		if (cursor != null)
		{
			
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String itemId = cursor.getString(cursor.getColumnIndex("_id")); // the item id
			String categoryNm = cursor.getString(cursor.getColumnIndex("categoryname"));
			float itemSize = cursor.getFloat(cursor.getColumnIndex("item_size"));
			String itemUnit = cursor.getString(cursor.getColumnIndex("item_unit"));
			
			String searchType = cursor.getString(cursor.getColumnIndex("search_type"));
			
			nameView = (TextView) view.findViewById(R.id.favName);
			categoryView = (TextView) view.findViewById(R.id.favLastPurchaseDate);

			quickEditImage = (ImageView) view.findViewById(R.id.searchAddQuickEdit);
			addImage = (ImageView) view.findViewById(R.id.searchAdd);
			rowDivider = view.findViewById(R.id.searchVerticalRowDivider);
			
			nameView.setTypeface(activity.tfLight);
			categoryView.setTypeface(activity.tfLight);
			
			
			// Ids like "12-3" set the item and category fields; a single-token id leaves the
			// values from an earlier row in place.
			StringTokenizer stItemCat = new StringTokenizer(itemId, "-");
			
			if(stItemCat.countTokens() > 1)
			{
			 selectedItemId = new Long(stItemCat.nextToken().trim()).longValue();
   
   selectedCategoryId = new Long(stItemCat.nextToken().trim()).longValue();
			}
			
			// show the quick edit and add buttons only for known items found by name
			if(searchType != null && searchType.equals("name"))
			{
				 if (selectedItemId > 0)
    {
     quickEditImage.setVisibility(View.VISIBLE);
     addImage.setVisibility(View.VISIBLE);
     rowDivider.setVisibility(View.VISIBLE);
    }else
    {
     quickEditImage.setVisibility(View.GONE);
     addImage.setVisibility(View.GONE);
     rowDivider.setVisibility(View.GONE);
    }
			}else
			{
     quickEditImage.setVisibility(View.GONE);
     addImage.setVisibility(View.GONE);
     rowDivider.setVisibility(View.GONE);
			}
			
			
			// A null unit becomes "" so the checks below can call equals on it.
			if(itemUnit == null){
			 itemUnit = "";
			}
			
			// A suffix is added when the unit is neither empty nor "ea", or the size is neither 1
			// nor 0; for size 0.5, unit "cup" and dfSize giving "0.5", "Milk" becomes "Milk (½
			// cup)".
			if(itemUnit != null && (!itemUnit.equals("") && !itemUnit.equalsIgnoreCase("ea") || itemSize != 1f && itemSize != 0))
			{
			  String itemSizeStr = activity.dfSize.format(itemSize);
			  // Formatted sizes matching common fractions are shown as Unicode fraction
			  // characters; any other size is shown as formatted.
			  if(itemSizeStr != null && itemSizeStr.equalsIgnoreCase("0.13")){
				
					name += " (\u215b "+itemUnit+")";		
				 
				} else
				if(itemSizeStr != null && itemSizeStr.equalsIgnoreCase("0.25")){
				
					name += " (\u00bc "+itemUnit+")";		
				 
				} else if
				(itemSizeStr != null && itemSizeStr.equalsIgnoreCase("0.33")){
				
					name += " (\u2153 "+itemUnit+")";		
					
				} else if
				(itemSizeStr != null && itemSizeStr.equalsIgnoreCase("0.38")){
				
					name += " (\u215c "+itemUnit+")";		
					
				} else if
				(itemSizeStr != null && itemSizeStr.equalsIgnoreCase("0.5")){
				
					name += " (\u00bd "+itemUnit+")";		
					
				}  else if
				(itemSizeStr != null && itemSizeStr.equalsIgnoreCase("0.62")){
				
					name += " (\u215d "+itemUnit+")";		
					
				}  else if
				(itemSizeStr != null && itemSizeStr.equalsIgnoreCase("0.66")){
				
					name += " (\u2154 "+itemUnit+")";		
					
				}  else if
				(itemSizeStr != null && itemSizeStr.equalsIgnoreCase("0.75")){
				
					name += " (\u00be "+itemUnit+")";		
					
				} else if
				(itemSizeStr != null && itemSizeStr.equalsIgnoreCase("0.88")){
				
					name += " (\u215e "+itemUnit+")";		
					
				} else
			 {
			 	name += " ("+itemSizeStr+" "+itemUnit+")";		
			 }
			 
			}
			
			nameView.setText(name);
			categoryView.setText(categoryNm);
			
			if(itemId != null && itemId.equals("0-0") && 
					activity.searchType != null && 
					activity.searchType.equals("name"))
			{
				// blank item id = 0,
			 // text = tap to add a new item
			 categoryView.setText("(Tap to add new item)");
			} else
			{
    categoryView.setText(categoryNm);
   }
		
			
			int cursorPos = cursor.getPosition();
			
			// A new map per row is needed because the images keep a reference to it; one shared
			// map would point every row at the last bound position.
			tagMap = new HashMap();
			tagMap.put("pos", cursorPos);
			tagMap.put("cursor", cursor);
			tagMap.put("searchAddQuickEdit", quickEditImage);
			tagMap.put("viewRow", view);
			
			// capture any clicks on this view row, so we 
   // can catch the addImage and quick edit click events
			((LinearLayout) view.findViewById(R.id.rowItemLayout))
					.setOnClickListener(new EmptyClickListener(this));
			
			// Both images share this row's map, and listeners are set again on every bind because
			// row views are reused for other cursor rows.
			addImage.setTag(tagMap);
			addImage.setOnClickListener(new SearchAddClickListener2(this));
			 
			quickEditImage.setTag(tagMap);
			
			quickEditImage.setOnClickListener(new QuickEditSearchClickListener(this));
			
			
			// reach the popup inside the auto complete text view by reflection:
			// a ListPopupWindow from API 11 on, a PopupWindow before that
			
			if (!activity.scrollEnabled) {
    try
    {
     Field PopUp = null;
     PopUp = AutoCompleteTextView.class.getDeclaredField("mPopup");

     if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
     {
      PopUp.setAccessible(true);
      ListPopupWindow mpop = (ListPopupWindow) PopUp
              .get(activity.searchTextView);

      if (mpop != null)
      {
       mpop.getListView();

       mpop.getListView().setFastScrollEnabled(true);
       mpop.getListView().setFastScrollAlwaysVisible(
               true);

       mpop.setOnDismissListener(new ScrollPopupDismissListener(this));
      
      }
     } else
					{
      PopUp.setAccessible(true);
      PopupWindow mpop = (PopupWindow) PopUp
              .get(activity.searchTextView);

      mpop.setOnDismissListener(new PopupDismissListener(this));
				
     }
					
     activity.scrollEnabled = true;
				}
				catch (Exception e)
				{
					Logger.logInfo("MyAutoCompleteTextView",
							" Exception caught trying to use java reflection :"
							+ e);
				}
			
   }
				
		}
	}

	@Override
 public final 
 CharSequence convertToString(Cursor cursor)
	{

		// Returns the text of column textColumnIndex of the chosen row, or "" when there is no
		// cursor.
		return cursor == null ? "" : cursor.getString(textColumnIndex);

	}
	
	@Override
 public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent; the list attaches the returned view itself.
		View view = inflater.inflate(R.layout.fav_add_item_row, null);
		
		return view;
	}

	@Override
 public final Cursor runQueryOnBackgroundThread(CharSequence constraint)
 {

  // this is where we call the DB 
  Cursor courses = null;

  // A null constraint returns a null cursor; otherwise the activity's list, search type and sort
  // order shape the query, so changing searchType changes which rows come back.
  if (constraint != null)
  {
   courses = activity.itemDAO.searchItems(constraint.toString(), activity.listId, activity.searchType, activity.searchSortType);
  }

  return courses;
 }
	
 /**
  * Also written by QuickEditSearchClickListener; both start at 0 until a two-part id is parsed.
  */
 long selectedItemId = 0;
 long selectedCategoryId = 0;
 
}
