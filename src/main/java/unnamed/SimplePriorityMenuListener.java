/*
 * Appends the chosen priority digit, 1 to 3, to the fragment's search field when an entry of the
 * priority popup is clicked.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.ItemSearchFragment;
import com.ixnonix.R;

public final class SimplePriorityMenuListener implements PopupMenu.OnMenuItemClickListener {

	private ItemSearchFragment fragment;
	
	public SimplePriorityMenuListener(ItemSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		
		// Unlike PriorityMenuListener, the priority button stays enabled, so a priority can be
		// picked again.
		switch (item.getItemId()) {
		case R.id.priority1:
			fragment.searchTextView.append("1");
			break;
		case R.id.priority2:
			fragment.searchTextView.append("2");
			break;
		case R.id.priority3:
			fragment.searchTextView.append("3");
			break;
		default:
			break;
		}
        // Ids that match no case append nothing, but the click is still reported handled.
        return true;
	}

}
