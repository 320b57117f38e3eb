/*
 * When the move dialog appears, wraps its list view's adapter in a MoveItemsListAdapter so rows
 * are restyled while the original keeps supplying data.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class MoveItemsDialogShowListener implements DialogInterface.OnShowListener {
	/**
	 * Package-visible because the wrapping adapter reads the fragment through it.
	 */
	ListMenuItemClickListener owner;

	MoveItemsDialogShowListener(ListMenuItemClickListener owner) {
		this.owner = owner;
	}

	public final void onShow(DialogInterface dialogInterface) {
		// Requires an AlertDialog; by onShow its list view already holds the adapter to wrap.
		ListView v = ((AlertDialog)dialogInterface).getListView();
		ListAdapter listAdapter = v.getAdapter();

		v.setAdapter(new MoveItemsListAdapter(this, listAdapter));
	}
}
