package unnamed;

import android.content.DialogInterface;

import com.ixnonix.EditPantryActivity;

/**
 * Returns EditPantryActivity to the prior state after CheckBox selected and do not allow auto add 
 *
 */
public final class AutoAddCancelListener implements DialogInterface.OnClickListener {
	private EditPantryActivity activity;
	
	public AutoAddCancelListener(EditPantryActivity activityInstance) {
		activity = activityInstance;
	}
	
	/**
	 * Unticks the auto-add box to match the refusal; cancel() also fires any cancel listener of
	 * the dialog, unlike dismiss().
	 */
	public final void onClick(DialogInterface dialog, int id) {
		activity.autoAddAlertCheckBox.setChecked(false);
		dialog.cancel();
		dialog.dismiss();
	}
}
