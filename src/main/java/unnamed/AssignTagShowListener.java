/*
 * When the tag-assignment dialog built by ItemOverflowDialogListener appears, replaces its list
 * adapter with a HostTextAdapter. That adapter is given this listener and the builder's original
 * adapter.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class AssignTagShowListener implements DialogInterface.OnShowListener {
	 
	/**
	 * Package-visible so the wrapping adapter can follow it back to the fragment.
	 */
	ItemOverflowDialogListener owner;
	AssignTagShowListener(ItemOverflowDialogListener owner) {
		this.owner = owner;
	}
	
	public final void onShow(DialogInterface dialog) {
		AlertDialog dialogLocal = (AlertDialog) dialog;
        ListView listView = dialogLocal.getListView();
        ListAdapter originalAdapter = listView.getAdapter();
        listView.setAdapter(new HostTextAdapter(this, originalAdapter));
    }
};
