/*
 * Negative-button handler that only closes the dialog; the owner passed to the constructor is not
 * kept.
 */
package unnamed;

import android.content.DialogInterface;

final class AssignAisleTagCancelListener2 implements DialogInterface.OnClickListener {
	AssignAisleTagCancelListener2(ShoppingListMenuClickListener owner) {
		//no op
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
	}
}
