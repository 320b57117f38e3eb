/*
 * Callback contract for handling a menu item action and attaching a view to an item.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

public interface MenuCallback {
	boolean onItemAction(MenuItem menuItem, int menuId);
	MenuItem attachActionView(MenuItem menuItem, View view);
}
