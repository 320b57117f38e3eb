/*
 * Dialog button handler that starts the copy flow. It closes the current dialog, turns the
 * fragment's boolean selections array into item data stored in itemSelections, and then asks the
 * fragment to show the target-list picker.
 */
package unnamed;

import android.content.DialogInterface;

final class CopyItemsClickListener implements DialogInterface.OnClickListener {
    private ShoppingListMenuClickListener host;

    CopyItemsClickListener(ShoppingListMenuClickListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        ErrorReporter.log("ShoppingListFragment: " + "Copy Items Pressed");
        dialog.cancel();
        dialog.dismiss();

        // This has to happen before the picker opens, because CopyItemsDialogClickListener
        // iterates itemSelections once a target is chosen.
        host.fragment.itemSelections = host.fragment.extractSelectionsIntoItemData(host.fragment.selections);
        host.fragment.showListSelectionsDialogToCopy();
    }
}
