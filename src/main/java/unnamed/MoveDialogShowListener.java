/*
 * When the menu's move dialog first shows, swaps its list adapter for a MoveDialogListAdapter
 * wrapping the builder's adapter. The swap runs at show time because the dialog's list view and
 * adapter exist then.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class MoveDialogShowListener implements DialogInterface.OnShowListener {
	
	/**
	 * Package-visible so the wrapping adapter can reach owner.fragment.
	 */
	ItemOverflowMenuListener owner;

	MoveDialogShowListener(ItemOverflowMenuListener owner){
		this.owner = owner;
	}
	
	public final void onShow(DialogInterface dialog) {

		AlertDialog dialogLocal = (AlertDialog) dialog;
        ListView listView = dialogLocal.getListView();
        ListAdapter originalAdapter = listView.getAdapter();
        listView.setAdapter(new MoveDialogListAdapter(this, originalAdapter));
    }
};
