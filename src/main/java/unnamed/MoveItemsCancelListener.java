/*
 * Negative-button handler that only closes the dialog; the owner passed in is not stored.
 */
package unnamed;

import android.content.DialogInterface;

final class MoveItemsCancelListener implements DialogInterface.OnClickListener {
	MoveItemsCancelListener(ListMenuItemClickListener owner) {
		//no op
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
	}
}
