/*
 * Opens the input dialog with an empty default to collect a new tag name, passing code 5 and true.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class TagNameInputClickListener implements View.OnClickListener {
	private EditItemActivity activity;
	
	public TagNameInputClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {	
        activity.showInputDialogFragment("Enter Tag Name", "",  "Tag Name", 5,  true);	
	}
}
