package unnamed;

import android.view.View;

import com.ixnonix.EditRecipeItemActivity;

/**
 * Adds one to the quantity, e.g. "2.5" becomes "3.5" after formatting by df.
 */
public final class IncrementQtyClickListener implements View.OnClickListener {
	private EditRecipeItemActivity activity;
	
	public IncrementQtyClickListener(EditRecipeItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		// Empty or non-numeric text throws NumberFormatException.
		final Float qty = Float.parseFloat(this.activity.ingrQtyEditText.getText().toString());
		this.activity.ingrQtyEditText.setText(this.activity.df.format(qty + 1.0F));
	}
}
