/*
 * Handles the priority popup menu: each of the three entries appends its digit, 1 to 3, to the
 * fragment's search field.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.ItemSearchFragment;
import com.ixnonix.R;

public final class PriorityMenuListener implements PopupMenu.OnMenuItemClickListener {

	private ItemSearchFragment fragment;
	
	public PriorityMenuListener(ItemSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// The priority button is disabled on any menu click, even one whose id matches no case,
		// before the digit is appended.
		fragment.prioButton.setEnabled(false);
		switch (item.getItemId()) {
		case R.id.priority1:
			fragment.searchTextView.append(Integer.toString(1));
			break;
		case R.id.priority2:
			fragment.searchTextView.append(Integer.toString(2));
			break;
		case R.id.priority3:
			fragment.searchTextView.append(Integer.toString(3));
			break;
		default:
			break;
		}
        // Returning true tells the popup the click was handled.
        return true;
	}

}
