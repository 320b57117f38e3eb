/*
 * Closes the dialog when its button is pressed. cancel fires any cancel listener, then dismiss
 * removes the window, and nothing else happens.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelOnlyDialogListener implements DialogInterface.OnClickListener {
   CancelOnlyDialogListener(CategoryOptionsDialogListener categoryOptionsDialogListener) {
      
   }

   public final void onClick(DialogInterface dialog, int num) {
      dialog.cancel();
      dialog.dismiss();
   }
}
