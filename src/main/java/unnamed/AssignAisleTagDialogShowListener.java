/*
 * Once the aisle-tag pick dialog shows, replaces its list view's adapter with an
 * AssignAisleTagListAdapter wrapping the original, so the rows get custom styling.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class AssignAisleTagDialogShowListener implements DialogInterface.OnShowListener {
	/**
	 * Package-visible because the wrapping adapter reaches the fragment through it.
	 */
	ShoppingListMenuClickListener parent;

	AssignAisleTagDialogShowListener(ShoppingListMenuClickListener parent) {
		this.parent = parent;
	}

	public final void onShow(DialogInterface dialogInterface) {
		// Requires an AlertDialog; by onShow the list view already holds the adapter to wrap.
		ListView v = ((AlertDialog)dialogInterface).getListView();
		ListAdapter listAdapter = v.getAdapter();

		v.setAdapter(new AssignAisleTagListAdapter(this, listAdapter));
	}
}
