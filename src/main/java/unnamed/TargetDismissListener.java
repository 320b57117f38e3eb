/*
 * Closes its dialog on click and has no other effect; it holds no state.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.PantryFragment;

public final class TargetDismissListener implements DialogInterface.OnClickListener {
    public TargetDismissListener(PantryFragment pantryFragment) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }
}
