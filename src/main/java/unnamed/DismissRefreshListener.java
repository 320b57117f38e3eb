/*
 * Closes the dialog when its button is pressed, then redraws only the fragment's visible list
 * rows, without touching stored data or starting a sync.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

public final class DismissRefreshListener implements DialogInterface.OnClickListener {
		
	private ShoppingListFragment fragment;
	
	public DismissRefreshListener(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();
		
		fragment.refreshListVisibleOnly();
	}
}
