/*
 * Shows or hides the first tax rate spinner and its add button, and sets the item's taxable flag
 * to "Y" or "N". The second tax section follows this switch: it appears when the first tax is on
 * and disappears when it is off.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.ixnonix.EditItemActivity;

/*
 * This happens when the tax1 toggle switch is clicked
 */
public final class Tax1ToggleListener implements CompoundButton.OnCheckedChangeListener {
	private EditItemActivity activity;
	
	public Tax1ToggleListener(EditItemActivity activity) {
		this.activity = activity;
	}
	public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
		Log.d(activity.TAG, "tax1 checkbox clicked ********* isChecked :"+ paramBoolean);
        if (paramBoolean) {
          activity.taxSpinner.setVisibility(View.VISIBLE);
          activity.addTaxButton.setVisibility(View.VISIBLE);
          activity.editItemVO.setTaxable("Y");
          activity.tax2Layout.setVisibility(View.VISIBLE);
        } else {
          activity.taxSpinner.setVisibility(View.GONE);
          activity.addTaxButton.setVisibility(View.GONE);
          activity.editItemVO.setTaxable("N");
          // Hiding tax2Layout does not reset taxable2, so the second tax flag keeps whatever value
          // it had.
          activity.tax2Layout.setVisibility(View.GONE);
        }

	}
}
