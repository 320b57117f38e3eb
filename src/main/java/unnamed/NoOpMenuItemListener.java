/*
 * Menu handler that ignores every selection and always returns false.
 */
package unnamed;

import android.view.MenuItem;

public final class NoOpMenuItemListener implements MenuItemSelectListener {

    @Override
    public boolean selectMenuItem(MenuItem item, int position) {
        return false;
    }

}
