/*
 * Lowers the recipe item's quantity field by one on each click and writes the result back through
 * df.format; text that cannot be parsed is left as it is.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditRecipeItemActivity;

public final class DecrementQtyClickListener implements View.OnClickListener {
	private EditRecipeItemActivity activity;
	
	public DecrementQtyClickListener(EditRecipeItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		final Float qty;
		try {
			qty = Float.parseFloat(this.activity.ingrQtyEditText.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		final Float newQty = qty - 1.0F;
		// Results of zero or below are dropped: 1.5 becomes 0.5, but 1 stays 1.
		if (newQty > 0.0F) {
			this.activity.ingrQtyEditText.setText(this.activity.df.format(newQty));
		}
	}
}
