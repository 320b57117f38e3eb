/*
 * Confirm handler for a multi-list dialog: it logs the press, closes the dialog, passes the
 * fragment's selections and multipeListData to extractPantryListSelections, then adds the item
 * with its quantity to those lists through the DAO, starts a sync and refreshes the other pages
 * and this one.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

public final class AddRemoveListsListener implements
        DialogInterface.OnClickListener {
    private final long itemId;
    private final float quantity;

    private ShoppingListFragment fragment;

    public AddRemoveListsListener(ShoppingListFragment fragment, long itemId, float quantity) {
        this.fragment = fragment;
        this.itemId = itemId;
        this.quantity = quantity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ErrorReporter.logEvent("ShoppingListFragment: Add/Remove From Lists Pressed");

        dialog.cancel();
        dialog.dismiss();
        // Runs before the DAO call, because that call is given the same multipeListData object
        // handed in here.
        fragment.extractPantryListSelections(fragment.multipeListData, fragment.selections);
        fragment.shoppingListDAO.addItemToMultipleLists(itemId, quantity, fragment.multipeListData);
        Utility.startPostNewSync(fragment.context);
        ((ShoppingListMainActivity) fragment.getActivity())
                .refreshAllViewsExceptionCurrent(fragment.position);
        // The activity refreshes every other page, so the current page is refreshed here directly.
        fragment.refreshListAll();
    }

}
