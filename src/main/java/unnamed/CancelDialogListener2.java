/*
 * Handles a dialog button by cancelling and then dismissing the dialog; the parent given to the
 * constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogListener2 implements android.content.DialogInterface.OnClickListener {
	CancelDialogListener2 (RemoveItemListener2 parent) {
		//empty
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		dialog.dismiss();
	}
}
