/*
 * Supplies autocomplete rows for the item search field from a database cursor.
 * runQueryOnBackgroundThread fetches matching items through the fragment's itemDAO, newView
 * inflates an empty row and bindView fills it with the item name, an optional size and the
 * category name; convertToString decides what text a chosen row puts into the field.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnonix.ItemSearchFragment;
import com.ixnonix.R;

public final class ItemSuggestionAdapter extends CursorAdapter {

	/**
	 * Never changed, so convertToString always returns the cursor's first column.
	 */
	private int columnIndex = 0;

	private ItemSearchFragment fragment;
	
	@Override
	public final CharSequence convertToString(Cursor cursor) {

		return cursor == null ? "" : cursor.getString(columnIndex);
	}

	public ItemSuggestionAdapter(ItemSearchFragment fragment, Context context, Cursor c, int flags) {
		super(context, c);
		this.fragment = fragment;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		if (cursor != null) {

			String name = cursor.getString(cursor.getColumnIndex("name"));
			String s1 = cursor.getString(cursor.getColumnIndex("_id"));
			String categoryName = cursor.getString(cursor.getColumnIndex("categoryname"));

			float itemSize = cursor.getFloat(cursor.getColumnIndex("item_size"));
			String unit  = cursor.getString(cursor.getColumnIndex("item_unit"));

			TextView nameTextView =  (TextView)view.findViewById(R.id.rowicontext);
			TextView categoryNameTextView =  (TextView)view.findViewById(R.id.categoryname);

			String unitStr = unit;
			if (unit == null) {
				unitStr = "";
			}
			String sizeStr = "";
			// Example: name Milk, size 1.5, unit l gives Milk(1.5 l); a size of 0 or less leaves
			// Milk; a null unit with size 2 gives Milk(2.0 ).
			if (itemSize > 0) {
				sizeStr = new StringBuilder("(").append(itemSize).append(" ").append(unitStr).append(")").toString();
			}
			name = new StringBuilder(String.valueOf(name)).append(sizeStr).toString();
			
			nameTextView.setText(name);
			categoryNameTextView.setText(categoryName);

		}
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflated without a parent; bindView sets the texts afterwards.
		View view = inflater.inflate(R.layout.itemtooltip, null);

		return view;
	}

	@Override
	public final Cursor runQueryOnBackgroundThread(CharSequence str) {
		// A null constraint yields a null cursor, so no suggestions are listed; this runs off the
		// UI thread, so it must not touch views.
		if (str != null) {
			Cursor tempCursor = fragment.itemDAO.searchItems(str.toString(), fragment.listId, "name", "category");
			return tempCursor;
		}

		return null;
	}

}
