package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

/*
 * This is for the input control for only the first tax button
 */
public final class TaxRateInputClickListener implements View.OnClickListener {
	private EditItemActivity activity;
	
	public TaxRateInputClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {
		// Request code 2 marks the first tax rate, keeping it apart from the second tax (3) and
		// tag inputs (4 to 7).
		activity.showInputDialogFragment("Enter Tax Rate", "", "Tax rate %", 2, false);
	}
}
