/*
 * Opens the input dialog prefilled with the name of the currently selected item tag, using dialog
 * code 7.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class EditItemTagClickListener implements View.OnClickListener {
	private EditItemActivity activity;
	
	public EditItemTagClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {	
		// Names are looked up by spinner position, so itemTagNames must align with the spinner
		// rows.
		String defaultText = activity.itemTagNames.get(activity.itemTagSpinner.getSelectedItemPosition());
    	
        activity.showInputDialogFragment("Edit Item Tag", defaultText, "Tag Name", 7, true, true);		
	}
}
