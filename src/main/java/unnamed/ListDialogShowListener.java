/*
 * Runs when the aisle-tag picker dialog is shown, once its list view and adapter exist. It swaps
 * the list's adapter for a TintedListAdapter wrapping the dialog's own adapter, so the rows are
 * restyled while the data stays the same.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class ListDialogShowListener implements
		DialogInterface.OnShowListener {
	ActionMenuItemClickListener owner;

	ListDialogShowListener(ActionMenuItemClickListener actionMenuItemClickListener) {
		this.owner = actionMenuItemClickListener;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		final ListView listView = ((AlertDialog) dialog).getListView();

		final ListAdapter originalAdapter = listView.getAdapter();

		// The wrapper keeps this listener to reach the activity's light typeface through owner.
		listView.setAdapter(new TintedListAdapter(this, originalAdapter));
	}
}
