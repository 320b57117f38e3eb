package unnamed;

import android.view.MenuItem;

/**
 * Sets the show-as-action flag on a menu item.
 */
public final class ShowAsActionSetter implements MenuItemSelectListener {
    /**
     * Always returns true; setShowAsAction needs API 11 or later.
     */
    @Override
    public final boolean selectMenuItem(MenuItem item, int showActionType) {
        item.setShowAsAction(showActionType);
        return true;
    }
}
