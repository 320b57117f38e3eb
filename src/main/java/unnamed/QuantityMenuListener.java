/*
 * Handles the quantity popup menu by appending the chosen number, 1 to 10, to the fragment's
 * search field.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.ItemSearchFragment;
import com.ixnonix.R;

public final class QuantityMenuListener implements PopupMenu.OnMenuItemClickListener {

	private ItemSearchFragment fragment;
	
	public QuantityMenuListener(ItemSearchFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// The quantity button is disabled on every click here, including ids that match no case.
		fragment.qtyButton.setEnabled(false);
		switch (item.getItemId()) {
		// Numbers are appended with no separator, so a field reading "milk " becomes "milk 3" for
		// the third entry, and the tenth entry adds two characters.
		case R.id.quantity_one:
			fragment.searchTextView.append("1");
			break;
		case R.id.quantity_two:
			fragment.searchTextView.append("2");
			break;
		case R.id.quantity_three:
			fragment.searchTextView.append("3");
			break;
		case R.id.quantity_four:
			fragment.searchTextView.append("4");
			break;
		case R.id.quantity_five:
			fragment.searchTextView.append("5");
			break;
		case R.id.quantity_six:
			fragment.searchTextView.append("6");
			break;
		case R.id.quantity_seven:
			fragment.searchTextView.append("7");
			break;
		case R.id.quantity_eight:
			fragment.searchTextView.append("8");
			break;
		case R.id.quantity_nine:
			fragment.searchTextView.append("9");
			break;
		case R.id.quantity_ten:
			fragment.searchTextView.append("10");
			break;

		default:
			break;
		}
		// True tells the popup the click was handled.
		return true;
	}

}
