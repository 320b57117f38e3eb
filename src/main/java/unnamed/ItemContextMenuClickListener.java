/*
 * Forwards a popup-menu choice to the fragment's processItemMenuSelections. It first stores the
 * map given at construction in menuContextValues, so the handler works on the values of the item
 * the menu was built for.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.ShoppingListFragment;

import java.util.Map;

public final class ItemContextMenuClickListener implements PopupMenu.OnMenuItemClickListener {
	 private ShoppingListFragment fragment;
     private final Map menuValues;

		public ItemContextMenuClickListener(ShoppingListFragment frag,Map values) {
			fragment = frag;
			menuValues = values;
		}

		@Override
		public final boolean onMenuItemClick(MenuItem item) {
			fragment.menuContextValues = menuValues;
			fragment.processItemMenuSelections(item.getItemId());
			// Returning false reports the click as not consumed.
			return false;
		}
}
