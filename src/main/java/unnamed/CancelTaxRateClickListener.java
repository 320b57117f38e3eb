/*
 * Cancel button of the tax-rate item picker: closes the dialog and changes no state; owner is
 * ignored.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelTaxRateClickListener implements DialogInterface.OnClickListener {

	 CancelTaxRateClickListener(FavTagMenuClickListener owner){
		/*
		 * don't do anything
		 */
	}
	
		public void onClick(DialogInterface dialog, int whichButton) {
			dialog.cancel();
			dialog.dismiss();
		}
}
