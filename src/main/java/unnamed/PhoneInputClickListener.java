/*
 * On click, asks the activity for its input dialog with a phone-number title, prefilled with the
 * current phone text, plus "Phone number", 2 and true as arguments.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class PhoneInputClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public PhoneInputClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {

        activity.showInputDialogFragment("Enter Phone Number",
                (String) activity.phoneText.getText(), "Phone number", 2, true);

    }

}
