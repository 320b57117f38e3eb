package unnamed;

import android.view.View;

import com.ixnonix.EditPantryActivity;

public final class AutoAddQtyDecrementListener implements View.OnClickListener     {

  	private EditPantryActivity activity;

  	public AutoAddQtyDecrementListener(EditPantryActivity activityInstance) {
  		
  		activity = activityInstance;
  	}
  	
	public final void onClick(View v) {
		
		// Below 1 nothing changes, so the auto-add quantity never goes below 0 here; 1 goes to 0,
		// and 0.5 stays 0.5.
		if (activity.pantryVO.getAutoAddQty() >= 1) {
			activity.pantryVO.setAutoAddQty(activity.pantryVO.getAutoAddQty() - 1 );
			activity.qtyToAutoAddEditText.setText(  activity.df.format((activity.pantryVO.getAutoAddQty()))    );
		}
	}
}
