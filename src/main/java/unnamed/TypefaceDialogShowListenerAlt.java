/*
 * When an AlertDialog is shown, swaps its list adapter for a TypefaceListAdapterAlt wrapped around
 * the original, so each row appears in black, 17sp text with the fragment's tfLight typeface.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixnonix.ShoppingListFragment;

public final class TypefaceDialogShowListenerAlt implements
		DialogInterface.OnShowListener {
	/**
	 * Package-visible because TypefaceListAdapterAlt reads fragment.tfLight through this owner.
	 */
	ShoppingListFragment fragment;

	public  TypefaceDialogShowListenerAlt(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onShow(final DialogInterface dialog) {
		final ListView adapterView = ((AlertDialog) dialog)
				.getListView();
		final ListAdapter listAdapter = adapterView.getAdapter();
		// Items, ids and observers still come from the original adapter; only row appearance
		// changes.
		ListAdapter newAdapter = new TypefaceListAdapterAlt(this,
				listAdapter);
		adapterView.setAdapter(newAdapter);
	}
}
