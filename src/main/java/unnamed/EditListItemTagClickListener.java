/*
 * Opens the input dialog prefilled with the name of the currently selected list tag, using dialog
 * code 6.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class EditListItemTagClickListener implements View.OnClickListener {
	private EditItemActivity activity;
	
	public EditListItemTagClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {	
		// Names are looked up by spinner position, so listTagNames must align with the spinner
		// rows.
		String defaultText = activity.listTagNames.get(activity.listItemTagSpinner.getSelectedItemPosition());
    	
        activity.showInputDialogFragment("Edit List Tag", defaultText, "Tag Name", 6, true, true);		
	}
}
