/*
 * Stores the index the user taps in a single-choice dialog as
 * fragment.selectedShoppingListPosition, the field MoveItemToListListener reads to pick its target
 * list.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

public final class ShoppingListSelectListener implements
        DialogInterface.OnClickListener {

    private ShoppingListFragment fragment;


    public ShoppingListSelectListener(ShoppingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        fragment.selectedShoppingListPosition = id;
    }
}
