/*
 * Dialog button handler that closes the dialog by cancelling it, which fires any cancel listener,
 * and then dismissing it.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ItemViewFragment;

public final class DialogCancelClickListener implements DialogInterface.OnClickListener {
	
	public DialogCancelClickListener(ItemViewFragment fragment) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		dialog.dismiss();
	}
}
