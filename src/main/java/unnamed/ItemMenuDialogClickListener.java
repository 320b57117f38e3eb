/*
 * Maps the row tapped in a list dialog to a menu item id through the list given at construction,
 * and passes that id to processItemMenuSelections.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

import java.util.List;

public final class ItemMenuDialogClickListener implements DialogInterface.OnClickListener {
	private ShoppingListFragment fragment;
	private final List itemIds;

	public ItemMenuDialogClickListener(ShoppingListFragment frag,final List values) {
		fragment = frag;
		itemIds = values;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the tapped row index, so itemIds needs an Integer at each row's position; row 2
		// runs itemIds.get(2).
		fragment.processItemMenuSelections((Integer)itemIds.get(which));
	}
	
}
