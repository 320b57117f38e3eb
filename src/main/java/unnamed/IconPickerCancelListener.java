/*
 * Closes the icon picker dialog and leaves the currently chosen icon unchanged.
 */
package unnamed;

import android.view.View;

final class IconPickerCancelListener implements View.OnClickListener {
private IconPickerClickListener picker;
	
	IconPickerCancelListener(IconPickerClickListener picker) {
		this.picker = picker;
	}
	
	public final void onClick(View v) {
		this.picker.activity.dialog.dismiss();
	}
}
