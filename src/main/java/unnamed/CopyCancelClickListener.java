/*
 * Negative-button handler for the menu's copy dialog: it cancels, then dismisses, and ignores the
 * owner.
 */
package unnamed;

import android.content.DialogInterface;

final class CopyCancelClickListener implements DialogInterface.OnClickListener {
	CopyCancelClickListener(ItemOverflowMenuListener owner){}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
	}
};
