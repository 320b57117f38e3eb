/*
 * Dismisses the alert dialog given at construction whenever the clicked view fires; a null dialog
 * makes each click do nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	private final AlertDialog dialog;

	DismissDialogClickListener(FavItemMenuListener listener, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
