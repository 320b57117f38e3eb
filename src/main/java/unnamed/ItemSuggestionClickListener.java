/*
 * Reacts to a tapped autocomplete suggestion: it shows the options toolbar, reads the tapped row
 * from the adapter's cursor and, depending on whether the row's third column carries a category,
 * hides or shows the fragment's category, unit and size buttons.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.ItemSearchFragment;

import java.util.StringTokenizer;

public final class ItemSuggestionClickListener implements AdapterView.OnItemClickListener {

	private ItemSearchFragment fragment;

	public ItemSuggestionClickListener(ItemSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d(fragment.TAG, "onItemClick ****************************** ");
		fragment.optionsToolBar.setVisibility(View.VISIBLE);
		
		Cursor cursor = ((ItemSuggestionAdapter)parent.getAdapter()).getCursor();
		String catitemstring;
		
		// Columns are read by position 0, 1 and 2, so the suggestion query's column order must
		// stay the same.
		cursor.moveToPosition(position);
		catitemstring = cursor.getString(2);
		String suggestion = cursor.getString(1);
		
		String firstNumber = cursor.getString(0);
		// value is "category-item"
		StringTokenizer st = new StringTokenizer(catitemstring, "-");
		Long category = 0l;
		Long itemId = 0l;

		// Example: "12-345" gives category 12 and itemId 345; a value without a dash is one token
		// and leaves category 0. Both parts must parse as numbers, or new Long throws.
		if (st.countTokens() > 1) {
			String firstVal = st.nextToken().trim();
			category = new Long(firstVal);
			String secondVal = st.nextToken().trim();
			itemId = new Long(secondVal).longValue();
		}
		

		
		// A non-zero category hides the category, unit and size buttons; otherwise those plus the
		// quantity and priority buttons are shown.
		if (category != 0l) {
			fragment.categoryButton.setVisibility(View.GONE);
			fragment.unitButton.setVisibility(View.GONE);
			fragment.sizeButton.setVisibility(View.GONE);
		} else {
			fragment.categoryButton.setVisibility(View.VISIBLE);
			fragment.unitButton.setVisibility(View.VISIBLE);
			fragment.sizeButton.setVisibility(View.VISIBLE);
			fragment.qtyButton.setVisibility(View.VISIBLE);
			fragment.prioButton.setVisibility(View.VISIBLE);
		}
		
		if (suggestion != null && !suggestion.equals("")) {

		}

	}
	
	

}
