/*
 * Empty dialog button handler; the no-tags warning's OK button only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class NoOpDialogClickListener4 implements
		DialogInterface.OnClickListener {
	NoOpDialogClickListener4(FavItemMenuListener listener) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
