package unnamed;

import android.view.MenuItem;
import android.view.View;

public final class MenuItemActionAdapter implements MenuCallback {

	@Override
	public final boolean setShowAsAction(MenuItem item, int actionEnum) {
		item.setShowAsAction(actionEnum);
		return true;
	}

	@Override
	public final MenuItem setActionView(MenuItem item, View view) {
		return item.setActionView(view);
	}
}
