/*
 * On a dialog button press, closes the dialog, works out which tags the fragment's selections
 * array marks for deletion, deletes each through the DAO and then refreshes the whole list.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

import java.util.List;

public final class TagDeleteListener implements DialogInterface.OnClickListener{
	private ShoppingListFragment fragment;

	public TagDeleteListener(ShoppingListFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();
		
		// The computed tag ids also replace fragment.itemSelections.
		fragment.itemSelections = fragment.getAisleTagsToBeDeleted(fragment.selections, fragment.listTags);
		ShoppingListDao dao = fragment.shoppingListDAO;
		List<Long> itemSelections2 = fragment.itemSelections;
		// One try surrounds the whole loop, so the first failing delete stops the remaining ones.
		// The error is logged and reported, and the list is still refreshed.
		try {
			for (Long itemTag : itemSelections2) 
			{
				dao.deleteListItemTag(itemTag.longValue());
			}
		} catch (Exception e) {
			Logger.log("ShoppingListDAO", "deleteListItemTag:" + e);
			ErrorReporter.logError("ShoppingListDAO:" + "deleteListItemTag Bulk", e.toString(), "ShoppingListDAO");
		}
		// Rows grouped under a deleted tag are regrouped at once.
		fragment.refreshListAll();

		
	}


}
