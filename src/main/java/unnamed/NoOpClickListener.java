/*
 * Dialog button handler that does nothing, so pressing OK just closes the no-tags warning.
 */
package unnamed;

import android.content.DialogInterface;

final class NoOpClickListener implements
		DialogInterface.OnClickListener {
	NoOpClickListener(FavItemDialogClickListener listener) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
