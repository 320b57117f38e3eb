/*
 * A dialog button listener that does nothing, so the button just closes the dialog with no further
 * effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.EditAisleActivity;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	
	public NoOpDialogClickListener(EditAisleActivity activity) {}
	
	public final void onClick(DialogInterface dialog, int id) {}
}
