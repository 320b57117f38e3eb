/*
 * Negative-button handler that just closes the dialog; the constructor argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(ListMenuItemClickListener owner) {
		//no op
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
	}
}
