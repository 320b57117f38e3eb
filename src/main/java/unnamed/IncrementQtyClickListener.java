/*
 * Raises the recipe item's quantity field by one on each click and writes the result back through
 * df.format. Unlike the decrement, it has no lower limit check.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditRecipeItemActivity;

public final class IncrementQtyClickListener implements View.OnClickListener {
	private EditRecipeItemActivity activity;
	
	public IncrementQtyClickListener(EditRecipeItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		// Empty or non-numeric text leaves the field as it is.
		final Float qty;
		try {
			qty = Float.parseFloat(this.activity.ingrQtyEditText.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		// For example, "2.5" is replaced by the df.format result for 3.5.
		this.activity.ingrQtyEditText.setText(this.activity.df.format(qty + 1.0F));
	}
}
