/*
 * Cancel button of the show/hide dialog. It cancels and dismisses the dialog without saving, and
 * the next open rebuilds the selections from the database.
 */
package unnamed;

import android.content.DialogInterface;

final class ShowDialogCancelListener implements DialogInterface.OnClickListener {
   ShowDialogCancelListener(ShowHideClickListener showHideClickListener) {
      
   }
   
   public final void onClick(DialogInterface dialog, int num) {
      dialog.cancel();
      dialog.dismiss();
   }
}
