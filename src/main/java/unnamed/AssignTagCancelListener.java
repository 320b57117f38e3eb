/*
 * Negative-button handler for the menu's tag-assignment dialog: it cancels, then dismisses, and
 * ignores the owner given.
 */
package unnamed;

import android.content.DialogInterface;

final class AssignTagCancelListener implements DialogInterface.OnClickListener {
	
	AssignTagCancelListener(ItemOverflowMenuListener owner) {}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
	}
}
