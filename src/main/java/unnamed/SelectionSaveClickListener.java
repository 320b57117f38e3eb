/*
 * Dialog confirm handler that closes the dialog, copies the fragment's checked selections into its
 * multi-list data, and passes them with the stored listId and order to addItemToMultipleLists. It
 * then starts a sync and reloads the list view.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ItemViewFragment;

public final class SelectionSaveClickListener implements DialogInterface.OnClickListener {
	
	private ItemViewFragment fragment;
	
	private final long listId;

	private final float order;

	public SelectionSaveClickListener(ItemViewFragment fragment, long listId, float order) {
		this.fragment = fragment;
		this.listId = listId;
		this.order = order;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		dialog.dismiss();

		// Must run before the DAO call, which reads the multi-list data filled here.
		fragment.extractSelectionsIntoListData(fragment.multipeListData, fragment.selections);
		fragment.shoppingListDAO.addItemToMultipleLists(listId, order, fragment.multipeListData);
		Utility.startPostNewSync(fragment.context);
		fragment.fullRefreshListView();
	}
}
