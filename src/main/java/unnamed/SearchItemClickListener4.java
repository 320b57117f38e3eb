/*
 * Turns a tapped search suggestion into fields of the fragment's pending cart item. Each
 * suggestion row carries a search type and a value. A name row sets the item name; for an item
 * already known it adds the item at once by clicking the add image, and for a new name it asks for
 * details and shows every option button. Rows of type category, qty, prio, size or unit set that
 * one field, record the type in the fragment's search type list and disable its button so the
 * field can't be picked twice.
 */
package unnamed;

import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.model.CartVO;

import java.util.StringTokenizer;

public final class SearchItemClickListener4 implements AdapterView.OnItemClickListener
{
    private ShoppingListFragment fragment = null;

    public SearchItemClickListener4(ShoppingListFragment fragment)
    {
	this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
	// The view may be null, so it is checked before its click sound is turned off.
	if (view != null)
	    view.setSoundEffectsEnabled(false);
	ErrorReporter.leaveBreadcrumb("ShoppingListFragment: Search Item Clicked To Add");
	fragment.emptyLayout.setVisibility(View.GONE);
	fragment.inSearchAddMode = false;
	fragment.addImageView.setVisibility(View.VISIBLE);
	// The pending item is created on the first pick and then reused, so later picks add fields to
	// it.
	if (fragment.searchSelectedCartVO == null)
	    fragment.searchSelectedCartVO = new CartVO();
	// The adapter is taken to be the cursor adapter, and the cursor is moved to the tapped row
	// before its columns are read.
	Cursor cursor = ((ShoppingItemCursorAdapter) parent.getAdapter()).getCursor();
	cursor.moveToPosition(position);
	String id2 = cursor.getString(cursor.getColumnIndex("_id"));
	String searchType = cursor.getString(cursor.getColumnIndex("search_type"));
	String searchValue = cursor.getString(cursor.getColumnIndex("search_value"));
	String itemName = cursor.getString(cursor.getColumnIndex("name"));
	long itemId = 0L;
	long categoryId = 0L;
	// the row id has the form "itemId-categoryId" for existing items
	StringTokenizer itemIds = new StringTokenizer(id2, "-");
	// Only an id with at least two parts yields ids; for example "12-3" gives item 12 and category
	// 3, while an id without a dash leaves both at zero.
	if (itemIds.countTokens() > 1)
	{
	    itemId = new Long(itemIds.nextToken().trim());
	    categoryId = new Long(itemIds.nextToken().trim());
	}
	if (searchType.equals("name"))
	{
	    fragment.searchSelectedCartVO.setItemName(itemName);
	    fragment.searchTypeList.add("name");
	    fragment.optionsToolBar.setVisibility(View.VISIBLE);
	    if (itemId != 0)
	    {
		fragment.searchSelectedCartVO.setItemId(itemId);
		fragment.searchSelectedCartVO.setCategoryId(categoryId);
		fragment.qtyButtonLayout.setVisibility(View.VISIBLE);
		fragment.prioButtonLayout.setVisibility(View.VISIBLE);
		fragment.categoryButtonLayout.setVisibility(View.GONE);
		fragment.unitButtonLayout.setVisibility(View.GONE);
		fragment.sizeButtonLayout.setVisibility(View.GONE);
		// Sound is turned off only around the programmatic click and restored after it, so the
		// automatic add is silent; searchFinish is set before the click so the add handler can
		// read it.
		fragment.addImageView.setSoundEffectsEnabled(false);
		fragment.searchFinish = true;
		fragment.addImageView.performClick();
		fragment.addImageView.setSoundEffectsEnabled(true);
	    }
	    else
	    {
		if (fragment.appMsg != null)
		    fragment.appMsg.cancel();
		fragment.appMsg = AppMessage.makeText(fragment.getActivity(), "Pick from options or press Done/+ button to add", AppMessage.STYLE_INFO);
		fragment.appMsg.setLayoutGravity(Gravity.TOP);
		fragment.appMsg.setDuration(4000);
		fragment.appMsg.show();
		fragment.searchSelectedCartVO.setItemId(-1);
		fragment.categoryButtonLayout.setVisibility(View.VISIBLE);
		fragment.unitButtonLayout.setVisibility(View.VISIBLE);
		fragment.sizeButtonLayout.setVisibility(View.VISIBLE);
		fragment.qtyButtonLayout.setVisibility(View.VISIBLE);
		fragment.prioButtonLayout.setVisibility(View.VISIBLE);
	    }
	}
	// Field rows parse searchValue by their type, for example qty "2.5" sets quantity 2.5; a value
	// that does not parse throws NumberFormatException.
	if (searchType.equals("category"))
	{
	    fragment.searchSelectedCartVO.setCategoryId(Long.parseLong(searchValue));
	    fragment.searchTypeList.add("category");
	    fragment.categoryButton.setEnabled(false);
	    fragment.categoryButtonLayout.setEnabled(false);
	}
	else if (searchType.equals("qty"))
	{
	    fragment.searchSelectedCartVO.setQuantity(Float.parseFloat(searchValue));
	    fragment.searchTypeList.add("qty");
	    fragment.qtyButton.setEnabled(false);
	    fragment.qtyButtonLayout.setEnabled(false);
	}
	else if (searchType.equals("prio"))
	{
	    fragment.searchSelectedCartVO.setPriority(Integer.parseInt(searchValue));
	    fragment.searchTypeList.add("prio");
	    fragment.prioButton.setEnabled(false);
	    fragment.prioButtonLayout.setEnabled(false);
	}
	else if (searchType.equals("size"))
	{
	    fragment.searchSelectedCartVO.setSize(Float.parseFloat(searchValue));
	    fragment.searchTypeList.add("size");
	    fragment.sizeButton.setEnabled(false);
	    fragment.sizeButtonLayout.setEnabled(false);
	}
	else if (searchType.equals("unit"))
	{
	    fragment.searchSelectedCartVO.setUnitId(Long.parseLong(searchValue));
	    fragment.searchTypeList.add("unit");
	    fragment.unitButton.setEnabled(false);
	    fragment.unitButtonLayout.setEnabled(false);
	}
    }
}
