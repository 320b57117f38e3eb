/*
 * Button handler that only closes the dialog it is attached to, cancelling and then dismissing it.
 */
package unnamed;

import android.content.DialogInterface;

final class CopyCancelListener   implements DialogInterface.OnClickListener {
   
 

    CopyCancelListener(ItemOverflowDialogListener owner0) {
         
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
     
      dialog.cancel();
      dialog.dismiss();
      
    }
  }
