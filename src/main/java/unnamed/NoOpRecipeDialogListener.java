/*
 * Button listener for recipe screen dialogs that takes no action on click; the constructor keeps
 * no activity reference.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.EditRecipeActivity;

public final class NoOpRecipeDialogListener implements DialogInterface.OnClickListener {
	
	public NoOpRecipeDialogListener(EditRecipeActivity activity) {
	}
	
	public final void onClick(DialogInterface dialog, int id) {
		// do nothing
	}
}
