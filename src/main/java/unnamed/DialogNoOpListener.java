/*
 * Dialog button listener that does nothing. The AlertDialogManager passed in is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.AlertDialogManager;

public final class DialogNoOpListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // no-op
    }

    public DialogNoOpListener(AlertDialogManager alertDialogManager) {
    }
}
