/*
 * Applies a picked search suggestion to the activity's CartVO under construction. The cursor row's
 * _id may carry "itemId-categoryId". search_type decides what the pick fills in: a name, or one
 * field such as category, qty, prio, size or unit. A name for an existing item triggers an
 * immediate add through the add button. A new name shows the field buttons so the user can supply
 * the rest, and each field pick disables its own button. Every pick is recorded in searchTypeList.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.FavViewActivity;
import com.ixnonix.model.CartVO;

import java.util.StringTokenizer;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {

	private FavViewActivity activity;

	public SearchItemClickListener(FavViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		activity.emptyLayout.setVisibility(View.GONE);
		activity.inSearchAddMode = false;

		activity.addImageView.setVisibility(View.VISIBLE);

		// Created lazily; SearchAddClickListener sets it back to null after each add, so later
		// field picks fill the same object until then.
		if (activity.searchSelectedCartVO == null)
			activity.searchSelectedCartVO = new CartVO();

		SearchSuggestionAdapter arrayAdapter = (SearchSuggestionAdapter) parent.getAdapter();

		Cursor c = arrayAdapter.getCursor();
		// The adapter's cursor is moved to the clicked row before its columns are read.
		c.moveToPosition(position);

		String searchValue = null;
		String searchItemValue = c.getString(c.getColumnIndex("_id"));
		String searchType = c.getString(c.getColumnIndex("search_type"));
		String actualSearchValue = c.getString(c.getColumnIndex("search_value"));
		String name = c.getString(c.getColumnIndex("name"));

		long itemId = 0;
		long categoryId = 0;
		// _id holds "itemId-categoryId" for existing items
		StringTokenizer st1 = new StringTokenizer(searchItemValue, "-");
		// Only an id with at least two '-' parts sets the ids, e.g. "12-3" gives item 12 and
		// category 3; an id with no '-' leaves both at 0, which marks a new item below. A
		// non-numeric part throws NumberFormatException.
		if (st1.countTokens() > 1) {
			searchValue = st1.nextToken();
			searchValue = searchValue.trim();
			itemId = new Long(searchValue);

			searchValue = st1.nextToken();
			searchValue = searchValue.trim();
			categoryId = new Long(searchValue);
		}

		if (searchType.equals("name")) {
			activity.searchSelectedCartVO.setItemName(name);
			activity.searchTypeList.add("name");
			activity.optionsToolBar.setVisibility(View.VISIBLE);
			// An existing item needs nothing more: searchFinish is set to true and the add button
			// is clicked at once, so SearchAddClickListener adds it and takes its finish path.
			if (itemId != 0) {
				// existing item so pull in all details
				activity.searchSelectedCartVO.setItemId(itemId);
				activity.searchSelectedCartVO.setCategoryId(categoryId);
				activity.categoryButtonLayout.setVisibility(View.VISIBLE);
				activity.unitButtonLayout.setVisibility(View.VISIBLE);

				activity.categoryButtonLayout.setVisibility(View.GONE);
				activity.unitButtonLayout.setVisibility(View.GONE);
				activity.sizeButtonLayout.setVisibility(View.GONE);

				activity.addImageView.setSoundEffectsEnabled(false);
				activity.searchFinish = true;
				activity.addImageView.performClick();
				activity.addImageView.setSoundEffectsEnabled(true);

			} else {
				// -1 tells SearchAddClickListener to create the item before adding it; the
				// category, unit, size, quantity and priority buttons are shown.
				activity.searchSelectedCartVO.setItemId(-1);
				activity.categoryButtonLayout.setVisibility(View.VISIBLE);
				activity.unitButtonLayout.setVisibility(View.VISIBLE);
				activity.sizeButtonLayout.setVisibility(View.VISIBLE);
				activity.qtyButtonLayout.setVisibility(View.VISIBLE);
				activity.prioButtonLayout.setVisibility(View.VISIBLE);
			}
		}
		// Each field pick parses search_value to the field's type and disables that field's button
		// and layout. E.g. type "qty" with value "2.5" sets quantity 2.5 and appends "qty" to
		// searchTypeList. A value that does not parse throws.
		if (searchType.equals("category")) {
			activity.searchSelectedCartVO.setCategoryId(Long.parseLong(actualSearchValue));
			activity.searchTypeList.add("category");
			activity.categoryButton.setEnabled(false);
			activity.categoryButtonLayout.setEnabled(false);
		} else if (searchType.equals("qty")) {
			activity.searchSelectedCartVO.setQuantity(Float.parseFloat(actualSearchValue));
			activity.searchTypeList.add("qty");
			activity.qtyButton.setEnabled(false);
			activity.qtyButtonLayout.setEnabled(false);
		} else if (searchType.equals("prio")) {
			activity.searchSelectedCartVO.setPriority(Integer.parseInt(actualSearchValue));
			activity.searchTypeList.add("prio");
			activity.prioButton.setEnabled(false);
			activity.prioButtonLayout.setEnabled(false);
		} else if (searchType.equals("size")) {
			activity.searchSelectedCartVO.setSize(Float.parseFloat(actualSearchValue));
			activity.searchTypeList.add("size");
			activity.sizeButton.setEnabled(false);
			activity.sizeButtonLayout.setEnabled(false);
		} else if (searchType.equals("unit")) {
			activity.searchSelectedCartVO.setUnitId(Long.parseLong(actualSearchValue));
			activity.searchTypeList.add("unit");
			activity.unitButton.setEnabled(false);
			activity.unitButtonLayout.setEnabled(false);
		}
	}
}
