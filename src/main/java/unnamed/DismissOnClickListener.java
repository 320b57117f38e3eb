/*
 * Closes the pricing dialog handed in at construction when its close view is clicked; if that
 * dialog is null, clicks do nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
	private final AlertDialog dialogPrice;

	DismissOnClickListener(FavItemDialogClickListener listener,
			AlertDialog dialogPrice) {
		this.dialogPrice = dialogPrice;
	}

	@Override
	public final void onClick(View v) {
		if (dialogPrice != null) {
			dialogPrice.dismiss();
		}
	}
}
