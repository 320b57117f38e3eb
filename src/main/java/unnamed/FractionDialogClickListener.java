/*
 * Handles a choice in the fraction list dialog on the recipe item screen by writing a fixed
 * decimal string into the ingredient quantity field.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.EditRecipeItemActivity;

public final class FractionDialogClickListener implements DialogInterface.OnClickListener {
	private EditRecipeItemActivity activity;
	
	public FractionDialogClickListener(EditRecipeItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final DialogInterface di, final int position) {
	    // Positions 0 to 8 give the same strings, in the same order, as the popup menu handled by
	    // FractionMenuItemClickListener; for example, position 4 writes "0.5". Any other position
	    // leaves the field unchanged.
	    switch (position) {
	    case 0:
	      this.activity.ingrQtyEditText.setText("0.13");
	      break;
	    case 1:
	      this.activity.ingrQtyEditText.setText("0.25");
	      break;
	    case 2:
	      this.activity.ingrQtyEditText.setText("0.33");
	      break;
	    case 3:
	      this.activity.ingrQtyEditText.setText("0.38");
	      break;
	    case 4:
	      this.activity.ingrQtyEditText.setText("0.5");
	      break;
	    case 5:
	      this.activity.ingrQtyEditText.setText("0.62");
	      break;
	    case 6:
	      this.activity.ingrQtyEditText.setText("0.66");
	      break;
	    case 7:
	      this.activity.ingrQtyEditText.setText("0.75");
	      break;
	    case 8:
	      this.activity.ingrQtyEditText.setText("0.88");
	      break;
	    default:
	      break;
	    }
	  }
}
