/*
 * Implements MenuCallback with no behaviour: every item action returns false, and attachActionView
 * returns the given MenuItem unchanged, ignoring the view.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

public final class NoOpMenuCallback implements MenuCallback {
    @Override
    public final boolean onItemAction(MenuItem item, int itemPosition) {
        return false;
    }
    @Override
    public final MenuItem attachActionView(MenuItem item, View menuItemView) {
        return item;
    }
}
