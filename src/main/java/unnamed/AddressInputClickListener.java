/*
 * On click, asks the activity for its input dialog with an address title, prefilled with the
 * current address text, plus "Address", 1 and true as the other arguments.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class AddressInputClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public AddressInputClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {

        activity.showInputDialogFragment("Enter Address",
                (String) activity.addressText.getText(), "Address", 1, true);

    }

}
