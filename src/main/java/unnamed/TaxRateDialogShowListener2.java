/*
 * When the tax-rate dialog appears, wraps its list view's adapter in a TaxRateListAdapter2 so rows
 * are restyled while the original still supplies data.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class TaxRateDialogShowListener2 implements DialogInterface.OnShowListener {
	/**
	 * Package-visible because the wrapping adapter reads the fragment through it.
	 */
	ListMenuItemClickListener owner;

	TaxRateDialogShowListener2(ListMenuItemClickListener owner) {
		this.owner = owner;
	}

	public final void onShow(DialogInterface dialogInterface) {
		// The cast needs an AlertDialog; by onShow its list view already has the adapter to wrap.
		ListView v = ((AlertDialog)dialogInterface).getListView();
		ListAdapter listAdapter = v.getAdapter();

		v.setAdapter(new TaxRateListAdapter2(this, listAdapter));
	}
}
