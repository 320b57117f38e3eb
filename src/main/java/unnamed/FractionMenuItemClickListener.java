/*
 * Handles the fraction popup menu on the recipe item screen. Each of the nine menu items writes a
 * fixed decimal string into the ingredient quantity field, matching what
 * FractionDialogClickListener writes for list positions 0 to 8.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.EditRecipeItemActivity;
import com.ixnonix.R;

public final class FractionMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	private EditRecipeItemActivity activity;
	
	public FractionMenuItemClickListener(EditRecipeItemActivity activity) {
		this.activity = activity;
	}

	public final boolean onMenuItemClick(final MenuItem item) {
	    boolean handled = true;
	    // Items are matched by resource id; for example, halfFractionItem writes "0.5" and
	    // quarterFractionItem writes "0.25".
	    switch (item.getItemId()) {
	    case R.id.eighthteenFractionItem:
	      this.activity.ingrQtyEditText.setText("0.13");
	      break;
	    case R.id.quarterFractionItem:
	      this.activity.ingrQtyEditText.setText("0.25");
	      break;
	    case R.id.thirdFractionItem:
	      this.activity.ingrQtyEditText.setText("0.33");
	      break;
	    case R.id.threeEighthFractionItem:
	      this.activity.ingrQtyEditText.setText("0.38");
	      break;
	    case R.id.halfFractionItem:
	      this.activity.ingrQtyEditText.setText("0.5");
	      break;
	    case R.id.fiveEighthFractionItem:
	      this.activity.ingrQtyEditText.setText("0.62");
	      break;
	    case R.id.twothirdsFractionItem:
	      this.activity.ingrQtyEditText.setText("0.66");
	      break;
	    case R.id.threequartersFractionItem:
	      this.activity.ingrQtyEditText.setText("0.75");
	      break;
	    case R.id.seveneighthsFractionItem:
	      this.activity.ingrQtyEditText.setText("0.88");
	      break;
	    default:
	      // Any other item id leaves the field alone and returns false, reporting the click as not
	      // handled.
	      handled = false;
	    }
	    return handled;
	  }
}
