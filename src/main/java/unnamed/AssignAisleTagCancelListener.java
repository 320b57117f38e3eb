/*
 * Cancel-button handler for the aisle-tag item picker; it cancels and dismisses the dialog and
 * leaves the selections array as it was last set.
 */
package unnamed;

import android.content.DialogInterface;

final class AssignAisleTagCancelListener implements
		DialogInterface.OnClickListener {
	AssignAisleTagCancelListener(ActionMenuItemClickListener cleanupSettingsDialogOnShowListener) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
	}
}
