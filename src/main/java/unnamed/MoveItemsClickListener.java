/*
 * Dialog button handler that starts the move flow. It closes the current dialog, converts the
 * fragment's selections flags into item data stored in itemSelections, and then shows the
 * fragment's list-selection dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class MoveItemsClickListener implements DialogInterface.OnClickListener {
    private ShoppingListMenuClickListener host;

    MoveItemsClickListener(ShoppingListMenuClickListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        ErrorReporter.log("ShoppingListFragment: " + "Move Items Pressed");
        dialog.cancel();
        dialog.dismiss();

        // itemSelections must be filled here, before the picker opens, because
        // MoveItemsDialogClickListener iterates it once a target list is chosen.
        host.fragment.itemSelections = host.fragment.extractSelectionsIntoItemData(host.fragment.selections);
        host.fragment.showListSelectionsDialog();
    }
}
