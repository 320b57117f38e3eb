/*
 * Click handler that closes the dialog owned by the given PriceComparisonDialog by dismissing the
 * object its getDialog returns.
 */
package unnamed;

import android.view.View;

import com.ixnonix.PriceComparisonDialog;

public final class DismissDialogListener implements android.view.View.OnClickListener {

	private PriceComparisonDialog dialog;
	
	public DismissDialogListener(PriceComparisonDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View arg0) {
		dialog.getDialog().dismiss();
		
	}

}
