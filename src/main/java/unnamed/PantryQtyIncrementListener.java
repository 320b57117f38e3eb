/*
 * Adds 1 to the quantity in pantry on each click and writes the new value into the in-stock field
 * through the activity's df; there is no upper limit, so 4 becomes 5.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditPantryActivity;

public final class PantryQtyIncrementListener implements View.OnClickListener     {

	  	private EditPantryActivity activity;

	  	public PantryQtyIncrementListener(EditPantryActivity activityInstance) {
	  		
	  		activity = activityInstance;
	  	}
	  	
		public final void onClick(View v) {
			activity.pantryVO.setQuantityInPantry(activity.pantryVO.getQuantityInPantry() + 1 );
			activity.qtyInStockEditText.setText(  activity.df.format((activity.pantryVO.getQuantityInPantry())) );
		}
	}
