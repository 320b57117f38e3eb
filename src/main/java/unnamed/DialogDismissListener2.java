/*
 * Closes the dialog on any button press, calling cancel and then dismiss; the fragment passed in
 * is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

public final class DialogDismissListener2 implements DialogInterface.OnClickListener {
	public DialogDismissListener2(ShoppingListFragment frag) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
	}
}
