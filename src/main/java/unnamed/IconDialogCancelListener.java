/*
 * Dismisses the icon picker dialog, which the owning IconPickerOpener stored on the activity, when
 * the cancel image is clicked.
 */
package unnamed;

import android.view.View;

final class IconDialogCancelListener implements View.OnClickListener {
	
	private IconPickerOpener owner;
	
	IconDialogCancelListener(IconPickerOpener owner) {
		this.owner = owner;
	}
	
	public final void onClick(View v) {
		owner.activity.dialog.dismiss();
	}
}
