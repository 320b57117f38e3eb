/*
 * Opens the activity's input dialog titled "Enter Address", prefilled with the address label's
 * current text, passing "Address", code 1 and true.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class AddressInputClickListener2 implements View.OnClickListener {

	private EditShoppingListActivity2 activity;
	
	public AddressInputClickListener2(EditShoppingListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.showInputDialogFragment("Enter Address", (String)activity.addressText.getText(), "Address", 1, true);
	}

}
