/*
 * Cancel button of the aisle-tag item picker: closes the dialog without touching any state; owner
 * is ignored.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissCancelClickListener implements DialogInterface.OnClickListener {

	 DismissCancelClickListener(FavTagMenuClickListener owner){
		/*
		 * don't to anything
		 */
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();
	}

}
