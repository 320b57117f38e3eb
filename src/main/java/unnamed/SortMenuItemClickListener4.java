/*
 * Handles the popup-menu path for choosing the list sort: each menu id sets one of the same sort
 * keys, which is saved for the current list before LoadListTask reloads it. Unknown ids keep the
 * previous sortType, no analytics event is logged, and false is returned so the click is not
 * marked consumed.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.R;
import com.ixnonix.ShoppingListFragment;

@TargetApi(11)
public final class SortMenuItemClickListener4 implements PopupMenu.OnMenuItemClickListener {

	private  ShoppingListFragment fragment;

	public SortMenuItemClickListener4(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.I_CATEGORY:
			fragment.sortType = "Category";
			break;
		case R.id.I_PRIORITY:
			fragment.sortType = "Priority";
			break;
		case R.id.I_FAV:
			fragment.sortType = "Favs";
			break;
		case R.id.I_ALPHA:
			fragment.sortType = "ItemName";
			break;
		case R.id.I_CHECKED:
			fragment.sortType = "Checked";
			break;
		case R.id.I_TAG:
			fragment.sortType = "Tag";
			break;
		}
		
		fragment.shoppingListDAO.saveListSortType(fragment.listId, fragment.sortType);
		new LoadListTask(fragment, (byte) 0).execute("");
		return false;
	}
}
