package unnamed;

import android.view.View;

import com.ixnonix.EditPantryActivity;

public final class AutoAddQtyDecrementListener implements View.OnClickListener     {

  	private EditPantryActivity activity;

  	public AutoAddQtyDecrementListener(EditPantryActivity activityInstance) {
  		
  		activity = activityInstance;
  	}
  	
	public final void onClick(View v) {
		
		// At 0 nothing changes, so the auto-add quantity is never turned from 0 to -1 here; 1 goes
		// to 0.
		if (activity.pantryVO.getAutoAddQty() != 0) {
			activity.pantryVO.setAutoAddQty(activity.pantryVO.getAutoAddQty() - 1 );
			activity.qtyToAutoAddEditText.setText(  activity.df.format((activity.pantryVO.getAutoAddQty()))    );
		}
	}
}
