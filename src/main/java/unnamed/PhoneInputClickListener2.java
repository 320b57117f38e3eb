/*
 * Opens the activity's input dialog titled "Enter Phone Number", prefilled with the phone label's
 * text, passing "Phone number", code 2 and true.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class PhoneInputClickListener2 implements View.OnClickListener {

	private EditShoppingListActivity2 activity;
	
	public PhoneInputClickListener2(EditShoppingListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.showInputDialogFragment("Enter Phone Number", (String)activity.phoneText.getText(), "Phone number", 2, true);
	}

}
