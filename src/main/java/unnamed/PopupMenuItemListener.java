/*
 * Sends the id of a tapped popup menu item to processItemMenuSelections, the same handler
 * ItemMenuChoiceListener uses for dialog rows.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.PantryFragment;

public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private PantryFragment fragment;

    public PopupMenuItemListener(PantryFragment pantryFragment) {
        this.fragment = pantryFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.fragment.processItemMenuSelections(menuItem.getItemId());

        // Returning true marks the click as handled.
        return true;
    }
}
