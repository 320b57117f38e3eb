package unnamed;

import android.view.MenuItem;

/**
 * Interface for selecting a menu item
 */
public interface MenuItemSelectListener {

    /**
     * Executes when a menu item is selected
     */
    boolean selectMenuItem(MenuItem menuItem, int fromEdit);

}
