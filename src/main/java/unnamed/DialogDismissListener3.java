/*
 * Dialog button listener that calls the host's handleDismiss on any click, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener3 implements DialogInterface.OnClickListener {
	
	DialogDismissListener3(DialogHost dialogHost) {
		this.host = dialogHost;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		host.handleDismiss();
	}
	private DialogHost host;
}
