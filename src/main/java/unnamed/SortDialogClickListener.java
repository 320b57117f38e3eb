/*
 * Applies the sort picked in the alert dialog. It saves the choice under favSortType, then
 * rebuilds the list at the same scroll position.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.FavViewActivity;

public final class SortDialogClickListener implements
		DialogInterface.OnClickListener {

	private FavViewActivity activity;

	public SortDialogClickListener(FavViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The index order 0 Category, 1 ItemName, 2 Priority, 3 Tag must match the dialog's item
		// order.
		switch (which) {
		case 0:
			activity.sortType = "Category";
			break;
		case 1:
			activity.sortType = "ItemName";
			break;
		case 2:
			activity.sortType = "Priority";
			break;
		case 3:
			activity.sortType = "Tag";
			break;
		default:
			// An unknown index keeps the current sortType, which is still saved and the list is
			// still rebuilt.
			break;
		}

		activity.editor.putString("favSortType", activity.sortType);
		// commit writes the preference at once, on this thread.
		activity.editor.commit();

		int position = activity.getListView().getFirstVisiblePosition();
		View v = activity.getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		activity.setupListAdapter(position, top);		
	}
}
