/*
 * Opens the fractions menu for the quantity field: on API levels above 10 as a popup anchored at
 * the clicked view, otherwise as an alert dialog list.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.EditRecipeItemActivity;

public final class OverflowMenuClickListener2 implements View.OnClickListener {
	private EditRecipeItemActivity activity;
	
	public OverflowMenuClickListener2(EditRecipeItemActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		if (Build.VERSION.SDK_INT > 10) {
			this.activity.showFractionsOverflowPopupMenu(v);
		} else {
			this.activity.showFractionsOverflowAlertMenu();
		}
	  }
}
