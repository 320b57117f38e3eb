/*
 * Turns auto-add on or off for a pantry item from a checkbox. Checking it loads the item's target
 * lists into activity.listData. If there are none, a pick-list dialog is shown and autoAdd is left
 * unchanged; otherwise the quantity row is shown and autoAdd becomes "Y". Unchecking hides the row
 * and sets "N".
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ixnonix.EditPantryActivity;

public final class AutoAddCheckListener implements View.OnClickListener {
	
	private EditPantryActivity activity;

	public AutoAddCheckListener(EditPantryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		final boolean checked = ((CheckBox)v).isChecked();
		if(checked == true){
			activity.listData = activity.shoppingListDAO.getListsForPantryItem(activity.pantryVO.getItemId());
			// ConfirmTargetListClickListener shows the same row and sets "Y" when its button is
			// clicked.
			if(activity.listData.size() == 0){
				activity.showTargetPickListDialog(activity.pantryVO.getItemId());
			}else{
				//show Qty layout
				activity.qtyToAutoAddLinearLayout.setVisibility(LinearLayout.VISIBLE);
				activity.pantryVO.setAutoAdd("Y");
			}
		}else{
			//hide Qty layout
			activity.qtyToAutoAddLinearLayout.setVisibility(LinearLayout.GONE);
			activity.pantryVO.setAutoAdd("N");
		}
	}
	
}
