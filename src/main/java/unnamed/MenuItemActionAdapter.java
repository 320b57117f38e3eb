/*
 * Applies show-as-action flags to menu items, always returning true, and attaches action views,
 * returning the platform's item.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

public final class MenuItemActionAdapter implements MenuCallback {

	@Override
	public final boolean onItemAction(MenuItem item, int actionEnum) {
		item.setShowAsAction(actionEnum);
		return true;
	}

	@Override
	public final MenuItem attachActionView(MenuItem item, View view) {
		return item.setActionView(view);
	}
}
