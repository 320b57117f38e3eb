/*
 * Closes the dialog on any button, then asks the fragment to refresh only its visible rows.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

public final class RefreshListClickListener2 implements DialogInterface.OnClickListener {
	private ShoppingListFragment fragment;

	public RefreshListClickListener2(ShoppingListFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();

		fragment.refreshListVisibleOnly();

	}

}
