/*
 * Click handler for the "no aisle tags" notice's OK button; it ignores its constructor argument
 * and does nothing on click.
 */
package unnamed;

import android.content.DialogInterface;

final class AisleTagNoneDialogClickListener implements DialogInterface.OnClickListener {
	AisleTagNoneDialogClickListener(ActionMenuItemClickListener actionMenuItemClickListener) {
		// nothing to do
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
