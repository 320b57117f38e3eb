/*
 * Negative-button handler for the menu's move dialog: it cancels, then dismisses, and ignores the
 * owner.
 */
package unnamed;

import android.content.DialogInterface;

final class MoveCancelClickListener implements DialogInterface.OnClickListener {
	MoveCancelClickListener(ItemOverflowMenuListener owner){}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
	}
}
