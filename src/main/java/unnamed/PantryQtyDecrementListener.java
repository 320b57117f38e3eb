package unnamed;

import android.view.View;

import com.ixnonix.EditPantryActivity;

public final class PantryQtyDecrementListener implements View.OnClickListener     {

  	private EditPantryActivity activity;

  	public PantryQtyDecrementListener(EditPantryActivity activityInstance) {
  		
  		activity = activityInstance;
  	}
  	
	public final void onClick(View v) {
		
		// Below 1 nothing changes, so this button never goes below 0; 1 goes to 0, then stops,
		// and 0.5 stays 0.5.
		if (activity.pantryVO.getQuantityInPantry() >= 1) {
			activity.pantryVO.setQuantityInPantry(activity.pantryVO.getQuantityInPantry() - 1 );
			activity.qtyInStockEditText.setText(  activity.df.format((activity.pantryVO.getQuantityInPantry()))    );
		}
	}
}
