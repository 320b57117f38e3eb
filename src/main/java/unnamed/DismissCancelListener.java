/*
 * Closes the dialog on a button press by cancelling and then dismissing it. The constructor
 * argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnClickListener {
    
    DismissCancelListener(PantryMenuItemListener optionsListener) {
    	
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }
	}
