/*
 * Cancel-button handler for the tax-rate item picker; it cancels and dismisses the dialog, leaving
 * the selections array untouched.
 */
package unnamed;

import android.content.DialogInterface;

final class AssignTaxCancelListener implements DialogInterface.OnClickListener {
	AssignTaxCancelListener(ActionMenuItemClickListener cleanupSettingsDialogOnShowListener) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
	}
}
