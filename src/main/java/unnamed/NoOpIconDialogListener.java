/*
 * Dialog button listener for the pantry location screen whose click does nothing; its constructor
 * keeps no reference to the activity passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.EditPantryLocationActivity;

public final class NoOpIconDialogListener implements DialogInterface.OnClickListener {
	
	public NoOpIconDialogListener(EditPantryLocationActivity activity) {
	}
	
	public final void onClick(DialogInterface dialog, int id) {
		// do nothing
	}
}
