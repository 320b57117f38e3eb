/*
 * When the dialog appears, swaps its list view's adapter for a wrapper that restyles each row and
 * keeps the original adapter inside.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class AisleTagDialogShowListener2 implements DialogInterface.OnShowListener {
	/**
	 * Package-visible because the wrapping adapter reads the fragment through it.
	 */
	ListMenuItemClickListener owner;

	AisleTagDialogShowListener2(ListMenuItemClickListener owner) {
		this.owner = owner;
	}

	public final void onShow(DialogInterface dialogInterface) {
		// The cast requires this listener to sit on an AlertDialog; by onShow its list view
		// already holds the adapter being wrapped.
		ListView v = ((AlertDialog)dialogInterface).getListView();
		ListAdapter listAdapter = v.getAdapter();

		v.setAdapter(new AisleTagListAdapter2(this, listAdapter));
	}
}
