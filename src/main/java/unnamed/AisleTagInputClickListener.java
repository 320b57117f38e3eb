/*
 * Opens the activity's input dialog with an empty default to collect an aisle tag name, passing
 * code 4 and true.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class AisleTagInputClickListener implements View.OnClickListener {
	private EditItemActivity activity;
	
	public AisleTagInputClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {
		activity.showInputDialogFragment("Enter Aisle Tag", "", "Tag Name", 4, true);
	}
}
