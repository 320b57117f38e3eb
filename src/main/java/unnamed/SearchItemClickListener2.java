/*
 * Handles a tap on an autocomplete suggestion by reading that row from the PantrySearchAdapter
 * cursor into the fragment's shared searchSelectedCartVO. A name row with a known item selects it
 * and clicks add at once with searchFinish set. A name row without a known item sets the item id
 * to -1 and shows the category, unit and size fields, so AddSearchItemListener creates the item
 * later. A row of any other search type sets one attribute, records the type in searchTypeList and
 * disables the matching option button.
 */
package unnamed;

import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.PantryFragment;
import com.ixnonix.model.CartVO;

import java.util.StringTokenizer;

public final class SearchItemClickListener2 implements AdapterView.OnItemClickListener
{
	private PantryFragment pantryFragment;
	
	public SearchItemClickListener2(PantryFragment fragment)
	{
		this.pantryFragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> listView, View selectedView, int rowPosition, long rowid)
	{
		pantryFragment.emptyLayout.setVisibility(View.GONE);
		
		// The selection object is reused across taps, so several rows (name, category, list and so
		// on) build up one item.
		if (pantryFragment.searchSelectedCartVO == null)
		{
			pantryFragment.searchSelectedCartVO = new CartVO();
		}
		
		pantryFragment.addImageView.setVisibility(View.VISIBLE);
		PantrySearchAdapter adapter = (PantrySearchAdapter) listView.getAdapter();
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(rowPosition);
		
		String pkValue = cursor.getString(cursor.getColumnIndex("_id"));
		String searchType = cursor.getString(cursor.getColumnIndex("search_type"));
		String searchValue = cursor.getString(cursor.getColumnIndex("search_value"));
		String itemName = cursor.getString(cursor.getColumnIndex("name"));
		
		long itemId = 0;
		long categoryId = 0;
		
		// The _id is read as "itemId-categoryId": "12-3" gives item 12 and category 3. With fewer
		// than two tokens both stay 0, which the name branch treats as no existing item.
		StringTokenizer st = new StringTokenizer(pkValue, "-");
		
		if (st.countTokens() > 1)
		{
			itemId = new Long(st.nextToken().trim());
			categoryId = new Long(st.nextToken().trim());
		}
		
		if (searchType.equals("name"))
		{
			pantryFragment.searchSelectedCartVO.setItemName(itemName);
			pantryFragment.searchTypeList.add("name");
			
			pantryFragment.optionsToolBar.setVisibility(View.VISIBLE);
			if (itemId != 0)
			{
				pantryFragment.searchSelectedCartVO.setItemId(itemId);
				pantryFragment.searchSelectedCartVO.setCategoryId(categoryId);
				// auto click add because they picked from list.
				// so, we don't need them to click add button on interface.
				
				
				pantryFragment.qtyLayout.setVisibility(View.VISIBLE);
				pantryFragment.listLayout.setVisibility(View.VISIBLE);
				
				pantryFragment.categoryLayout.setVisibility(View.GONE);
				pantryFragment.unitLayout.setVisibility(View.GONE);
				pantryFragment.sizeLayout.setVisibility(View.GONE);

				
				// Sound is turned off around the programmatic click so the automatic add is
				// silent, then turned back on. searchFinish tells the add handler to rebuild the
				// list instead of resetting the search box.
				pantryFragment.addImageView.setSoundEffectsEnabled(false);
				pantryFragment.searchFinish = true;
				pantryFragment.addImageView.performClick();
				pantryFragment.addImageView.setSoundEffectsEnabled(true);
			}
			else
			{
				
				if (pantryFragment.appMsg != null)
				{
				    pantryFragment.appMsg.cancel();
				}
				
				pantryFragment.appMsg = AppMessage.makeText(pantryFragment.getActivity(), "Pick from options or press Done/+ button to add",  AppMessage.INFO);
				pantryFragment.appMsg.setGravity(Gravity.TOP);
				pantryFragment.appMsg.setDuration(4000);
				pantryFragment.appMsg.show();
				
				pantryFragment.searchSelectedCartVO.setItemId(-1); // this tells add to create an item
				pantryFragment.categoryLayout.setVisibility(View.VISIBLE);
				pantryFragment.unitLayout.setVisibility(View.VISIBLE);
				pantryFragment.sizeLayout.setVisibility(View.VISIBLE);
				
				pantryFragment.qtyLayout.setVisibility(View.VISIBLE);
				pantryFragment.listLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// This chain runs after the name block and tests the type again; a name row matches none
		// of its cases.
		if (searchType.equals("category"))
		{
			// For these types searchValue must be numeric; otherwise the parse throws
			// NumberFormatException.
			pantryFragment.searchSelectedCartVO.setCategoryId(Long.parseLong(searchValue));
			pantryFragment.searchTypeList.add("category");
			pantryFragment.categoryButton.setEnabled(false);
		}
		else if (searchType.equals("stockQty"))
		{
			pantryFragment.searchSelectedCartVO.setQuantity(Float.parseFloat(searchValue));
			pantryFragment.searchTypeList.add("stockQty");
			pantryFragment.qtyButton.setEnabled(false);
		}
		else if (searchType.equals("list"))
		{
			pantryFragment.searchSelectedCartVO.setShoppingListId(Long.parseLong(searchValue));
			pantryFragment.searchTypeList.add("list");
			pantryFragment.selectListButton.setEnabled(false);
		}
		else if (searchType.equals("size"))
		{
			pantryFragment.searchSelectedCartVO.setSize(Float.parseFloat(searchValue));
			pantryFragment.searchTypeList.add("size");
			pantryFragment.sizeButton.setEnabled(false);
		}
		else if (searchType.equals("unit"))
		{
			pantryFragment.searchSelectedCartVO.setUnitId(Long.parseLong(searchValue));
			pantryFragment.searchTypeList.add("unit");
			pantryFragment.unitButton.setEnabled(false);
		}

	}
	

}
