package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

/*
 * This is for the input control for only the second tax button
 */
public final class Tax2RateInputClickListener implements View.OnClickListener {
	private EditItemActivity activity;
	
	public Tax2RateInputClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {
		// Same prompt as the first tax rate. Only request code 3 tells the two apart.
		activity.showInputDialogFragment("Enter Tax Rate", "", "Tax rate %", 3, false);

	}

}
