/*
 * Handles a tap on a search-suggestion row. It reads the row's _id, search_type, search_value and
 * name from the ItemSearchAdapter cursor and copies the chosen value into the fragment's
 * searchSelectedCartVO, creating that object on first use. A "name" row sets the item name: a
 * known item gets its ids and an automatic click on the add button, and an unknown item gets id -1
 * and a hint message. Rows for category, quantity, units, size or list store the parsed value,
 * record the type in searchTypeList and disable the matching option button.
 */
package unnamed;

import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.RecipeDetailFragment;
import com.ixnonix.model.CartVO;

import java.util.StringTokenizer;

public final class SearchResultClickListener implements AdapterView.OnItemClickListener {

	private RecipeDetailFragment fragment;
	

	public SearchResultClickListener(RecipeDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View list, int position,
			long id) {

		fragment.emptyLayout.setVisibility(View.GONE);

		if (fragment.searchSelectedCartVO == null) {
			fragment.searchSelectedCartVO = new CartVO();
		}

		fragment.addImageView.setVisibility(View.VISIBLE);

		ItemSearchAdapter searchAdapter = (ItemSearchAdapter) parent
				.getAdapter();

		Cursor cursor = searchAdapter.getCursor();
		// The cursor has to be moved to the tapped position before its columns are read, since it
		// may be resting on any row.
		cursor.moveToPosition(position);
		String indexId = cursor.getString(cursor
				.getColumnIndex("_id"));
		String search_type = cursor.getString(cursor
				.getColumnIndex("search_type"));
		String search_value = cursor.getString(cursor
				.getColumnIndex("search_value"));
		String item_name_row = cursor.getString(cursor
				.getColumnIndex("name"));

		// the id column holds "itemId-categoryId"
		long extractedItemId = 0;
		long extractedCategoryId = 0;
		StringTokenizer tokenizer = new StringTokenizer(indexId, "-");
		if (tokenizer.countTokens() > 1) {
			extractedItemId = new Long(tokenizer.nextToken().trim());
			extractedCategoryId = new Long(tokenizer.nextToken().trim());
		}

		if (search_type.equals("name")) {
			fragment.searchSelectedCartVO.setItemName(item_name_row);
			fragment.searchTypeList.add("name");
			fragment.optionsToolBar.setVisibility(View.VISIBLE);
			// A non-zero item id marks an item that is already stored, so the category, unit and
			// size choices are hidden and only quantity, quantity unit and list stay visible.
			if (extractedItemId != 0) {
				fragment.searchSelectedCartVO.setItemId(extractedItemId);
				fragment.searchSelectedCartVO.setCategoryId(extractedCategoryId);

				fragment.categoryButtonLayout.setVisibility(View.GONE);
				fragment.unitButtonLayout.setVisibility(View.GONE);
				fragment.sizeButtonLayout.setVisibility(View.GONE);
				fragment.ingrQtyButtonLayout.setVisibility(View.VISIBLE);
				fragment.ingrUnitButtonLayout.setVisibility(View.VISIBLE);
				fragment.selectListButtonLayout.setVisibility(View.VISIBLE);

				// Sound effects are switched off only for the programmatic performClick and then
				// restored. searchFinish is set to true first, so it is already set when the add
				// button's handler runs synchronously.
				fragment.addImageView.setSoundEffectsEnabled(false);

				fragment.searchFinish = true;
				fragment.addImageView.performClick();

				fragment.addImageView.setSoundEffectsEnabled(true);

			} else {
				// Id -1 marks a name that has no stored item, and every option group is shown so
				// the remaining fields can be picked before adding.
				fragment.searchSelectedCartVO.setItemId(-1);

				if (fragment.appMsg != null) {
					fragment.appMsg.cancel();
				}
				fragment.appMsg = AppMessage.make(fragment.getActivity(),
						"Pick from options or press Done/+ button to add",
						AppMessage.STYLE_DEFAULT);
				fragment.appMsg.cancel();

				fragment.appMsg.setGravity(Gravity.TOP);
				fragment.appMsg.setDuration(4000);
				fragment.appMsg.show();

				fragment.categoryButtonLayout.setVisibility(View.VISIBLE);
				fragment.unitButtonLayout.setVisibility(View.VISIBLE);
				fragment.sizeButtonLayout.setVisibility(View.VISIBLE);
				fragment.ingrQtyButtonLayout.setVisibility(View.VISIBLE);
				fragment.ingrUnitButtonLayout.setVisibility(View.VISIBLE);
				fragment.selectListButtonLayout.setVisibility(View.VISIBLE);

			}
		}

		// This chain is checked after the name branch, and a "name" row matches none of its cases.
		// search_value is parsed as a long or a float depending on the type, so a non-numeric
		// value throws NumberFormatException.
		if (search_type.equals("category")) {
			fragment.searchSelectedCartVO.setCategoryId(Long
					.parseLong(search_value));

			fragment.searchTypeList.add("category");
			fragment.categoryButton.setEnabled(false);
			fragment.categoryButtonLayout.setEnabled(false);

		} else if (search_type.equals("ingrQty")) {
			fragment.searchSelectedCartVO.setIngrQty(Float
					.parseFloat(search_value));
			fragment.searchTypeList.add("ingrQty");
			fragment.ingrQtyButton.setEnabled(false);
			fragment.ingrQtyButtonLayout.setEnabled(false);

		} else if (search_type.equals("ingrUnit")) {
			fragment.searchSelectedCartVO.setIngrUnitId(Long
					.parseLong(search_value));

			fragment.searchTypeList.add("ingrUnit");
			fragment.ingrUnitButton.setEnabled(false);
			fragment.ingrUnitButtonLayout.setEnabled(false);

		} else if (search_type.equals("list")) {
			fragment.searchSelectedCartVO.setShoppingListId(Long
					.parseLong(search_value));

			fragment.searchTypeList.add("list");
			fragment.selectListButton.setEnabled(false);
			fragment.selectListButtonLayout.setEnabled(false);

		} else if (search_type.equals("size")) {
			fragment.searchSelectedCartVO.setSize(Float.parseFloat(search_value));

			fragment.searchTypeList.add("size");
			fragment.sizeButton.setEnabled(false);
			fragment.sizeButtonLayout.setEnabled(false);
		} else if (search_type.equals("unit")) {
			fragment.searchSelectedCartVO.setUnitId(Long.parseLong(search_value));

			fragment.searchTypeList.add("unit");
			fragment.unitButton.setEnabled(false);
			fragment.unitButtonLayout.setEnabled(false);
		}
	}

}
