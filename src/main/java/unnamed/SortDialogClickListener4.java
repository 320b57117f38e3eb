/*
 * Applies the sort chosen in a list dialog. Positions 0 to 5 map to a sort key, which is logged
 * with the event, saved for the current list and followed by a LoadListTask reload. Any other
 * position keeps the previous sortType but still logs, saves and reloads.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

import java.util.HashMap;
import java.util.Map;

public final class SortDialogClickListener4 implements DialogInterface.OnClickListener {

	private ShoppingListFragment fragment;
	
	public SortDialogClickListener4(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Positions must follow the dialog's item order.
		switch (which) {
		case 0:
			fragment.sortType = "Category";
			break;
		case 1:
			fragment.sortType = "Checked";
			break;
		case 2:
			fragment.sortType = "ItemName";
			break;
		case 3:
			fragment.sortType = "Priority";
			break;
		case 4:
			fragment.sortType = "Favs";				
			break;
		case 5:
			fragment.sortType = "Tag";				
			break;
		default:
			break;
		}
		final Map<String, String> analyticsData = new HashMap<String, String>();
		analyticsData.put("sortType", fragment.sortType);
		ErrorReporter.logEvent("ShoppingListFragment: Sort clicked", analyticsData);
		
		fragment.shoppingListDAO.saveListSortType(fragment.listId, fragment.sortType);
		new LoadListTask(fragment, (byte) 0).execute("");
	}

}
