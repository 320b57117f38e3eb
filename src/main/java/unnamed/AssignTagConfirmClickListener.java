/*
 * Applies the aisle tag checked in a single-choice dialog to each item in activity.itemSelections.
 * It then starts a sync, switches sorting to tag order and rebuilds the list at its old scroll
 * position.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.ixnonix.FavViewActivity;

public final class AssignTagConfirmClickListener implements DialogInterface.OnClickListener {

	
	private FavViewActivity activity;
	
	public AssignTagConfirmClickListener(FavViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
		dialog.dismiss();
		final ListView lw = ((AlertDialog) dialog).getListView();
		// The button index passed in is replaced by the checked row; -1 means nothing was checked,
		// and then nothing changes.
		item = lw.getCheckedItemPosition();
		if (item != -1) {

			// Row index maps to listTags by position; the DAO gets the tag's timestamp.
			long listTag = activity.listTags.get(item).timestamp;
			for (Long itemId : activity.itemSelections) {
				activity.shoppingListDAO.assignAisleTagForFavItem(itemId,
						activity.listId, listTag);
			}

			Utility.startPostNewSync(activity.context);
			activity.sortType = "Tag";
			
			int lastPosition = activity.getListView().getFirstVisiblePosition();
			View view = activity.getListView().getChildAt(0);
			// With no child views the offset defaults to 0, so the restore starts at the row's
			// top.
			int lastPositionTop = (view == null) ? 0 : view.getTop();

			activity.setupListAdapter(lastPosition, lastPositionTop);
		}

	}

}
