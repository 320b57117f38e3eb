/*
 * Adds 1 to the pantry item's auto-add quantity on each click and shows the result in the auto-add
 * field through the activity's df; there is no upper limit, so 2.5 becomes 3.5.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditPantryActivity;

public final class AutoAddQtyIncrementListener implements View.OnClickListener     {

	  	private EditPantryActivity activity;

	  	public AutoAddQtyIncrementListener(EditPantryActivity activityInstance) {
	  		
	  		activity = activityInstance;
	  	}
	  	
		public final void onClick(View v) {
			activity.pantryVO.setAutoAddQty(activity.pantryVO.getAutoAddQty() + 1 );
			activity.qtyToAutoAddEditText.setText(  activity.df.format((activity.pantryVO.getAutoAddQty())) );
		}
	}
