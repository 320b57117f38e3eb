/*
 * Click handler for a search row's quick-edit icon that turns the chosen suggestion into a partly
 * filled CartVO held on the shopping list fragment. It reads the row's cursor and position from
 * the map tag set in ShoppingItemCursorAdapter.bindView, moves the cursor there, and reads the id
 * pair, search type, search value and name. A name row sets the item name and shows option button
 * layouts. A category, qty, prio, size or unit row stores the parsed value and disables the
 * matching button and layout. All state lives in fragment fields, and the CartVO is only created
 * when null, so successive quick edits accumulate into the same CartVO and searchTypeList.
 */
package unnamed;

import android.database.Cursor;
import android.view.Gravity;
import android.view.View;

import com.ixnonix.model.CartVO;

import java.util.Map;
import java.util.StringTokenizer;

final class SearchQuickEditClickListener implements View.OnClickListener
{
	ShoppingItemCursorAdapter adapter;
	
	SearchQuickEditClickListener(ShoppingItemCursorAdapter shoppingItemCursorAdapter)
	{
		this.adapter = shoppingItemCursorAdapter;
	}


	// the view is the quick edit image view
	@Override
	public void onClick(View v) {
		
		adapter.shoppingListFragment.searchDoneButton.setVisibility(View.GONE);
			
		ErrorReporter.log("ShoppingListFragment: Search Add Quick Edit Pressed");
		
		adapter.shoppingListFragment.emptyLayout.setVisibility(View.GONE);
		if(adapter.shoppingListFragment.appMsg != null)
		{
			adapter.shoppingListFragment.appMsg.cancel();					
		}

		adapter.shoppingListFragment.appMsg = AppMessage.makeText(adapter.shoppingListFragment.getActivity(), "Pick from options or press + button to add", AppMessage.STYLE_INFO);
		adapter.shoppingListFragment.appMsg.setGravity(Gravity.TOP);
		adapter.shoppingListFragment.appMsg.setDuration(4000);
		adapter.shoppingListFragment.appMsg.show();

		// The tag is the map built in bindView, where pos is stored as a boxed Integer, so the
		// unboxing cast holds.
		Map holder = (Map)v.getTag();
		Cursor cursor = (Cursor) holder.get("cursor");
        int position = (Integer) holder.get("pos");

    	adapter.shoppingListFragment.doneButton.setVisibility(View.GONE);

        // One cursor backs every row, so it must be moved to this row before its columns are read;
        // otherwise it returns whichever row it was last positioned on.
        cursor.moveToPosition(position);
    	String idPair = cursor.getString(cursor.getColumnIndex("_id"));
    	String searchType = cursor.getString(cursor.getColumnIndex("search_type"));
    	String searchValue = cursor.getString(cursor.getColumnIndex("search_value"));
        String itemName = cursor.getString(cursor.getColumnIndex("name"));
	
		
    	// The caret is placed after the appended '|' so further typing continues at the end of the
    	// text.
    	adapter.shoppingListFragment.searchTextView.setText(itemName + "|");
    	adapter.shoppingListFragment.searchTextView.setSelection(adapter.shoppingListFragment.searchTextView.getText().length());
		adapter.shoppingListFragment.addImageView.setVisibility(View.VISIBLE);

		if(adapter.shoppingListFragment.searchSelectedCartVO == null)
		{
			adapter.shoppingListFragment.searchSelectedCartVO = new CartVO();
		}
	    // _id holds 'itemId-categoryId', e.g. '42-7' gives itemId 42 and catId 7; with fewer than
	    // two tokens both stay 0.
	    StringTokenizer tokenString = new StringTokenizer(idPair, "-");
	    long itemId = 0;
	    long catId = 0;
	    if (tokenString.countTokens() > 1)
	    {   
	    	itemId = new Long(tokenString.nextToken().trim()).longValue();
	    	catId = new Long(tokenString.nextToken().trim()).longValue();
	    } 
		 
		if(searchType.equals("name"))
		{
			adapter.shoppingListFragment.searchSelectedCartVO.setItemName(itemName);							
			adapter.shoppingListFragment.searchTypeList.add("name");
			adapter.shoppingListFragment.optionsToolBar.setVisibility(View.VISIBLE);
			
			// A non-zero itemId means an existing item, so the category, unit and size layouts are
			// hidden and only quantity and priority remain.
			if(itemId != 0)
			{
				adapter.shoppingListFragment.searchSelectedCartVO.setItemId(itemId);
				adapter.shoppingListFragment.searchSelectedCartVO.setCategoryId(catId);

				adapter.shoppingListFragment.qtyButtonLayout.setVisibility(View.VISIBLE);
				adapter.shoppingListFragment.prioButtonLayout.setVisibility(View.VISIBLE);

				adapter.shoppingListFragment.categoryButtonLayout.setVisibility(View.GONE);
				adapter.shoppingListFragment.unitButtonLayout.setVisibility(View.GONE);
				adapter.shoppingListFragment.sizeButtonLayout.setVisibility(View.GONE);							

			}
			else
			{
				// -1 marks a new item, so all five option layouts are shown for its attributes.
				adapter.shoppingListFragment.searchSelectedCartVO.setItemId(-1);

				adapter.shoppingListFragment.categoryButtonLayout.setVisibility(View.VISIBLE);
				adapter.shoppingListFragment.unitButtonLayout.setVisibility(View.VISIBLE);
				adapter.shoppingListFragment.sizeButtonLayout.setVisibility(View.VISIBLE);				

				adapter.shoppingListFragment.qtyButtonLayout.setVisibility(View.VISIBLE);
				adapter.shoppingListFragment.prioButtonLayout.setVisibility(View.VISIBLE);

			}	
			
		}
		
		// This chain is separate from the name check, so a name row passes through it unchanged;
		// each other type parses search_value as its numeric kind, and a non-numeric value throws
		// NumberFormatException.
		if(searchType.equals("category"))
		{
			adapter.shoppingListFragment.searchSelectedCartVO.setCategoryId(Long.parseLong(searchValue));
			adapter.shoppingListFragment.searchTypeList.add("category");
			adapter.shoppingListFragment.categoryButton.setEnabled(false);					
			adapter.shoppingListFragment.categoryButtonLayout.setEnabled(false);	
		}
		else if (searchType.equals("qty"))
		{
			adapter.shoppingListFragment.searchSelectedCartVO.setQuantity(Float.parseFloat(searchValue));
			adapter.shoppingListFragment.searchTypeList.add("qty");
			adapter.shoppingListFragment.qtyButton.setEnabled(false);							
			adapter.shoppingListFragment.qtyButtonLayout.setEnabled(false);
						
		}
		else if (searchType.equals("prio"))
		{
			adapter.shoppingListFragment.searchSelectedCartVO.setPriority(Integer.parseInt(searchValue));
			adapter.shoppingListFragment.searchTypeList.add("prio");
			adapter.shoppingListFragment.prioButton.setEnabled(false);			
			adapter.shoppingListFragment.prioButtonLayout.setEnabled(false);
						
		}
		else if (searchType.equals("size"))
		{
			adapter.shoppingListFragment.searchSelectedCartVO.setSize(Float.parseFloat(searchValue));
			adapter.shoppingListFragment.searchTypeList.add("size");
			adapter.shoppingListFragment.sizeButton.setEnabled(false);	
			adapter.shoppingListFragment.sizeButtonLayout.setEnabled(false);
		}
		else if (searchType.equals("unit"))
		{
			adapter.shoppingListFragment.searchSelectedCartVO.setUnitId(Long.parseLong(searchValue));
			adapter.shoppingListFragment.searchTypeList.add("unit");
			adapter.shoppingListFragment.unitButton.setEnabled(false);		
			adapter.shoppingListFragment.unitButtonLayout.setEnabled(false);
		}
		// The dropdown is closed only after the fragment state has been updated.
		adapter.shoppingListFragment.searchTextView.dismissDropDown();
	
	}

}
