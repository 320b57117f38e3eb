/*
 * Handles a tap on a suggestion row's quick-edit image: reads the row from the cursor and position
 * stored in the view's tag, writes the suggestion name as a finished token into the search field,
 * and records the choice in the activity's searchSelectedCartVO. The row's search_type decides
 * which field of that object is set and which option button is disabled, and each choice is added
 * to searchTypeList. Parsed item and category ids go into the adapter's shared fields, and the
 * suggestion drop-down is closed at the end.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;

import com.ixnonix.model.CartVO;

import java.util.Map;
import java.util.StringTokenizer;

final class QuickEditSearchClickListener implements View.OnClickListener
{

 private SearchSuggestionAdapter adapter;

 QuickEditSearchClickListener(SearchSuggestionAdapter adapter)
 {
  this.adapter = adapter;
 }

 @Override
 public final void onClick(View v)
 {

  Log.d(adapter.activity.TAG, "Quick Edit search button clicked *********************");
		 
  adapter.activity.searchDoneButton.setVisibility(View.GONE);
  adapter.activity.emptyLayout.setVisibility(View.GONE);
  adapter.activity.doneButton.setVisibility(View.GONE);

  adapter.activity.inSearchAddMode = true;

  // The tag is the map built in SearchSuggestionAdapter.bindView, holding the cursor, the row
  // position, the quick-edit view and the row view.
  Map tMap = (Map) v.getTag();

  Cursor cursor = (Cursor) tMap.get("cursor");

  int cursorPos = (Integer) tMap.get("pos");

  // One cursor serves every row, so it must be moved to this row before any column is read.
  cursor.moveToPosition(cursorPos);

  String itemId = cursor.getString(cursor
    .getColumnIndex("_id"));

  String searchType = cursor.getString(cursor.getColumnIndex("search_type"));
  String searchValue = cursor.getString(cursor.getColumnIndex("search_value"));

  final String itemName = cursor.getString(cursor
    .getColumnIndex("name"));

  // puts the chosen name into the search field as a finished token
  adapter.activity.searchTextView.setText(itemName+"|");
  // Putting the caret after the pipe lets the next typed text start a new token.
  adapter.activity.searchTextView.setSelection(adapter.activity.searchTextView.getText().length());

  adapter.activity.addImageView.setVisibility(View.VISIBLE);

  // The object is created once and then reused, so fields set by earlier choices stay on it.
  if (adapter.activity.searchSelectedCartVO == null)
  {
   adapter.activity.searchSelectedCartVO = new CartVO();
  }

  // An _id such as "12-3" gives item 12 and category 3; a single-token id leaves the adapter's ids
  // as they were.
  StringTokenizer stItemCat = new StringTokenizer(itemId, "-");

  if (stItemCat.countTokens() > 1)
  {
   adapter.selectedItemId = new Long(stItemCat.nextToken().trim())
     .longValue();

   adapter.selectedCategoryId = new Long(
     stItemCat.nextToken().trim()).longValue();

  }

  // A name suggestion for an existing item (id not 0) only needs quantity and priority, so
  // category, unit and size are hidden; otherwise the item is marked new with id -1 and all five
  // option groups are shown.
  if (searchType.equals("name"))
  {
   adapter.activity.searchSelectedCartVO.setItemName(itemName);
   adapter.activity.searchTypeList.add("name");
			 
   adapter.activity.optionsToolBar.setVisibility(View.VISIBLE);
   if (adapter.selectedItemId != 0)
   {
    adapter.activity.searchSelectedCartVO.setItemId(adapter.selectedItemId);
    adapter.activity.searchSelectedCartVO.setCategoryId(adapter.selectedCategoryId);

    adapter.activity.qtyButtonLayout.setVisibility(View.VISIBLE);
    adapter.activity.prioButtonLayout.setVisibility(View.VISIBLE);
					 
    adapter.activity.categoryButtonLayout.setVisibility(View.GONE);
    adapter.activity.unitButtonLayout.setVisibility(View.GONE);
    adapter.activity.sizeButtonLayout.setVisibility(View.GONE);
   } else
   {	
    adapter.activity.searchSelectedCartVO.setItemId(-1);
					 
    adapter.activity.categoryButtonLayout.setVisibility(View.VISIBLE);
    adapter.activity.unitButtonLayout.setVisibility(View.VISIBLE);
    adapter.activity.sizeButtonLayout.setVisibility(View.VISIBLE);

    adapter.activity.qtyButtonLayout.setVisibility(View.VISIBLE);
    adapter.activity.prioButtonLayout.setVisibility(View.VISIBLE);
   }
  }

  // The other search types carry their value in search_value, parsed to the field's type, and the
  // matching button is disabled; a non-numeric value makes the parse throw NumberFormatException.
  if (searchType.equals("category"))
  {
   adapter.activity.searchSelectedCartVO.setCategoryId(Long.parseLong(searchValue));
   adapter.activity.searchTypeList.add("category");
			 
   adapter.activity.categoryButton.setEnabled(false);
   adapter.activity.categoryButtonLayout.setEnabled(false);
  } else
  if (searchType.equals("qty"))
  {
   adapter.activity.searchSelectedCartVO.setQuantity(Float.parseFloat(searchValue));
   adapter.activity.searchTypeList.add("qty");
			 
   adapter.activity.qtyButton.setEnabled(false);
   adapter.activity.qtyButtonLayout.setEnabled(false);
  } else
  if (searchType.equals("prio"))
  {
   adapter.activity.searchSelectedCartVO.setPriority(Integer.parseInt(searchValue));
   adapter.activity.searchTypeList.add("prio");
			 
   adapter.activity.prioButton.setEnabled(false);
   adapter.activity.prioButtonLayout.setEnabled(false);
  } else
  if (searchType.equals("size"))
  {
   adapter.activity.searchSelectedCartVO.setSize(Float.parseFloat(searchValue));
   adapter.activity.searchTypeList.add("size");
			 
   adapter.activity.sizeButton.setEnabled(false);
   adapter.activity.sizeButtonLayout.setEnabled(false);
  } else
  if (searchType.equals("unit"))
  {
   adapter.activity.searchSelectedCartVO.setUnitId(Long.parseLong(searchValue));
   adapter.activity.searchTypeList.add("unit");
			 
   adapter.activity.unitButton.setEnabled(false);
   adapter.activity.unitButtonLayout.setEnabled(false);
  }
		 
  // closes the suggestion drop down
  adapter.activity.searchTextView.dismissDropDown();
  
 }




}
