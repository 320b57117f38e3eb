/*
 * Dialog button listener that, on any click, builds a new dialog through the host and shows it at
 * once.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogShowListener2 implements DialogInterface.OnClickListener {
	
	DialogShowListener2(DialogHost dialogHost) {
		this.host = dialogHost;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		host.createDialog().show();
	}
	
	private DialogHost host;
}
