/*
 * Shows or hides the second tax rate spinner and its add button, and sets the item's taxable2 flag
 * to "Y" or "N".
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.ixnonix.EditItemActivity;

/*
 * This is when the toggle for the second tax is clicked
 */
public final class Tax2ToggleListener implements CompoundButton.OnCheckedChangeListener {
	private EditItemActivity activity;
	
	public Tax2ToggleListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
		Log.d(activity.TAG, "tax2 checkbox clicked ********* isChecked :"+ paramBoolean);
        if (paramBoolean) {
          activity.tax2Spinner.setVisibility(View.VISIBLE);
          activity.addTax2Button.setVisibility(View.VISIBLE);
          activity.editItemVO.setTaxable2("Y");
          // Only the checked branch touches tax2Layout; unchecking leaves the layout visible, and
          // only the first tax switch hides it.
          activity.tax2Layout.setVisibility(View.VISIBLE);
        } else {
          activity.tax2Spinner.setVisibility(View.GONE);
          activity.addTax2Button.setVisibility(View.GONE);
          activity.editItemVO.setTaxable2("N");
        }

	}
}
