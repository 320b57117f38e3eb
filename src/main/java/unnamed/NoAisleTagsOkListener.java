/*
 * OK button of the no-tags notice; it does nothing, and AlertDialog's own dismiss on button clicks
 * closes it.
 */
package unnamed;

import android.content.DialogInterface;

final class NoAisleTagsOkListener implements DialogInterface.OnClickListener {

	NoAisleTagsOkListener(FavTagMenuClickListener owner){
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
