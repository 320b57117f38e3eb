/*
 * Applies the sort picked from the popup menu by menu id. It writes the choice to favSortType and
 * rebuilds the list adapter at the current scroll spot.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixnonix.FavViewActivity;
import com.ixnonix.R;

public final class SortMenuItemClickListener implements
		PopupMenu.OnMenuItemClickListener {

	private FavViewActivity activity;

	public SortMenuItemClickListener(FavViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// Matching is by resource id, so the menu's item order does not matter here, unlike the
		// dialog path.
		switch (item.getItemId()) {
		case R.id.sort_name:
			activity.sortType = "ItemName";
			break;
		case R.id.sort_category:
			activity.sortType = "Category";
			break;
		case R.id.sort_priority:
			activity.sortType = "Priority";
			break;
		case R.id.sort_tag:
			activity.sortType = "Tag";
			break;
		default:
			// An unknown id leaves sortType as it was, yet it is still saved and the list is still
			// rebuilt.
			break;
		}

		activity.editor.putString("favSortType", activity.sortType);
		activity.editor.commit();

		int position = activity.getListView().getFirstVisiblePosition();
		View v = activity.getListView().getChildAt(0);
		// An empty list has no child 0, so the top offset becomes 0.
		int top = (v == null) ? 0 : v.getTop();
		activity.setupListAdapter(position, top);

		// Returns false even after handling the choice.
		return false;
	}
}
