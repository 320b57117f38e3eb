package unnamed;

import android.view.View;

import com.ixnonix.EditPantryActivity;

public final class PantryQtyDecrementListener implements View.OnClickListener     {

  	private EditPantryActivity activity;

  	public PantryQtyDecrementListener(EditPantryActivity activityInstance) {
  		
  		activity = activityInstance;
  	}
  	
	public final void onClick(View v) {
		
		// At 0 nothing changes, so this button never turns 0 into -1; 1 goes to 0, then stops.
		if (activity.pantryVO.getQuantityInPantry() != 0) {
			activity.pantryVO.setQuantityInPantry(activity.pantryVO.getQuantityInPantry() - 1 );
			activity.qtyInStockEditText.setText(  activity.df.format((activity.pantryVO.getQuantityInPantry()))    );
		}
	}
}
